// Stand-in for Glide's Priority, written for this project: only a parameter type.
package com.bumptech.glide;

public enum Priority {
}
