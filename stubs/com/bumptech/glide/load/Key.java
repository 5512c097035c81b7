// Stand-in for Glide's Key, written for this project: only a parameter type.
package com.bumptech.glide.load;

public interface Key {
}
