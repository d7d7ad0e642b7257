/*
 * Serializable user profile plus socketToken and storageAuth strings; only _id is renamed by
 * SerializedName.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMe implements Serializable{

    @SerializedName("_id")
    public String id;

    public String name;

    public String avatarUrl;

    public String email;

    public String lang;

    public String region;

    public String socketToken;

    public String storageAuth;

}
