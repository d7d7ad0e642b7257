/*
 * Request body that registers a device token with its device type and a version string. All three
 * values are set once, in the constructor.
 */
package com.lanvaza.thoughts.model.request;

public class DeviceTokenBody {
    public String deviceType;
    public String deviceToken;
    public String version;

    public DeviceTokenBody(String deviceType, String deviceToken, String version) {
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.version = version;
    }
}
