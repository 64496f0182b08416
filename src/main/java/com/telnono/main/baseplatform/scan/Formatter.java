package com.telnono.main.baseplatform.scan;

/**
 * Turns one source string into another string for display.
 */
interface Formatter {
  String format(String source);
}
