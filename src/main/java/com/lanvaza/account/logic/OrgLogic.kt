/*
 * Passes organization listing, organization creation and phone verification-code requests to an
 * account repository, returning RxJava Single or Completable results. Each instance picks its
 * repository once, when it is constructed. The companion object offers static checks of whether a
 * Plan has expired or will expire soon, with the Java static form kept through @JvmStatic.
 */
package com.lanvaza.account.logic

import com.lanvaza.account.model.Organization
import com.lanvaza.account.model.Plan
import com.lanvaza.account.repo.AccountRepo
import com.lanvaza.account.repo.AccountRepoFactory
import com.lanvaza.account.repo.AccountRepoImpl
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.utils.daysBetween
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

class OrgLogic {
    // Falls back to the default repository when the factory cannot build one
    private var accountRepo: AccountRepo = try {
        AccountRepoFactory.builder.call() as AccountRepo
    } catch (e: Exception) {
        AccountRepoImpl()
    }

    val organizations: Single<List<Organization>>
        get() = accountRepo.getOrganizations()

    fun newOrganization(name: String, size: Int): Single<Organization> =
            accountRepo.newOrganization(name, size)

    fun getVerifyCode(phoneNum: String): Completable =
            accountRepo.sendVerificationCode(phoneNum, "")

    fun verifyCode(phoneNum: String, vCode: String): Single<VerifyVCodeRes> =
            accountRepo.checkVerificationCode(phoneNum, vCode, "")

    companion object {
        private val TAG = OrgLogic::class.java.simpleName

        // Number of days before expiry at which isWillExpired starts returning true.
        private var ORG_EXPIRE_WARNING_DAY = 5

        @JvmStatic
        fun isExpired(plan: Plan): Boolean {
            val expire = plan.expired
            return expire != null &&
                    (Date().compareTo(expire) > 0 || plan.isExpired)
        }

        @JvmStatic
        fun isWillExpired(plan: Plan): Boolean {
            val expire = plan.expired ?: return false
            val days = daysBetween(Date(), expire)
            return !isExpired(plan) && days <= ORG_EXPIRE_WARNING_DAY
        }
    }
}
