/*
 * Error payload with a status code, an error name and a message text.
 */
package com.lanvaza.thoughts.model;

public class ErrorResponse {
    public int status;
    public String name;
    public String message;//错误信息

}
