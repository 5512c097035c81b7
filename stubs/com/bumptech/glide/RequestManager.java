// Stand-in for Glide's RequestManager, written for this project: hands out request builders and keeps the default options.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    protected final Glide glide;
    protected final Context context;
    RequestOptions requestOptions;

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** A request builder for the resource class. */
    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    /** A request builder for Bitmaps. */
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    /** Sets the options every new request builder starts from. */
    protected void setRequestOptions(RequestOptions options) {
        this.requestOptions = options;
    }
}
