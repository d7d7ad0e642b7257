/*
 * Request body for creating a workspace with name, description, logo and visibility.
 */
package com.lanvaza.thoughts.model.request;

public class CreateWorkspaceBody {

    public String name;
    public String description;
    public String logo;
    public boolean isPublic;
}
