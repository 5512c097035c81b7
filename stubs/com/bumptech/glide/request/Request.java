// Stand-in for Glide's Request, written for this project: only a parameter type.
package com.bumptech.glide.request;

public interface Request {
}
