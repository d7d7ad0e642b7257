/*
 * Event carrying an Organization.
 */
package com.lanvaza.thoughts.event;

import com.lanvaza.thoughts.model.Organization;

public class OrganizationEvent {
    public Organization organization;

    public OrganizationEvent(Organization organization) {
        this.organization = organization;
    }
}
