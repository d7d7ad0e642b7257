/*
 * Implements AccountRepo purely by delegation: each override passes its arguments unchanged to the
 * matching method of networkImpl and returns that object's Single or Completable as is. No result
 * is cached, mapped, retried or checked here, so errors, threading and whether work starts before
 * subscription all come from the delegate. networkImpl is read on every call, so assigning it a
 * different AccountRepo redirects all later calls, while streams already returned keep the old
 * delegate.
 */
package com.lanvaza.account.repo

import com.lanvaza.account.model.AccountInfo
import com.lanvaza.account.model.Organization
import com.lanvaza.account.model.ThirdAccount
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

/**
 * Holds no state besides networkImpl, so two instances differ only in the delegate each one
 * forwards to.
 */
class AccountRepoImpl : AccountRepo {


    /**
     * Defaults to a new AccountRepoNetworkImpl for each AccountRepoImpl instance. As a public var
     * it can be replaced with any AccountRepo, and since it is not synchronized, a swap made on
     * one thread may not be seen at once by calls on another.
     */
    var networkImpl: AccountRepo = AccountRepoNetworkImpl()

    override fun bindToDingTalk(appId: String, code: String): Single<BindThirdRes> {
        return networkImpl.bindToDingTalk(appId,code)
    }

    override fun thirdAppAuthorize(orgId: String, appId: String): Single<ThirdAuthorizeRes> {
        return networkImpl.thirdAppAuthorize(orgId,appId)
    }

    /**
     * ssoId and ssoCode may be null and are forwarded as null, with no check here.
     */
    override fun authorizeSso(ssoId: String?, ssoCode: String?): Single<AuthorizeResponse> {
        return networkImpl.authorizeSso(ssoId, ssoCode)
    }

    override fun loginWithEmail(email: String, password: String): Single<AccountAuthRes> {
        return networkImpl.loginWithEmail(email, password)
    }

    override fun loginWithPhone(phone: String, password: String): Single<AccountAuthRes> {
        return networkImpl.loginWithPhone(phone, password)
    }
    override fun signupWithEmail(email: String, name: String, password: String): Single<AccountAuthRes> {
        return networkImpl.signupWithEmail(email, name, password)
    }

    /**
     * A null password is forwarded as is; this method adds no check on it.
     */
    override fun signupWithPhone(
            phone: String,
            name: String,
            password: String?,
            verificationCode: String
    ): Single<AccountAuthRes> {
        return networkImpl.signupWithPhone(phone, name, password, verificationCode)
    }

    override fun autoSignup(verify: String): Single<AccountAuthRes> {
        return networkImpl.autoSignup(verify)
    }

    override fun loginWithVerificationCode(phone: String, verificationCode: String): Single<AccountAuthRes> {
        return networkImpl.loginWithVerificationCode(phone, verificationCode)
    }

    override fun loginWithJwtAuth(jwtAuth: String): Single<AccountAuthRes> {
        return networkImpl.loginWithJwtAuth(jwtAuth)
    }

    override fun loginWithAd(username: String, password: String): Single<AccountAuthRes> {
        return networkImpl.loginWithAd(username, password)
    }

    override fun loginWithAlias(username: String, password: String): Single<AccountAuthRes> {
        return networkImpl.loginWithAlias(username, password)
    }

    override fun loginWithVerify(phone: String, verify: String): Single<AccountAuthRes> {
        return networkImpl.loginWithVerify(phone, verify)
    }

    override fun loginWithTransferToken(token: String): Single<AccountAuthRes> {
        return networkImpl.loginWithTransferToken(token)
    }

    /**
     * The TwoFactorReq is handed on as the same reference, not copied.
     */
    override fun loginWithTwoFactorCode(twoFactorReq: TwoFactorReq): Single<AccountAuthRes> {
        return networkImpl.loginWithTwoFactorCode(twoFactorReq)
    }

    override fun getJwtAuth(): Single<JwtAuthRes> {
        return networkImpl.getJwtAuth()
    }

    override fun bindThirdAccount(verify: String, userId: String): Single<ThirdBindRes> {
        return networkImpl.bindThirdAccount(verify, userId)
    }

    override fun bindToWechat(appId: String, code: String): Single<BindThirdRes> {
        return networkImpl.bindToWechat(appId, code)
    }

    /**
     * Arguments are forwarded in the interface's code-then-appId order, the reverse of
     * bindToWechat above, so a swapped call still compiles because both are Strings.
     */
    override fun checkWechatAccount(code: String, appId: String): Single<AccountThirdRes> {
        return networkImpl.checkWechatAccount(code, appId)
    }

