/*
 * Static shortcut to the current organization id held by OrganizationAgent; it adds no state and
 * returns "" when none is stored.
 */
package com.lanvaza.thoughts.account;

/**
 * Static access to the current organization of {@link OrganizationAgent}.
 */
public final class OrganizationHelper {

    private OrganizationHelper() {
    }

    public static String getCurrentOrgId() {
        return OrganizationAgent.get().getCurrentOrgId();
    }
}
