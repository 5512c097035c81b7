// Stand-in for Glide's RequestManagerTreeNode, written for this project: only a parameter type.
package com.bumptech.glide.manager;

public interface RequestManagerTreeNode {
}
