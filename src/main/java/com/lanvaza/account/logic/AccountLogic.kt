/*
 * Wraps the account repository's sign-in, sign-up, verification and binding calls and persists the
 * resulting session locally. Each login-style method returns a Single whose success path runs in
 * order: it stores the account identifier, then hands the response to processAccountResponse.
 * processAccountResponse either throws a typed exception for an unusual login state or stores the
 * access token and user id and notifies the shared listener. URL builders assemble browser
 * addresses from the configured account base URL and the app key. The companion converts between
 * plain phone input and the "+code-number" account form.
 */
package com.lanvaza.account.logic

import android.annotation.SuppressLint
import android.net.Uri
import com.lanvaza.account.AbnormalAccountLoginException
import com.lanvaza.account.ForceResetPasswordException
import com.lanvaza.account.NeedBindPhoneException
import com.lanvaza.account.OriginDefaultPasswordException
import com.lanvaza.account.RiskyAccountLoginException
import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.model.AccountInfo
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.repo.AccountRepo
import com.lanvaza.account.repo.AccountRepoFactory
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.AccountStatusRes
import com.lanvaza.account.response.AccountThirdRes
import com.lanvaza.account.response.AuthorizeResponse
import com.lanvaza.account.response.BindThirdRes
import com.lanvaza.account.response.CaptchaRes
import com.lanvaza.account.response.CaptchaValidRes
import com.lanvaza.account.response.JwtAuthRes
import com.lanvaza.account.response.ThirdAuthorizeRes
import com.lanvaza.account.response.ThirdBindRes
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.exception.NeedTwoFactorException
import com.lanvaza.utils.AppLogger
import com.lanvaza.utils.PreferencesUtils
import com.lanvaza.utils.StringUtils
import com.lanvaza.utils.UrlUtils
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.impl.Base64UrlCodec
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.Single
import java.io.Serializable
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * The storage hooks below are mutable properties, so any caller can replace how the account, token
 * and user id are written and read. The getters and the login flows go through these hooks rather
 * than touching preferences directly.
 */
@Suppress("unused", "StaticFieldLeak")
open class AccountLogic {

    /**
     * The account identifier goes to the app preferences, while the token and user id go to the
     * settings preferences. commit() writes synchronously, so the value is on disk before the next
     * step of the Rx chain runs.
     */
    @SuppressLint("ApplySharedPref")
    var persistAccount: Consumer<String> = Consumer {
        PreferencesUtils.appPreferences.edit().putString(SP_ACCOUNT, it).commit()
    }

    @SuppressLint("ApplySharedPref")
    var persistAccessToken: Consumer<String> = Consumer {
        PreferencesUtils.settingsPreferences.edit().putString(SP_ACCESS_TOKEN, it).commit()
    }

    @SuppressLint("ApplySharedPref")
    var persistUserId: Consumer<String> = Consumer {
        PreferencesUtils.settingsPreferences.edit().putString(SP_ACCOUNT_USER_ID, it).commit()
    }

    /**
     * Each reader returns an empty string when nothing is stored.
     */
    var getAccessToken: Callable<String> = Callable {
        PreferencesUtils.settingsPreferences.getString(SP_ACCESS_TOKEN, "")
    }

    var getAccount: Callable<String> = Callable {
        PreferencesUtils.appPreferences.getString(SP_ACCOUNT, "")
    }

    var getUserId: Callable<String> = Callable {
        PreferencesUtils.settingsPreferences.getString(SP_ACCOUNT_USER_ID, "")
    }

    /**
     * The first matching branch wins, so a high-risk login is reported even when a forced reset or
     * two-factor flag is also set. Throwing inside doOnSuccess turns the Single into an error, so
     * the token and user id are stored only when no branch matches. The account identifier from
     * the earlier doOnSuccess has already been saved by then.
     */
    var processAccountResponse: Consumer<in AccountAuthRes> = Consumer<AccountAuthRes> {
        val token = it.token
        when {
            "highRisk" == it.abnormalType ->
                throw RiskyAccountLoginException(token)
            "email" == it.abnormalType ->
                throw AbnormalAccountLoginException(it)
            true == it.isForceResetPwd ->
                throw ForceResetPasswordException(token)
            true == it.isOrgDefaultPwd ->
                throw OriginDefaultPasswordException(token)
            true == it.hasGoogleTwoFactor ->
                throw NeedTwoFactorException(token)
            true == it.needBindPhone ->
                throw NeedBindPhoneException(token)
        }
        // The listener runs only after both values are persisted, so it can read them back through
        // the getters.
        persistAccessToken.accept(it.access_token)
        persistUserId.accept(it.accountInfo?.id)
        onLoadAccountInfoListener?.onLoadAccountInfo(it.accountInfo)
    }

