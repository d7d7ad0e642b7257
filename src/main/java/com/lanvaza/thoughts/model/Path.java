/*
 * Gson model with public fields and a getter; being Serializable, it can be put in a Bundle or
 * Intent extra.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of the organization path of a team or user, e.g. a department.
 */
public class Path implements Serializable {

    /**
     * Gson fills id from the JSON key "_id".
     */
    @SerializedName("_id")
    public String id;

    public String name;

    public String getName() {
        return name;
    }
}
