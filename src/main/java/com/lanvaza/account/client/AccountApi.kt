/*
 * Declares the account service's Retrofit endpoints. Each returns an RxJava Single with the parsed
 * body, or a Completable when only success matters. Paths are relative, so they resolve against
 * the base URL that AccountApiBuilder supplies. Several endpoints share a path and differ only by
 * HTTP method, so keep the annotation's verb when editing one.
 */
package com.lanvaza.account.client

import com.lanvaza.account.model.AccountInfo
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
import com.lanvaza.account.response.JwtAuthRes
import com.lanvaza.account.response.ThirdAuthorizeRes
import com.lanvaza.account.response.ThirdBindRes
import com.lanvaza.account.response.VerifyVCodeRes
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AccountApi {

        /**
         * Sign-up by phone or by email both yield AccountAuthRes, the same result type the login
         * endpoints return.
         */
        @POST("signup/phone")
        fun signUpWithPhone(@Body req: SignUpWithPhoneReq): Single<AccountAuthRes>

        @POST("signup/email")
        fun signUpWithEmail(@Body req: SignUpWithEmailReq): Single<AccountAuthRes>

        /**
         * 更新后的短信登录接口
         */
        @POST("v2/login/phone")
        fun signInWithPhone(@Body req: SignInPhoneReq): Single<AccountAuthRes>

        @POST("login/email")
        fun signInWithEmail(@Body req: SignInEmailReq): Single<AccountAuthRes>

        @POST("login/username")
        fun signInWithAlias(@Body req: SignInAliasReq): Single<AccountAuthRes>

        /**
         * Completes a login that needs a second factor, using the code carried in TwoFactorReq.
         */
        @POST("login/two-factor")
        fun loginWithTwoFactorCode(@Body req: TwoFactorReq): Single<AccountAuthRes>

        @POST("login/ad")
        fun signInWithAd(@Body req: SignInAdReq): Single<AccountAuthRes>

        /**
         * There are two verification-code login routes: login/vcode takes
         * LoginWithVerificationCodeReq, and the v2 path below takes LoginWithVerifyReq.
         */
        @POST("login/vcode")
        fun loginWithVerificationCode(@Body req: LoginWithVerificationCodeReq): Single<AccountAuthRes>

        @POST("v2/login/vcode")
        fun loginWithVerify(@Body req: LoginWithVerifyReq): Single<AccountAuthRes>

        /**
         * phone-factor and email-factor share CheckVerifyCodeReq and differ only in path.
         * email/vcode below sends the email code and returns no body.
         */
        @POST("login/phone-factor")
        fun checkVerifyMessageWithToken(@Body req: CheckVerifyCodeReq): Single<AccountAuthRes>

        @POST("login/email-factor")
        fun checkVerifyEmailWithToken(@Body req: CheckVerifyCodeReq): Single<AccountAuthRes>

        @POST("email/vcode")
        fun sendVerifyEmailWithToken(@Body req: SendVCodeTokenReq): Completable

        @POST("login/jwt")
        fun loginWithJwtAuth(@Body req: JwtLoginReq): Single<AccountAuthRes>

        @POST("signup/auto")
        fun signUpAuto(@Body req: AutoSignUpReq): Single<AccountAuthRes>

        /**
         * 获取账户信息
         */
        @GET("account")
        fun getAccountInfo(): Single<AccountInfo>

        /**
         * Uses the same account path as getAccountInfo; the PUT sends a whole AccountInfo and
         * returns the server's version.
         */
        @PUT("account")
        fun updateAccountInfo(@Body info: AccountInfo): Single<AccountInfo>

        /**
         * There are three phone routes: PUT phone completes without a body, while phone/v2 (PUT)
         * and phone/bind (POST) both take AccountBindPhoneReq and return AccountAuthRes.
         */
        @PUT("phone")
        fun bindPhone(@Body req: BindPhoneReq): Completable

        @PUT("phone/v2")
        fun bindRegisteredPhone(@Body req: AccountBindPhoneReq): Single<AccountAuthRes>

        @POST("phone/bind")
        fun accountBindPhone(@Body req: AccountBindPhoneReq): Single<AccountAuthRes>

        /**
         * The email path is split by method: DELETE removes the address given as a query
         * parameter, POST adds one and PUT makes it primary.
         */
        @DELETE("email")
        fun deleteEmail(@Query("email") email: String): Completable

        @POST("vcode/send")
        fun getSignUpVCode(@Body req: GetVCodeReq): Completable

        /**
         * Unlike the other email calls, it returns Single<Any>, so callers get the body without a
         * fixed type.
         */
        @POST("email/active")
        fun sendActiveEmail(@Body req: EmailActiveReq): Single<Any>

        @POST("email")
        fun addEmail(@Body req: EmailActiveReq): Completable

        @PUT("email")
        fun setAsPrimaryEmail(@Body req: EmailActiveReq): Completable

        /**
         * Values are sent as query parameters on a GET, and Retrofit leaves type out of the URL
         * when it is null.
         */
        @GET("vcode/verify")
        fun checkVerificationCode(@Query("phone") phone: String, @Query("verify") verify: String,
                                  @Query("type") type: String?): Single<VerifyVCodeRes>

        /**
         * There are three reset routes, chosen by request type: PUT password, POST resetpassword
         * and POST email/resetpassword.
         */
        @PUT("password")
        fun resetPassword(@Body req: ResetPasswordReq): Completable

        @POST("resetpassword")
        fun resetPasswordWithVerify(@Body req: ResetPasswordWithVerifyReq): Completable

        @POST("email/resetpassword")
        fun resetPasswordWithMail(@Body req: ResetPasswordWithEmailReq): Completable

        /**
         * Returns the whole list in one Single, with no paging parameters.
         */
        @GET("thirds")
        fun thirdAccountList(): Single<List<ThirdAccount>>

        /**
         * For wechat and dingtalk, PUT binds with BindThirdReq, while POST on the same path checks
         * with AccountThirdReq.
         */
        @PUT("third/wechat")
        fun bindWechatAccount(@Body req: BindThirdReq): Single<BindThirdRes>

        @PUT("third/dingtalk")
        fun bindDingTalkAccount(@Body req: BindThirdReq): Single<BindThirdRes>

        @POST("third/wechat")
        fun checkWechatAccount(@Body req: AccountThirdReq): Single<AccountThirdRes>

        @POST("third/dingtalk")
        fun checkDingTalkAccount(@Body req: AccountThirdReq): Single<AccountThirdRes>

        @POST("third/bind")
        fun bindThirdAccount(@Body req: ThirdBindReq): Single<ThirdBindRes>

        /**
         * 新版的账号状态接口
         */
        @GET("v2/account/status")
        fun getAccountStatus(@Query("phone") phone: String, @Query("email") email: String): Single<AccountStatusRes>

        /**
         * 获取当前用户的登录身份
         */
        @GET("jwt/login")
        fun getJwtAuth(): Single<JwtAuthRes>

        /**
         * OAuth authorization for a third party, separate from the sso/authorize call below, which
         * takes AuthorizeRequest.
         */
        @POST("oauth/authorize")
        fun thirdAuthorize(@Body req: ThirdAuthorizeReq): Single<ThirdAuthorizeRes>

        /**
         * Exchanges a TransferTokenReq for an AccountAuthRes, the same result the login calls
         * yield.
         */
        @POST("transferTokenByCode")
        fun transferToken(@Body req: TransferTokenReq): Single<AccountAuthRes>

        @POST("sso/authorize")
        fun authorizeSso(@Body req: AuthorizeRequest): Single<AuthorizeResponse>

}
