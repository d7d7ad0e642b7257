/*
 * Generic response envelope in which the payload sits under the result key, accompanied by a
 * nextPageToken string. The type parameter is chosen by the caller, and the getters and setters
 * give plain access to both fields.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpResult<T> implements Serializable {
    private static final long serialVersionUID = -6728386168831954195L;

    @SerializedName("result")
    private T result;

    @SerializedName("nextPageToken")
    private String nextPageToken;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
