/*
 * Shows a QR code for a shared URL with a line of text and lets the user save or share an image of
 * it. onCreate stores the title in the view model. Once the QR view is laid out, it asks the view
 * model to encode the URL at that view's width. Both buttons first go through
 * PermissionResultHandler and then capture the qrLayout view as a bitmap, which is either saved
 * through the view model or handed to ShareUtils.
 */
package com.lanvaza.thoughts.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.SharedQrCodeBinding;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base2.BaseActivity;
import com.lanvaza.thoughts.common.update.PermissionResultHandler;
import com.lanvaza.thoughts.common.update.PickerListener;
import com.lanvaza.thoughts.common.update.UpdateCheckRequest;
import com.lanvaza.thoughts.util2.ShareUtils;
import com.lanvaza.thoughts.util2.ViewCaptureUtils;
import com.lanvaza.utils.ToastUtils;

public class SharedQrCodeActivity extends BaseActivity<SharedQrCodeBinding, SharedQrCodeViewModel> {
  private SharedQrCodeViewModel qrCodeViewModel;

  public static void start(Activity activity, String url, String title) {
    Intent intent = new Intent(activity, SharedQrCodeActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    activity.startActivity(intent);
  }

  @Override
  protected Class<SharedQrCodeViewModel> getViewModelClass() {
    return SharedQrCodeViewModel.class;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding.toolbar.setTitle(R.string.qr_code);
    setupToolbar(binding.toolbar);

    String url = getIntent().getStringExtra("url");
    String title = getIntent().getStringExtra("title");
    qrCodeViewModel = new SharedQrCodeViewModel();
    binding.setViewModel(qrCodeViewModel);
    // The title extra is what the view model's url field holds, and saveToAlbum refuses to save
    // while it is empty.
    qrCodeViewModel.setUrl(title);

    // Posted to the view's queue so that getWidth is read after layout; during onCreate it is
    // still 0.
    binding.qrCode.post(() -> generateQrCode(url));

    bindClickListeners();
    observeViewModel();
  }

  private void generateQrCode(String url) {
    // The view's current pixel width is passed as the size for encoding.
    qrCodeViewModel.generateQrCode(url, binding.qrCode.getWidth());
  }

  private void bindClickListeners() {
    binding.saveButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // Saving happens only in onItemSelected of the listener given to the request;
        // onItemRemoved does nothing.
        PermissionResultHandler.request(new UpdateCheckRequest(SharedQrCodeActivity.this, new PickerListener() {
          @Override
          public void onItemSelected(int items) {
            // Captures the whole qrLayout rather than only the QR bitmap, so whatever is drawn
            // around the code is part of the image.
            Bitmap bitmap = captureBitmap();
            qrCodeViewModel.saveToAlbum(SharedQrCodeActivity.this, bitmap);
          }

          @Override
          public void onItemRemoved(int items) {
          }
        }));
      }
    });
    binding.menuShare.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        PermissionResultHandler.request(new UpdateCheckRequest(SharedQrCodeActivity.this, new PickerListener() {
          @Override
          public void onItemSelected(int items) {
            Bitmap bitmap = captureBitmap();
            // Shares the same kind of capture that is used for saving.
            ShareUtils.shareBitmap(SharedQrCodeActivity.this, bitmap);
          }

          @Override
          public void onItemRemoved(int items) {
          }
        }));
      }
    });
  }

  private void observeViewModel() {
    // A static method reference works because showing the toast needs no activity state.
    qrCodeViewModel.savedLiveData.observe(this, SharedQrCodeActivity::onImageSaved);
  }

  private static void onImageSaved(Boolean ignored) {
    // The value is null before any save and is treated as not saved.
    if (ignored != null && ignored) {
      ToastUtils.show(R.string.img_saved_to_album);
    }
  }

  private Bitmap captureBitmap() {
    return ViewCaptureUtils.captureView(binding.qrLayout);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_shared_qr_code;
  }
}
