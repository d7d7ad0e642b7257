/*
 * Builds the third-party account options for ThirdAccountView. When thirdPartyRegister is on, it
 * fetches the list through AccountLogic; otherwise it starts from an empty list. In both cases it
 * puts local saml and optional wechat entries at the front, stores the result and hands it to the
 * view on the main thread. getList returns the empty initial list until initData has succeeded.
 */
package com.lanvaza.account.check

import android.annotation.SuppressLint
import android.content.Context
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.setting.WxAgent
import io.reactivex.android.schedulers.AndroidSchedulers

class ThirdAccountListPresenter(val context: Context, val view: ThirdAccountView) {

    private val accountLogic: AccountLogic = AccountLogic()
    private var list: List<ThirdAccount> = ArrayList()
    val registerByEmail = AccountFacade.preference.registerByEmail

    @SuppressLint("CheckResult")
    fun initData() {
        if (AccountFacade.preference.thirdPartyRegister) {
            accountLogic.getThirdAccountList()
                    .map { changeThirdAccountList(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        list = it
                        view.getThirdAccountListSuc(it)
                    }, {
                        view.getThirdAccountListError(it)
                    })
        } else {
            list = changeThirdAccountList(ArrayList())
            view.getThirdAccountListSuc(list)
        }
    }

    /**
     * Inserts in place at index 0, wechat first and then saml, so saml always ends up first. For
     * example, [github] becomes [saml, wechat, github], or [saml, github] when WxAgent.showUI() is
     * false.
     */
    private fun changeThirdAccountList(list: List<ThirdAccount>): MutableList<ThirdAccount> {
        val mutableList = list as MutableList<ThirdAccount>
        if (WxAgent.showUI()) {
            mutableList.add(0, ThirdAccount("wechat", "wechat", null, context.getString(R.string.wechat)))
        }
        mutableList.add(0, ThirdAccount("saml", "saml", null, context.getString(R.string.sso)))
        return mutableList
    }

    fun getList() = list

}
