// Stand-in for Glide's RequestOptions (minified b.b.a.f.f), written for this project: the options of b.b.a.f.a_2 plus two no-argument transformations and lock, all accepted and ignored.
package b.b.a.f;

public class f extends a_2<f> {
    public f() {
    }

    /** A no-argument transformation. */
    public f a() {
        return this;
    }

    /** A no-argument transformation. */
    public f b() {
        return this;
    }

    /** Locks the options. */
    public f C() {
        return this;
    }
}
