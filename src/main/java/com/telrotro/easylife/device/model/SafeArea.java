/*
 * Holds one safe area as plain string fields, so it can travel as a serializable intent extra and
 * be written as JSON by Gson. The radius and coordinates are strings too, so any code that needs
 * numbers must parse them.
 */
package com.telrotro.easylife.device.model;

import java.io.Serializable;

/**
 * A device's safe area, as SafeAreaMapAc saves it. Every field is a string.
 */
public class SafeArea implements Serializable {
    public String areaId;
    public String method;
    public String address;
    public String areaName;
    public String radius;
    public String type;
    public String latitude;
    public String longitude;

    public SafeArea(String areaId, String method, String address, String areaName, String radius,
                    String type, String latitude, String longitude) {
        this.areaId = areaId;
        this.method = method;
        this.address = address;
        this.areaName = areaName;
        this.radius = radius;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
