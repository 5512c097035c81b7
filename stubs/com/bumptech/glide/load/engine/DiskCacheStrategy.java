// Stand-in for Glide's DiskCacheStrategy, written for this project: only a parameter type.
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {
}
