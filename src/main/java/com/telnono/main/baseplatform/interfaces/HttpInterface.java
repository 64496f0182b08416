/*
 * Contract for an object that starts a request and returns its HttpHandler, typed to a String
 * response.
 */
package com.telnono.main.baseplatform.interfaces;

import com.lidroid.xutils.http.HttpHandler;

public interface HttpInterface {

	HttpHandler<String> httpRequest();

}