    // check dingTalk account
    override fun checkDingTalkAccount(code: String, appId: String): Single<AccountThirdRes> {
        return networkImpl.checkDingTalkAccount(code, appId)
    }

    /**
     * Completes or errors only as the delegate's Completable does; there is no value to read, so
     * callers learn of success only through onComplete.
     */
    override fun sendVerificationCode(phone: String, type: String): Completable {
        return networkImpl.sendVerificationCode(phone, type)
    }

    override fun checkVerificationCode(phone: String, verify: String, type: String): Single<VerifyVCodeRes> {
        return networkImpl.checkVerificationCode(phone, verify, type)
    }

    override fun sendVerifyEmailWithToken(verify: String): Completable {
        return networkImpl.sendVerifyEmailWithToken(verify)
    }

    override fun checkVerifyEmailWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        return networkImpl.checkVerifyEmailWithToken(verifyToken, verifyCode)
    }

    override fun checkVerifyMessageWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes> {
        return networkImpl.checkVerifyMessageWithToken(verifyToken, verifyCode)
    }

    override fun resetPasswordWithEmail(email: String): Completable {
        return networkImpl.resetPasswordWithEmail(email)
    }

    override fun resetPasswordWithVerify(password: String, verificationCode: String): Completable {
        return networkImpl.resetPasswordWithVerify(password, verificationCode)
    }

    override fun resetPassword(originPassword: String, newPassword: String): Completable {
        return networkImpl.resetPassword(originPassword, newPassword)
    }


    override fun getAccountStatus(phone: String, email: String): Single<AccountStatusRes> {
        return networkImpl.getAccountStatus(phone, email)
    }


    override fun bindAccountWithPhone(phone: String, verificationCode: String): Completable {
        return networkImpl.bindAccountWithPhone(phone, verificationCode)
    }

    /**
     * The token argument is forwarded unchanged; this class neither stores nor reads any token
     * between calls.
     */
    override fun accountBindPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        return networkImpl.accountBindPhone(phone, verificationCode,token)
    }

    override fun accountBindRegisteredPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes> {
        return networkImpl.accountBindRegisteredPhone(phone, verificationCode,token)
    }

    override fun sendVerificationEmail(email: String): Completable {
       return networkImpl.sendVerificationEmail(email)
    }

    /**
     * The Single<Any> result is passed through untyped, so callers get no declared response model.
     */
    override fun sendActiveEmail(email: String): Single<Any> {
        return networkImpl.sendActiveEmail(email)
    }

    override fun addEmail(email: String): Completable {
        return networkImpl.addEmail(email)
    }

    override fun deleteEmail(email: String): Completable {
        return networkImpl.deleteEmail(email)
    }

    override fun setAsPrimaryEmail(email: String): Completable {
        return networkImpl.setAsPrimaryEmail(email)
    }

    /**
     * Returns whatever AccountInfo the delegate emits, not the accountInfo argument, so the
     * emitted object may differ from the one passed in.
     */
    override fun updateAccountInfo(accountInfo: AccountInfo): Single<AccountInfo> {
       return networkImpl.updateAccountInfo(accountInfo)
    }

    override fun getAccountInfo() : Single<AccountInfo> {
        return networkImpl.getAccountInfo()
    }

    /**
     * The parameter is named isOpen here but type in AccountRepo. The same Int reaches the
     * delegate either way; only calls that use named arguments differ.
     */
    override fun newOrganization(name: String, isOpen: Int): Single<Organization> {
        return networkImpl.newOrganization(name, isOpen)
    }

    override fun getOrganizations(): Single<List<Organization>> {
         return networkImpl.getOrganizations()
    }

    /**
     * num and lang reach the delegate exactly as given; nothing here ties this call to a later
     * getCaptchaValid call.
     */
    override fun getCaptchaSetup(num: String, lang: String): Single<CaptchaRes> {
        return networkImpl.getCaptchaSetup(num, lang)
    }

    override fun getCaptchaValid(num: String, lang: String, uid: String, value: String): Single<CaptchaValidRes> {
        return networkImpl.getCaptchaValid(num, lang, uid, value)
    }

    /**
     * The List is returned as the delegate emits it; nothing here filters or copies it.
     */
    override fun getThirdAccountList(): Single<List<ThirdAccount>> {
        return networkImpl.getThirdAccountList()
    }
}
