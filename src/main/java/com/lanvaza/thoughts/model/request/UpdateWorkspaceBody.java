/*
 * Request body with the same four workspace fields as the create body.
 */
package com.lanvaza.thoughts.model.request;

public class UpdateWorkspaceBody {

    public String name;
    public String description;
    public String logo;
    public boolean isPublic;
}
