// Stand-in for Glide's AppGlideModule (minified b.b.a.d.a_2), written for this project: an empty base class.
package b.b.a.d;

public abstract class a_2 {
}
