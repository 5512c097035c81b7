// Stand-in for Glide's manager Lifecycle (minified b.b.a.c.i), written for this project: only a parameter type.
package b.b.a.c;

public interface i {
}
