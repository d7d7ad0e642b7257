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

import io.reactivex.a_2
import io.reactivex.w

/**
 * Contract for every account, sign-in, email, organization and third-party binding operation. Each
 * method returns a w or an a_2 rather than a plain value, and those returning a_2 declare no
 * response type.
 */
interface AccountRepo {

    fun loginWithEmail(email: String, password: String): w<AccountAuthRes>

    fun loginWithPhone(phone: String, password: String): w<AccountAuthRes>

    fun loginWithAd(username: String, password: String): w<AccountAuthRes>

    fun loginWithAlias(username: String, password: String): w<AccountAuthRes>

    fun loginWithTwoFactorCode(twoFactorReq: TwoFactorReq): w<AccountAuthRes>

    fun loginWithTransferToken(token: String): w<AccountAuthRes>

    fun sendVerificationCode(phone: String, type: String): a_2

    fun checkVerificationCode(phone: String, verify: String, type: String): w<VerifyVCodeRes>

    fun loginWithVerificationCode(phone: String, verificationCode: String): w<AccountAuthRes>

    fun loginWithVerify(phone: String, verify: String): w<AccountAuthRes>

    fun sendVerifyEmailWithToken(verify: String): a_2

    fun checkVerifyEmailWithToken(verifyToken: String, verifyCode: String): w<AccountAuthRes>

    fun checkVerifyMessageWithToken(verifyToken: String, verifyCode: String): w<AccountAuthRes>

    fun resetPasswordWithEmail(email: String): a_2

    fun resetPasswordWithVerify(password: String, verificationCode: String): a_2

    fun getJwtAuth(): w<JwtAuthRes>

    fun loginWithJwtAuth(jwtAuth: String): w<AccountAuthRes>

    fun getAccountStatus(phone: String, email: String): w<AccountStatusRes>

    /**
     * Password is the only nullable credential among the signup methods, while signupWithEmail
     * requires one.
     */
    fun signupWithPhone(phone: String, name: String, password: String?, verificationCode: String): w<AccountAuthRes>

    fun autoSignup(verify: String): w<AccountAuthRes>

    fun bindAccountWithPhone(phone: String, verificationCode: String): a_2

    fun accountBindPhone(phone: String, verificationCode: String, token: String): w<AccountAuthRes>

    fun accountBindRegisteredPhone(phone: String, verificationCode: String, token: String): w<AccountAuthRes>

    fun signupWithEmail(email: String, name: String, password: String): w<AccountAuthRes>

    fun resetPassword(originPassword: String, newPassword: String): a_2

    /**
     * Both ssoId and ssoCode may be null, and implementations receive them unchanged.
     */
    fun authorizeSso(ssoId: String?, ssoCode: String?): w<AuthorizeResponse>

    fun sendVerificationEmail(email: String): a_2

    /**
     * Unlike sendVerificationEmail, this returns w<Any>, so its response has no declared shape.
     */
    fun sendActiveEmail(email: String): w<Any>

    fun addEmail(email: String): a_2

    fun deleteEmail(email: String): a_2

    fun setAsPrimaryEmail(email: String): a_2

    fun updateAccountInfo(accountInfo: AccountInfo): w<AccountInfo>

    fun getAccountInfo(): w<AccountInfo>

    fun getOrganizations(): w<List<Organization>>

    /**
     * Implementations may rename this parameter. Kotlin named arguments follow the receiver's
     * static type.
     */
    fun newOrganization(name: String, type: Int): w<Organization>

    fun bindThirdAccount(verify: String, userId: String): w<ThirdBindRes>

    fun getCaptchaSetup(num: String, lang: String): w<CaptchaRes>

    fun getCaptchaValid(num: String, lang: String, uid: String, value: String): w<CaptchaValidRes>

    fun getThirdAccountList(): w<List<ThirdAccount>>

    /**
     * The bind calls take appId first, but the check calls take code first. Both are String, so a
     * swapped order still compiles.
     */
    fun bindToWechat(appId: String, code: String): w<BindThirdRes>

    fun bindToDingTalk(appId: String, code: String): w<BindThirdRes>

    fun thirdAppAuthorize(orgId: String, appId: String): w<ThirdAuthorizeRes>

    fun checkWechatAccount(code: String, appId: String): w<AccountThirdRes>

    fun checkDingTalkAccount(code: String, appId: String): w<AccountThirdRes>
}
