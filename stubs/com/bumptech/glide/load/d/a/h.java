// Stand-in for Glide's DownsampleStrategy (minified com.bumptech.glide.load.d.a.h), written for this project: only a parameter type.
package com.bumptech.glide.load.d.a;

public abstract class h {
}