    /**
     * Read failures are logged and reported as null instead of propagating.
     */
    fun getAccount(): String? = try {
        getAccount.call()
    } catch (e: Exception) {
        AppLogger.error(TAG, "getAccount", e)
        null
    }

    fun getAccessToken(): String? = try {
        getAccessToken.call()
    } catch (e: Exception) {
        AppLogger.error(TAG, "getAccessToken", e)
        null
    }

    fun getUserId(): String? = try {
        getUserId.call()
    } catch (e: Exception) {
        AppLogger.error(TAG, "getAccessToken", e)
        null
    }

    /**
     * This is false both when no token is stored and when reading it fails.
     */
    val isLogin: Boolean
        get() = !getAccessToken().isNullOrEmpty()

    val jwtAuth: Single<JwtAuthRes>
        get() {
            return accountRepo.getJwtAuth()
        }

    /**
     * The trailing slash added by withTrailingSlash is what lets "custom/login" join the base as a
     * path segment.
     */
    val customLoginUrl: String
        get() {
            val config = AccountApiFactory.getConfig()
            return String.format("%scustom/login?refer=android", UrlUtils.withTrailingSlash(config.accountUrl))
        }

    /**
     * The repository is fetched from the factory's builder on every access and is not held in a
     * field here.
     */
    private val accountRepo: AccountRepo
        get() = AccountRepoFactory.builder.call()

    val accountInfo: Single<AccountInfo>
        get() = accountRepo.getAccountInfo()

    /**
     * Phone numbers and usernames both go in the phone argument and emails go in the email
     * argument. Input matching neither sends two empty strings.
     */
    open fun getAccountStatus(account: String): Single<AccountStatusRes> {
        var email = ""
        var phone = ""
        when {
            StringUtils.isPhoneNumber(account) || StringUtils.isUsername(account) -> phone = account
            StringUtils.isEmail(account) -> email = account
        }
        return accountRepo.getAccountStatus(phone, email)
    }

    open fun authorizeSso(orgId: String?, appId: String?): Single<AuthorizeResponse> {
        return accountRepo.authorizeSso(orgId, appId)
    }

    /**
     * A JWT login has no user-typed identifier, so the stored account is cleared with null before
     * the response is processed.
     */
    open fun loginWithJwtAuth(jwtAuth: String): Single<AccountAuthRes> {
        return accountRepo.loginWithJwtAuth(jwtAuth)
                .doOnSuccess(Consumer { persistAccount.accept(null) })
                .doOnSuccess(processAccountResponse)
    }

    /**
     * This shape is shared by the password, code and sign-up logins: the typed identifier is
     * stored first, then processAccountResponse decides whether the login completes or fails with
     * a typed exception.
     */
    open fun loginWithEmail(email: String, password: String): Single<AccountAuthRes> {
        return accountRepo.loginWithEmail(email, password)
                .doOnSuccess(Consumer { persistAccount.accept(email) })
                .doOnSuccess(processAccountResponse)
    }

    open fun loginWithPhone(phone: String, password: String): Single<AccountAuthRes> {
        return accountRepo.loginWithPhone(phone, password)
                .doOnSuccess(Consumer { persistAccount.accept(phone) })
                .doOnSuccess(processAccountResponse)
    }

    open fun loginWithVerificationCode(phone: String, verify: String): Single<AccountAuthRes> {
        return accountRepo.loginWithVerificationCode(phone, verify)
                .doOnSuccess(Consumer { persistAccount.accept(phone) })
                .doOnSuccess(processAccountResponse)
    }

    open fun loginWithAd(username: String, password: String): Single<AccountAuthRes> {
        return accountRepo.loginWithAd(username, password)
                .doOnSuccess(Consumer { persistAccount.accept(username) })
                .doOnSuccess(processAccountResponse)
    }

