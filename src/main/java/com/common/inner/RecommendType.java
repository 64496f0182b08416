/*
 * Declares an empty interface with no constants or methods.
 */
package com.common.inner;

public interface RecommendType {
}
