/*
 * Serializable organization with creator, name, logo, description, state flags, timestamps and
 * plan; SerializedName maps _id and _creatorId onto plain field names.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Organization implements Serializable{
    private static final long serialVersionUID = -5403182077548242941L;
    @SerializedName("_id")
    public String id;
    @SerializedName("_creatorId")
    public String creatorId;
    public String name;
    public boolean isDeleted;
    public String logo;
    public String description;
    public boolean isInitialized;

    public String updated;
    public String created;

    public Plan plan;//企业计划信息
}
