/*
 * Shows one discussion's comments, lets the user write and send new ones with @-mentions, and
 * keeps the list current from server pushes. onCreate reads the workspace, node and discussion ids
 * from the intent, wires the views, observes the view model's LiveData results, starts the load
 * and subscribes to pushed comments; onDestroy undoes the subscription and listener with the same
 * ids. Sending builds a local copy keyed by a localId and hands both the request and the copy to
 * the view model. Mentions are stored as display name to id and checked against the text at send
 * time.
 */
package com.lanvaza.thoughts.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.lanvaza.messaging.PushMessage;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.listener.LoadingListener;
import com.lanvaza.thoughts.base2.BaseActivity;
import com.lanvaza.thoughts.comment.member.MentionMemberActivity;
import com.lanvaza.thoughts.databinding.CommentDetailBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.model.Discussion;
import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;
import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;
import com.lanvaza.thoughts.network.exception.http400.DiscussionIsArchivedException;
import com.lanvaza.thoughts.network.exception.http400.NodeIsArchivedException;
import com.lanvaza.thoughts.network.exception.http400.WorkspaceIsArchivedException;
import com.lanvaza.thoughts.snapper.SnapperAgent;
import com.lanvaza.thoughts.snapper.SnapperMessageParser;
import com.lanvaza.thoughts.snapper.SnapperViewModel;
import com.lanvaza.thoughts.messaging.listener.MessageListener;
import com.lanvaza.thoughts.util2.ClipboardUtils;
import com.lanvaza.thoughts.util2.DateUtil;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.thoughts.util2.KeyboardUtils;
import com.lanvaza.thoughts.widget.ContextMenuRecyclerView;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class CommentDetailActivity extends BaseActivity<CommentDetailBinding, CommentDetailViewModel> {

    private static final String TAG = "CommentDetailActivity";

    /**
     * Item ids for the comment context menu, matched again in onContextItemSelected.
     */
    private static final int MENU_ITEM_COPY_ID = 1;
    private static final int MENU_ITEM_RECALL_COMMENT_ID = 2;

    private String workspaceId;
    private String nodeId;
    private String discussionId;

    private CommentDetailViewModel viewModel;
    private SnapperViewModel snapperSubscriber;
    private CommentAdapter adapter;

    /**
     * Shared push agent; its getSid() value is passed to both subscribe and unsubscribe.
     */
    private SnapperAgent messagingAgent = SnapperAgent.getInstance();
    private CommentMessageListener messageListener = new CommentMessageListener();
    /**
     * Text as it was before the latest edit, captured in beforeTextChanged so afterTextChanged can
     * tell typing from deleting.
     */
    private String lastText = "";
    /**
     * Matches an "@" at the end that is either the whole text or follows a non-word character: "hi
     * @" matches, while "mail@" does not because "l" is a word character.
     */
    private Pattern mentionPattern = Pattern.compile("^@$|\\W@$");
    /**
     * Display name to id for mentions chosen since the last send; a name may map to null when the
     * picker returned only one kind of mention.
     */
    private Map<String, String> mentionMemberIds = new HashMap<>();
    private Map<String, String> mentionTeamIds = new HashMap<>();

    /**
     * The extra keys here must match the ones onCreate reads; createIntent builds the same intent
     * without starting it.
     */
    public static void launch(Context starter, final String workspaceId, final String nodeId, final String discussionId) {
        Intent intent = new Intent(starter, CommentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("discussionId", discussionId);
        starter.startActivity(intent);
    }

    public static Intent createIntent(Context context, final String workspaceId, final String nodeId, final String discussionId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("discussionId", discussionId);
        return intent;
    }

    @Override
    protected Class<CommentDetailViewModel> getViewModelClass() {
        return CommentDetailViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        workspaceId = getIntent().getStringExtra("workspaceId");
        nodeId = getIntent().getStringExtra("nodeId");
        discussionId = getIntent().getStringExtra("discussionId");

        viewModel = new CommentDetailViewModel();
        binding.setViewModel(viewModel);
        snapperSubscriber = new SnapperViewModel();

        initViews();
        observeViewModel();
        viewModel.loadDiscussion(workspaceId, nodeId, discussionId);
        // Subscribes with the same ids and sid that onDestroy passes to unsubscribe; pushed
        // comments then arrive through messageListener.
        snapperSubscriber.subscribeDiscussionComments(workspaceId, nodeId, discussionId, messagingAgent.getSid());
        messagingAgent.addListener(messageListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one passed to MentionMemberActivity.start when an "@" is typed.
        // Both names are stored even when null; sendComment skips null keys.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        String memberId = data.getStringExtra("mentionMemberId");
                        String memberName = data.getStringExtra("mentionMemberName");
                        String teamId = data.getStringExtra("mentionTeamId");
                        String teamName = data.getStringExtra("mentionTeamName");

                        mentionMemberIds.put(memberName, memberId);
                        mentionTeamIds.put(teamName, teamId);

                        // Only the name and a space are appended, after the "@" the user already
                        // typed to open the picker.
                        if (memberName != null) {
                            binding.commentEt.append(memberName + " ");
                        }
                        if (teamName != null) {
                            binding.commentEt.append(teamName + " ");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initViews() {
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_light_gray);
        binding.toolbar.setTitle("");
        setupToolbar(binding.toolbar);

        binding.authorTv.setOnClickListener(this::openDocument);

        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        binding.refreshLayout.setOnRefreshListener(this::reloadComments);

        // Enables context menus on the list; showCommentMenu opens one for a row when its comment
        // text is long-pressed.
        registerForContextMenu(binding.commentList);
        binding.commentList.setNestedScrollingEnabled(false);
        // A long press on an avatar adds a mention of the author; a long press on the comment text
        // opens the copy/recall menu.
        adapter = new CommentAdapter(this::mentionCommentAuthor, this::showCommentMenu);
        binding.commentList.setAdapter(adapter);
        binding.commentList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.a.a_2(this)
                .b(R.color.grey_f5)
                .d(R.dimen.space20)
                .c());

        binding.sendTv.setOnClickListener(this::sendComment);
        binding.commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while there is text.
                binding.sendTv.setEnabled(s.length() > 0);
                // Only an edit that makes the text longer can open the picker, so deleting from
                // "hi @x" back to "hi @" does not reopen it.
                if (s.toString().length() > lastText.length()) {
                    if (mentionPattern.matcher(s.toString()).find()) {
                        // Start mention.
                        MentionMemberActivity.start(CommentDetailActivity.this, workspaceId, 1000);
                    }
                }
            }
        });
        binding.keyboardLayout.setOnSoftKeyboardListener(new LoadingListener() {
            @Override
            public void onProgress(int oldHeight) {
                // Posted to run after the current layout pass, so the scroll to the bottom and the
                // focus apply with the new keyboard height.
                binding.scrollView.post(() -> {
                    binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    binding.commentEt.requestFocus();
                });
            }

            @Override
            public void onRetry() {

            }
        });
    }


    ///////////////////////////////////////////////////////////////////////////
    // Load comments.
    ///////////////////////////////////////////////////////////////////////////

    private void reloadComments() {
        // Pull-to-refresh fetches the discussion again with the same ids as onCreate.
        viewModel.loadDiscussion(workspaceId, nodeId, discussionId);
    }

    private void observeViewModel() {
        viewModel.loadSuccess.observe(this, loaded -> onDiscussionLoaded(loaded));
        viewModel.sendSuccess.observe(this, sent -> onCommentSent(sent));
        viewModel.loadError.observe(this, throwable -> onLoadError(throwable));
        viewModel.sendError.observe(this, throwable -> onSendError(throwable));
        viewModel.recallError.observe(this, throwable -> onRecallError(throwable));
    }

    private void onDiscussionLoaded(Boolean loaded) {
        // Scrolls to the newest comments at the bottom 100 ms after a successful load.
        binding.scrollView.postDelayed(() -> binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN), 100L);
    }

    private void onLoadError(Throwable throwable) {
        ToastUtils.show(ExceptionMessages.getMessage(throwable));
        // An archived workspace or node, a forbidden reply or a not-found reply closes the screen;
        // any other load error only shows the toast.
        if (throwable instanceof WorkspaceIsArchivedException || throwable instanceof NodeIsArchivedException
                || throwable instanceof HttpForbiddenException || throwable instanceof HttpNotFoundException) {
            finish();
        }
    }

    private static void onRecallError(Throwable throwable) {
        ToastUtils.show(ExceptionMessages.getMessage(throwable));
    }


    ///////////////////////////////////////////////////////////////////////////
    // Send comments.
    ///////////////////////////////////////////////////////////////////////////

    private void sendComment(View view) {
        String content = binding.commentEt.getText().toString();
        // The localId is the text's hash code, so two comments with identical text get the same
        // localId; it links this local copy to the request and to failedLocalId on error.
        String localId = String.valueOf(content.hashCode());
        List<String> memberIds = new ArrayList<>();
        // A mention counts only if its name still appears in the text, by plain substring: a
        // stored "Ann" also matches inside "Anna". The maps are cleared once the comment is sent,
        // so names picked for earlier comments do not count again.
        for (String key : mentionMemberIds.keySet()) {
            if (key != null && content.contains(key)) {
                memberIds.add(mentionMemberIds.get(key));
            }
        }
        List<String> teamIds = new ArrayList<>();
        for (String key : mentionTeamIds.keySet()) {
            if (key != null && content.contains(key)) {
                teamIds.add(mentionTeamIds.get(key));
            }
        }
        viewModel.sendComment(workspaceId, nodeId, discussionId, content, memberIds, teamIds, localId);
        mentionMemberIds.clear();
        mentionTeamIds.clear();

        // Builds the local copy shown before the server replies, with the signed-in user as
        // creator.
        Discussion.Comment.Creator creator = new Discussion.Comment.Creator();
        creator.avatarUrl = AccountAgent.get().getAvatarUrl();
        creator.name = AccountAgent.get().getUserName();

        Discussion.Comment comment = new Discussion.Comment();
        comment.localId = localId;
        comment.content = content;
        comment.creator = creator;
        // Uses the same pattern that the view holder and the context menu parse, so the new
        // comment gets a time label and a recall window.
        comment.created = DateUtil.formatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        viewModel.addComment(comment);

        // Clearing the text makes it shorter, so the mention watcher does not fire.
        binding.commentEt.setText("");
    }

    private void onCommentSent(Boolean sent) {
        binding.scrollView.postDelayed(() -> binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN), 100L);
    }

    private void onSendError(Throwable throwable) {
        ToastUtils.show(ExceptionMessages.getMessage(throwable));
        if (throwable instanceof DiscussionIsArchivedException) {
            // A send rejected because the discussion is archived sets the view model's archived
            // flag without a reload.
            viewModel.markArchived();
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Utility methods.
    ///////////////////////////////////////////////////////////////////////////

    private void openDocument(View view) {
        DocumentDetailActivity.start(this, workspaceId, nodeId);
    }

    /**
     * Stores the name without the "@" it appends, so the substring check in sendComment finds the
     * name in the text. Returning true consumes the long press.
     */
    private boolean mentionCommentAuthor(View view, int position) {
        Discussion.Comment comment = adapter.getComments().get(position);
        String memberId = comment.creatorId;
        String memberName = comment.creator.name;

        mentionMemberIds.put(memberName, memberId);
        binding.commentEt.append("@" + memberName + " ");
        return true;
    }

    private boolean showCommentMenu(View view, int position) {
        // Leads to onCreateContextMenu with a RecyclerContextMenuInfo for this position.
        binding.commentList.showContextMenuForPosition(position);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds no items when the menu was not opened for a list row.
        if (null == menuInfo) {
            return;
        }

        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        Discussion.Comment comment = adapter.getComments().get(info.position);
        Date createDate = DateUtil.parseDate(comment.created, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
        // Own comments can be recalled within four minutes of creation.
        if (Objects.equals(AccountAgent.get().getUserId(), comment.creatorId) &&
                Calendar.getInstance().getTimeInMillis() - createDate.getTime() < 240000L) {
            menu.add(Menu.NONE, MENU_ITEM_COPY_ID, Menu.NONE, v.getContext().getString(R.string.copy));
            menu.add(Menu.NONE, MENU_ITEM_RECALL_COMMENT_ID, Menu.NONE, v.getContext().getString(R.string.recall));
        } else {
            menu.add(Menu.NONE, MENU_ITEM_COPY_ID, Menu.NONE, v.getContext().getString(R.string.copy));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info holds the row position captured when the menu opened; it is used to look
        // the comment up in the adapter's live list.
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        Discussion.Comment comment = adapter.getComments().get(info.position);

        switch (item.getItemId()) {
            case MENU_ITEM_COPY_ID:
                ClipboardUtils.copyToClipboard(this, comment.content);
                break;
            case MENU_ITEM_RECALL_COMMENT_ID:
                String recallCommentId = comment.id;
                // Sends the server id; a successful recall is stored in recalledComment, and a
                // failure shows as a toast through onRecallError.
                viewModel.recallComment(workspaceId, nodeId, discussionId, recallCommentId);
                break;
            default:
                // Unknown ids go to the superclass, which decides the return value.
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(this, binding.commentEt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the subscription and listener set up in onCreate, so pushes stop once the screen
        // is gone.
        snapperSubscriber.unsubscribeDiscussionComments(workspaceId, nodeId, discussionId, messagingAgent.getSid());
        messagingAgent.removeListener(messageListener);
    }

    /**
     * Receives pushed comment messages.
     */
    private class CommentMessageListener implements MessageListener {

        @Override
        public void onMessage(PushMessage message) {
            // Each push replaces the view model's comment list with the parsed list; a null result
            // leaves the list unchanged.
            List<Discussion.Comment> comments = SnapperMessageParser.parseDiscussionComments(message);
            viewModel.setComments(comments);
        }
    }
}
