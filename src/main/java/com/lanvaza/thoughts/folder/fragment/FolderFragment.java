/*
 * Shows one folder's contents in a RecyclerView and lets the user open, create, reorder and manage
 * its nodes. onViewCreated reads the ids from the arguments, builds the adapter, a drag listener
 * and a FolderViewModel, registers LiveData observers, then starts three loads whose results
 * update the list, the create button and the stored workspace, or close the screen on some errors.
 * A long press on a row starts a drag whose local state is the row's adapter position; the
 * RecyclerView's drag listener resolves that back to a Node and turns the drop point into a
 * MoveTarget for viewModel.moveNode. Child screens are started with request codes, and
 * onActivityResult uses the code and result to reload the folder detail or to finish the host
 * activity.
 */
package com.lanvaza.thoughts.folder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.collaborator.CollaboratorActivity;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.databinding.AbstractToolbarRecyclerBinding;
import com.lanvaza.thoughts.document.BottomSheetCreateDialog;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.DocumentUrls;
import com.lanvaza.thoughts.document.cache.DocumentCache;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.ChangeFolderActivity;
import com.lanvaza.thoughts.folder.CreateFolderActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.folder.adapter.FolderListAdapter;
import com.lanvaza.thoughts.folder.adapter.holder.DraggableItemHolder;
import com.lanvaza.thoughts.folder.listener.NodeActionListener;
import com.lanvaza.thoughts.folder.viewmodel.FolderViewModel;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;
import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.thoughts.util2.ClipboardUtils;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.thoughts.workspace.dir.DirDragShadowBuilder;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderFragment extends BaseFragment<AbstractToolbarRecyclerBinding> {

    /**
     * newInstance writes these keys and onViewCreated reads them, so the two must stay in step.
     */
    private static final String KEY_WORKSPACE_ID = "workspaceId";
    private static final String KEY_FOLDER_ID = "folderId";

    private String workspaceId;
    private String folderId;
    /**
     * Filled by updateFolder and empty until the first state arrives; shown in the toolbar only in
     * state 1000 and passed to CollaboratorActivity.
     */
    private String folderTitle;

    private FolderListAdapter adapter;
    /**
     * Latest folder from the view model; it stays null until the first state, and while it is null
     * the more menu item opens nothing.
     */
    private Node folder;
    private FolderViewModel viewModel;
    /**
     * Null until roleLiveData delivers; confirmDelete returns early while it is null.
     */
    private RoleMine roleMine;
    /**
     * Needed for its organizationId in onCollaborate; also checked for the recycled flag.
     */
    private Workspace workspace;

    /**
     * Starts at 0, which is neither 1000 nor 1001, so the first updateToolbarElevation(1001) call
     * from onViewCreated is not skipped.
     */
    private int toolbarState;
    /**
     * Running sum of every dy since the scroll listener was added; scrolling back up subtracts, so
     * it moves back toward 0 near the top.
     */
    private int scrollOffset;


    /**
     * The expected way to create this fragment: onViewCreated throws when the arguments are
     * missing.
     */
    public static FolderFragment newInstance(String workspaceId, String folderId) {
        Bundle args = new Bundle();
        args.putString(KEY_WORKSPACE_ID, workspaceId);
        args.putString(KEY_FOLDER_ID, folderId);
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_folder;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            throw new RuntimeException("you need newInstance Fragment setArguments !!!");
        }
        workspaceId = args.getString(KEY_WORKSPACE_ID);
        folderId = args.getString(KEY_FOLDER_ID);

        // setHasOptionsMenu makes onCreateOptionsMenu run; the toolbar's own title is cleared
        // because the folder title is shown in toolbarTv.
        setHasOptionsMenu(true);
        binding.toolbar.setTitle("");
        setupToolbar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_light_gray);
        updateToolbarElevation(1001);

        // NodeListener receives row clicks and long clicks from the adapter; its long click starts
        // the drag that the listener below handles.
        adapter = new FolderListAdapter(new NodeListener());
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.setOnDragListener(new View.OnDragListener() {

            // Set at ACTION_DRAG_STARTED and read at ACTION_DROP of the same drag; when the start
            // position has no DraggableItemHolder it is set to null and the drop does nothing.
            private Node draggedNode;

            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        draggedNode = findDraggedNode(event);
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        autoScroll(event);
                        highlightNeighbours(event);
                        break;
                    case DragEvent.ACTION_DROP:
                        FolderViewModel.MoveTarget target = findDropTarget(event);
                        if (draggedNode != null && target != null) {
                            viewModel.moveNode(draggedNode, target);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        clearDragHighlight();
                        break;
                    default:
                        break;
                }
                // Returning true for every action, ACTION_DRAG_STARTED included, keeps the
                // RecyclerView receiving the later location, drop and ended events.
                return true;
            }

            @Nullable
            private Node findDraggedNode(DragEvent event) {
                RecyclerView.ViewHolder holder =
                        binding.recyclerView.findViewHolderForAdapterPosition((Integer) event.getLocalState());
                if (holder instanceof DraggableItemHolder) {
                    return ((DraggableItemHolder) holder).getNode();
                }
                return null;
            }

            @Nullable
            private FolderViewModel.MoveTarget findDropTarget(DragEvent event) {
                View child = binding.recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child == null) {
                    return null;
                }
                RecyclerView.ViewHolder viewHolder = binding.recyclerView.getChildViewHolder(child);
                if (viewHolder instanceof DraggableItemHolder) {
                    DraggableItemHolder draggableItemHolder = (DraggableItemHolder) viewHolder;
                    DraggableItemHolder.RelativeDragPosition dragPosition = draggableItemHolder.getDragPosition(event);
                    if (dragPosition == DraggableItemHolder.RelativeDragPosition.ADJACENT_ABOVE) {
                        Node targetNode = draggableItemHolder.getNode();
                        // Dropping just above a row uses that row's parent id and the row's own
                        // id.
                        return new FolderViewModel.MoveTarget(targetNode._parentId, targetNode._id);
                    } else if (dragPosition == DraggableItemHolder.RelativeDragPosition.ADJACENT_BELOW) {
                        // Below a row the target comes from the following adapter position, so a
                        // drop below row 5 is built from row 6's parent and id.
                        RecyclerView.ViewHolder nextHolder =
                                binding.recyclerView.findViewHolderForAdapterPosition(
                                        binding.recyclerView.getChildAdapterPosition(child) + 1);
                        if (nextHolder instanceof DraggableItemHolder) {
                            DraggableItemHolder nextItemHolder = (DraggableItemHolder) nextHolder;
                            return new FolderViewModel.MoveTarget(nextItemHolder.getNode()._parentId, nextItemHolder.getNode()._id);
                        } else {
                            // No draggable row follows, either at the end of the list or because
                            // the next row is not laid out, so the current folder is used with a
                            // null node id.
                            return new FolderViewModel.MoveTarget(folderId, null);
                        }
                    }
                }
                return null;
            }

            // Walks every adapter position, but only rows currently laid out have a holder; the
            // others return null and are skipped.
            private void clearDragHighlight() {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    RecyclerView.ViewHolder holder =
                            binding.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof DraggableItemHolder) {
                        ((DraggableItemHolder) holder).clearDragIndicators();
                    }
                }
            }

            // Passes the event to updateDragIndicator of the hovered row and of the rows just
            // before and after it.
            private void highlightNeighbours(DragEvent event) {
                View child = binding.recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child == null) {
                    return;
                }
                List<RecyclerView.ViewHolder> holders = collectNeighbours(child);
                for (RecyclerView.ViewHolder holder : holders) {
                    if (holder instanceof DraggableItemHolder) {
                        ((DraggableItemHolder) holder).updateDragIndicator(event);
                    }
                }
            }

            // Returns up to three holders in list order; a neighbour without a laid-out holder is
            // left out.
            private List<RecyclerView.ViewHolder> collectNeighbours(View child) {
                List<RecyclerView.ViewHolder> holders = new ArrayList<>();
                int position = binding.recyclerView.getChildAdapterPosition(child);
                RecyclerView.ViewHolder previousHolder =
                        binding.recyclerView.findViewHolderForAdapterPosition(position - 1);
                RecyclerView.ViewHolder currentHolder =
                        binding.recyclerView.getChildViewHolder(child);
                RecyclerView.ViewHolder nextHolder =
                        binding.recyclerView.findViewHolderForAdapterPosition(position + 1);
                if (previousHolder != null) {
                    holders.add(previousHolder);
                }
                if (currentHolder != null) {
                    holders.add(currentHolder);
                }
                if (nextHolder != null) {
                    holders.add(nextHolder);
                }
                return holders;
            }

            // Scrolls while the finger is near either end of the visible range: the first or last
            // visible row scrolls by 150 px, the row next to it by 50 px, and rows further in do
            // not scroll.
            private void autoScroll(DragEvent event) {
                View child = binding.recyclerView.findChildViewUnder(event.getX(), event.getY());
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                if (child == null || layoutManager == null) {
                    return;
                }
                int viewHolderPos = binding.recyclerView.getChildAdapterPosition(child);
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                int lastPos = layoutManager.findLastVisibleItemPosition();

                // Example: with rows 10 to 20 visible, hovering row 10 scrolls up 150, row 11 up
                // 50, row 19 down 50 and row 20 down 150. When only two or three rows are visible
                // both checks can match and both scrolls run.
                if (viewHolderPos <= firstPos + 1) {
                    if (viewHolderPos == firstPos) {
                        binding.recyclerView.scrollBy(0, -150);
                    } else {
                        binding.recyclerView.scrollBy(0, -50);
                    }
                }
                if (viewHolderPos >= lastPos - 1) {
                    if (viewHolderPos == lastPos) {
                        binding.recyclerView.scrollBy(0, 150);
                    } else {
                        binding.recyclerView.scrollBy(0, 50);
                    }
                }
            }
        });

        // Created here from the argument ids; the observers are registered before the three loads
        // start.
        viewModel = new FolderViewModel(workspaceId, folderId);
        setupListeners();
        observeViewModel();
        viewModel.loadWorkspace();
        viewModel.loadFolderDetail();
        viewModel.loadRoleMine();
    }

    private void setupListeners() {
        binding.createFab.setOnClickListener(this::showCreateDialog);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // Example: if the dimension resolves to 48 px, an offset of 60 gives state 1000
                // and an offset of 30 gives 1001; updateToolbarElevation does nothing unless the
                // state actually changes.
                int threshold = (int) getResources().getDimension(R.dimen.space_large_3);
                int newState = Math.abs(scrollOffset) > threshold ? 1000 : 1001;
                updateToolbarElevation(newState);
            }
        });
    }

    private void showCreateDialog(View view) {
        BottomSheetCreateDialog dialog = new BottomSheetCreateDialog();
        dialog.showDialog(getChildFragmentManager(), new BottomSheetCreateDialog.Listener() {

            @Override
            public void onCreateDocument() {
                dialog.dismiss();
                // For 1616, onActivityResult reloads the folder detail whatever the result code
                // is.
                DocumentDetailActivity.startFolderForResult(FolderFragment.this, workspaceId, folderId, 1616);
            }

            @Override
            public void onCreateFolder() {
                dialog.dismiss();
                // For 1617 the folder detail is reloaded only on RESULT_OK.
                CreateFolderActivity.start(FolderFragment.this, workspaceId, folderId, 1617);
            }
        });
    }

    private void observeViewModel() {
        // All four observers use this fragment as lifecycle owner; failures reported through
        // errorLiveData go to showError.
        viewModel.getStateLiveData().observe(this, this::updateFolder);
        viewModel.roleLiveData.observe(this, this::updateRole);
        viewModel.workspaceLiveData.observe(this, this::updateWorkspace);
        viewModel.errorLiveData.observe(this, this::showError);
    }

    private void updateFolder(FolderViewModel.FolderState state) {
        if (state != null) {
            Node parentNode = state.parentFolder;
            folder = state.folder;
            List<Node> children = state.children;

            // An archived link on the folder closes the screen after a toast; setData below still
            // runs before the activity goes away.
            if (folder != null && folder.extra != null
                    && folder.extra.link != null && folder.extra.link.isArchived) {
                ToastUtils.show(R.string.folder_deleted_prompt);
                getActivity().finish();
            }
            adapter.setData(parentNode, folder, children);
            // A state without a folder gives an empty title rather than keeping the old one.
            folderTitle = state.folder == null ? "" : state.folder.title;
        }
    }

    private void updateRole(RoleMine role) {
        if (role != null) {
            roleMine = role;
            // The create button is shown only when compareRoleIds returns a positive value for the
            // fixed id against the user's role id, and hidden otherwise.
            if (MemberUtils.compareRoleIds("000000000000000000000100", role._id) > 0) {
                binding.createFab.show();
            } else {
                binding.createFab.hide();
            }
        }
    }

    private void updateWorkspace(Workspace workspace) {
        this.workspace = workspace;
        // A null workspace is still stored, which makes onCollaborate return early.
        if (workspace != null && workspace.isRecycled) {
            ToastUtils.show(R.string.recycled_workspace_prompt);
            getActivity().finish();
        }
    }

    private void showError(Throwable throwable) {
        String message = ExceptionMessages.getMessageFor(throwable);
        ToastUtils.show(message);

        // Only forbidden and not-found errors close the screen; every other error shows the toast
        // and leaves it open.
        if ((throwable instanceof HttpForbiddenException
                || throwable instanceof HttpNotFoundException) && getActivity() != null) {
            getActivity().finish();
        }
    }

    // 1000: toolbar elevated with the folder title shown, 1001: flat toolbar without title
    private void updateToolbarElevation(int state) {
        // Work happens only on a change of state, so toolbarTv takes folderTitle as it is at the
        // moment of the change.
        if (state != toolbarState) {
            float toolbarElevation = state == 1000
                    ? getResources().getDimension(R.dimen.toolbar_elevation)
                    : getResources().getDimension(R.dimen.space_zero);
            // ViewCompat.setElevation has no visible effect before Lollipop, so on those versions
            // lineView is shown as the separator in state 1000.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                binding.lineView.setVisibility(state == 1000 ? View.VISIBLE : View.GONE);
            }
            binding.toolbarTv.setText(state == 1000 ? folderTitle : "");
            ViewCompat.setElevation(binding.toolbar, toolbarElevation);
            toolbarState = state;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only menu_more_gray's items, whatever was added to the menu
        // before.
        menu.clear();
        inflater.inflate(R.menu.menu_more_gray, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Until the first folder state arrives the more item falls through to super and no sheet
        // opens.
        if (folder != null && id == R.id.action_item_more) {
            FolderMoreSheet sheet = FolderMoreSheet.newInstance(workspaceId, folder);
            // Each callback runs in this fragment; the sheet dismisses itself after calling it.
            sheet.setListener(new FolderMoreSheet.MoreActionListener() {
                @Override
                public void onCollaborate() {
                    // organizationId comes from the workspace, so collaborators cannot be opened
                    // before loadWorkspace has delivered.
                    if (workspace == null) return;
                    CollaboratorActivity.start(
                            FolderFragment.this,
                            folderTitle,
                            workspace.organizationId,
                            workspaceId,
                            folderId,
                            2601);
                }

                @Override
                public void onDelete() {
                    confirmDelete();
                }

                @Override
                public void onChangeFolder() {
                    openChangeFolder();
                }

                @Override
                public void onFavorite() {
                    toggleFavorite();
                }

                @Override
                public void onCopyLink() {
                    ClipboardUtils.copyToClipboard(
                            requireActivity(),
                            DocumentUrls.getFolderPageUrl(workspaceId, folderId));
                    ToastUtils.show(R.string.copied_to_clipboard);
                }
            });
            sheet.show(getChildFragmentManager(), FolderMoreSheet.class.getSimpleName());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void toggleFavorite() {
        viewModel.toggleFavorite();
    }

    private void openChangeFolder() {
        // folder is non-null here, because the sheet that leads here opens only after the null
        // check in onOptionsItemSelected.
        ChangeFolderActivity.start(
                FolderFragment.this,
                workspaceId,
                folderId,
                folder.title,
                folder.getFolderSummary(),
                1422);
    }

    private void confirmDelete() {
        if (roleMine == null) return;
        // The delete dialog is offered only when RoleUtils.isAllRole accepts the role id;
        // otherwise a role_fail toast is shown.
        if (RoleUtils.isAllRole(roleMine._id)) {
            new MaterialDialog.Builder(getActivity())
                    .content(R.string.delete_folder_title)
                    .positiveText(R.string.delete)
                    .negativeText(R.string.cancel)
                    .theme(Theme.LIGHT)
                    .titleColorRes(R.color.text_color)
                    .negativeColor(Color.parseColor("#FFA6A6A6"))
                    .positiveColor(Color.parseColor("#FFFD5C63"))
                    .onPositive((dialog, which) -> onDeleteConfirmed(dialog, which))
                    .onNegative((dialog, which) -> dismissDialog(dialog, which))
                    .show();
        } else {
            Toast.makeText(getActivity(), R.string.role_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
        // Calls loadMemberRoles, removes the folder from DocumentCache and finishes with
        // RESULT_OK; a parent FolderFragment that opened this screen with 2602 reloads its folder
        // detail on that result.
        viewModel.loadMemberRoles();
        Toast.makeText(getActivity(), R.string.folder_deleted, Toast.LENGTH_SHORT).show();
        DocumentCache.getInstance().remove(folderId);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish(); // folder deleted
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2601 is used for both CollaboratorActivity and DocumentDetailActivity; a 4001 result
        // from either passes 3601 up to this activity's caller and closes it, while other results
        // are ignored.
        if (requestCode == 2601) {
            if (resultCode == 4001) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(3601);
                    activity.finish();
                }
            }
        } else if (requestCode == 2602) {
            // 2602 is a child FolderActivity; only RESULT_OK, which its delete path sends,
            // triggers a reload.
            if (resultCode == Activity.RESULT_OK) {
                viewModel.loadFolderDetail();
            }
        } else if (requestCode == 1616) {
            viewModel.loadFolderDetail();
        } else if (requestCode == 1617) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.loadFolderDetail();
            }
        } else if (requestCode == 1422) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.loadFolderDetail();
            }
        }
    }

    /**
     * Folder, parent-folder and document clicks are started through the fragment for a result, so
     * their results reach onActivityResult above; file clicks are not.
     */
    private class NodeListener implements NodeActionListener {

        @Override
        public void onFolderClick(View view, int position, Node node) {
            // Uses the node's own workspace id rather than this fragment's workspaceId.
            startActivityForResult(FolderActivity.createIntent(getContext(), node._workspaceId, node._id), 2602);
        }

        @Override
        public void onParentFolderClick(View view, int position, Node node) {
            startActivityForResult(FolderActivity.createIntent(getContext(), node._workspaceId, node._id), 2602);
        }

        @Override
        public void onDocumentClick(View view, int position, Node node) {
            DocumentDetailActivity.startForResult(FolderFragment.this, node._workspaceId, node._id, 2601);
        }

        @Override
        public boolean onNodeLongClick(View view, int position, Node node) {
            DirDragShadowBuilder shadowBuilder = new DirDragShadowBuilder(view);
            shadowBuilder.setScaleX(0.7f);
            shadowBuilder.setScaleY(0.7f);
            // ClipData is null and the adapter position is the local state that findDraggedNode
            // reads back; with flags 0 the drag is not global.
            view.startDrag(null, shadowBuilder, position, 0);
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            return true;
        }


        @Override
        public void onFileClick(View view, int position, Node node) {
            // Started without a request code and with this fragment's workspaceId, unlike the
            // other row clicks.
            FileActivity.start(getActivity(), workspaceId, node._id);
        }
    }

}
