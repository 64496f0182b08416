/*
 * Declares an empty interface with no endpoint methods.
 */
package com.common.http.INetInterface;

public interface ApiBrokerHostImpl {
}
