/*
 * Lets the user turn public sharing of one document node on or off and share it as a mini program
 * card, a link or a QR code page. onCreate reads the workspace and node ids, builds the view
 * model, subscribes to its LiveData and then starts the node and role loads. Observers copy the
 * shared URL, the title and a bitmap drawn from the summary into fields, and the share buttons
 * read those fields. Switch changes go to the view model, and a failed update shows a toast and
 * closes the screen.
 */
package com.lanvaza.thoughts.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.ShareDocumentBinding;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base2.BaseActivity;
import com.lanvaza.thoughts.util2.ViewCaptureUtils;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.thoughts.util2.ShareUtils;
import com.lanvaza.thoughts.model.SharedUrl;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

public class ShareDocumentActivity extends BaseActivity<ShareDocumentBinding, ShareDocumentViewModel> {
  private ShareDocumentViewModel documentViewModel;
  private Bitmap summaryBitmap;
  private String title;
  private SharedUrl sharedUrl;

  /**
   * Both ids travel as intent extras under the keys that onCreate reads back.
   */
  public static void start(Fragment fragment, String workspaceId, String nodeId) {
    Intent intent = new Intent(fragment.getContext(), ShareDocumentActivity.class);
    intent.putExtra("workspaceId", workspaceId);
    intent.putExtra("nodeId", nodeId);
    fragment.startActivity(intent);
  }

  @Override
  protected Class<ShareDocumentViewModel> getViewModelClass() {
    return ShareDocumentViewModel.class;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding.toolbar.setTitle(R.string.share_document);
    setupToolbar(binding.toolbar);

    String workspaceId = getIntent().getStringExtra("workspaceId");
    String nodeId = getIntent().getStringExtra("nodeId");
    if (StringUtils.isEmpty(workspaceId) || StringUtils.isEmpty(nodeId)) finish();

    documentViewModel = new ShareDocumentViewModel();
    documentViewModel.setWorkspaceId(workspaceId);
    documentViewModel.setNodeId(nodeId);
    binding.setViewModel(documentViewModel);

    observeViewModel();
    bindListeners();

    // The node and role requests run at the same time and share one loading flag. The indicator
    // therefore goes off as soon as either request terminates.
    documentViewModel.loadNode();
    documentViewModel.loadRole();
  }

  private void bindListeners() {
    binding.doneTv.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        finish();
      }
    });
    // Every checked change goes to updateShared, including changes not made by touch. updateShared
    // ignores a value equal to the current shared state.
    binding.publicSwitch.setOnCheckedChangeListener((compoundButton, isCheck) -> onShareToggled(compoundButton, isCheck));
    binding.permissionTv.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // Each share action does nothing until the shared URL has loaded. The URL loads only once
        // the node is shared.
        if (sharedUrl != null) ShareUtils.shareMiniProgram(ShareDocumentActivity.this, title, sharedUrl.id, summaryBitmap);
      }
    });
    binding.linkTv.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        if (sharedUrl != null) ShareUtils.shareLink(ShareDocumentActivity.this, sharedUrl.url);
      }
    });
    binding.titleTv.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // Opens the QR page with the URL and the title received so far.
        if (sharedUrl != null) SharedQrCodeActivity.start(ShareDocumentActivity.this, sharedUrl.url, title);
      }
    });
  }

  private void onShareToggled(CompoundButton compoundButton, boolean shared) {
    documentViewModel.updateShared(shared);
  }

  private void observeViewModel() {
    documentViewModel.loadingLiveData.observe(this, this::onShareStateChanged);
    documentViewModel.sharedUrlLiveData.observe(this, this::setSharedUrl);
    documentViewModel.titleLiveData.observe(this, this::setTitle);
    documentViewModel.summaryLiveData.observe(this, this::renderSummary);
    // Only updateShared routes failures into errorLiveData. Failures in the node, role or URL
    // loads never reach showError.
    documentViewModel.errorLiveData.observe(this, this::showError);
  }

  private void onShareStateChanged(Boolean isLoading) {
    // The flag is null before the first value is set and counts as not loading.
    if (isLoading != null && isLoading) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  private void setSharedUrl(SharedUrl sharedUrl) {
    this.sharedUrl = sharedUrl;
  }

  private void setTitle(String nodeTitle) {
    this.title = nodeTitle;
  }

  private void renderSummary(SummaryModel summary) {
    // Inflated without a parent; the view exists only to be measured and drawn into the bitmap for
    // the mini program share.
    View view = LayoutInflater.from(this).inflate(R.layout.item_share_wechat_mini_program, null);
    TextView summaryTv = view.findViewById(R.id.summary_tv);
    int height = summaryTv.getLayoutParams().height;
    // The same exact spec is used for width and height. A summary view with a layout height of 200
    // px is therefore measured and captured as a 200 x 200 bitmap.
    int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    summaryTv.setText(summary.desc);
    ViewCaptureUtils.measureAndLayout(summaryTv, heightSpec, heightSpec);
    // Replaced whenever a new summary arrives; permissionTv passes it to shareMiniProgram.
    summaryBitmap = ViewCaptureUtils.captureView(summaryTv);
  }

  private void showError(Throwable throwable) {
    ToastUtils.show(ExceptionMessages.getMessageFor(throwable));
    // Any update failure both shows a message and closes the screen.
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_share_document;
  }
}
