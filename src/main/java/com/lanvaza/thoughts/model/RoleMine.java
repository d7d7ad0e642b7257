/*
 * Holds an _id with bean-style accessors.
 */
package com.lanvaza.thoughts.model;

public class RoleMine {

    public String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
