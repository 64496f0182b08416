/*
 * Builds a GradientDrawable through chained setters that each return this, then hands it out with
 * getDrawable; color resources are resolved through the Context given at construction, and corner
 * sizes are taken in dp and converted with AbScreenUtil.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;

public class AbDrawableUtil {

    private GradientDrawable drawable;

    private Context context;

    public AbDrawableUtil(Context context) {
        this.context = context;
        drawable = new GradientDrawable();
    }

    public AbDrawableUtil setShape(int shape){
        drawable.setShape(shape);
        return this;
    }

    public AbDrawableUtil setColorRes(@ColorRes int colorRes){
        drawable.setColor(context.getResources().getColor(colorRes));
        return this;
    }

    public AbDrawableUtil setColor(String colorValue){
        drawable.setColor(Color.parseColor(colorValue));
        return this;
    }


    public AbDrawableUtil setCornerRadii(float[] radii){
        // Converts the caller's array in place, so it holds pixel values afterwards.
        for(int i=0;i<radii.length;i++){
            radii[i] = AbScreenUtil.dpToPx(radii[i]);
        }

        drawable.setCornerRadii(radii);
        return this;
    }

    public AbDrawableUtil setCornerRadius(float radius){
        drawable.setCornerRadius(AbScreenUtil.dpToPx(radius));
        return this;
    }

    /**
     * The width goes through unconverted, unlike the corner radii, and colorRes is a color
     * resource id.
     */
    public AbDrawableUtil setStroke(int width,int colorRes){
        drawable.setStroke(width,context.getResources().getColor(colorRes));
        return this;
    }

    public GradientDrawable getDrawable(){
        return drawable;
    }

}
