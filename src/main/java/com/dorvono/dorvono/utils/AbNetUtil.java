/*
 * Declares an empty utility class with no members.
 */
package com.dorvono.dorvono.utils;

public class AbNetUtil {

}
