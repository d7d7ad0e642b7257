/*
 * Shows a fixed list of ThirdAccount entries in a RecyclerView, one row per entry with its name
 * and an icon picked from its iconName. Each row's two views are looked up once in ViewHolder and
 * filled on every bind. A row click passes the bound ThirdAccount to the ItemClickListener given
 * at construction.
 */
package com.lanvaza.account.check

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.model.ThirdAccount

class ThirdAccountListAdapter(private val list: List<ThirdAccount>, private val listener: ItemClickListener) :
        RecyclerView.Adapter<ThirdAccountListAdapter.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself; the parent is
     * still passed so the item layout's layout params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).
                inflate(R.layout.account_third_account_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // -1 is RecyclerView's NO_POSITION, which would otherwise index the list out of range.
        if (position == -1) return
        val data = list[position]
        holder.accountName.text = data.name
        val iconId = getAccountIcon(data.iconName)
        if (iconId != -1)
            holder.accountIcon.setImageResource(iconId)

        // Set on every bind so a recycled row reports the item it now shows, not the one it was
        // first bound to.
        holder.itemView.setOnClickListener { listener.itemClick(data) }
    }

    /**
     * Matches iconName exactly and case-sensitively. Null or unknown names fall to
     * account_drawable_null, so every row gets an image. Both aliyun_ram and aliyun map to the
     * aliyun icon.
     */
    private fun getAccountIcon(string: String?): Int =
            when (string) {
                "github" -> R.drawable.account_ic_github
                "dingTalk" -> R.drawable.account_ic_ding_talk
                "google" -> R.drawable.account_ic_google
                "wechat" -> R.drawable.account_ic_wechat
                "xiaomi" -> R.drawable.account_ic_mi
                "aliyun_ram", "aliyun" -> R.drawable.account_ic_aliyun
                "evernote" -> R.drawable.account_ic_evernote
                "wps" -> R.drawable.account_ic_wps
                "xindongfang" -> R.drawable.account_ic_xindongfang
                "yunzhijia" -> R.drawable.account_ic_yun
                "weibo" -> R.drawable.account_ic_weibo
                "facebook" -> R.drawable.account_ic_facebook
                "saml" -> R.drawable.account_ic_sso
                "chat-wechat" -> R.drawable.account_ic_wechat_enterprise
                "netease" -> R.drawable.account_ic_yi
                else -> R.drawable.account_drawable_null
            }

    override fun getItemCount(): Int = list.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val accountIcon: ImageView = itemView.findViewById(R.id.account_icon)
        val accountName: TextView = itemView.findViewById(R.id.account_name)
    }

    interface ItemClickListener {
        fun itemClick(item: ThirdAccount)
    }
}
