/*
 * Fixes ResourceNameLoader to InputStream output so that Glide can use it as a stream loader for
 * SchemeUrl models. The Factory lets Glide build it from its own registered Uri-to-InputStream
 * loader.
 */
package com.easemob.imui.control.emotion.utils.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/** 加载默认格式的项目目录资源文件名 */
public class StreamResourceNameLoader extends ResourceNameLoader<InputStream> implements StreamModelLoader<SchemeUrl> {
    public StreamResourceNameLoader(Context context) {
        // The one-argument constructor asks Glide for a stream loader for Uri models and wraps it.
        this(context, Glide.buildStreamModelLoader(Uri.class, context));
    }

    public StreamResourceNameLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    /**
     * Glide calls build with its loader registry. The factory holds no state, so teardown has
     * nothing to release.
     */
    public static class Factory implements ModelLoaderFactory<SchemeUrl, InputStream> {
        @Override
        public ModelLoader<SchemeUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new StreamResourceNameLoader(context, factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
