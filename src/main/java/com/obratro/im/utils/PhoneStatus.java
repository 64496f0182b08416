/*
 * Empty interface for phone status; it declares no members.
 */
package com.obratro.im.utils;

public interface PhoneStatus {

}
