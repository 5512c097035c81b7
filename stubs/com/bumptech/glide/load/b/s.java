// Stand-in for Glide's DiskCacheStrategy (minified com.bumptech.glide.load.b.s), written for this project: only a parameter type.
package com.bumptech.glide.load.b;

public abstract class s {
}
