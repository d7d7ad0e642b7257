/*
 * Custom layout holding the account text field and a country-code label, wired to a
 * fragment-scoped AccountComponentViewModel. init must run before any method that touches the view
 * model; it seeds code 86 and subscribes, so edits flow to the view model and its LiveData drive
 * the label's text and visibility.
 */
package com.lanvaza.account.component

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lanvaza.account.R

/**
 * 负责显示和输入本次登录需要的帐号内容（可能是手机号码，也可能是邮箱等）。
 */
class TbAccountComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var etAccount: EditText
    private lateinit var tvCountry: TextView
    /**
     * When true, edits are not forwarded to the view model, so the code and visibility stop
     * following the text.
     */
    private var alwaysHideCountryCode = false

    private var listener: CountryChangeListener? = null

    private lateinit var viewModel: AccountComponentViewModel
    private lateinit var lifecycleOwner: LifecycleOwner

    interface CountryChangeListener {
        fun onChangeCountry()
    }

    init {
        initView()
    }

    /**
     * Leading and trailing whitespace is removed.
     */
    fun getInput() = etAccount.text.toString().trim()
    fun setInput(input: String): Unit = etAccount.setText(input)

    /**
     * The view model is shared with the fragment, and each call resets the code to 86.
     */
    fun init(fragment: Fragment) {
        viewModel = ViewModelProviders.of(fragment)[AccountComponentViewModel::class.java]
        viewModel.initCountryCode(86)
        lifecycleOwner = fragment
        subscribe()
    }

    private fun subscribe() {
        RxView.clicks(tvCountry).doOnNext { listener?.onChangeCountry() }.subscribe()

        // Each edit sends the raw text, which may change the country code when it contains
        // "+code-number".
        RxTextView.afterTextChangeEvents(etAccount).doOnNext { c ->
            if (!alwaysHideCountryCode) {
                viewModel.changeEmailOrPhoneContent(c.editable().toString())
            }
        }.subscribe()

        // The label is visible only while the field has text.
        viewModel.isCountryCodeVisible().observe(lifecycleOwner, Observer { visible: Boolean? ->
            tvCountry.visibility = if (visible!!) View.VISIBLE else View.GONE
        })

        // E.g. 86 shows as "+86".
        viewModel.countryCode.observe(lifecycleOwner, Observer { integer: Int? ->
            tvCountry.text = "+" + integer
        })
    }

    fun setCountryCode(countryCode: Int) {
        viewModel.updateCountryCode(countryCode)
    }

    /**
     * Reads the view model, so calling it before init throws; after init it holds at least the
     * seeded 86.
     */
    fun getCountryCode(): Int? {
        return viewModel.countryCode.value
    }

    private fun initView() {
        // The layout must supply et_account and tv_country.
        inflate(context, R.layout.account_layout_tb_account, this)
        etAccount = findViewById<View>(R.id.et_account) as EditText
        if (etAccount == null) {
            throw RuntimeException("没有找到账号输入框，详见 TbAccountLayout 文档说明")
        }

        tvCountry = findViewById<View>(R.id.tv_country) as TextView
        if (tvCountry == null) {
            throw RuntimeException("没有找到国家码文本框，详见 TbAccountLayout 文档说明")
        }
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        etAccount.addTextChangedListener(watcher)
    }

    fun setCountryChangeListener(listener: CountryChangeListener) {
        this.listener = listener
    }
}
