/*
 * Wrapper holding a list of notification apps under the result key, with plain accessors.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class NotificationAppResult {

    private List<NotificationApp> result;

    public List<NotificationApp> getResult() {
        return result;
    }

    public void setResult(List<NotificationApp> result) {
        this.result = result;
    }
}
