// Stand-in for Glide's RequestManagerTreeNode (minified b.b.a.c.o), written for this project: only a parameter type.
package b.b.a.c;

public interface o {
}
