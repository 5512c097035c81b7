// Stand-in for Glide's Key (minified com.bumptech.glide.load.g), written for this project: only a parameter type.
package com.bumptech.glide.load;

public interface g {
}
