/*
 * Declares a public class with no members.
 */
package com.common.support.utils;

public class FastBlur {
}
