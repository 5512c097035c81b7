package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.graphics.Bitmap;

import b.b.a.e_2;

/**
 * Request manager that hands out the app's own request builders
 * and applies the app's own request options.
 */
public class GlideRequestManager extends b.b.a.o {

    public GlideRequestManager(e_2 glide, b.b.a.c.i i, b.b.a.c.o o, Context context) {
        super(glide, i, o, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(d, this, resourceClass, e);
    }

    @Override
    protected void a(b.b.a.f.f options) {
        // Options not already of the app's own type are wrapped first. This means the superclass
        // always receives the app's options class, with the caller's settings applied.
        if (!(options instanceof GlideRequestOptions))
        {
            options = new GlideRequestOptions().a(options);
        }
        super.a(options);
    }

    @Override
    public GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder) super.b();
    }
}
