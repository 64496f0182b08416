/*
 * Glide model loader that turns a SchemeUrl into an Android Uri and delegates to the wrapped Uri
 * loader for the actual fetch. Resource names become android.resource URIs, asset paths become
 * android_asset file URIs, and other known schemes are parsed as they are.
 */
package com.easemob.imui.control.emotion.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;

/**
 * 加载项目资源文件名，主要加载assets文件的图片
 */
public class ResourceNameLoader<T> implements ModelLoader<SchemeUrl, T> {
    private final Resources resources;
    private final ModelLoader<Uri, T> uriLoader;

    public ResourceNameLoader(Context context, ModelLoader<Uri, T> uriLoader) {
        this(context.getResources(), uriLoader);
    }

    public ResourceNameLoader(Resources resources, ModelLoader<Uri, T> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> getResourceFetcher(SchemeUrl model, int width, int height) {
        // This fallback is kept when a resource name is not found or the scheme is UNKNOWN, so a
        // fetcher is always returned.
        Uri uri = Uri.parse("file://nothing");
        if (model.getScheme().equals(EmotionConfigueUtils.Scheme.DRAWABLENAME)) {
            String name = EmotionConfigueUtils.Scheme.DRAWABLENAME.crop(model.getUri());
            int id = resources.getIdentifier(name, "drawable", EmotionConfigueUtils.getContext().getPackageName());
            if (id != 0) {
                uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id) + '/'
                        + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
            }
        }else if(model.getScheme().equals(EmotionConfigueUtils.Scheme.MIPMAPNAME)){
            String name = EmotionConfigueUtils.Scheme.MIPMAPNAME.crop(model.getUri());
            // This lookup works the same way as the drawable lookup, but for mipmap resources.
            int id = resources.getIdentifier(name, "mipmap", EmotionConfigueUtils.getContext().getPackageName());
            if (id != 0) {
                uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id) + '/'
                        + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
            }
        }else if(model.getScheme().equals(EmotionConfigueUtils.Scheme.ASSETS)) {
            uri = Uri.parse("file:///android_asset/" + EmotionConfigueUtils.Scheme.ASSETS.crop(model.getUri()));
        }else if(!model.getScheme().equals(EmotionConfigueUtils.Scheme.UNKNOWN)){
            // For any other known scheme, the full uri string, prefix included, is parsed as it
            // is.
            uri = Uri.parse(model.getUri());
        }
        return uriLoader.getResourceFetcher(uri, width, height);
    }
}
