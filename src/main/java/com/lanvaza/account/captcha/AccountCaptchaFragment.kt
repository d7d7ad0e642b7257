/*
 * Runs the image captcha flow inside AccountCaptchaActivity. It asks the view model obtained from
 * the host activity for a captcha, shows its images in a horizontal list with the image name in
 * the title, and sends the tapped item's value together with the captcha uid for checking. The
 * answer is shown on captchaMaskFl, whose visibility doubles as state: while it is visible, item
 * taps are ignored, and taps on the mask or root dismiss it and fetch a new captcha. A valid
 * answer raises fullMaskView to block input and posts JumpTask, which sets CAPTCHA_RESULT_CODE and
 * finishes the activity after 200 ms.
 */
package com.lanvaza.account.captcha

import android.app.Activity
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.captcha.AccountCaptchaViewModel.CaptchaData
import com.lanvaza.account.captcha.adapter.AccountCaptchaAdapter
import com.lanvaza.account.listener.OnItemClickListener
import com.lanvaza.account.response.CaptchaRes
import com.lanvaza.account.response.CaptchaValidRes
import com.lanvaza.utils.ToastUtils
import unnamed.obtainViewModel
import java.lang.ref.WeakReference

class AccountCaptchaFragment : AccountBaseFragment(), OnItemClickListener<CaptchaData> {

    private lateinit var captchaViewModel: AccountCaptchaViewModel

    private lateinit var toolBar: Toolbar
    private lateinit var captchaTitleTv: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var captchaRefreshTv: TextView
    private lateinit var captchaMaskFl: View
    private lateinit var captchaMaskTv: TextView
    private lateinit var rootLl: View
    private lateinit var captchaFl: View
    private lateinit var fullMaskView: View
    /**
     * Holds the last captcha received; its uid is sent back with each answer, so no answer can be
     * sent before the first load.
     */
    private var captchaAdapter: AccountCaptchaAdapter? = null
    private var captchaRes: CaptchaRes? = null

    /**
     * Created on the first valid answer and then reused; it is kept in a field so that the same
     * Runnable can later be removed from captchaMaskFl.
     */
    private var jumpTask: JumpTask? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_captcha, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolBar = getView()!!.findViewById(R.id.tool_bar)
        captchaTitleTv = getView()!!.findViewById(R.id.captcha_title_tv)
        recyclerView = getView()!!.findViewById(R.id.recycler_view)
        captchaRefreshTv = getView()!!.findViewById(R.id.captcha_refresh_tv)
        captchaMaskFl = getView()!!.findViewById(R.id.captcha_mask_fl)
        captchaMaskTv = getView()!!.findViewById(R.id.captcha_mask_tv)
        rootLl = getView()!!.findViewById(R.id.root_ll)
        captchaFl = getView()!!.findViewById(R.id.captcha_fl)
        fullMaskView = getView()!!.findViewById(R.id.full_mask_view)

        toolBar.title = getString(R.string.account_captcha_title)
        setToolbar(toolBar)
        toolBar.setNavigationIcon(R.drawable.account_ic_captcha_back)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        captchaAdapter = AccountCaptchaAdapter(this)
        recyclerView.adapter = captchaAdapter

        // Unlike refreshCaptcha, this always fetches a new captcha and hides the mask only if it
        // is showing; resetImageListDrawable clears the old images before the new ones arrive.
        captchaRefreshTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (captchaMaskFl.visibility != View.INVISIBLE) {
                    captchaMaskFl.visibility = View.INVISIBLE
                }
                captchaAdapter?.resetImageListDrawable()

