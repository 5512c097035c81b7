// Stand-in for Glide's Transformation (minified com.bumptech.glide.load.m), written for this project: only a parameter type.
package com.bumptech.glide.load;

public interface m<T> {
}
