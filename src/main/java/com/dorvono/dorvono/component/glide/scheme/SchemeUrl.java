/*
 * Holds the Scheme and path that ResourceNameLoader reads to choose and build a Uri.
 */
package com.dorvono.dorvono.component.glide.scheme;

public class SchemeUrl {
    private Scheme scheme;
    private String path;

    public Scheme getScheme() {
        return scheme;
    }

    public String getPath() {
        return path;
    }
}
