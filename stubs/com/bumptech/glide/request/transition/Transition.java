// Stand-in for Glide's Transition, written for this project: only a parameter type.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
