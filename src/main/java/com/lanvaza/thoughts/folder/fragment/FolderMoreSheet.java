/*
 * Bottom sheet of actions for one folder: collaborators, move, favorite toggle, copy link and
 * delete. It receives the workspace id and the serialized Node as arguments, creates its own
 * FolderViewModel for that node, starts loadNodes and draws up to four member avatars from
 * memberLiveData. Each action is forwarded to the MoreActionListener set by the caller and then
 * dismisses the sheet; with no listener set, clicks do nothing.
 */
package com.lanvaza.thoughts.folder.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.AbstractFolderMenuBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.folder.viewmodel.FolderViewModel;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.widget.TeamIconView;

import java.util.List;

public class FolderMoreSheet extends BottomSheetDialogFragment {

    private AbstractFolderMenuBinding binding;
    private FolderViewModel viewModel;
    /**
     * Kept only in this field and not in the arguments, so a sheet recreated by the system has no
     * listener and ignores every action click.
     */
    private MoreActionListener listener;

    /**
     * The node is stored as Serializable and read back whole in onViewCreated, which uses its _id
     * and isFavorite.
     */
    public static FolderMoreSheet newInstance(String workspaceId, Node node) {
        FolderMoreSheet sheet = new FolderMoreSheet();
        Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        args.putSerializable("node", node);
        sheet.setArguments(args);
        return sheet;
    }

    public void setListener(MoreActionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_folder_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            dismiss();
        }
        String workspaceId = getArguments().getString("workspaceId");
        Node node = (Node) getArguments().getSerializable("node");
        // A separate view model from FolderFragment's, built for this node's id; in this sheet it
        // only feeds the member avatars.
        viewModel = new FolderViewModel(workspaceId, node._id);
        viewModel.loadNodes();
        // The label follows the favorite flag as it was when the sheet was opened; the toggle
        // itself happens through the listener.
        if (node.isFavorite) {
            binding.favoriteTv.setText(R.string.un_store);
        } else {
            binding.favoriteTv.setText(R.string.store);
        }
        viewModel.memberLiveData.observe(this, this::showMembers);
        // Collaborators and delete go through DebouncedClickListener's onSafeClick, while the
        // other three rows use plain click handlers; each forwards only when a listener is set and
        // then dismisses.
        binding.collaboratorsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onCollaborate();
                    dismiss();
                }
            }
        });
        binding.renameTv.setOnClickListener(this::onMoveClick);
        binding.favoriteTv.setOnClickListener(this::onStoreClick);
        binding.copyFolderLinkTv.setOnClickListener(this::onCopyLinkClick);
        binding.deleteTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                    dismiss();
                }
            }
        });
    }

    private void onMoveClick(View view) {
        if (listener != null) {
            listener.onChangeFolder();
            dismiss();
        }
    }

    private void onStoreClick(View view) {
        if (listener != null) {
            listener.onFavorite();
            dismiss();
        }
    }

    private void onCopyLinkClick(View view) {
        if (listener != null) {
            listener.onCopyLink();
            dismiss();
        }
    }

    /**
     * Removes the first entry from the list it is given, changing that list in place, then draws
     * at most four overlapping avatars into collaboratorsLayout.
     */
    private void showMembers(List<NodeMember> members) {
        if (members == null) return;
        members.remove(0);
        RelativeLayout layoutContainer = binding.collaboratorsLayout;
        int left = (int) getResources().getDimension(R.dimen.space20);
        int padding = (int) getResources().getDimension(R.dimen.space_small_3);
        int size = (int) getResources().getDimension(R.dimen.space24);

        // Example: with seven members left after the removal, length is 4 and slots 0 to 3 sit at
        // leftMargin 0, left, 2 times left and 3 times left, each size by size.
        int length = members.size() > 4 ? 4 : members.size();
        for (int i = 0; i < length; i++) {
            NodeMember member = members.get(i);

            // A boundType other than team or user adds no view, but its slot index is still used,
            // leaving a gap at that offset.
            switch (member.boundType) {
                case "team": {
                    Team team = member.team;

                    TeamIconView iconView = new TeamIconView(getContext());
                    iconView.setPadding(padding, padding, padding, padding);
                    iconView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_oval));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.leftMargin = left * i;
                    iconView.setLayoutParams(lp);
                    iconView.setTeamIcon(team);
                    // Each view is added after the earlier ones, so in the RelativeLayout a new
                    // avatar draws above the one to its left.
                    layoutContainer.addView(iconView);
                }
                break;
                case "user": {
                    User user = member.user;
                    ImageView iv = new ImageView(getContext());
                    iv.setPadding(padding, padding, padding, padding);
                    iv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_oval));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.leftMargin = left * i;
                    iv.setLayoutParams(lp);
                    layoutContainer.addView(iv);
                    ImageLoader2.getInstance().loadAvatar(iv, user.avatarUrl);
                }
                break;
                default:
            }

            // the fourth avatar slot also gets a "more" indicator on top
            if (i == 3) {
                // Added after that slot's avatar so it draws on top; it appears whenever a fourth
                // slot is drawn, including when exactly four members remain.
                ImageView iv = new ImageView(getContext());
                iv.setPadding(padding, padding, padding, padding);
                iv.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                iv.setImageResource(R.drawable.icon_more);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.leftMargin = left * i;
                iv.setLayoutParams(lp);
                layoutContainer.addView(iv);
            }
        }
    }

    /**
     * renameTv calls onChangeFolder and favoriteTv calls onFavorite.
     */
    public interface MoreActionListener {

        void onCollaborate();

        /**
         * Called before the sheet dismisses; FolderFragment answers with confirmDelete.
         */
        void onDelete();

        void onChangeFolder();

        void onFavorite();

        void onCopyLink();
    }
}
