/*
 * Implements AccountRepo by turning each call into exactly one request on a remote API that
 * AccountApiFactory supplies, and returns the RxJava Single or Completable with subscription moved
 * to the io scheduler. Most methods first build a request body, and many of those bodies start
 * with the app key and secret read from the factory config. The class keeps no state of its own:
 * the API object and config are fetched again on every call. Calls are independent of each other;
 * any chaining of results, such as feeding a token from one call into the next, is left to the
 * caller.
 */
package com.lanvaza.account.repo

import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.model.AccountInfo
import com.lanvaza.account.model.Organization
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.request.AccountBindPhoneReq
import com.lanvaza.account.request.AccountThirdReq
import com.lanvaza.account.request.AuthorizeRequest
import com.lanvaza.account.request.AutoSignUpReq
import com.lanvaza.account.request.BindPhoneReq
import com.lanvaza.account.request.BindThirdReq
import com.lanvaza.account.request.CheckVerifyCodeReq
import com.lanvaza.account.request.EmailActiveReq
import com.lanvaza.account.request.GetVCodeReq
import com.lanvaza.account.request.JwtLoginReq
import com.lanvaza.account.request.LoginWithVerificationCodeReq
import com.lanvaza.account.request.LoginWithVerifyReq
import com.lanvaza.account.request.NewOrgReq
import com.lanvaza.account.request.ResetPasswordReq
import com.lanvaza.account.request.ResetPasswordWithEmailReq
import com.lanvaza.account.request.ResetPasswordWithVerifyReq
import com.lanvaza.account.request.SendVCodeTokenReq
import com.lanvaza.account.request.SignInAdReq
import com.lanvaza.account.request.SignInAliasReq
import com.lanvaza.account.request.SignInEmailReq
import com.lanvaza.account.request.SignInPhoneReq
import com.lanvaza.account.request.SignUpWithEmailReq
import com.lanvaza.account.request.SignUpWithPhoneReq
import com.lanvaza.account.request.ThirdAuthorizeReq
import com.lanvaza.account.request.ThirdBindReq
import com.lanvaza.account.request.TransferTokenReq
import com.lanvaza.account.request.TwoFactorReq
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

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Holds no fields. All four API sources it uses (account, email, Tb and auth service) are looked
 * up through AccountApiFactory per call. No observeOn is applied anywhere, so callers that must
 * handle results on a particular thread have to add their own.
 */
class AccountRepoNetworkImpl : AccountRepo {

    override fun getThirdAccountList(): Single<List<ThirdAccount>> {
        // subscribeOn affects only where subscription happens. The returned Single does nothing on
        // its own, and the request depends on someone subscribing to it.
        return AccountApiFactory.getAccountApi().thirdAccountList().subscribeOn(Schedulers.io())
    }

    override fun bindToDingTalk(appId: String, code: String): Single<BindThirdRes> {
        // The body is built eagerly on the calling thread, before subscription. A config change
        // after this call but before subscribe is therefore not seen by this request.
        val body = BindThirdReq(
                appKey(),
                appSecret(),
                appId,
                code
        )
        return AccountApiFactory.getAccountApi().bindDingTalkAccount(body)
                .subscribeOn(Schedulers.io())
    }

