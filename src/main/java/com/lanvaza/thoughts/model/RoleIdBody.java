/*
 * Request body carrying a role id under the _roleId key; the empty constructor leaves it null.
 */
package com.lanvaza.thoughts.model;

public class RoleIdBody {

    public String _roleId;

    public RoleIdBody() {

    }

    public RoleIdBody(String roleId) {
        this._roleId = roleId;
    }

    public String get_roleId() {
        return _roleId;
    }

    public void set_roleId(String _roleId) {
        this._roleId = _roleId;
    }
}
