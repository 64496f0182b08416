/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.telnono.main.baseplatform.interfaces;

public abstract class ACallBack {
}
