package com.dorvono.dorvono.component.glide.scheme;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.dorvono.dorvono.config.BaseLibConfig;

public class ResourceNameLoader<T> implements ModelLoader<SchemeUrl, T> {

    private final ModelLoader<Uri, T> uriLoader;
    private final Resources resources;

    public ResourceNameLoader(Context context, ModelLoader<Uri, T> uriLoader) {
        this(context.getResources(), uriLoader);
    }

    public ResourceNameLoader(Resources resources, ModelLoader<Uri, T> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> getResourceFetcher(SchemeUrl model, int width, int height) {
        // Fallback Uri, kept whenever none of the cases below replaces it.
        Uri uri = Uri.parse("file://nothing");
        if (model.getScheme().equals(Scheme.DRAWABLENAME)) {
            String path = Scheme.DRAWABLENAME.crop(model.getPath());
            // Looks the name up in the package from BaseLibConfig; getIdentifier returns 0 for an
            // unknown name, and the placeholder Uri is then kept.
            int resourceId = resources.getIdentifier(path, "drawable", BaseLibConfig.getContext().getPackageName());
            if (resourceId != 0)
                uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resourceId)
                        + '/' + resources.getResourceTypeName(resourceId) + '/' + resources.getResourceEntryName(resourceId));
        } else if (model.getScheme().equals(Scheme.MIPMAPNAME)) {
            String path = Scheme.MIPMAPNAME.crop(model.getPath());
            // Same lookup as the drawable case, but in the mipmap type.
            int resourceId = resources.getIdentifier(path, "mipmap", BaseLibConfig.getContext().getPackageName());
            if (resourceId != 0)
                uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resourceId)
                        + '/' + resources.getResourceTypeName(resourceId) + '/' + resources.getResourceEntryName(resourceId));
        } else if (model.getScheme().equals(Scheme.ASSETS)) {
            String path = Scheme.ASSETS.crop(model.getPath());
            uri = Uri.parse("file:///android_asset/" + path);
        } else {
            // Any other known scheme has its whole path parsed as the Uri.
            if (!model.getScheme().equals(Scheme.UNKNOWN))
                uri = Uri.parse(model.getPath());
        }
        // Width and height are passed through unchanged.
        return uriLoader.getResourceFetcher(uri, width, height);
    }
}
