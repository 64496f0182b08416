/*
 * Callback that reports whether a share finished successfully.
 */
package com.telnono.main.baseplatform.interfaces;

public interface ShareInterface {

	void shareResult(boolean isSuccess);

}
