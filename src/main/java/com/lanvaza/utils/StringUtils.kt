/*
 * Whole-string regex checks for account input; each public check is a null test followed by
 * Regex.matches, and isPhone and isValidAccount combine the narrower checks.
 */
package com.lanvaza.utils

/**
 * Text checks for account input. Every check takes a nullable string; null fails all but isEmpty
 * and isBlank.
 */
object StringUtils {
    // "+<calling code>-<number>", the form AccountLogic.getTbAccount builds, e.g. "+86-13800000000".
    private val TB_ACCOUNT = Regex("\\+(\\d{1,4})-(\\d+)")
    /**
     * The calling code is optional, but when present it must end in "-": "13800000000" and
     * "+86-13800000000" match, while "+8613800000000" does not.
     */
    private val PHONE_NUMBER = Regex("(\\+\\d{1,4}-)?\\d+")
    private val MOBILE = Regex("\\+?\\d+")
    /**
     * At least one letter, digit, "_", "." or "-"; "john.doe" matches and "john doe" does not.
     */
    private val USERNAME = Regex("[A-Za-z0-9_.\\-]+")
    private val EMAIL = Regex("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}")

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()

    @JvmStatic
    fun isNotEmpty(str: CharSequence?): Boolean = !isEmpty(str)

    /**
     * Unlike isEmpty, this is also true for text that is only whitespace: "  " is blank but not
     * empty.
     */
    @JvmStatic
    fun isBlank(str: CharSequence?): Boolean = str == null || str.isBlank()

    @JvmStatic
    fun isEmail(str: String?): Boolean = str != null && EMAIL.matches(str)

    /**
     * Digits as typed, or with the calling code the way getTbAccount puts it ("+86-13800000000"):
     * AccountLogic.getAccountStatus and PhoneCheckPresenter ask it about the latter.
     */
    @JvmStatic
    fun isPhoneNumber(str: String?): Boolean = str != null && PHONE_NUMBER.matches(str)

    @JvmStatic
    fun isTbAccount(str: String?): Boolean = str != null && TB_ACCOUNT.matches(str)

    /** A phone number, either as typed or with its calling code ("+86-13800000000"). */
    @JvmStatic
    fun isPhone(str: String?): Boolean = isPhoneNumber(str) || isTbAccount(str)

    /** A number with an optional leading "+" ("+8613800000000"). */
    @JvmStatic
    fun isMobile(str: String?): Boolean = str != null && MOBILE.matches(str)

    @JvmStatic
    fun isUsername(str: String?): Boolean = str != null && USERNAME.matches(str)

    /** An account a verification code can be sent to: an email or a phone number. */
    @JvmStatic
    fun isValidAccount(str: String?): Boolean = isEmail(str) || isPhone(str)
}
