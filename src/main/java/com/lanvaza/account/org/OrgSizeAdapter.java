/*
 * Feeds a RecyclerView a fixed list of four team-size choices and reports which one the user taps.
 * The list is built once in the constructor from string resources, and each row shows the choice's
 * description. A tap passes the row position and its OrganizationSize to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.lanvaza.account.org;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaza.account.R;
import com.lanvaza.account.model.OrganizationSize;

import java.util.ArrayList;
import java.util.List;

public class OrgSizeAdapter extends RecyclerView.Adapter<OrgSizeAdapter.ViewHolder> {
    private List<OrganizationSize> sizeList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public OrgSizeAdapter(Context context) {
        // The insertion order fixes the positions: 30 people is position 0 and 10000 is position
        // 3, and that is the position onClickItem receives.
        sizeList.add(new OrganizationSize(30, context.getString(R.string.account_thirty_people)));
        sizeList.add(new OrganizationSize(300, context.getString(R.string.account_three_hundreds_people)));
        sizeList.add(new OrganizationSize(1000, context.getString(R.string.account_one_thousand_people)));
        sizeList.add(new OrganizationSize(10000, context.getString(R.string.account_ten_thousands_more_people)));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public OrgSizeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent discards the layout's root params, so the next line sets
        // width to match parent (-1) and height to wrap content (-2).
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_org_size, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(OrgSizeAdapter.ViewHolder holder, final int position) {
        final OrganizationSize size = sizeList.get(position);

        holder.tvOrgSize.setText(size.getDescription());
        // The listener is read at click time, so one set after binding still works; with none set,
        // taps are ignored. The position is the one captured when this row was bound.
        holder.tvOrgSize.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClickItem(position, size);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sizeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrgSize;

        public ViewHolder(View itemView) {
            super(itemView);

            tvOrgSize = (TextView) itemView.findViewById(R.id.tv_org_size);
        }
    }

    public interface OnItemClickListener {
        void onClickItem(int position, OrganizationSize size);
    }
}
