/*
 * Hosts the editor page in a bridge-enabled WebView and wires both directions of traffic. During
 * construction, init enables JavaScript, installs ThoughtsWebViewClient for URL handling and
 * builds a HandlerChain that receives every page-to-native message. Native-to-page calls are JSON
 * objects sent to the changeEditorState or changeDatePicker bridge handlers, and their replies are
 * discarded. A single listener, set through setOnThoughtsListener, is shared by the client and the
 * chain.
 */
package com.lanvaza.thoughts.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.thoughts.webview.handlers.ChildNodeClickedHandler;
import com.lanvaza.thoughts.webview.handlers.DatePickerClickedHandler;
import com.lanvaza.thoughts.webview.handlers.DeviceOrientationHandler;
import com.lanvaza.thoughts.webview.handlers.EditorSaveStatusDidChangeHandler;
import com.lanvaza.thoughts.webview.handlers.EditorStateDidChangeHandler;
import com.lanvaza.thoughts.webview.handlers.HandlerChain;
import com.lanvaza.thoughts.webview.handlers.LoggerHandler;
import com.lanvaza.thoughts.webview.handlers.RelationNodeClickedHandler;
import com.lanvaza.thoughts.webview.handlers.ResourceLoadingStatusHandler;
import com.lanvaza.thoughts.webview.handlers.SectionPreviewHandler;
import com.lanvaza.thoughts.webview.model.DatePickerData;
import com.lanvaza.thoughts.webview.model.DatePickerDate;
import com.lanvaza.thoughts.webview.model.EditorStateData;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.GsonDateAdapter;

import java.util.Date;

public class ThoughtsWebView extends BridgeWebView {

    /**
     * Used only for editor state messages; the date picker path builds its own Gson with a date
     * format.
     */
    private Gson gson;
    private ThoughtsWebViewClient webViewClient;
    private HandlerChain handlerChain;
    /**
     * Static and read only in init, so setDebugMode affects logging only for views constructed
     * after it is called.
     */
    private static boolean debugMode = false;

    public ThoughtsWebView(Context context) {
        super(context);

        init();
    }

    public ThoughtsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ThoughtsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Gson and the chain are created before registerHandlers, which needs the chain and the
        // WebView's bridge.
        gson = new Gson();
        AppLogger.setEnabled(debugMode);
        //init handler chain
        handlerChain = new HandlerChain(this);

        // JavaScript must be enabled for the bridge to exchange messages with the page.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The client has to be a BridgeWebViewClient subclass so bridge URLs are intercepted; it
        // also receives link clicks for the listener.
        webViewClient = new ThoughtsWebViewClient(this);
        setWebViewClient(webViewClient);

        registerHandlers();
    }

    private void registerHandlers() {
        // Order matters: every incoming message walks this list from the top, so LOGGER sees and
        // logs all messages first, then each later handler either handles its own name or passes
        // the message on.
        handlerChain
                .addHandler(HandlerName.LOGGER, new LoggerHandler())
                .addHandler(HandlerName.EDITOR_SAVE_STATUS_DID_CHANGE, new EditorSaveStatusDidChangeHandler())
                .addHandler(HandlerName.EDITOR_STATE_DID_CHANGE, new EditorStateDidChangeHandler())
                .addHandler(HandlerName.CHILD_NODE_CLICKED, new ChildNodeClickedHandler())
                .addHandler(HandlerName.SECTION_PREVIEW, new SectionPreviewHandler())
                .addHandler(HandlerName.RELATION_NODE_CLICKED, new RelationNodeClickedHandler())
                .addHandler(HandlerName.RESOURCE_LOADING_STATUS_DID_CHANGE, new ResourceLoadingStatusHandler())
                .addHandler(HandlerName.DATE_PICKER_CLICKED, new DatePickerClickedHandler())
                .addHandler(HandlerName.CHANGE_DEVICE_ORIENTATION, new DeviceOrientationHandler());
    }

    /**
     * The image JSON travels as the payload, giving action insert and type image.
     */
    public void insertImage(String json) {
        sendEditorStateWithPayload("insert", "image", json);
    }

    /**
     * The given string is placed in the type field with no payload. Default Gson omits null
     * fields, so replaceContent("x") sends {"action":"replace","type":"x"}.
     */
    public void replaceContent(String contentJson) {
        sendEditorState("replace", contentJson);
    }

    public void insertContent(String contentJson) {
        sendEditorState("insert", contentJson);
    }

    private void sendEditorState(String action, String type) {
        sendEditorStateWithPayload(action, type, null);
    }

    private void sendEditorStateWithPayload(String action, String type, String payload) {
        EditorStateData data = new EditorStateData();
        data.action = action;
        data.type = type;
        data.payload = payload;

        // Null fields are left out of the JSON by default Gson settings.
        String dataJson = gson.toJson(data);

        String handlerName = "changeEditorState";
        // The page's reply is passed to a no-op, so success or failure of the call is not reported
        // back.
        callHandler(handlerName, dataJson, (result) -> discardEditorStateResult(result));

        AppLogger.debug("ThoughtsWebView", "handlerName: " + handlerName);
        AppLogger.debug("ThoughtsWebView", "data json: " + dataJson);
    }

    /**
     * Wraps the key and date in a DatePickerData whose type repeats the handler name
     * changeDatePicker.
     */
    public void sendDatePickerState(String dateKey, Date date) {
        DatePickerDate pickerData = new DatePickerDate();
        pickerData.date = date;
        pickerData.dateKey = dateKey;

        DatePickerData data = new DatePickerData();
        data.payload = pickerData;
        data.type = "changeDatePicker";

        // A new Gson with the date format and GsonDateAdapter is built for each call.
        String dataJson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date.class, new GsonDateAdapter()).create().toJson(data);

        String handlerName = "changeDatePicker";
        callHandler(handlerName, dataJson, (result) -> discardDatePickerResult(result));

        AppLogger.debug("ThoughtsWebView", "handlerName: " + handlerName);
        AppLogger.debug("ThoughtsWebView", "data json: " + dataJson);
    }

    /**
     * Both the client and the chain need the listener; until it is set, link clicks are not
     * consumed and most handlers drop their events.
     */
    public void setOnThoughtsListener(ThoughtsListener listener) {
        webViewClient.setListener(listener);
        handlerChain.setListener(listener);
    }

    /**
     * Takes effect at the next construction, when init passes it to AppLogger.
     */
    public static void setDebugMode(boolean value) {
        debugMode = value;
    }

    // the web side's reply is ignored
    private static void discardEditorStateResult(String result) {
    }

    // the web side's reply is ignored
    private static void discardDatePickerResult(String result) {
    }
}
