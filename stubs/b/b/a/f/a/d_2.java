// Stand-in for Glide's SizeReadyCallback (minified b.b.a.f.a.d_2), written for this project: only a parameter type.
package b.b.a.f.a;

public interface d_2 {
}
