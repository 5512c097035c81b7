// Stand-in for Glide's DownsampleStrategy, written for this project: only a parameter type.
package com.bumptech.glide.load.resource.bitmap;

public abstract class DownsampleStrategy {
}
