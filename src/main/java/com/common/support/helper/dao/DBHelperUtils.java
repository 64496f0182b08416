/*
 * Declares a public class with no members, so it holds no state and does nothing when used.
 */
package com.common.support.helper.dao;

public class DBHelperUtils {
}
