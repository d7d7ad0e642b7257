/*
 * A custom FrameLayout that inflates a verification-code entry layout and drives it from a shared
 * VerifyCodeViewModel. After construction, the caller must call one of the init overloads, which
 * fetch the view model, store the account, type and token, look up the child views and subscribe
 * to its LiveData. Typed text goes through afterTextChanged into the view model's codeInput, and
 * that observer enables the next button. The countdown in secondsLeft switches the resend label
 * between a grey, unclickable countdown and a blue, clickable link. Resend taps are passed to an
 * OnSendAgainClickListener.
 */
package com.lanvaza.account.component

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.utils.KeyboardUtils

/**
 * Implements TextWatcher and OnClickListener itself, so one instance handles both the input field
 * and the two clickable views.
 */
class VerifyCodeComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), TextWatcher, View.OnClickListener {

    private lateinit var sendAgainTv: TextView

    private lateinit var codeInput: EditText

    private lateinit var nextBtn: Button

    private lateinit var errorTv: TextView
    private var account: String? = null
    private var sendAgainClickListener: OnSendAgainClickListener? = null

    /**
     * Assigned only by initValue, so it must not be read before an init overload has run.
     */
    private lateinit var type: AccountLogic.VerificationCodeType
    private var verifyToken: String? = null

    lateinit var viewModel: VerifyCodeViewModel

    init {
        LayoutInflater.from(context).inflate(R.layout.verify_code_layout, this)
    }

    /**
     * The view model is scoped to the fragment, so it survives configuration changes of that
     * fragment.
     */
    fun init(fragment: Fragment, account: String? = null, type: AccountLogic.VerificationCodeType, verifyToken: String? = null) {
        viewModel = obtainViewModel(fragment)
        initViewModel(fragment)
        initValue(account, type, verifyToken)
        initView()
    }

    /**
     * The view model is scoped to the activity, so every component or fragment in the same
     * activity that uses this overload shares one instance and its countdown.
     */
    fun init(activity: FragmentActivity, account: String? = null, type: AccountLogic.VerificationCodeType, verifyToken: String? = null) {
        viewModel = ViewModelProviders.of(activity).get(VerifyCodeViewModel::class.java)
        initValue(account, type, verifyToken)
        initView()
        initViewModel(activity)
    }

    private fun initViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.secondsLeft.observe(lifecycleOwner, Observer { leftSecond ->
            leftSecond?.run {
                context ?: return@Observer
                // The timer's onFinish posts -1, so a negative value means the countdown is over
                // and resending is allowed again.
                if (this < 0) {
                    sendAgainTv.apply {
                        setOnClickListener(this@VerifyCodeComponent)
                        setTextColor(ContextCompat.getColor(this.context, R.color.account_color_blue))
                        setText(R.string.account_vcode_send_again)
                    }
                } else {
                    // While counting, the click listener is removed so taps on the label do
                    // nothing; for example, a value of 42 appends "(42)" to the send-again text.
                    sendAgainTv.apply {
                        setOnClickListener(null)
                        setTextColor(ContextCompat.getColor(this@VerifyCodeComponent.context, R.color.account_color_grey_80))
                        text = this@VerifyCodeComponent.context.getString(R.string.account_vcode_send_again) + "($leftSecond)"
                    }

                }
            }
        })

        // Null messages are ignored here, so posting null leaves any shown error unchanged.
        viewModel.throwMessage.observe(lifecycleOwner, Observer {
            it?.let {
                errorTv.text = it
                errorTv.visibility = View.VISIBLE
            }
        })

        viewModel.codeInput.observe(lifecycleOwner, Observer {
            // A non-empty input enables the button; exactly six characters after trimming, such as
            // " 123456", also submit automatically.
            nextBtn.isEnabled = !it.isNullOrEmpty()
            if (it?.trim()?.length == 6) {
                nextBtn.performClick()
            }
        })
    }

    /**
     * Goes through throwMessage so the observer above is what makes the error visible.
     */
    fun setErrorMsg(msg: String?) {
        viewModel.throwMessage.value = msg
    }

    private fun obtainViewModel(fragment: Fragment): VerifyCodeViewModel {
        return ViewModelProviders.of(fragment).get(VerifyCodeViewModel::class.java)
    }

    private fun initValue(account: String?, type: AccountLogic.VerificationCodeType, verifyToken: String?) {
        this.account = account
        this.type = type
        this.verifyToken = verifyToken
    }

    private fun initView() {
        this.sendAgainTv = findViewById(R.id.send_again_tv)
        this.codeInput = findViewById(R.id.code_input)
        this.nextBtn = findViewById(R.id.next_btn)
        this.errorTv = findViewById(R.id.tv_error)

        // This listener is replaced or removed by the secondsLeft observer as soon as a countdown
        // value arrives.
        sendAgainTv.setOnClickListener(this)
        codeInput.addTextChangedListener(this)

        codeInput.requestFocus()
        // Starts INVISIBLE so it keeps its space, but any click hides it with GONE, which
        // collapses it.
        errorTv.visibility = View.INVISIBLE
        nextBtn.isEnabled = false
        nextBtn.setOnClickListener(this)

        // With a token, the field accepts general text instead of whatever input type the layout
        // sets.
        if (verifyToken != null) {
            // Plain text input when verifying with a token
            this.codeInput.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    override fun onClick(v: View) {
        errorTv.visibility = View.GONE
        when (v.id) {
            R.id.send_again_tv -> {
                sendAgainClickListener?.onSendAgainClick()
            }

            R.id.next_btn -> {
                KeyboardUtils.hideKeyboard(codeInput)
                // confirm reads the current codeInput value, so it must run before the field is
                // cleared; clearing it first would publish an empty code.
                viewModel.confirm()
                // Clearing fires afterTextChanged with "", which posts an empty code and disables
                // the button again.
                codeInput.setText("")
            }
        }
    }

    /**
     * Fires the click event, restarts the countdown, then asks the view model to send a new code
     * with the values stored by init.
     */
    fun sendAgainVerifyCode() {
        viewModel.clickSendVCode.call()
        startCount()
        viewModel.sendVerifyCode(account, type, verifyToken)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }


    /**
     * Pushes the full text on every edit; the codeInput observer then decides whether to enable or
     * auto-submit.
     */
    override fun afterTextChanged(s: Editable) {
        viewModel.updateCodeInput(s.toString())
    }

    interface OnSendAgainClickListener {
        fun onSendAgainClick()
    }

    fun stopCountDown() {
        viewModel.stopCountDown()
    }

    fun startCount() {
        viewModel.startCount()
    }

    fun setOnSendAgainClickListener(listener: OnSendAgainClickListener) {
        this.sendAgainClickListener = listener
    }


}
