/*
 * Request body with a consumer id and a type string, both set in the constructor.
 */
package com.lanvaza.thoughts.model.request;

public class NotificationWsBody {

    public String consumerId;
    public String type;

    public NotificationWsBody(String consumerId, String type) {
        this.consumerId = consumerId;
        this.type = type;
    }
}
