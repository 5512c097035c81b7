// Stand-in for Glide's Lifecycle, written for this project: only a parameter type.
package com.bumptech.glide.manager;

public interface Lifecycle {
}
