/*
 * Stand-in for the LazyCache library (com.robin.lazy.cache.disk.naming.HashCodeFileNameGenerator): names
 * a cache file by the hash code of its key.
 */
package com.robin.lazy.cache.disk.naming;

public class HashCodeFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String key) {
        return String.valueOf(key.hashCode());
    }
}
