/*
 * Displays one row per Workspace with its name, its organization logo and a plan expiry note, and
 * reports taps through OnItemClickListener. Each bind consults OrgLogic for the plan state and the
 * account preference getEnterExpiredOrg. Rows of expired organizations that may not be entered are
 * drawn in grey and get no click listener. setWorkspaces replaces the whole list at once.
 */
package com.lanvaza.account.org;

import android.content.Context;
import android.support.annotation.PluralsRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.logic.OrgLogic;
import com.lanvaza.account.model.Organization;
import com.lanvaza.account.model.Plan;
import com.lanvaza.account.model.Workspace;
import com.lanvaza.account.tools.ImageLoaderAgent;
import com.lanvaza.utils.DateDiffUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseWorkspaceAdapter extends RecyclerView.Adapter<ChooseWorkspaceAdapter.Holder> {

    private List<Workspace> workspaces;
    private OnItemClickListener onItemClickListener;

    public ChooseWorkspaceAdapter() {
        this.workspaces = new ArrayList<>();
    }

    public void setWorkspaces(List<Workspace> workspaces) {
        // The list is kept by reference and must not be null, since getItemCount calls size() on
        // it.
        this.workspaces = workspaces;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_item_choose_workspace, null, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the list's width and is as
        // tall as its content.
        v.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));// 动态添加布局，必须要设置宽高
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Workspace workspace = workspaces.get(position);
        holder.orgNameTv.setText(workspace.getName());
        // A workspace without an organization gets no logo, the default name colour and no expiry text.
        if (workspace.getOrg() != null) {
            ImageLoaderAgent.getImageLoader().displayImage(workspace.getOrg().getLogo(),
                    holder.orgLogoIv, ImageLoaderAgent.ATTACHMENT_OPTIONS);
            // Black is set on every bind before the grey check, because holders are recycled and
            // may still carry grey from an expired row.
            holder.orgNameTv.setTextColor(ContextCompat.getColor(holder.orgNameTv.getContext(), android.R.color.black));
            Organization org = workspace.getOrg();
            if (OrgLogic.isExpired(org.getPlan()) && !AccountFacade.getPreference().getEnterExpiredOrg()) {
                holder.orgNameTv.setTextColor(ContextCompat.getColor(holder.orgNameTv.getContext(), R.color.account_color_grey_64));
            }

            // Expired plans and plans about to expire both show the note; getOrgExpireDes picks
            // which text appears.
            if (OrgLogic.isExpired(org.getPlan()) || OrgLogic.isWillExpired(org.getPlan())) {
                holder.expireDescTv.setText(getOrgExpireDes(holder.expireDescTv.getContext(), workspace.getOrg().getPlan()));
                holder.expireDescTv.setVisibility(View.VISIBLE);
            } else {
                holder.expireDescTv.setVisibility(View.GONE);
            }
        } else {
            holder.orgLogoIv.setImageDrawable(null);
            holder.orgNameTv.setTextColor(ContextCompat.getColor(holder.orgNameTv.getContext(), android.R.color.black));
            holder.expireDescTv.setVisibility(View.GONE);
        }
        if (onItemClickListener != null) {
            if (workspace.getOrg() != null && OrgLogic.isExpired(workspace.getOrg().getPlan()) && !AccountFacade.getPreference().getEnterExpiredOrg()) {
                holder.itemView.setOnClickListener(null);
            } else {
                // position is captured when the row is bound and is passed as the index argument.
                holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position, workspace));
            }
        }
    }

    private String getOrgExpireDes(Context context, Plan plan) {
        if (OrgLogic.isExpired(plan)) {
            return context.getString(R.string.account_org_expire_plural_expired);
        } else {
            // The count is the number of days from now until plan.getExpired().
            return formatPluralWithOnePlaceholder(context, R.plurals.account_org_expire_plural_des,
                    DateDiffUtils.daysBetween(new Date(), plan.getExpired()));
        }
    }

    private String formatPluralWithOnePlaceholder(Context context, @PluralsRes int pluralId, int paramCount) {
        // Without a context or resources the note becomes an empty string instead of failing.
        if (context == null || context.getResources() == null) {
            return "";
        }
        // getQuantityString picks the plural form that matches paramCount, and String.format fills
        // its one placeholder with the same number; for example, 3 selects the form for 3 and
        // inserts 3.
        return String.format(context.getResources().getQuantityString(pluralId, paramCount), paramCount);
    }

    @Override
    public int getItemCount() {
        return workspaces.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView orgLogoIv;
        TextView orgNameTv;
        TextView expireDescTv;

        public Holder(View itemView) {
            super(itemView);
            orgLogoIv = (ImageView) itemView.findViewById(R.id.iv_workspace_logo);
            orgNameTv = (TextView) itemView.findViewById(R.id.tv_workspace_name);
            expireDescTv = (TextView) itemView.findViewById(R.id.tv_expire_desc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index, Workspace workspace);
    }
}
