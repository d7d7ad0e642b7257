/*
 * Binds one captcha entry to a clickable frame and an image view loaded through ImageLoaderAgent.
 * The entry passed to bind is kept so that a click on the frame reports it along with the holder's
 * adapter position. A click before any bind does nothing. resetImageDrawable swaps the image for a
 * plain white drawable.
 */
package com.lanvaza.account.captcha.adapter.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.lanvaza.account.R
import com.lanvaza.account.captcha.AccountCaptchaViewModel
import com.lanvaza.account.listener.OnItemClickListener
import com.lanvaza.account.tools.ImageLoaderAgent

class AccountCaptchaHolder(itemView: View, listener: OnItemClickListener<AccountCaptchaViewModel.CaptchaData>)
    : RecyclerView.ViewHolder(itemView) {

    private val captchaFl: View = itemView.findViewById(R.id.captcha_fl)
    private val captchaIv: ImageView = itemView.findViewById(R.id.captcha_iv)

    private var itemClickListener: OnItemClickListener<AccountCaptchaViewModel.CaptchaData> = listener
    private var captchaData: AccountCaptchaViewModel.CaptchaData? = null

    /**
     * One white drawable per holder, reused on every reset.
     */
    private val colorDrawable = ColorDrawable(Color.WHITE)

    init {
        captchaFl.setOnClickListener {
            captchaData?.let { itemClickListener.onItemClick(this, adapterPosition, it) }
        }
    }

    fun bind(bean: AccountCaptchaViewModel.CaptchaData) {
        this.captchaData = bean
        ImageLoaderAgent.getImageLoader().displayImage(captchaData?.captchaImageUrl, captchaIv)
    }

    fun resetImageDrawable() {
        captchaIv.setImageDrawable(colorDrawable)
    }
}
