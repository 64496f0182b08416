/*
 * Fixes the name loader to InputStream data so Glide can register it for SchemeUrl models. Its
 * Factory builds the inner Uri to InputStream loader from Glide's loader registry.
 */
package com.dorvono.dorvono.component.glide.scheme;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class StreamResourceNameLoader extends ResourceNameLoader<InputStream> implements StreamModelLoader<SchemeUrl> {

    public StreamResourceNameLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    public static class Factory implements ModelLoaderFactory<SchemeUrl, InputStream> {

        @Override
        public ModelLoader<SchemeUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Whatever loader Glide has registered for Uri to InputStream does the actual fetch.
            return new StreamResourceNameLoader(context, factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
