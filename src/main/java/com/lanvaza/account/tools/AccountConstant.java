/*
 * Shared intent extra keys, integer codes for sign-in, sign-up and bind outcomes, and an HTTP
 * user-agent string for the account module.
 */
package com.lanvaza.account.tools;

public class AccountConstant {
    public static final String EXTRA_ACCOUNT_API_TYPE = "account_api_type";
    public static final String EXTRA_ACCOUNT_AUTH = "account_auth";
    public static final int TYPE_SIGN_IN_EMAIL = 0;
    public static final int TYPE_SIGN_IN_MOBILE = 1;
    public static final int TYPE_SIGN_IN_AD = 2;
    public static final int TYPE_SIGN_IN_ALIAS = 3;
    public static final int TYPE_SIGN_IN_THIRD_PARTY = 4;
    public static final int TYPE_SIGN_UP_EMAIL = 5;
    public static final int TYPE_SIGN_UP_MOBILE = 6;
    public static final int TYPE_BIND_SUCCESS = 7;
    public static final int TYPE_BIND_FAILURE = 8;
    /**
     * Prefixes the platform's http.agent system property with a fixed product token; if that
     * property is unset, string concatenation ends the value with the text null.
     */
    public static final String USER_AGENT_VALUE = String.format("Lanvaza/%s ", "11.8.1") + System.getProperty("http.agent");
}
