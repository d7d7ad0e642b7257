/*
 * Backs the settings screen with the current organization, the account, the organization list and
 * the result of switching organization. The constructor seeds the current organization from
 * OrganizationAgent, and logs out and clears that agent when the stored org id is empty.
 * loadOrganizations fetches up to 1000 organizations and caches them in organizationList for later
 * calls. selectOrganization fetches one organization and, on success, stores it in
 * OrganizationAgent before publishing it. Request failures are posted to the inherited error
 * value, except in uploadPushToken, which only logs them.
 */
package com.lanvaza.thoughts.setting

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.lanvaza.account.SingleLiveEvent
import com.lanvaza.reactivex.LoggingSubscriber
import com.lanvaza.thoughts.account.AccountAgent
import com.lanvaza.thoughts.account.OrganizationAgent
import com.lanvaza.thoughts.api.AppServiceProvider
import com.lanvaza.thoughts.base2.BaseViewModel
import com.lanvaza.thoughts.model.Organization
import com.lanvaza.thoughts.model.request.DeviceTokenBody
import com.lanvaza.utils.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers

class SettingViewModel : BaseViewModel() {

    private val mutableOrganization = MutableLiveData<Organization>()
    val organization: LiveData<Organization> = mutableOrganization

    val accountAgent: LiveData<AccountAgent>

    private val mutableUpdateStatus = SingleLiveEvent<Boolean>()
    val updateStatus: LiveData<Boolean> = mutableUpdateStatus

    private val mutableOrganizations = SingleLiveEvent<List<Organization>>()
    val organizations: LiveData<List<Organization>> = mutableOrganizations
    /**
     * Cache behind organizations; an empty list is treated as not loaded, so a server reply with
     * no organizations leads to a new request on every loadOrganizations call.
     */
    private val organizationList: MutableList<Organization> = ArrayList()

    init {
        val currentOrganization = Organization().apply {
            id = OrganizationAgent.get().currentOrgId
            name = OrganizationAgent.get().currentOrgName
        }
        mutableOrganization.value = currentOrganization

        // A snapshot of AccountAgent.get() taken at construction; nothing in this class updates it
        // afterwards.
        val mutableAccountAgent = MutableLiveData<AccountAgent>()
        mutableAccountAgent.value = AccountAgent.get()
        accountAgent = mutableAccountAgent

        val organizationAgent = OrganizationAgent.get()
        if (TextUtils.isEmpty(organizationAgent.currentOrgId)
            || TextUtils.isEmpty(organizationAgent.currentOrgId)) {
            AccountAgent.get().logout()
            organizationAgent.clear()
        }
    }

    @SuppressLint("CheckResult")
    fun loadOrganizations() {
        if (organizationList.isEmpty()) {
            AppServiceProvider.getInstance()
                    .listOrganizations(null, 1000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        error.value = it
                    }
                    .subscribe({ result ->
                        organizationList.clear()
                        if (result.result != null) {
                            // The `!!` cannot fail here because the null check on the line above
                            // guards it.
                            organizationList.addAll(result.result!!)
                        }
                        // The same list instance is posted on every call, so observers hold a
                        // reference to the cache itself.
                        mutableOrganizations.value = organizationList
                    }, { throwable ->
                        error.value = throwable
                    })
        } else {
            // A cache hit republishes the stored list without a network call.
            mutableOrganizations.value = organizationList
        }
    }

    /**
     * Asks the server to remove this device's push token. Failures are only logged, and nothing is
     * posted to the view.
     */
    fun uploadPushToken() {
        val pushToken = AccountAgent.get().pushToken
        val body = DeviceTokenBody("Android", pushToken, null)

        AppServiceProvider
                .getInstance()
                .removeDeviceToken(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    AppLogger.error("SettingViewModel", it, it)
                }
                .subscribe(LoggingSubscriber.create<Any>())
    }

    @SuppressLint("CheckResult")
    fun selectOrganization(bean: Organization) {
        AppServiceProvider.getInstance()
                .getOrganization(bean.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseOrganization ->
                    if (baseOrganization != null && baseOrganization.isInitialized) {
                        OrganizationAgent.get().currentOrgName = baseOrganization.name
                        OrganizationAgent.get().currentOrgId = baseOrganization.id
                        mutableOrganization.value = baseOrganization
                        mutableUpdateStatus.value = true
                    } else {
                        // A null or uninitialized reply reports false and leaves the current
                        // organization as it was.
                        mutableUpdateStatus.value = false
                    }
                }, { throwable ->
                    error.value = throwable
                })
    }

}
