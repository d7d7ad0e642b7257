/*
 * Team with name, style, pinyin, member count and a path made of Path entries; clone makes a
 * shallow copy that shares the path list.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Team implements Cloneable {

    @SerializedName("_id")
    public String id;
    public String style;
    public String name;
    public String pinyin;
    public int memberCount;

    public boolean isAdded;

    public List<Path> path;

    /**
     * Appends each name followed by " > ", then cuts the last three characters. For example, [A,
     * B] builds "A > B > " of length 8, and deleting 5 to 8 leaves "A > B". An empty path stays
     * length 0, so nothing is cut, and a null path also gives "".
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

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, because Team implements Cloneable.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
