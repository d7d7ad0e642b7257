/*
 * Request body that binds a role id to a bound id of a given bound type.
 */
package com.lanvaza.thoughts.model.request;

public class NodeMemberBody {
    public String _roleId;
    public String _boundId;
    public String boundType;
}
