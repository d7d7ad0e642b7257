/*
 * Organization summary: id, creator, name, description and logo.
 */
package com.lanvaza.thoughts.model;

public class VacantOrg {

    public String _id;
    public String _creatorId;
    public String name;
    public String description;
    public String logo;

}
