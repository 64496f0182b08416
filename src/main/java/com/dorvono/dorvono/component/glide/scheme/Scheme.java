package com.dorvono.dorvono.component.glide.scheme;

import java.util.Locale;

/**
 * Scheme of an image address, e.g. "http://", "assets://a.png", "drawablename://icon_del"
 * (a drawable by its name), "mipmapname://ic_launcher".
 */
public enum Scheme {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"),
    DRAWABLENAME("drawablename"), MIPMAPNAME("mipmapname"), UNKNOWN("");

    private final String scheme;
    private final String uriPrefix;

    Scheme(String scheme) {
        this.scheme = scheme;
        this.uriPrefix = scheme + "://";
    }

    /**
     * The scheme the address starts with; UNKNOWN for none (and for null).
     */
    public static Scheme ofUri(String uri) {
        if (uri != null) {
            for (Scheme s : values()) {
                if (s != UNKNOWN && s.belongsTo(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    public boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    /**
     * The address of a path in this scheme.
     */
    public String wrap(String path) {
        return uriPrefix + path;
    }

    /**
     * The path of an address in this scheme.
     *
     * @throws IllegalArgumentException when the address is in another scheme
     */
    public String crop(String uri) {
        if (!belongsTo(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }
}
