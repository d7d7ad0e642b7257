/*
 * Notified by DocumentDetailViewModel when creating a child document fails with
 * HttpBadRequestException.
 */
package com.lanvaza.thoughts.document.callback;

public interface BadRequestListener {
    void onBadRequest();
}
