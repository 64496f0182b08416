/*
 * Declares a final class with no members, so it provides no behavior.
 */
package com.dorvono.dorvono.utils;

public final class AbGraphicUtil {

}
