/*
 * Runs every incoming bridge message through an ordered list of handlers. Each addHandler call
 * appends a handler and registers its name with the WebView so that messages of that name call
 * dispatch. Dispatch stores the message in shared fields and restarts at the first handler; each
 * handler reads those fields and either consumes the message or calls next to pass it on. Because
 * the fields are shared, one message's pass must finish before the next dispatch resets them.
 */
package com.lanvaza.thoughts.webview.handlers;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;

import java.util.ArrayList;
import java.util.List;

public class HandlerChain {

    /**
     * The name, data and callback fields describe the message now being handled and are
     * overwritten on every dispatch.
     */
    private HandlerName name;
    private String data;
    private CallBackFunction callback;
    private ThoughtsListener listener;
    private BridgeWebView webView;

    private List<BaseHandler> handlers = new ArrayList<>();
    /**
     * Index of the next handler to run; next advances it.
     */
    private int index = 0;

    public HandlerChain(BridgeWebView webView) {
        this.webView = webView;
    }

    public void setListener(ThoughtsListener listener) {
        this.listener = listener;
    }

    public ThoughtsListener getListener() {
        return listener;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public HandlerName getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    /**
     * Null arguments are skipped silently; list order follows call order, and that order is the
     * order of the chain.
     */
    public HandlerChain addHandler(HandlerName handlerName, BaseHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.add(handler);

            webView.registerHandler(handlerName.toString(), (data, callback) -> dispatch(handlerName, data, callback));
        }

        return this;
    }

    /**
     * With the order from ThoughtsWebView, a sectionPreview message runs the logger, then the save
     * status, editor state and child node handlers, which each call next, and stops at the section
     * preview handler.
     */
    private void dispatch(HandlerName handlerName, String data, CallBackFunction callback) {
        this.name = handlerName;
        this.data = data;
        this.callback = callback;
        // Resetting to zero makes every message start from the first handler.
        this.index = 0;

        next();
    }

    /**
     * When a handler does not call next, the message goes no further; past the last handler, next
     * does nothing.
     */
    protected void next() {
        if (index < handlers.size()) {
            BaseHandler handler = handlers.get(index++);
            handler.handle(this);
        }
    }
}
