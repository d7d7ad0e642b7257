package com.lanvaza.account;

/**
 * ButterKnife's R2 for the account module: the same ids as R, as constants that annotations
 * such as {@code @BindView} accept. Only the ids bound through R2 are listed.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int modify_pwd_error_tv = R.id.modify_pwd_error_tv;
        public static final int new_pw_input = R.id.new_pw_input;
        public static final int next_btn = R.id.next_btn;
        public static final int verify_password_input = R.id.verify_password_input;
        public static final int verify_password_rules_layout = R.id.verify_password_rules_layout;

        private id() {
        }
    }
}
