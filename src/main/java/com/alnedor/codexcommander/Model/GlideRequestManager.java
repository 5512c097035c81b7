/*
 * RequestManager subclass that makes each builder it hands out a GlideRequestBuilder. It also
 * turns any plain RequestOptions into GlideRequestOptions before storing them. asBitmap depends on
 * the base class building its builder through the overridden as method, which is what lets the
 * downcast hold.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out the app's own request builders
 * and applies the app's own request options.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (!(options instanceof GlideRequestOptions))
        {
            // Copies the given options onto a fresh GlideRequestOptions through apply, so the
            // settings carry over while the stored object is always the app's subclass.
            options = new GlideRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }
}
