/*
 * Pairs a role id with a description text.
 */
package com.lanvaza.thoughts.model;

public class Role {
    public String roleId;
    public String roleDesc;

    public Role(String roleId, String roleDesc) {
        this.roleId = roleId;
        this.roleDesc = roleDesc;
    }
}
