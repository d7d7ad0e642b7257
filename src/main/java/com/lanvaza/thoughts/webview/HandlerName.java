/*
 * Maps each message the web page can send over the bridge to the string it is registered under;
 * HandlerChain.addHandler registers each constant's toString value.
 */
package com.lanvaza.thoughts.webview;

public enum HandlerName {
    LOGGER("logger"),
    EDITOR_STATE_DID_CHANGE("editorStateDidChange"),
    EDITOR_SAVE_STATUS_DID_CHANGE("editorSaveStatusDidChange"),
    RESOURCE_LOADING_STATUS_DID_CHANGE("resourceLoadingStatusDidChange"),
    SECTION_PREVIEW("sectionPreview"),
    RELATION_NODE_CLICKED("relationNodeClicked"),
    CHILD_NODE_CLICKED("childNodeClicked"),
    DATE_PICKER_CLICKED("clickDatePicker"),
    CHANGE_DEVICE_ORIENTATION("changeDeviceOrientation");

    /**
     * The bridge name, which can differ from the constant name: DATE_PICKER_CLICKED registers as
     * clickDatePicker.
     */
    private String handlerName;

    HandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    @Override
    public String toString() {
        return this.handlerName;
    }
}
