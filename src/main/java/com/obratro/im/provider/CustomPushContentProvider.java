/*
 * Empty marker interface for custom push content; it declares no methods.
 */
package com.obratro.im.provider;

public interface CustomPushContentProvider {
}
