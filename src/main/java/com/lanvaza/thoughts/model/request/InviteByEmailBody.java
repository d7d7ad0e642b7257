/*
 * Request body that invites someone by email with a role id. Without SerializedName, the field
 * name _roleId is the JSON key itself.
 */
package com.lanvaza.thoughts.model.request;

public class InviteByEmailBody {

    public String email;
    public String _roleId;

    public InviteByEmailBody(String email, String roleId) {
        this.email = email;
        this._roleId = roleId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The setter keeps the underscore so its name matches the field it writes.
     */
    public void set_roleId(String _roleId) {
        this._roleId = _roleId;
    }

    public String getEmail() {
        return email;
    }

    public String get_roleId() {
        return _roleId;
    }
}