    open fun loginWithAlias(username: String, password: String): Single<AccountAuthRes> {
        return accountRepo.loginWithAlias(username, password)
                .doOnSuccess(Consumer { persistAccount.accept(username) })
                .doOnSuccess(processAccountResponse)
    }

    /**
     * The third-party response goes through the same processAccountResponse checks. The stored
     * account is cleared because the user typed no identifier.
     */
    open fun loginWithWechat(code: String, appId: String): Single<AccountThirdRes> {
        return accountRepo.checkWechatAccount(code, appId)
                .doOnSuccess(Consumer { persistAccount.accept(null) })
                .doOnSuccess(processAccountResponse)
    }

    open fun loginWithDingTalk(code: String, appId: String): Single<AccountThirdRes> {
        return accountRepo.checkDingTalkAccount(code, appId)
                .doOnSuccess(Consumer { persistAccount.accept(null) })
                .doOnSuccess(processAccountResponse)
    }

    open fun signupWithEmail(email: String, name: String, password: String): Single<AccountAuthRes> {
        return accountRepo.signupWithEmail(email, name, password)
                .doOnSuccess(Consumer { persistAccount.accept(email) })
                .doOnSuccess(processAccountResponse)
    }

    open fun signupWithPhone(phone: String, name: String, password: String?, verify: String): Single<AccountAuthRes> {
        return accountRepo.signupWithPhone(phone, name, password, verify)
                .doOnSuccess(Consumer { persistAccount.accept(phone) })
                .doOnSuccess(processAccountResponse)
    }

    fun loginWithVerify(phone: String, verify: String): Single<AccountAuthRes> {
        return accountRepo.loginWithVerify(phone, verify)
                .doOnSuccess(Consumer { persistAccount.accept(phone) })
                .doOnSuccess(processAccountResponse)
    }

    /**
     * Automatic sign-up keeps no identifier, so the stored account is cleared.
     */
    open fun autoSignUp(verificationCode: String): Single<AccountAuthRes> {
        return accountRepo.autoSignup(verificationCode)
                .doOnSuccess(Consumer { persistAccount.accept(null) })
                .doOnSuccess(processAccountResponse)
    }

    open fun sendVerificationEmail(emailId: String): Completable {
        return accountRepo.sendVerificationEmail(emailId)
    }

    open fun bindAccountWithPhone(phoneNum: String, verificationCode: String): Completable {
        return accountRepo.bindAccountWithPhone(phoneNum, verificationCode)
    }

    /**
     * The account identifier is not touched here. Only the token, user id and listener are updated
     * on success.
     */
    open fun accountBindPhone(phoneNum: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        return accountRepo.accountBindPhone(phoneNum, verificationCode, token)
                .doOnSuccess(processAccountResponse)
    }

    open fun accountBindRegisteredPhone(phoneNum: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        return accountRepo.accountBindRegisteredPhone(phoneNum, verificationCode, token)
                .doOnSuccess(processAccountResponse)
    }

    /**
     * The enum's toString gives the wire value that is sent, for example "reset-password" for
     * RESET_PASSWORD.
     */
    open fun sendVerificationCode(phoneNumber: String, type: VerificationCodeType): Completable {
        return accountRepo.sendVerificationCode(phoneNumber, type.toString())
    }

    open fun checkVerificationCode(phoneNumber: String, verifyCode: String, type: VerificationCodeType): Single<VerifyVCodeRes> {
        return accountRepo.checkVerificationCode(phoneNumber, verifyCode, type.toString())
    }

    open fun sendVerifyEmailWithToken(verify: String): Completable {
        return accountRepo.sendVerifyEmailWithToken(verify)
    }

