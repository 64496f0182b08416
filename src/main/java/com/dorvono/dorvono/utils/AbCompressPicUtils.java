/*
 * Declares a public class with no members, so it provides no behavior.
 */
package com.dorvono.dorvono.utils;

public class AbCompressPicUtils {
}
