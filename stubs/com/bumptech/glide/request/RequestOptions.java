// Stand-in for Glide's RequestOptions, written for this project: the options of BaseRequestOptions plus two no-argument transformations and lock, all accepted and ignored.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    public RequestOptions() {
    }

    /** A no-argument transformation. */
    public RequestOptions a() {
        return this;
    }

    /** A no-argument transformation. */
    public RequestOptions b() {
        return this;
    }

    /** Locks the options. */
    public RequestOptions C() {
        return this;
    }
}
