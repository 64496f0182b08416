/*
 * Declares a public class with no fields or methods, so it carries no state and does nothing when
 * used.
 */
package com.common.support.helper;

public class AbBuildTypeUtils {
}
