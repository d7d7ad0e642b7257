/*
 * Callbacks the host app implements to receive editor events, mostly as parsed JSON payloads from
 * the HandlerChain handlers, plus plain web links from ThoughtsWebViewClient.
 */
package com.lanvaza.thoughts.webview;

import com.lanvaza.thoughts.webview.model.DatePickerDate;
import com.lanvaza.thoughts.webview.model.EditorStateDidChangeData;
import com.lanvaza.thoughts.webview.model.EventStatus;
import com.lanvaza.thoughts.webview.model.LoadingStatus;
import com.lanvaza.thoughts.webview.model.Node;
import com.lanvaza.thoughts.webview.model.OrientationData;
import com.lanvaza.thoughts.webview.model.RelationNode;
import com.lanvaza.thoughts.webview.model.SectionPreview;

public interface ThoughtsListener {
    /**
     * Receives the date key and date parsed from a clickDatePicker message.
     */
    void onDatePicker(DatePickerDate date);

    void onEditorStateChanged(EditorStateDidChangeData data);

    void onSaveStatusChanged(EventStatus status);

    void onLoadingStatusChanged(LoadingStatus status);

    void onChildNodeClicked(Node node);

    void onRelationNodeClicked(RelationNode node);

    void onSectionPreview(SectionPreview preview);

    void onDeviceOrientationChanged(OrientationData orientationData);

    /**
     * Called only for http or https URLs that the bridge did not consume and that do not match the
     * workspace document pattern.
     */
    void onNormalLinkClicked(String url);
}
