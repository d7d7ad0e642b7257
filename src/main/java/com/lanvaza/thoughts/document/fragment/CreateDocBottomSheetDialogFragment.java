/*
 * Builds a bottom sheet of document details and actions for one node in a workspace. newInstance
 * stores the ids and a share flag as arguments. onCreateView reads them back, creates the view
 * model, binds it and starts loading members and share status. onViewCreated then observes the
 * member list and draws up to four member icons. It also wires the action rows: four of them call
 * back to the listener set through setListener and close the sheet, while the share row opens the
 * share screen directly.
 */
package com.lanvaza.thoughts.document.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.FragDialogDocDetailBinding;
import com.lanvaza.thoughts.document.viewmodel.DocumentMembersViewModel;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.share.ShareDocumentActivity;
import com.lanvaza.thoughts.widget.TeamIconView;

import java.util.List;

public class CreateDocBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Copied from the arguments in onCreateView and read again later by the share click handler.
     */
    private String workspaceId;
    private String nodeId;

    private DocumentMembersViewModel viewModel;
    private FragDialogDocDetailBinding binding;

    /**
     * Kept only in this field, not in the arguments. A fragment recreated by the system has no
     * listener until setListener is called again, and until then the four listener-backed rows
     * neither call back nor dismiss.
     */
    private DetailActionListener listener;

    /**
     * One callback per action row: member container, secondary, tertiary and quaternary. The host
     * decides what each one does.
     */
    public interface DetailActionListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onTertiaryAction();

        void onQuaternaryAction();
    }

    /**
     * The bundle keys written here must match the ones read in onCreateView, or the values come
     * back as null or false.
     */
    public static CreateDocBottomSheetDialogFragment newInstance(String workspaceId, String nodeId,
                                                                 boolean disableShare) {
        CreateDocBottomSheetDialogFragment instance = new CreateDocBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        args.putString("nodeId", nodeId);
        args.putBoolean("disableShare", disableShare);
        instance.setArguments(args);
        return instance;
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //view
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_dialog_doc_detail, container, false);
        // getArguments() is assumed non-null, so the fragment must be created through newInstance.
        workspaceId = getArguments().getString("workspaceId");
        nodeId = getArguments().getString("nodeId");
        boolean disableShare = getArguments().getBoolean("disableShare");

        //viewModel
        viewModel = new DocumentMembersViewModel();
        // disableShare is handed to the view model before it is bound, so the first bind already
        // sees the value.
        viewModel.updateLoading(disableShare);
        binding.setViewModel(viewModel);

        //load data
        viewModel.loadMembers(workspaceId, nodeId);
        // Both loads start before the view is returned. Their results reach the UI only through
        // the view model, and the member list is observed in onViewCreated.
        viewModel.loadShareStatus(workspaceId, nodeId);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated runs after onCreateView, so viewModel already exists when its members are
        // observed. The fragment is the lifecycle owner, so updates stop once it is destroyed.
        super.onViewCreated(view, savedInstanceState);
        //监听操作
        viewModel.members.observe(this, nodeMembers -> showMembers(nodeMembers));

        binding.memberContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The sheet is dismissed only after a callback has actually been delivered. With
                // no listener the tap is ignored and the sheet stays open.
                if (listener != null) {
                    listener.onPrimaryAction();
                    dismiss();
                }
            }
        });

        binding.quaternaryAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onQuaternaryAction();
                    dismiss();
                }
            }
        });
        binding.shareAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Unlike the other rows, sharing needs no listener. It starts the share screen
                // with the same ids the sheet was opened with.
                ShareDocumentActivity.start(CreateDocBottomSheetDialogFragment.this, workspaceId, nodeId);
                dismiss();
            }
        });
        binding.secondaryAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onSecondaryAction();
                    dismiss();
                }
            }
        });
        binding.tertiaryAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onTertiaryAction();
                    dismiss();
                }
            }
        });
    }

    /**
     * Adds one overlapping icon per member to memberContainer, each offset further right. Views
     * are only added, never removed first.
     */
    private void showMembers(List<NodeMember> members) {
        // A null emission draws nothing.
        if (members == null) return;

        RelativeLayout memberContainer = binding.memberContainer;
        int gap = (int) getResources().getDimension(R.dimen.space20);
        int padding = (int) getResources().getDimension(R.dimen.space_small_3);
        int size = (int) getResources().getDimension(R.dimen.space24);
        // Caps the icons at four. With 6 members the loop runs i = 0..3; with 2 members it runs i
        // = 0..1.
        int memberSize = 4;
        if (members.size() <= memberSize) {
            memberSize = members.size();
        }

        for (int i = 0; i < memberSize; i++) {
            NodeMember nodeMember = members.get(i);
            // Users and workspaces get a loaded image, and teams get a TeamIconView. An unknown
            // boundType adds nothing, but its index still advances, so the next icon keeps its own
            // offset.
            switch (nodeMember.boundType) {
                case "user":
                    User user = nodeMember.user;
                    ImageView imageView = new ImageView(getContext());
                    imageView.setPadding(padding, padding, padding, padding);
                    imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_oval));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // The horizontal position comes from the index alone. For i = 2 the icon
                    // starts 2 × gap pixels from the left edge.
                    params.leftMargin = gap * i;
                    imageView.setLayoutParams(params);
                    memberContainer.addView(imageView);
                    ImageLoader2.getInstance().load(imageView, user.avatarUrl);
                    break;
                case "team":
                    Team team = nodeMember.team;
                    TeamIconView teamIcon = new TeamIconView(getContext());
                    teamIcon.setTeamIcon(team);
                    teamIcon.setPadding(padding, padding, padding, padding);
                    teamIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_oval));
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(size, size);
                    params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params2.leftMargin = gap * i;
                    teamIcon.setLayoutParams(params2);
                    memberContainer.addView(teamIcon);
                    break;
                case "workspace":
                    Workspace workspace = nodeMember.workspace;
                    ImageView imageView2 = new ImageView(getContext());
                    imageView2.setPadding(padding, padding, padding, padding);
                    imageView2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_oval));
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(size, size);
                    params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params3.leftMargin = gap * i;
                    imageView2.setLayoutParams(params3);
                    memberContainer.addView(imageView2);
                    ImageLoader2.getInstance().load(imageView2, workspace.logo);
                    break;
                default:

                    break;
            }

            // Only reached when at least four members exist. The "more" icon uses the same offset
            // as the fourth member and is added after it, so it is drawn on top of that icon.
            if (i == 3) {
                ImageView imageView = new ImageView(getContext());
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                imageView.setImageResource(R.drawable.icon_more);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.leftMargin = gap * i;
                imageView.setLayoutParams(params);
                memberContainer.addView(imageView);
            }
        }
    }
}
