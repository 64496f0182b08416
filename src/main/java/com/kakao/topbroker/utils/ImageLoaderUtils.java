/*
 * An empty class that declares no fields or methods.
 */
package com.kakao.topbroker.utils;

public class ImageLoaderUtils {

}
