/*
 * Organization member bound to an object, with user info, a numeric role, and disabled and added
 * flags. clone gives a shallow copy, so the copy and the original share the same userInfo.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class OrganizationMember implements Cloneable{

    @SerializedName("_id")
    public String id;

    @SerializedName("_boundToObjectId")
    public String boundToObjectId;

    public String boundToObjectType;

    public User userInfo;

    public int role;

    public boolean isDisabled;

    public boolean isAdded;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; sneakyThrow lets the checked
            // exception escape without being wrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
