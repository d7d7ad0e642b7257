/*
 * Passes changeDeviceOrientation payloads, parsed as OrientationData, to the listener and forwards
 * other messages.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.model.OrientationData;

public class DeviceOrientationHandler extends BaseHandler {
    @Override
    public void handle(HandlerChain chain) {
        // For enums equals behaves like the == used by the other handlers.
        if (HandlerName.CHANGE_DEVICE_ORIENTATION.equals(chain.getName())) {
            String data = chain.getData();

            // Null or empty data ends the chain without a callback.
            if (!TextUtils.isEmpty(data)) {
                OrientationData orientationData = gson.fromJson(data, OrientationData.class);
                chain.getListener().onDeviceOrientationChanged(orientationData);
            }
        } else {
            chain.next();
        }
    }
}
