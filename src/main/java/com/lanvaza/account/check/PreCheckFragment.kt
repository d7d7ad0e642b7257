/*
 * Runs the pre-login screen. Once the view exists it warns when offline, wires the password-login
 * and more-login-methods buttons, and can show a DingTalk entry and a server switcher. It then
 * embeds an email or phone check fragment as a child. The ThirdAccountListPresenter is created
 * inside onViewCreated and answers through the ThirdAccountView callbacks, which either open a
 * bottom sheet of third-party accounts or show an error toast. Every third-party choice, from the
 * sheet or the DingTalk entry, goes through thirdAccountClick. That method logs the choice when in
 * phone mode and hands the account to ThirdAccountViewHelper with the host activity.
 */
package com.lanvaza.account.check

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.ServerSwitcher
import com.lanvaza.account.ServerSwitcher.Server.DOMESTIC
import com.lanvaza.account.ServerSwitcher.Server.OVERSEAS
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.setting.DingAgent
import com.lanvaza.account.signin.SignInActivity
import com.lanvaza.account.tools.ThirdAccountViewHelper
import com.lanvaza.account.tools.TransactionUtil
import com.lanvaza.analytics.EventTracker
import com.lanvaza.utils.NetworkUtils
import com.lanvaza.utils.ToastUtils
import kotlinx.android.synthetic.main.account_frag_precheck.*

class PreCheckFragment : Fragment(), ThirdAccountView {

