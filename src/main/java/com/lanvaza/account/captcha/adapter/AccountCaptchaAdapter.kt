/*
 * Shows captcha images in a RecyclerView, with each row built by AccountCaptchaHolder and each
 * click reported to the listener given at construction. setData replaces the whole list and
 * redraws. resetImageListDrawable blanks every holder created so far, then empties the list. The
 * adapter keeps its own reference to each holder it creates, so the reset also reaches holders
 * that are not bound at the moment.
 */
package com.lanvaza.account.captcha.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanvaza.account.R
import com.lanvaza.account.captcha.AccountCaptchaViewModel
import com.lanvaza.account.captcha.adapter.holder.AccountCaptchaHolder
import com.lanvaza.account.listener.OnItemClickListener

class AccountCaptchaAdapter(listener: OnItemClickListener<AccountCaptchaViewModel.CaptchaData>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataList = ArrayList<AccountCaptchaViewModel.CaptchaData>()
    private var itemClickListener: OnItemClickListener<AccountCaptchaViewModel.CaptchaData> = listener

    /**
     * Every holder made in onCreateViewHolder is appended here and never removed, so the reset
     * also covers holders sitting in the recycled pool.
     */
    private val holderList = ArrayList<AccountCaptchaHolder>()

    fun setData(list: List<AccountCaptchaViewModel.CaptchaData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun resetImageListDrawable() {
        holderList.forEach {
            // 清除 ImageView 通过颜色来
            it.resetImageDrawable()
        }
        // Clearing after the reset makes getItemCount return 0, so no rows show until setData is
        // called again.
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater
                .from(parent?.context)
                .inflate(R.layout.acccount_item_captcha, parent, false)
        return AccountCaptchaHolder(inflate, itemClickListener).also {
            holderList.add(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        (holder as AccountCaptchaHolder).bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
