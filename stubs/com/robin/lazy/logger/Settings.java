/*
 * Stand-in for the logger of com.robin.lazy (Settings): the tag a Printer writes under.
 */
package com.robin.lazy.logger;

public final class Settings {

    private String tag = "LazyLogger";

    public String getTag() {
        return tag;
    }

    Settings setTag(String tag) {
        if (tag != null && tag.trim().length() > 0) {
            this.tag = tag;
        }
        return this;
    }
}
