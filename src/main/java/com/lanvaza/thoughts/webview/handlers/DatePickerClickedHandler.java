/*
 * Turns a clickDatePicker message into a DatePickerDate for the listener and forwards other
 * messages.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.model.DatePickerDate;
import com.lanvaza.utils.GsonDateAdapter;

import java.util.Date;

public class DatePickerClickedHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        // A matching message is never forwarded, whatever happens to its data.
        if (HandlerName.DATE_PICKER_CLICKED == chain.getName()) {
            String data = chain.getData();

            if (!TextUtils.isEmpty(data)) {
                // A fresh Gson with the date format and GsonDateAdapter is built per message, and
                // the payload is parsed as DatePickerDate itself rather than as a DatePickerData
                // wrapper.
                DatePickerDate datePickerData = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .registerTypeAdapter(Date.class, new GsonDateAdapter()).create().fromJson(data, DatePickerDate.class);
                ThoughtsListener listener = chain.getListener();

                // Skips the callback when parsing yields null or no listener is set.
                if (datePickerData != null && listener != null) {
                    listener.onDatePicker(datePickerData);
                }
            }
        } else {
            chain.next();
        }
    }
}
