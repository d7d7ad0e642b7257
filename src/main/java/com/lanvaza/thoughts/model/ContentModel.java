/*
 * Plain data holder for a piece of content owned by a section, with its timestamps kept as
 * strings.
 */
package com.lanvaza.thoughts.model;

public class ContentModel {
    public String _id;
    public String _ownerId;
    public String _sectionId;
    public boolean isMain;
    public String type;
    public String raw;
    public String updated;
    public String created;
}
