// Stand-in for Glide's RequestListener, written for this project: only a parameter type; unrelated to the Target.
package com.bumptech.glide.request;

public interface RequestListener<R> {
}