    override fun thirdAppAuthorize(orgId: String, appId: String): Single<ThirdAuthorizeRes> {
        // Sends two fixed string literals in place of the app key and secret, followed by orgId
        // and then appId. This request carries no app credentials.
        val body = ThirdAuthorizeReq(
                "code",
                "app_user",
                orgId,
                appId
        )
        return AccountApiFactory.getAccountApi().thirdAuthorize(body)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Both helpers read the config again on each call rather than caching it, so each request
     * picks up whatever key and secret the factory holds at that moment.
     */
    private fun appKey(): String = AccountApiFactory.getConfig().appKey
    private fun appSecret(): String = AccountApiFactory.getConfig().appSecret

    override fun authorizeSso(appId: String?, code: String?): Single<AuthorizeResponse> {
        // Both arguments may be null and are passed through unchanged. Note that the body takes
        // code before appId, which is the reverse of the parameter order.
        val body = AuthorizeRequest(
                appKey(),
                appSecret(),
                code,
                appId
        )
        return AccountApiFactory.getAccountApi().authorizeSso(body)
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithEmail(email: String, password: String): Single<AccountAuthRes> {
        // The login methods down to loginWithVerify share one shape: app key, then secret, then
        // the caller's values in parameter order. Each differs only in the request type and the
        // endpoint.
        val body = SignInEmailReq(appKey(), appSecret(), email, password)
        return AccountApiFactory.getAccountApi().signInWithEmail(body)
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithPhone(phone: String, password: String): Single<AccountAuthRes> {
        val body = SignInPhoneReq(appKey(), appSecret(), phone, password)
        return AccountApiFactory.getAccountApi().signInWithPhone(body)
                .subscribeOn(Schedulers.io())
    }

    override fun signupWithEmail(email: String, name: String, password: String): Single<AccountAuthRes> {
        val body = SignUpWithEmailReq(appKey(), appSecret(), email, name, password)
        return AccountApiFactory.getAccountApi().signUpWithEmail(body)
                .subscribeOn(Schedulers.io())
    }

    override fun signupWithPhone(phone: String, name: String, password: String?, verificationCode: String): Single<AccountAuthRes> {
        // Only password is nullable here; a null password is placed in the body as is, alongside
        // the required verification code.
        val body = SignUpWithPhoneReq(appKey(), appSecret(),
                phone, name, password, verificationCode)
        return AccountApiFactory.getAccountApi().signUpWithPhone(body)
                .subscribeOn(Schedulers.io())
    }

    override fun autoSignup(verify: String): Single<AccountAuthRes> {
        val body = AutoSignUpReq(appKey(), appSecret(), verify)
        return AccountApiFactory.getAccountApi().signUpAuto(body)
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithVerificationCode(phone: String, verificationCode: String): Single<AccountAuthRes> {
        val body = LoginWithVerificationCodeReq(appKey(),
                appSecret(), phone, verificationCode)
        return AccountApiFactory.getAccountApi().loginWithVerificationCode(body)
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithJwtAuth(jwtAuth: String): Single<AccountAuthRes> {
        val body = JwtLoginReq(appKey(), appSecret(), jwtAuth)
        return AccountApiFactory.getAccountApi().loginWithJwtAuth(body)
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithAd(username: String, password: String): Single<AccountAuthRes> {
        val body = SignInAdReq(appKey(), appSecret(), username, password)
        return AccountApiFactory.getAccountApi().signInWithAd(body)
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithAlias(username: String, password: String): Single<AccountAuthRes> {
        val body = SignInAliasReq(appKey(), appSecret(), username, password)
        return AccountApiFactory.getAccountApi().signInWithAlias(body)
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithVerify(phone: String, verify: String): Single<AccountAuthRes> {
        val body = LoginWithVerifyReq(appKey(), appSecret(), phone, verify)
        return AccountApiFactory.getAccountApi().loginWithVerify(body)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Takes no arguments and sends no app credentials, unlike the login calls above it.
     */
    override fun getJwtAuth(): Single<JwtAuthRes> {
        return AccountApiFactory.getAccountApi().getJwtAuth().subscribeOn(Schedulers.io())
    }

    override fun bindThirdAccount(verify: String, userId: String): Single<ThirdBindRes> {
        // The body order is verify then userId, matching the parameter order.
        val body = ThirdBindReq(appKey(), appSecret(), verify, userId)
        return AccountApiFactory.getAccountApi().bindThirdAccount(body)
                .subscribeOn(Schedulers.io())
    }

    override fun bindToWechat(appId: String, code: String): Single<BindThirdRes> {
        // Builds the same BindThirdReq layout as bindToDingTalk; only the endpoint differs.
        val body = BindThirdReq(
                appKey(), appSecret(),
                appId, code
        )
        return AccountApiFactory.getAccountApi().bindWechatAccount(body)
                .subscribeOn(Schedulers.io())
    }

    override fun checkWechatAccount(code: String, appId: String): Single<AccountThirdRes> {
        // The parameters arrive as (code, appId) but the body takes appId before code. Keep this
        // swap when editing, because both are Strings and the compiler will not catch a mix-up.
        // checkDingTalkAccount follows the same rule.
        val body = AccountThirdReq(
                appKey(), appSecret(),
                appId, code
        )
        return AccountApiFactory.getAccountApi().checkWechatAccount(body)
                .subscribeOn(Schedulers.io())
    }

    override fun checkDingTalkAccount(code: String, appId: String): Single<AccountThirdRes> {
        val body = AccountThirdReq(
                appKey(), appSecret(),
                appId, code
        )
        return AccountApiFactory.getAccountApi().checkDingTalkAccount(body)
                .subscribeOn(Schedulers.io())
    }

    /**
     * The fourth body field is always null here. For example, type "" sends null and type "reset"
     * sends "reset". This call returns a Completable, so success carries no payload.
     */
    override fun sendVerificationCode(phone: String, type: String): Completable {
        // An empty type is sent as null
        val body = GetVCodeReq(appKey(), appSecret(),
                phone, null, if (type.isNotEmpty()) type else null)
        return AccountApiFactory.getAccountApi().getSignUpVCode(body)
                .subscribeOn(Schedulers.io())
    }

    override fun checkVerificationCode(phone: String, verify: String, type: String): Single<VerifyVCodeRes> {
        // Applies the same empty-to-null mapping as sendVerificationCode, but passes phone, verify
        // and type as separate call arguments instead of a request body. It also sends no app key
        // or secret.
        return AccountApiFactory.getAccountApi().checkVerificationCode(phone, verify,
                if (type.isNotEmpty()) type else null)
                .subscribeOn(Schedulers.io())
    }

    override fun sendVerifyEmailWithToken(verify: String): Completable {
        val body = SendVCodeTokenReq(appKey(), appSecret(), verify)
        return AccountApiFactory.getAccountApi().sendVerifyEmailWithToken(body)
                .subscribeOn(Schedulers.io())
    }

    override fun checkVerifyMessageWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        // Builds the same body as checkVerifyEmailWithToken; the two differ only in endpoint. Both
        // take the token first and the code second.
        val body = CheckVerifyCodeReq(appKey(), appSecret(), verifyToken, verifyCode)
        return AccountApiFactory.getAccountApi().checkVerifyMessageWithToken(body)
                .subscribeOn(Schedulers.io())
    }

    override fun checkVerifyEmailWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        val body = CheckVerifyCodeReq(appKey(), appSecret(), verifyToken, verifyCode)
        return AccountApiFactory.getAccountApi().checkVerifyEmailWithToken(body)
                .subscribeOn(Schedulers.io())
    }

    override fun resetPasswordWithEmail(email: String): Completable {
        // Unlike the login calls, the password reset requests below carry no app key or secret,
        // only the caller's values.
        val body = ResetPasswordWithEmailReq(email)
        return AccountApiFactory.getAccountApi().resetPasswordWithMail(body)
                .subscribeOn(Schedulers.io())
    }

    override fun resetPasswordWithVerify(password: String, verificationCode: String): Completable {
        val body = ResetPasswordWithVerifyReq(password, verificationCode)
        return AccountApiFactory.getAccountApi().resetPasswordWithVerify(body)
                .subscribeOn(Schedulers.io())
    }

    override fun resetPassword(originPassword: String, newPassword: String): Completable {
        // The old password goes first and the new one second, matching ResetPasswordReq's argument
        // order.
        val body = ResetPasswordReq(originPassword, newPassword)
        return AccountApiFactory.getAccountApi().resetPassword(body)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Passes phone and email as given. Nothing here checks that either one is non-empty.
     */
    override fun getAccountStatus(phone: String, email: String): Single<AccountStatusRes> =
            AccountApiFactory.getAccountApi().getAccountStatus(phone, email)
                    .subscribeOn(Schedulers.io())

    override fun bindAccountWithPhone(phone: String, verificationCode: String): Completable {
        // Carries no app credentials. Compare accountBindPhone below, which adds the app key and a
        // token.
        val body = BindPhoneReq(phone, verificationCode)
        return AccountApiFactory.getAccountApi().bindPhone(body)
                .subscribeOn(Schedulers.io())
    }

    override fun accountBindPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        // Sends the app key but not the secret. accountBindRegisteredPhone builds an identical
        // body and differs only in the endpoint it calls.
        val body = AccountBindPhoneReq(appKey(), phone, verificationCode, token)
        return AccountApiFactory.getAccountApi().accountBindPhone(body)
                .subscribeOn(Schedulers.io())
    }

    override fun accountBindRegisteredPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        val body = AccountBindPhoneReq(appKey(), phone, verificationCode, token)
        return AccountApiFactory.getAccountApi().bindRegisteredPhone(body)
                .subscribeOn(Schedulers.io())
    }

    override fun sendVerificationEmail(email: String): Completable {
        // This is the only call that goes through the email API rather than the account API.
        return AccountApiFactory.getEmailApi().sendVerificationEmail(email)
                .subscribeOn(Schedulers.io())
    }

    override fun sendActiveEmail(email: String): Single<Any> {
        // Wraps the address in EmailActiveReq, as addEmail and setAsPrimaryEmail do. It returns
        // Single<Any>, so callers receive an untyped value.
        return AccountApiFactory.getAccountApi().sendActiveEmail(EmailActiveReq(email))
                .subscribeOn(Schedulers.io())
    }

    override fun addEmail(email: String): Completable {
        return AccountApiFactory.getAccountApi().addEmail(EmailActiveReq(email))
                .subscribeOn(Schedulers.io())
    }

    override fun deleteEmail(email: String): Completable {
        // Passes the raw address instead of an EmailActiveReq body.
        return AccountApiFactory.getAccountApi().deleteEmail(email)
                .subscribeOn(Schedulers.io())
    }

    override fun setAsPrimaryEmail(email: String): Completable {
        return AccountApiFactory.getAccountApi().setAsPrimaryEmail(EmailActiveReq(email))
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithTransferToken(token: String): Single<AccountAuthRes> {
        // Like accountBindPhone, this pairs the app key with the token and omits the secret.
        return AccountApiFactory.getAccountApi().transferToken(TransferTokenReq(appKey(), token))
                .subscribeOn(Schedulers.io())
    }

    override fun loginWithTwoFactorCode(twoFactorReq: TwoFactorReq): Single<AccountAuthRes> {
        // The caller's request object is sent unchanged. No app key or secret is added here, so
        // anything the endpoint expects must already be set in twoFactorReq.
        return AccountApiFactory.getAccountApi().loginWithTwoFactorCode(twoFactorReq)
                .subscribeOn(Schedulers.io())
    }

    override fun updateAccountInfo(accountInfo: AccountInfo): Single<AccountInfo> {
        // The returned AccountInfo is whatever the server sends back, which may differ from the
        // object that was passed in.
        return AccountApiFactory.getAccountApi().updateAccountInfo(accountInfo).subscribeOn(Schedulers.io())
    }

    override fun getAccountInfo(): Single<AccountInfo> {
        return AccountApiFactory.getAccountApi().getAccountInfo().subscribeOn(Schedulers.io())
    }

    override fun newOrganization(name: String, industry: Int): Single<Organization> {
        // industry is passed through as a plain Int, without validation. Both organization calls
        // go to the Tb API rather than the account API.
        val body = NewOrgReq(name, industry)
        return AccountApiFactory.getTbApi().newOrganization(body).subscribeOn(Schedulers.io())
    }

    override fun getOrganizations(): Single<List<Organization>> {
        return AccountApiFactory.getTbApi().getOrganizations().subscribeOn(Schedulers.io())
    }

    override fun getCaptchaSetup(num: String, lang: String): Single<CaptchaRes> {
        // num and lang are passed straight to the auth service API. The result of this setup call
        // supplies nothing that this class stores.
        return AccountApiFactory.getAuthServiceApi().getCaptchaSetup(num, lang).subscribeOn(Schedulers.io())
    }

    override fun getCaptchaValid(num: String, lang: String, uid: String, value: String): Single<CaptchaValidRes> {
        // All four values are passed through in order to the auth service. This repository does
        // not link the uid to an earlier getCaptchaSetup result; the caller must do that.
        return AccountApiFactory.getAuthServiceApi().getCaptchaValid(num, lang, uid, value)
                .subscribeOn(Schedulers.io())
    }
}
