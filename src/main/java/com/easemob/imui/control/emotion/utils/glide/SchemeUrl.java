/*
 * Pairs an image uri string with the scheme detected from it by Scheme.ofUri when the object is
 * constructed.
 */
package com.easemob.imui.control.emotion.utils.glide;

import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;

public class SchemeUrl {
    private EmotionConfigueUtils.Scheme mScheme;
    private String uri;
    public SchemeUrl(String uri){
       mScheme = EmotionConfigueUtils.Scheme.ofUri(uri);
       this.uri = uri;
    }

    public EmotionConfigueUtils.Scheme getScheme() {
        return mScheme;
    }

    public void setmScheme(EmotionConfigueUtils.Scheme mScheme) {
        this.mScheme = mScheme;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Changing the uri does not detect the scheme again; setmScheme must be called separately.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }
}
