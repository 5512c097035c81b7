// Stand-in for Glide's AppGlideModule, written for this project: an empty base class.
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}
