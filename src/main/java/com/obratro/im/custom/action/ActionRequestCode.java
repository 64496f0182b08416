/*
 * An empty interface with no constants or methods.
 */
package com.obratro.im.custom.action;

public interface ActionRequestCode {
}
