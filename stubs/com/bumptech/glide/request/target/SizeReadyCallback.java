// Stand-in for Glide's SizeReadyCallback, written for this project: only a parameter type.
package com.bumptech.glide.request.target;

public interface SizeReadyCallback {
}
