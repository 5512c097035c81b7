// Stand-in for Glide's Request (minified b.b.a.f.c_2), written for this project: only a parameter type.
package b.b.a.f;

public interface c_2 {
}
