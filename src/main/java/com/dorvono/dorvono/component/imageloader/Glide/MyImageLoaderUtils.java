/*
 * Declares an empty class with no members in the Glide loader package.
 */
package com.dorvono.dorvono.component.imageloader.Glide;

public class MyImageLoaderUtils {
}
