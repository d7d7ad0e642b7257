/*
 * Shows a list of organization sizes and returns the tapped one to the caller as an activity
 * result. A caller starts it through launchForResult with request code 1. It then reads the chosen
 * OrganizationSize from the result intent under EXTRA_ORGANIZATION_SIZE. The rows come from
 * OrgSizeAdapter, and a tap sets RESULT_OK and closes the screen.
 */
package com.lanvaza.account.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.model.OrganizationSize;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.a;

public class ChooseOrgSizeActivity extends AccountBaseActivity {
    public static final String EXTRA_ORGANIZATION_SIZE = "orgSize";
    public static final int REQUEST_CHOOSE_SIZE = 1;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private OrgSizeAdapter adapter;

    /**
     * Callers must handle the answer in their own onActivityResult by matching
     * REQUEST_CHOOSE_SIZE; NewOrgActivity matches it by the literal 1.
     */
    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, ChooseOrgSizeActivity.class);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_SIZE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_choose_org_size);
        // Binding must follow setContentView, because the toolbar and recyclerView fields stay
        // null until the views exist.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.account_choose_organization_size);
        setToolbar(toolbar);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new a.a_2(this)
                        .b(R.color.account_color_grey_85)
                        .d(R.dimen.account_divider_height)
                        .a()
                        .b(R.dimen.account_space_normal, R.dimen.account_space_zero)
                        .a(new FlexibleDividerDecoration.f() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                // Returns true only for the last row, for example position 4 when
                                // there are 5 sizes. It reads adapter when it is called rather
                                // than when it is built, so assigning adapter a few lines below is
                                // enough as long as that happens before the list draws.
                                return position == adapter.getItemCount() - 1;
                            }
                        })
                        .c()
        );
        adapter = new OrgSizeAdapter(this);
        adapter.setOnItemClickListener(new OrgSizeAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int index, OrganizationSize size) {
                Intent data = new Intent();
                // The size is stored as a result extra; NewOrgActivity reads it back with
                // getSerializableExtra and casts it to OrganizationSize.
                data.putExtra(EXTRA_ORGANIZATION_SIZE, size);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