                captchaViewModel.getCaptchaSetup()
            }
        })

        rootLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                refreshCaptcha()
            }
        })

        captchaMaskFl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                refreshCaptcha()
            }
        })

        // Swallows clicks so that the views below the mask stay untouched
        fullMaskView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
    }

    /**
     * Acts only while a result mask is showing, so a tap on the root or the mask after an answer
     * dismisses it and loads a new captcha, and taps at other times do nothing.
     */
    private fun refreshCaptcha() {
        if (captchaMaskFl.visibility != View.INVISIBLE) {
            captchaMaskFl.visibility = View.INVISIBLE
            captchaAdapter?.resetImageListDrawable()

            captchaViewModel.getCaptchaSetup()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity = activity as AccountCaptchaActivity
        val viewModel = activity.obtainViewModel(AccountCaptchaViewModel::class.java)

        // The observers use the activity as lifecycle owner, so they follow the activity's
        // lifecycle rather than this fragment's view.
        viewModel.captchaResLiveData.observe(activity, object : Observer<CaptchaRes> {
            override fun onChanged(captchaRes: CaptchaRes?) {
                if (captchaRes != null) {
                    this@AccountCaptchaFragment.captchaRes = captchaRes

                    if (captchaFl.visibility != View.VISIBLE) {
                        captchaFl.visibility = View.VISIBLE
                    }

                    if (this@AccountCaptchaFragment.captchaRes != null) {
                        // Converts the response into the adapter's CaptchaData items; the title is
                        // then account_captcha_choose_image formatted with imageName.
                        val list = captchaViewModel.getCaptchaDataList(captchaRes)

                        captchaAdapter?.setData(list)

                        captchaTitleTv.text = String.format(getString(R.string.account_captcha_choose_image), this@AccountCaptchaFragment.captchaRes?.imageName)
                    }
                }
            }
        })

        viewModel.captchaValidLiveData.observe(activity, object : Observer<CaptchaValidRes> {
            override fun onChanged(captchaValidRes: CaptchaValidRes?) {
                if (captchaValidRes != null) {
                    // A null valid field shows nothing. False shows the fail mask and waits for
                    // the user to refresh, while true also starts the delayed jump.
                    captchaValidRes.valid?.let { isCaptchaOk ->
                        showCaptchaMaskLayout(isCaptchaOk)

                        // 验证码判断正确
                        if (isCaptchaOk) {
                            fullMaskView.visibility = View.VISIBLE

                            if (jumpTask == null) {
                                jumpTask = JumpTask(this@AccountCaptchaFragment.activity as AppCompatActivity)
                            }

                            // Removing first means at most one jump is pending, even if a second
                            // valid result arrives within the delay.
                            captchaMaskFl.removeCallbacks(jumpTask)
                            captchaMaskFl.postDelayed(jumpTask, CAPTCHA_OK_DELAY_MILLIS)
                        }
                    }
                }
            }
        })

        viewModel.errorLiveData.observe(activity, object : Observer<String> {
            override fun onChanged(error: String?) {
                if (error != null) {
                    ToastUtils.showToast(error)
                }
            }
        })

        // Assigned before the first fetch, because the observers above read captchaViewModel when
        // results arrive.
        captchaViewModel = viewModel

        // 数据拉取
        captchaViewModel.getCaptchaSetup()
    }

    /**
     * The bounds are set explicitly because setCompoundDrawables draws with the drawable's current
     * bounds; here the icon uses its minimum size and sits to the left of the text.
     */
    private fun showCaptchaMaskLayout(isCaptchaOk: Boolean) {
        captchaMaskFl.visibility = View.VISIBLE
        captchaMaskTv.text = if (isCaptchaOk)
            resources.getText(R.string.account_captcha_ok)
        else
            resources.getText(R.string.account_captcha_fail)
        captchaMaskTv.setTextColor(if (isCaptchaOk)
            Color.parseColor(CAPTCHA_TEXT_COLOR_OK)
        else
            Color.parseColor(CAPTCHA_TEXT_COLOR_FAIL))

        val drawable = if (isCaptchaOk)
            resources.getDrawable(R.drawable.account_ic_captcha_ok)
        else
            resources.getDrawable(R.drawable.account_ic_captcha_fail)

        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        captchaMaskTv.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Back navigation goes through onBackPressed, which finishes without setting
     * CAPTCHA_RESULT_CODE, so the caller can tell a dismissal from a pass.
     */
    private fun setToolbar(toolbar: Toolbar?) {
        if (toolbar != null && activity is AppCompatActivity) {
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(toolbar)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    activity.onBackPressed()
                }
            })
        }
    }

    override fun onDestroyView() {
        // Drops any pending JumpTask so that a torn-down view does not still set the result and
        // finish the activity.
        captchaMaskFl.removeCallbacks(jumpTask)

        super.onDestroyView()
    }

    override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int, bean: CaptchaData) {
        // Taps are ignored while a result is showing, before any captcha has loaded, and when the
        // item has no captchaValue.
        if (captchaMaskFl.visibility != View.VISIBLE) {
            val uid = captchaRes?.uid
            val captchaValue = bean.captchaValue
            if (uid != null && captchaValue != null) {
                captchaViewModel.getCaptchaValid(uid, captchaValue)
            }
        }
    }

    /**
     * Reads the activity through a weak reference; if the activity has been collected or is not an
     * AppCompatActivity, it is left untouched.
     */
    class JumpTask(val activity: Activity) : Runnable {
        private var weakActivity: WeakReference<Activity?> = WeakReference(activity)

        override fun run() {
            val activity = weakActivity.get()
            if (activity is AppCompatActivity) {
                // The caller receives this in onActivityResult along with the request code it
                // passed to launch.
                activity.setResult(CAPTCHA_RESULT_CODE)
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * Delay in milliseconds between showing the success mask and JumpTask finishing the
         * activity.
         */
        const val CAPTCHA_OK_DELAY_MILLIS = 200L

        const val CAPTCHA_RESULT_CODE = 3000

        /**
         * ARGB strings that Color.parseColor turns into the mask text colors for a correct and a
         * wrong answer.
         */
        const val CAPTCHA_TEXT_COLOR_OK = "#FF75C940"
        const val CAPTCHA_TEXT_COLOR_FAIL = "#FFE62412"

        @JvmStatic
        fun newInstance() = AccountCaptchaFragment()
    }
}
