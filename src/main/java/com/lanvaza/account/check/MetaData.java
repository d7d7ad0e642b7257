/*
 * Intent extra keys shared by the account-check screens, plus the alien type values callers pass.
 */
package com.lanvaza.account.check;

public class MetaData {
    public static final String BIND_CODE = "bind_code";
    public static final String ALIEN_TYPE = "alien_type";
    public static final String ALIEN_TYPE_WE_CHAT = "alien_type_we_chat";
    public static final String ALIEN_TYPE_DING_TALK = "alien_type_ding_talk";
}
