// Stand-in for Glide's Transition (minified b.b.a.f.b.b_2), written for this project: only a parameter type.
package b.b.a.f.b;

public interface b_2<R> {
}
