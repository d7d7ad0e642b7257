/*
 * Declares the account operations as an interface whose methods return RxJava Single or
 * Completable values, so callers compose results asynchronously instead of blocking on them.
 * AccountRepoImpl implements it by forwarding every call to another AccountRepo held in its
 * networkImpl field. AccountRepoFactory hands out instances through a replaceable Callable. The
 * interface holds no state and fixes no call order; any sequence, such as sending a code before
 * checking it, is left to implementations and callers.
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
 * Contract for every account, sign-in, email, organization and third-party binding operation. Each
 * method returns a Single or a Completable rather than a plain value, and those returning a
 * Completable declare no response type.
 */
interface AccountRepo {

    fun loginWithEmail(email: String, password: String): Single<AccountAuthRes>

    fun loginWithPhone(phone: String, password: String): Single<AccountAuthRes>

    fun loginWithAd(username: String, password: String): Single<AccountAuthRes>

    fun loginWithAlias(username: String, password: String): Single<AccountAuthRes>

    /**
     * The only login that takes a request object rather than plain strings; what it carries is
     * defined by TwoFactorReq.
     */
    fun loginWithTwoFactorCode(twoFactorReq: TwoFactorReq): Single<AccountAuthRes>

    fun loginWithTransferToken(token: String): Single<AccountAuthRes>

    /**
     * sendVerificationCode completes with no value, while checkVerificationCode emits a
     * VerifyVCodeRes; both take the phone and type parameters.
     */
    fun sendVerificationCode(phone: String, type: String): Completable

    fun checkVerificationCode(phone: String, verify: String, type: String): Single<VerifyVCodeRes>

    fun loginWithVerificationCode(phone: String, verificationCode: String): Single<AccountAuthRes>

    fun loginWithVerify(phone: String, verify: String): Single<AccountAuthRes>

    fun sendVerifyEmailWithToken(verify: String): Completable

    fun checkVerifyEmailWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes>

    fun checkVerifyMessageWithToken(verifyToken: String, verifyCode: String): Single<AccountAuthRes>

    fun resetPasswordWithEmail(email: String): Completable

    fun resetPasswordWithVerify(password: String, verificationCode: String): Completable

    fun getJwtAuth(): Single<JwtAuthRes>

    fun loginWithJwtAuth(jwtAuth: String): Single<AccountAuthRes>

    fun getAccountStatus(phone: String, email: String): Single<AccountStatusRes>

    /**
     * password is nullable here, unlike in the other signup and login methods, so implementations
     * must accept a call with null.
     */
    fun signupWithPhone(phone: String, name: String, password: String?, verificationCode: String): Single<AccountAuthRes>

    fun autoSignup(verify: String): Single<AccountAuthRes>

    /**
     * bindAccountWithPhone takes no token and completes without a value, whereas the two
     * accountBind methods below take an explicit token and emit an AccountAuthRes.
     */
    fun bindAccountWithPhone(phone: String, verificationCode: String): Completable

    fun accountBindPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes>

    fun accountBindRegisteredPhone(phone: String, verificationCode: String, token: String): Single<AccountAuthRes>

    fun signupWithEmail(email: String, name: String, password: String): Single<AccountAuthRes>

    fun resetPassword(originPassword: String, newPassword: String): Completable

    /**
     * Both ssoId and ssoCode are nullable, so implementations must handle a call where either one
     * is null.
     */
    fun authorizeSso(ssoId: String?, ssoCode: String?): Single<AuthorizeResponse>

    fun sendVerificationEmail(email: String): Completable

    /**
     * Unlike sendVerificationEmail, this returns Single<Any>, so its response has no declared shape.
     */
    fun sendActiveEmail(email: String): Single<Any>

    fun addEmail(email: String): Completable

    fun deleteEmail(email: String): Completable

    fun setAsPrimaryEmail(email: String): Completable

    fun updateAccountInfo(accountInfo: AccountInfo): Single<AccountInfo>

    fun getAccountInfo(): Single<AccountInfo>

    fun getOrganizations(): Single<List<Organization>>

    /**
     * AccountRepoImpl names this Int parameter isOpen. A named argument must therefore be type
     * when called through AccountRepo and isOpen when called through AccountRepoImpl.
     */
    fun newOrganization(name: String, type: Int): Single<Organization>

    fun bindThirdAccount(verify: String, userId: String): Single<ThirdBindRes>

    fun getCaptchaSetup(num: String, lang: String): Single<CaptchaRes>

    /**
     * Shares num and lang with getCaptchaSetup and adds uid and value.
     */
    fun getCaptchaValid(num: String, lang: String, uid: String, value: String): Single<CaptchaValidRes>

    fun getThirdAccountList(): Single<List<ThirdAccount>>

    /**
     * bindToWechat and bindToDingTalk take appId before code, while checkWechatAccount and
     * checkDingTalkAccount take code before appId. Since all of these are Strings, swapped
     * positional arguments still compile.
     */
    fun bindToWechat(appId: String, code: String): Single<BindThirdRes>

    fun bindToDingTalk(appId: String, code: String): Single<BindThirdRes>

    fun thirdAppAuthorize(orgId: String, appId: String): Single<ThirdAuthorizeRes>

    fun checkWechatAccount(code: String, appId: String): Single<AccountThirdRes>

    fun checkDingTalkAccount(code: String, appId: String): Single<AccountThirdRes>
}
