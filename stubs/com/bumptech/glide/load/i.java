// Stand-in for Glide's Option (minified com.bumptech.glide.load.i), written for this project: only a parameter type.
package com.bumptech.glide.load;

public final class i<T> {
    private i() {
    }
}
