/*
 * Hosts the notification list screen and routes user and server events into NotificationViewModel.
 * onViewCreated builds the view model and binds it to the layout. It then wires the adapter,
 * pull-to-refresh, bottom-of-list paging and the action sheet, starts the first load, and
 * registers a push-message listener and an EventBus subscriber, which onDestroyView removes again.
 * Tapping a row marks it read and opens the target named by its first action URL: either a share
 * space in an external viewer or a workspace item chosen by parsePathSegments. Push messages
 * either upsert one notification or force a full reload.
 */
package com.lanvaza.thoughts.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.SettingActivity;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base2.BaseFragment;
import com.lanvaza.thoughts.comment.CommentDetailActivity;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.databinding.NotificationBaseBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.event.SyncEvent;
import com.lanvaza.thoughts.event.TitleEvent;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Notification;
import com.lanvaza.thoughts.model.NotificationChange;
import com.lanvaza.thoughts.model.other.PathSegmentModel;
import com.lanvaza.thoughts.snapper.SnapperAgent;
import com.lanvaza.thoughts.snapper.SnapperMessageParser;
import com.lanvaza.thoughts.messaging.listener.MessageListener;
import com.lanvaza.thoughts.util.RecyclerViewUtils;
import com.lanvaza.thoughts.workspace.dir.WorkspaceDirActivity;
import com.lanvaza.messaging.PushMessage;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class NotificationFragment extends BaseFragment<NotificationBaseBinding, NotificationViewModel> {

    private NotificationViewModel viewModel;
    /**
     * Created once in the constructor so that onDestroyView removes the exact instance that
     * onViewCreated added.
     */
    private MessageReceiver messageListener;

    public NotificationFragment() {
        messageListener = new MessageReceiver();
    }

    @Override
    protected Class<NotificationViewModel> getViewModelClass() {
        return NotificationViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_notification;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view model is made for each view; every later call in this class, including the
        // message receiver, uses this field.
        this.viewModel = new NotificationViewModel();
        this.binding.setViewModel(viewModel);

        setupAdapter();
        setupListeners();
        this.binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        this.binding.refreshLayout.setOnRefreshListener(() -> {
            refreshNotifications();
        });
        binding.moreImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                showActionSheet();
            }
        });
        // The first load uses refresh, so it starts at offset zero.
        refreshNotifications();
        SnapperAgent.getInstance().addListener(messageListener);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super, so no push or bus event reaches a view that is being
        // torn down.
        SnapperAgent.getInstance().removeListener(messageListener);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setupAdapter() {
        String avatarUrl = AccountAgent.get().getAvatarUrl();
        ImageLoader2.getInstance().loadAvatar(binding.avatarImage, avatarUrl);

        NotificationAdapter adapter = new NotificationAdapter((view, position, notification) -> {
            onNotificationClick(view, position, notification);
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private void onNotificationClick(View view, int position, Notification notification) {
        // The read request goes out on every tap, even when no action follows; the local badge
        // only clears after the server call completes.
        viewModel.markRead(notification.id);
        final List<Notification.Action> actions = notification.payload.actions;
        if (actions.size() > 0) {
            Notification.Action action = actions.get(0);
            String actionUrl = action.actionUrl;
            Uri actionUri = Uri.parse(actionUrl);
            if (actionUrl.startsWith("thoughts://sharespace")) {
                openShareSpace(actionUri);
            } else if (actionUrl.startsWith("thoughts://workspaces")) {
                navigateToPath(actionUri);
            }
        }
    }

    private void navigateToPath(Uri uri) {
        PathSegmentModel segmentModel = parsePathSegments(uri);

        // parsePathSegments always sets one of the five codes, so the default branch is not
        // reached from here.
        switch (segmentModel.pathSegmentType) {
            case 1001:
                DocumentDetailActivity.start(getActivity(), segmentModel.workspaceId,
                        segmentModel.nodeId);
                break;
            case 1002:
                FolderActivity.start(getActivity(), segmentModel.workspaceId, segmentModel.nodeId);
                break;
            case 1003:
                FileActivity.start(getActivity(), segmentModel.workspaceId, segmentModel.nodeId);
                break;
            case 1004:
                WorkspaceDirActivity.start(getActivity(), segmentModel.workspaceId);
                break;
            case 1005:
                CommentDetailActivity.launch(getActivity(), segmentModel.workspaceId,
                        segmentModel.nodeId, segmentModel.discussionId);
                break;
            default:
                break;
        }
    }

    // 1001 document, 1002 folder, 1003 file, 1004 workspace, 1005 document discussion
    private PathSegmentModel parsePathSegments(final Uri uri) {
        PathSegmentModel result = new PathSegmentModel();
        List<String> pathSegments = uri.getPathSegments();
        // The first segment is taken as the workspace id; an empty path throws here.
        result.workspaceId = pathSegments.get(0);

        // Keywords are checked in the order docs, files, folders, and indexOf finds the first
        // match; the segment right after it is the node id. Example: segments w1, docs, d9 with
        // open-discussion=c3 give type 1005, node d9 and discussion c3. Without either discussion
        // parameter they give 1001.
        if (pathSegments.contains("docs")) {
            int index = pathSegments.indexOf("docs");
            result.nodeId = pathSegments.get(index + 1);
            String discussionId = uri.getQueryParameter("open-discussion");
            if (discussionId == null) {
                // Resolved discussions use a different query key but open the same comment screen.
                discussionId = uri.getQueryParameter("open-resolved-discussion");
            }
            if (discussionId != null) {
                result.pathSegmentType = 1005;
                result.discussionId = discussionId;
            } else {
                result.pathSegmentType = 1001;
            }
        } else if (pathSegments.contains("files")) {
            int index = pathSegments.indexOf("files");
            result.pathSegmentType = 1003;
            result.nodeId = pathSegments.get(index + 1);
        } else if (pathSegments.contains("folders")) {
            int index = pathSegments.indexOf("folders");
            result.pathSegmentType = 1002;
            result.nodeId = pathSegments.get(index + 1);
        } else {
            // No known keyword, for example just w1, opens the workspace itself.
            result.pathSegmentType = 1004;
        }

        return result;
    }

    private void openShareSpace(Uri actionUri) {
        List<String> pathSegments = actionUri.getPathSegments();
        // A share-space URL with no path segments is ignored.
        if (pathSegments.size() > 0) {
            String id = pathSegments.get(0);
            // Removes every api/ from the configured API base, then appends sharespace/ and the
            // id. With id s1, a base ending in api/ becomes the same base ending in sharespace/s1.
            String url = String.format(ApiConfigHolder.getInstance().getApiUrl().replaceAll("api/", "") +
                    "sharespace/%s", id);
            // Handed to whatever app handles ACTION_VIEW for that URL.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    private void setupListeners() {
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching the bottom loads the next page; refresh false makes the offset the
                // current list size.
                if (RecyclerViewUtils.isAtBottom(recyclerView, newState)) {
                    viewModel.loadNotifications(false);
                }
            }
        });

        this.binding.avatarImage.setOnClickListener((view) -> {
            openSettings(view);
        });
    }

    private void openSettings(final View view) {
        SettingActivity.start(requireActivity());
    }

    private void refreshNotifications() {
        viewModel.loadNotifications(true);
    }

    private void showActionSheet() {
        // A fresh sheet is made each time, with a listener that forwards its two actions to the
        // view model.
        NotificationBottomSheet dialog = NotificationBottomSheet.newInstance();
        dialog.setListener(new NotificationBottomSheet.ActionListener() {
            @Override
            public void onMarkAllRead() {
                viewModel.markAllRead();
            }

            @Override
            public void onClearRead() {
                viewModel.clearRead();
            }
        });
        dialog.show(getFragmentManager(), NotificationBottomSheet.class.getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXgNotificationReceived(SyncEvent event) {
        refreshNotifications();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdated(TitleEvent event) {
        // Here the TitleEvent's title field carries the new avatar URL.
        String avatarUrl = event.title;
        ImageLoader2.getInstance().loadAvatar(binding.avatarImage, avatarUrl);
    }

    private class MessageReceiver implements MessageListener {
        @Override
        public void onMessage(final PushMessage pushMessage) {
            NotificationChange notificationChange = SnapperMessageParser
                    .parseNotificationChange(pushMessage);
            if (notificationChange != null) {
                if (notificationChange.isNotificationChange) {
                    if (notificationChange.notification != null) {
                        viewModel.upsertNotification(notificationChange.notification);
                    }
                } else {
                    viewModel.loadNotifications(true);
                }
            }
        }
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }
}