    /**
     * The stored account becomes the email from the returned account info, which may be null,
     * before the usual response checks run.
     */
    open fun checkVerifyEmailWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        return accountRepo.checkVerifyEmailWithToken(verifyToken, verifyCode)
                .doOnSuccess { accountAuthRes ->
                    accountAuthRes?.let {
                        persistAccount.accept(accountAuthRes.accountInfo?.email)
                    }
                }
                .doOnSuccess { processAccountResponse.accept(it) }
    }

    /**
     * This mirrors the email variant but stores the account info's phone as the account.
     */
    open fun checkVerifyMessageWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        return accountRepo.checkVerifyMessageWithToken(verifyToken, verifyCode)
                .doOnSuccess { accountAuthRes ->
                    accountAuthRes?.let {
                        persistAccount.accept(accountAuthRes.accountInfo?.phone)
                    }
                }
                .doOnSuccess { processAccountResponse.accept(it) }
    }

    open fun resetPasswordWithEmail(email: String): Completable {
        return accountRepo.resetPasswordWithEmail(email)
    }

    /**
     * 忘记密码
     */
    open fun resetPasswordWithVerify(password: String, verificationCode: String): Completable {
        return accountRepo.resetPasswordWithVerify(password, verificationCode)
    }

    /**
     * 重置密码
     */
    open fun resetPassword(originPassword: String, newPassword: String): Completable {
        return accountRepo.resetPassword(originPassword, newPassword)
    }

    open fun bindThirdAccount(verify: String, _userId: String): Single<ThirdBindRes> {
        return accountRepo.bindThirdAccount(verify, _userId)
    }

    open fun sendActiveEmail(mail: String): Single<Any> {
        return accountRepo.sendActiveEmail(mail)
    }

    open fun bindToWechat(appId: String, code: String): Single<BindThirdRes> {
        return accountRepo.bindToWechat(appId, code)
    }

    open fun bindToDingTalk(appId: String, code: String): Single<BindThirdRes> {
        return accountRepo.bindToDingTalk(appId, code)
    }

    open fun thirdAppAuthorize(orgId: String, appId: String): Single<ThirdAuthorizeRes> {
        return accountRepo.thirdAppAuthorize(orgId, appId)
    }

    open fun addEmail(email: String): Completable {
        return accountRepo.addEmail(email)
    }

    open fun deleteEmail(email: String): Completable {
        return accountRepo.deleteEmail(email)
    }

    open fun setAsPrimaryEmail(email: String): Completable {
        return accountRepo.setAsPrimaryEmail(email)
    }

    open fun getCaptchaSetup(num: String, lang: String): Single<CaptchaRes> {
        return accountRepo.getCaptchaSetup(num, lang)
    }

    open fun getCaptchaValid(num: String, lang: String, uid: String, value: String): Single<CaptchaValidRes> {
        return accountRepo.getCaptchaValid(num, lang, uid, value)
    }

    /**
     * The result has the form <accountUrl>/login/jwt?jwtoken=…&next_url=…, and Uri.Builder
     * percent-encodes both query values.
     */
    open fun getWebAuthUrl(jwtAuth: String, redirectUrl: String): String {
        return Uri.parse(UrlUtils.withTrailingSlash(AccountApiFactory.getConfig().accountUrl)).buildUpon()
                .appendPath("login")
                .appendPath("jwt")
                .appendQueryParameter("jwtoken", jwtAuth)
                .appendQueryParameter("next_url", redirectUrl)
                .build().toString()
    }

    /**
     * The token is sent as-is, together with a short-lived JWT signed with the app secret so the
     * server can check the client id.
     */
    open fun getTwoFactorUrl(token: String, nextUrl: String): String {
        val config = AccountApiFactory.getConfig()

        // Despite its name, this value is the expiry time, ten minutes after now. For example, a
        // call at 12:00 produces a signature that expires at 12:10.
        val nowMillis = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10)
        val exp = Date(nowMillis)
        // The JWT's only custom claim is client_id. It is signed with HMAC-SHA256, keyed by the
        // app secret's bytes in the platform default charset.
        val jwtSign = Jwts.builder()
                .claim("client_id", config.appKey)
                .setExpiration(exp)
                .signWith(SignatureAlgorithm.HS256, config.appSecret.toByteArray())
                .compact()

        return Uri.parse(UrlUtils.withTrailingSlash(config.accountUrl))
                .buildUpon()
                .appendPath("two-factor")
                .appendQueryParameter("redirect_uri", nextUrl)
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("token", token)
                .appendQueryParameter("clientid", config.appKey)
                .appendQueryParameter("jwtsign", jwtSign)
                .build().toString()
    }

    /**
     * next_url is not the caller's redirect itself but the app-scheme OAuth login URI that wraps
     * it, built by assembleLoginNextUrl.
     */
    open fun getSamlSsoAccountLoginUrl(redirectUrl: String): String {
        return Uri.parse(UrlUtils.withTrailingSlash(AccountApiFactory.getConfig().accountUrl))
                .buildUpon()
                .appendPath("login")
                .appendPath("saml")
                .appendQueryParameter("next_url", assembleLoginNextUrl(redirectUrl))
                .build().toString()
    }

    /**
     * After login the web page is sent back to an app-scheme login URI that carries the app key as
     * client_id. That URI is encoded as a single next_url value.
     */
    val mobileWebViewLoginUrl: String
        get() {
            return Uri.parse(UrlUtils.withTrailingSlash(AccountApiFactory.getConfig().accountUrl))
                    .buildUpon()
                    .appendPath("login")
                    .appendQueryParameter("next_url", Uri.parse("lanvaza://login").buildUpon()
                            .appendQueryParameter("client_id", AccountApiFactory.getConfig().appKey).build().toString())
                    .build().toString()
        }

    /**
     * This builds <accountUrl>/login/third with the wrapped next_url.
     */
    open fun getThirdAccountLoginUrl(redirectUrl: String): String {
        return Uri.parse(UrlUtils.withTrailingSlash(AccountApiFactory.getConfig().accountUrl))
                .buildUpon()
                .appendPath("login")
                .appendPath("third")
                .appendQueryParameter("next_url", assembleLoginNextUrl(redirectUrl))
                .build().toString()
    }

    /**
     * Existing query parameters in loginUrl are kept, and next_url is appended after them.
     */
    open fun getThirdAccountLoginUrl(loginUrl: String, redirectUrl: String): String {
        return Uri.parse(loginUrl)
                .buildUpon()
                .appendQueryParameter("next_url", assembleLoginNextUrl(redirectUrl))
                .build().toString()
    }

    /**
     * Unlike the login builders, the redirect passes through assembleBindNextUrl, which returns it
     * unchanged.
     */
    open fun getAliCloudAccountBindUrl(redirectUrl: String): String {
        return Uri.parse(UrlUtils.withTrailingSlash(AccountApiFactory.getConfig().accountUrl))
                .buildUpon()
                .appendPath("aliyun")
                .appendPath("bind")
                .appendQueryParameter("next_url", assembleBindNextUrl(redirectUrl))
                .build().toString()
    }

    /**
     * This builds an app-scheme OAuth login URI whose client_id is the configured app key and
     * whose redirect_uri is the caller's URL. It is later encoded whole as one query value.
     */
    private fun assembleLoginNextUrl(redirectUrl: String): String {
        val builder = Uri.parse("lanvaza://account.lanvaza/oauth2/login").buildUpon()
        builder.appendQueryParameter("client_id", AccountApiFactory.getConfig().appKey)
        builder.appendQueryParameter("redirect_uri", redirectUrl)
        return builder.build().toString()
    }

    private fun assembleBindNextUrl(redirectUrl: String): String {
        return redirectUrl
    }

    /**
     * The token is stored before the JWT request is made. Any error in the chain, including one
     * thrown by processAccountResponse such as a two-factor requirement, clears it again with
     * null.
     */
    open fun loginWithAccessToken(accessToken: String): Single<AccountAuthRes> {
        try {
            // A failure to store the token is only logged, and the network chain still runs.
            persistAccessToken.accept(accessToken)
        } catch (e: Exception) {
            AppLogger.error(TAG, "persisAccessToken", e)
        }

        // The verify field of the JWT response is fed straight into loginWithJwtAuth. That call
        // clears the stored account and applies the usual response checks.
        return accountRepo.getJwtAuth().map { jwtAuthRes -> jwtAuthRes.verify }
                .flatMap { verify -> loginWithJwtAuth(verify) }
                .doOnError { persistAccessToken.accept(null) }
    }

    /**
     * A transfer-token login keeps no typed identifier, so the account is cleared before
     * processing.
     */
    open fun loginWithTransferToken(token: String): Single<AccountAuthRes> {
        return accountRepo
                .loginWithTransferToken(token)
                .doOnSuccess(Consumer { persistAccount.accept(null) })
                .doOnSuccess(processAccountResponse)
    }

    open fun updateAccountInfo(accountInfo: AccountInfo): Single<AccountInfo> {
        return accountRepo
                .updateAccountInfo(accountInfo)
    }

    fun getThirdAccountList(): Single<List<ThirdAccount>> {
        return accountRepo
                .getThirdAccountList()
    }

    /**
     * Each constant carries the string the server expects, and toString returns that string
     * instead of the constant's name.
     */
    enum class VerificationCodeType(val type: String) : Serializable {
        /**
         * 注册检查账户使用
         */
        REGISTER("register"),
        /**
         * 手机号码登录
         */
        LOGIN("login"),
        /**
         * 忘记密码使用
         */
        RESET_PASSWORD("reset-password"),
        BIND("bind"),
        /**
         * 账户异常登录验证
         */
        ABNORMAL_ACCOUNT_VERIFY("abnormalLogin"),

        NONE("");

        override fun toString(): String {
            return this.type
        }
    }

    /**
     * SP_ACCESS_TOKEN and SP_ACCOUNT are public preference keys, so other code can read the same
     * entries directly.
     */
    companion object {
        private val TAG = AccountLogic::class.java.simpleName

        const val SP_ACCESS_TOKEN = "tb_access_token"
        const val SP_ACCOUNT = "account"

        private const val SP_ACCOUNT_USER_ID = "tb_account_user_id"

        /**
         * This is held in the companion, so one listener is shared by every AccountLogic instance.
         * processAccountResponse calls it only after a login passes all checks.
         */
        @JvmStatic
        var onLoadAccountInfoListener: OnLoadAccountInfoListener? = null

        /**
         * Whitespace-only input is rejected before the format checks. Otherwise the value must
         * look like an email or match the isTbAccount format.
         */
        @JvmStatic
        fun isValidAccountId(accountIdToCheck: String): Boolean {
            return accountIdToCheck.isNotBlank()
                    && (StringUtils.isEmail(accountIdToCheck) || StringUtils.isTbAccount(accountIdToCheck))
        }

        /**
         * The public overload always asks for the country code to be added.
         */
        @JvmStatic
        fun getTbAccount(input: String, countryCode: Int): String {
            return getTbAccount(input, countryCode, true)
        }

        private fun getTbAccount(account: String, countryCode: Int, withCountryCode: Boolean): String {
            when {
                // Emails are never prefixed. A value that passes isPhone gains the prefix, so 44
                // and "7700900123" become "+44-7700900123". Anything else is returned unchanged.
                withCountryCode && !StringUtils.isEmail(account) ->
                    return if (StringUtils.isPhone(account)) {
                        "+$countryCode-$account"
                    } else {
                        account
                    }
                else -> return account
            }
        }

        /**
         * The fallback is 86, used both when the input is not in account form and when parsing
         * fails.
         */
        @JvmStatic
        fun getCountryCode(tbAccount: String): Int {
            var countryCode = 86
            try {
                if (StringUtils.isTbAccount(tbAccount)) {
                    // The string is split on "-", trailing empty pieces are dropped, and the first
                    // piece is parsed. For example, "+44-7700900123" gives "+44", which toInt
                    // reads as 44 because a leading plus is accepted.
                    return tbAccount.split("-".toRegex()).dropLastWhile { StringUtils.isEmpty(it) }.toTypedArray()[0].toInt()
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, "get country code failed", e)
            }

            return countryCode
        }

        /**
         * The input is treated as a dot-separated JWT, and only its decoded payload is searched
         * for the text "login". No signature is checked.
         */
        @JvmStatic
        fun checkIsTwoFactor(verify: String): Boolean {
            // Input with no dot has only one piece, so reading split[1] throws
            // IndexOutOfBoundsException to the caller.
            val split = verify.split("\\.".toRegex())
            // The payload segment is Base64URL without padding, so a URL-safe decoder is used
            // rather than standard Base64, and the bytes are read as UTF-8.
            val token = String(Base64UrlCodec().decode(split[1]), Charset.forName("UTF-8"))
            return token.contains("login")
        }
    }

    /**
     * The callback receives the account info from a successful login response, which may be null.
     */
    interface OnLoadAccountInfoListener {
        fun onLoadAccountInfo(accountInfo: AccountInfo?)
    }
}