    private var mActivity: AppCompatActivity? = null
    private lateinit var presenter: ThirdAccountListPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException if the host activity is not an
        // AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_frag_precheck, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup, including creating the presenter, runs only when a context is present;
        // without one the presenter stays unassigned.
        context?.let { context ->
            if (!NetworkUtils.isNetworkConnected(context)) {
                // Being offline only shows a toast; the rest of the setup still runs.
                ToastUtils.show(R.string.account_msg_network_error)
            }
            passLogin.setOnClickListener {
                // Analytics are logged only in phone mode, that is when registerByEmail is false;
                // the same check repeats at each tracking call.
                if (!presenter.registerByEmail) {
                    EventTracker.newBuilder()
                            .tag(R.string.a_eprop_page, R.string.a_page_phone_login)
                            .tag(R.string.a_eprop_app, AccountFacade.preference.appName)
                            .action(R.string.a_action_change_to_pw)
                }
                TransactionUtil.goTo(this@PreCheckFragment, SignInActivity::class.java)
            }

            // This comes after the passLogin listener is set, which is fine because that listener
            // reads the presenter only when clicked.
            presenter = ThirdAccountListPresenter(context, this@PreCheckFragment)
            moreAccountLogin.setOnClickListener {
                if (!presenter.registerByEmail) {
                    EventTracker.newBuilder()
                            .tag(R.string.a_eprop_page, R.string.a_page_phone_login)
                            .tag(R.string.a_eprop_app, AccountFacade.preference.appName)
                            .action(R.string.a_action_more_method_to_login)
                }
                // The presenter's list acts as a cache: an empty list triggers initData, and later
                // clicks reuse the list it holds and open the sheet directly.
                if (presenter.getList().isEmpty()) {
                    presenter.initData()
                } else {
                    getThirdAccountListSuc(presenter.getList())
                }
            }

            if (DingAgent.showUI()) {
                dingLoginTxt.visibility = View.VISIBLE
                dingLoginTxt.setOnClickListener {
                    // The DingTalk entry is built by hand and sent down the same path as a sheet
                    // item, so it gets the same tracking and resolution.
                    thirdAccountClick(ThirdAccount(
                            "dingTalk",
                            "dingTalk",
                            null,
                            getString(R.string.dingding)))
                }
            } else {
                dingLoginTxt.visibility = View.GONE
            }

            val switcher = AccountFacade.preference.serverSwitcher
            // When no switcher is configured, the server label is hidden and has no click handler.
            if (switcher == null) {
                server.visibility = View.GONE
            } else {
                server.visibility = View.VISIBLE
                // The server is read once here. The label, the single option offered in the dialog
                // and the switch target all come from this value. For example, if DOMESTIC is
                // current, the dialog offers overseas and requests OVERSEAS.
                val currentServer = switcher.getCurrentServer()
                server.text = if (currentServer == DOMESTIC)
                    getString(R.string.account_server_domestic)
                else
                    getString(R.string.account_server_overseas)

                // Offers switching to the server that is not currently selected
                server.setOnClickListener {
                    MaterialDialog.Builder(context)
                            .title(getString(R.string.account_switch_to))
                            .items(if (currentServer == DOMESTIC)
                                getString(R.string.account_server_overseas)
                            else
                                getString(R.string.account_server_domestic))
                            .itemsCallback(MaterialDialog.ListCallback { _, _, _, _ ->
                                switcher.handleSwitchRequest(context, if (currentServer == DOMESTIC)
                                    OVERSEAS
                                else
                                    DOMESTIC, object : ServerSwitcher.ServerSwitchedListener {
                                    // The label follows the server the switcher reports after
                                    // switching, not the one that was requested.
                                    override fun onServerSwitched(switchedTo: ServerSwitcher.Server) {
                                        server.text = if (switchedTo == DOMESTIC)
                                            getString(R.string.account_server_domestic)
                                        else
                                            getString(R.string.account_server_overseas)
                                    }
                                })
                            })
                            .show()
                }
            }
            // This runs last because it reads presenter.registerByEmail, which needs the presenter
            // created above.
            showAccountCheckFragment()
        }
    }

    private fun showAccountCheckFragment() {
        val fm = childFragmentManager
        // The tag depends on the mode. If a child fragment with that tag already exists, for
        // example one restored by the child fragment manager, it is shown instead of adding a
        // duplicate.
        val checkFragment = fm.findFragmentByTag(if (presenter.registerByEmail) AccountCheckFragment.TAG else PhoneCheckFragment.TAG)
        if (presenter.registerByEmail) {
            if (checkFragment == null) {
                val fragment = AccountCheckFragment.newInstance()
                fm.beginTransaction()
                        .add(R.id.account_layout, fragment, AccountCheckFragment.TAG)
                        .commit()
            } else {
                fm.beginTransaction()
                        .show(checkFragment)
                        .commit()
            }
        } else {
            if (checkFragment == null) {
                val fragment = PhoneCheckFragment.newInstance()
                fm.beginTransaction()
                        .add(R.id.account_layout, fragment, PhoneCheckFragment.TAG)
                        .commit()
            } else {
                fm.beginTransaction()
                        .show(checkFragment)
                        .commit()
            }
        }
    }

    override fun getThirdAccountListSuc(list: List<ThirdAccount>) {
        // The sheet is shown with this fragment's own fragmentManager, not childFragmentManager,
        // and item clicks come back to thirdAccountClick.
        BottomThirdAccountListFragment
                .newInstance(list)
                .show(fragmentManager, object : BottomThirdAccountListFragment.ItemClickListener {
                    override fun onItemClick(item: ThirdAccount) {
                        thirdAccountClick(item)
                    }
                })
    }

    private fun thirdAccountClick(account: ThirdAccount) {
        if (!presenter.registerByEmail) {
            EventTracker.newBuilder()
                    .tag(R.string.a_eprop_page, R.string.a_page_phone_login)
                    .tag(R.string.a_eprop_app, AccountFacade.preference.appName)
                    .tag(R.string.a_eprop_category, account.iconName)
                    .action(R.string.a_action_choose_third_party)
        }
        // If the fragment is no longer attached to an activity, the choice is not resolved;
        // tracking has already happened.
        activity?.let {
            ThirdAccountViewHelper.resolveThirdAccount(account, it)
        }
    }

    override fun getThirdAccountListError(throws: Throwable) {
        // The throwable is not used; every failure shows the same toast.
        ToastUtils.show(R.string.third_account_fail)
    }

    companion object {

        @JvmStatic
        fun newInstance(): PreCheckFragment {
            return PreCheckFragment()
        }
    }
}
