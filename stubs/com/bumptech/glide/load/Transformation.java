// Stand-in for Glide's Transformation, written for this project: only a parameter type.
package com.bumptech.glide.load;

public interface Transformation<T> {
}
