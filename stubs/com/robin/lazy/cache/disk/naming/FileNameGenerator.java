/*
 * Stand-in for the LazyCache library (com.robin.lazy.cache.disk.naming.FileNameGenerator), which no
 * registry serves here: names the disk file of a cache key.
 */
package com.robin.lazy.cache.disk.naming;

public interface FileNameGenerator {
    String generate(String key);
}
