/*
 * Connects JavaScript in a WebView with native handlers through JSON messages. The page-side
 * script in BRIDGE_JS is injected after each page finishes loading; it posts messages to the
 * object added under INTERFACE_NAME, which lands in handleMessageFromJs, and native code replies
 * or calls into the page through dispatchMessage, which evaluates a call to
 * _handleMessageFromJava. A message either names a handler and may carry data and a callbackId, or
 * answers an earlier call with responseId and responseData. Pending native callbacks wait in
 * responseCallbacks until their responseId comes back, and the constructor replaces the WebView's
 * own clients, so page events reach callers only through the two listener classes.
 */
package com.kakao.topbroker.utils.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvevan.webviewcache.WebviewResCacheHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页与原生之间的消息桥：
 * 网页通过 window.WebViewJavascriptBridge.callHandler(name, data, callback) 调用原生注册的处理器，
 * 处理器用 WVJBResponseCallback 回传结果；原生也可以 callHandler 调用网页注册的处理器。
 * 页面加载完成时注入桥的脚本，并派发 WebViewJavascriptBridgeReady 事件。
 */
public class WebViewJavascriptBridge {
    private static final String TAG = "WebViewJavascriptBridge";
    /**
     * 注入到网页中的原生对象名
     */
    private static final String INTERFACE_NAME = "_WebViewJavascriptBridge";

    /**
     * 网页端的桥：收发消息、保存网页注册的处理器和等待回调的 callback
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={};var callbacks={};var uniqueId=1;"
            + "function send(message){" + INTERFACE_NAME + "._handleMessageFromJs(JSON.stringify(message));}"
            + "function registerHandler(name,handler){handlers[name]=handler;}"
            + "function callHandler(name,data,callback){"
            + "if(typeof data=='function'){callback=data;data=null;}"
            + "var message={handlerName:name};"
            + "if(data!==undefined&&data!==null){message.data=(typeof data=='string')?data:JSON.stringify(data);}"
            + "if(callback){var id='js_cb_'+(uniqueId++)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "send(message);}"
            + "function _handleMessageFromJava(json){"
            + "var message=JSON.parse(json);var responseData=message.responseData;"
            + "try{if(typeof responseData=='string'){responseData=JSON.parse(responseData);}}catch(e){}"
            + "if(message.responseId){var cb=callbacks[message.responseId];if(cb){cb(responseData);delete callbacks[message.responseId];}return;}"
            + "var responseCallback=null;"
            + "if(message.callbackId){var callbackId=message.callbackId;responseCallback=function(data){"
            + "send({responseId:callbackId,responseData:(typeof data=='string')?data:JSON.stringify(data)});};}"
            + "var data=message.data;try{if(typeof data=='string'){data=JSON.parse(data);}}catch(e){}"
            + "var handler=handlers[message.handlerName];"
            + "if(handler){handler(data,responseCallback);}}"
            + "window.WebViewJavascriptBridge={registerHandler:registerHandler,callHandler:callHandler,"
            + "_handleMessageFromJava:_handleMessageFromJava};"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(event);"
            + "})();";

    /**
     * 网页调用原生时的处理器
     */
    public interface WVJBHandler {
        /**
         * data is the raw string the page sent, already JSON-encoded when the page passed an
         * object, or null when it sent none; jsCallback is null unless the page supplied a
         * callback.
         */
        void handle(String data, WVJBResponseCallback jsCallback);
    }

    /**
     * 把处理结果回传给网页
     */
    public interface WVJBResponseCallback {
        /**
         * The bridge's own implementation sends a String as is and turns any other object into
         * JSON with Gson; the page parses the reply back into an object when it is valid JSON.
         */
        void callback(Object data);
    }

    /**
     * 页面加载过程的回调，按需覆写
     */
    public static abstract class CustomWebViewClientListener {
        /**
         * Returning true stops the WebView from loading the url; the default false lets it load.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        public void onPageStarted() {
        }

        public void onPageFinished() {
        }

        public void onReceivedError() {
        }
    }

    /**
     * 网页进度、标题、选文件、新窗口和全屏视频的回调，按需覆写
     */
    public static abstract class CustomChromeClientListener {
        public void onProgressChanged(int newProgress) {
        }

        public void onReceivedTitle(String title) {
        }

        /**
         * Returning true means the override took the callback and must later call onReceiveValue
         * on it.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return false;
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        }

        public void onHideCustomView() {
        }
    }

    private final Activity mContext;
    private final WebView mWebView;
    private final boolean isDebug;
    /**
     * 网页发来的消息没有指定处理器名时使用
     */
    private final WVJBHandler messageHandler;
    /**
     * Handlers the page may call by name; a later registerHandler with the same name replaces the
     * earlier one.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Native callbacks waiting for a page reply, keyed by callback id and removed when the reply
     * arrives, so each fires at most once.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Counter behind callback ids: the first is java_cb_1, then java_cb_2.
     */
    private long uniqueId = 0;
    private final Gson gson = new Gson();

    private CustomWebViewClientListener customWebViewClientListener;
    private CustomChromeClientListener customChromeClientListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewJavascriptBridge(Activity context, WebView webView, WVJBHandler handler, boolean isDebug) {
        this.mContext = context;
        this.mWebView = webView;
        this.messageHandler = handler;
        this.isDebug = isDebug;
        // JavaScript must be on for the injected bridge script and for evaluateJavascript calls to
        // run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // BRIDGE_JS is built from the same constant, so its send() reaches this object.
        mWebView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
        // Replaces any client set earlier; setting another client after this would stop the bridge
        // script from being injected, so callers hook in through the listener setters.
        mWebView.setWebViewClient(new BridgeWebViewClient());
        mWebView.setWebChromeClient(new BridgeChromeClient());
    }

