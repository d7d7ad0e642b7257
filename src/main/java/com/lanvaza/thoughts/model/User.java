/*
 * User profile with name, avatar, email, pinyin, region, language and a path list.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class User {
    public String _id;
    public String name;
    public String avatarUrl;
    public String email;
    public String pinyin;
    public String region;
    public String lang;

    public List<Path> path;

    /**
     * Joins names the same way as Team.getPathStr: they are separated by " > " and the trailing
     * separator is cut, while a null or empty path gives "".
     */
    public String getPathStr() {
        StringBuilder pathStr = new StringBuilder();
        if (this.path != null) {
            for (Path p : this.path) {
                pathStr.append(p.getName()).append(" > ");
            }
            int len = pathStr.length();
            if (len > 2) {
                pathStr.delete(len - 3, len);
            }
        }

        return pathStr.toString();
    }




}
