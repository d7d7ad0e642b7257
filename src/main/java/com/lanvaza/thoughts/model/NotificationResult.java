/*
 * A list of notifications held under the result key.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class NotificationResult {

    public List<Notification> result;

}