    public void setCustomWebViewClientListener(CustomWebViewClientListener customWebViewClientListener) {
        this.customWebViewClientListener = customWebViewClientListener;
    }

    public void setCustomChromeClientListener(CustomChromeClientListener customChromeClientListener) {
        this.customChromeClientListener = customChromeClientListener;
    }

    /**
     * 注册网页可以调用的处理器
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    public boolean hasHandler(String handlerName) {
        return messageHandlers.containsKey(handlerName);
    }

    /**
     * 调用网页注册的处理器，不带数据也不要回调
     */
    public void callHandler(String handlerName) {
        // Sends only the handler name, so the page handler receives undefined data and no response
        // callback.
        sendData(null, null, handlerName);
    }

    /**
     * Builds the message, registering the callback under a fresh id before sending; a JSON error
     * drops the message without sending anything.
     */
    private void sendData(String data, WVJBResponseCallback responseCallback, String handlerName) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            return;
        }
        dispatchMessage(message);
    }

    private void dispatchMessage(JSONObject message) {
        // JSONObject.quote turns the message into a JavaScript string literal, so {"a":1} becomes
        // "{\"a\":1}" for the page to parse; the leading check makes the call a no-op until the
        // bridge script has been injected, so messages sent earlier are lost.
        final String script = "javascript:window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");";
        log("send", message.toString());
        // WebView methods must be called on the UI thread, while this may be reached from the
        // JavaScript interface thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * 处理网页发来的一条消息：回调的结果，或对原生处理器的调用
     */
    private void handleMessageFromJs(String json) {
        // Called through BridgeInterface on the WebView's JavaScript interface thread, not the UI
        // thread.
        log("receive", json);
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON from the page is dropped.
            return;
        }
        // A responseId means the page is answering an earlier native call: the waiting callback is
        // removed and run on this thread with the reply string, and nothing else happens; an
        // unknown or repeated id finds nothing.
        String responseId = message.optString("responseId", null);
        if (!TextUtils.isEmpty(responseId)) {
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(message.optString("responseData", null));
            }
            return;
        }
        WVJBResponseCallback responseCallback = null;
        // With a callbackId, the native handler gets a callback that sends its result back with
        // that id as responseId.
        final String callbackId = message.optString("callbackId", null);
        if (!TextUtils.isEmpty(callbackId)) {
            responseCallback = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        // A null result reaches put as null, which org.json treats as removing the
                        // key, so the page sees no responseData.
                        response.put("responseData", toJsonString(data));
                    } catch (JSONException e) {
                        return;
                    }
                    dispatchMessage(response);
                }
            };
        }
        String handlerName = message.optString("handlerName", null);
        // A missing or empty handlerName goes to the constructor's default handler; a named
        // message needs a handler registered under that name.
        final WVJBHandler handler = TextUtils.isEmpty(handlerName) ? messageHandler : messageHandlers.get(handlerName);
        if (handler == null) {
            // An unmatched message is dropped, and any page callback it carried is never answered.
            Log.w(TAG, "no handler for message from javascript: " + handlerName);
            return;
        }
        final String data = message.has("data") ? message.optString("data") : null;
        final WVJBResponseCallback callback = responseCallback;
        // Handlers run on the UI thread, and an exception they throw is logged rather than passed
        // back to the page.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.handle(data, callback);
                } catch (Exception e) {
                    Log.e(TAG, "handler failed", e);
                }
            }
        });
    }

    /**
     * null stays null and a String passes through unchanged so it is not quoted twice; any other
     * object goes through Gson, so a map {ok=true} becomes {"ok":true}.
     */
    private String toJsonString(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof String) {
            return (String) data;
        }
        return gson.toJson(data);
    }

    private void log(String action, String json) {
        // Message traffic is logged only when the bridge was built with isDebug.
        if (isDebug) {
            Log.d(TAG, action + ": " + json);
        }
    }

    private class BridgeInterface {
        /**
         * Exposed to page script under INTERFACE_NAME; only methods with this annotation are
         * visible there.
         */
        @JavascriptInterface
        public void _handleMessageFromJs(String json) {
            handleMessageFromJs(json);
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A listener's answer replaces the default decision entirely.
            if (customWebViewClientListener != null) {
                return customWebViewClientListener.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 网页资源缓存中有的请求由缓存文件应答
            return WebviewResCacheHelper.interceptRequest(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (customWebViewClientListener != null) {
                customWebViewClientListener.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injected after every finished load; on a page that already has the bridge the script
            // returns early, so handlers the page registered are kept.
            view.evaluateJavascript(BRIDGE_JS, null);
            if (customWebViewClientListener != null) {
                customWebViewClientListener.onPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the main page reach the listener; errors in images, scripts and
            // other subresources are ignored.
            if (request == null || request.isForMainFrame()) {
                if (customWebViewClientListener != null) {
                    customWebViewClientListener.onReceivedError();
                }
            }
        }
    }

    private class BridgeChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (customChromeClientListener != null) {
                customChromeClientListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (customChromeClientListener != null) {
                customChromeClientListener.onReceivedTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (customChromeClientListener != null) {
                return customChromeClientListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (customChromeClientListener != null) {
                return customChromeClientListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // With a listener set, full-screen views are left entirely to it and the default
            // handling is skipped.
            if (customChromeClientListener != null) {
                customChromeClientListener.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (customChromeClientListener != null) {
                customChromeClientListener.onHideCustomView();
            } else {
                super.onHideCustomView();
            }
        }
    }
}
