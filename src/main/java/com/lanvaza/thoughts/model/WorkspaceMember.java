/*
 * Holds one workspace membership read from JSON: ids, role, timestamps and a bound user, team or
 * organization. It also defines three bound-type string constants. clone makes a shallow copy, so
 * the nested User, Team and Organization objects stay shared with the original.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class WorkspaceMember implements Cloneable {
    public static final String ORGANIZATION = "organization";
    public static final String USER = "user";
    public static final String TEAM = "team";
    /**
     * SerializedName maps these ids to underscore-prefixed JSON keys, so the Java names can change
     * without changing the wire format.
     */
    @SerializedName("_id")
    public String id;
    @SerializedName("_workspaceId")
    public String workspaceId;
    @SerializedName("_roleId")
    public String roleId;
    public String created;
    public String updated;
    public User user;
    public Team team;
    public Organization organization;
    public String boundType;

    public boolean isAdded;

    @Override
    public Object clone() {
        try {
            // This cannot fail here because the class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
