/*
 * Keeps the id and name of the current organization in the settings preferences, the same file
 * AccountAgent uses, under their own keys. Reads return the empty string when nothing is stored,
 * and clear removes both keys in one edit.
 */
package com.lanvaza.thoughts.account;

import android.content.SharedPreferences;

import com.lanvaza.utils.PreferencesUtils;

/**
 * The organization the user works in, kept in the settings preferences.
 */
public final class OrganizationAgent {

    private static final String KEY_ORG_ID = "agent_current_org_id";
    private static final String KEY_ORG_NAME = "agent_current_org_name";

    private static volatile OrganizationAgent instance;

    private OrganizationAgent() {
    }

    /**
     * Double-checked locking on a volatile field, as in AccountAgent.
     */
    public static OrganizationAgent get() {
        if (instance == null) {
            synchronized (OrganizationAgent.class) {
                if (instance == null) {
                    instance = new OrganizationAgent();
                }
            }
        }
        return instance;
    }

    public String getCurrentOrgId() {
        // Returns "" when no organization was stored or after clear.
        return preferences().getString(KEY_ORG_ID, "");
    }

    public void setCurrentOrgId(String orgId) {
        preferences().edit().putString(KEY_ORG_ID, orgId).apply();
    }

    public String getCurrentOrgName() {
        return preferences().getString(KEY_ORG_NAME, "");
    }

    public void setCurrentOrgName(String orgName) {
        preferences().edit().putString(KEY_ORG_NAME, orgName).apply();
    }

    /**
     * Both keys in one edit, so id and name are removed together.
     */
    public void clear() {
        preferences().edit().remove(KEY_ORG_ID).remove(KEY_ORG_NAME).apply();
    }

    private static SharedPreferences preferences() {
        return PreferencesUtils.getSettingsPreferences();
    }
}
