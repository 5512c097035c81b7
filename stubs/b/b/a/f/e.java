// Stand-in for Glide's RequestListener (minified b.b.a.f.e), written for this project: only a parameter type; unrelated to the Target b.b.a.f.a.e.
package b.b.a.f;

public interface e<R> {
}
