/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), served only by repositories outside Maven
 * Central. Only the members the app calls, with a small message protocol of its own: the page sends
 * a JSON message {handlerName, data, callbackId} or {responseId, responseData} as a "yy://" URL,
 * and native messages reach the page through window.WebViewJavascriptBridge._handleMessageFromNative.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
