// Stand-in for Glide's Option, written for this project: only a parameter type.
package com.bumptech.glide.load;

public final class Option<T> {
    private Option() {
    }
}
