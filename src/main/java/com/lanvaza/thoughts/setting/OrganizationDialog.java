/*
 * Bottom sheet that lists organizations, marks the selected one and hands a tapped entry to the
 * caller. The caller sets the list, the selection and the listener through setters that forward
 * straight to an adapter created with the dialog, so these calls can run before show(). Once the
 * view exists, the adapter is attached to the list and wired to clicks. The data and the listener
 * are held in fields, not in fragment arguments, so the caller must set them on each new instance.
 */
package com.lanvaza.thoughts.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.RecyclerViewDataBinding;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.setting.organization.OrganizationAdapter;

import java.util.List;

public class OrganizationDialog extends BottomSheetDialogFragment {

    private RecyclerViewDataBinding binding;
    /**
     * Created at construction so the setters have a target before onCreateView runs.
     */
    private OrganizationAdapter adapter = new OrganizationAdapter();
    private ItemClickListener<Organization> itemClickListener;

    public static OrganizationDialog newInstance() {
        return new OrganizationDialog();
    }

    public void setOnItemClickListener(ItemClickListener<Organization> listener) {
        this.itemClickListener = listener;
    }

    public void setOrganizations(List<Organization> organizations) {
        adapter.setOrganizations(organizations);
    }

    public void setSelectedOrganization(Organization organization) {
        adapter.setSelectedOrganization(organization);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and the framework adds
        // it to the sheet.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_dialog_work_space, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position, organization) -> onItemClick(v, position, organization));
    }

    /**
     * Without a listener a tap does nothing and the sheet stays open; with one, the listener runs
     * before the dialog is dismissed.
     */
    private void onItemClick(View view, int position, Organization organization) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, organization);
            dismiss();
        }
    }

}
