/*
 * Generates a QR bitmap off the main thread and saves a caller-supplied bitmap. generateQrCode
 * encodes on the io scheduler, publishes the result to qrBitmap on the main thread and logs
 * failures. saveToAlbum checks that the text and a generated code exist, saves, and then sets
 * savedLiveData to true for the activity.
 */
package com.lanvaza.thoughts.share;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Bitmap;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.util2.ApkInstaller;
import com.lanvaza.thoughts.util2.QrCodeUtil;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class SharedQrCodeViewModel extends BaseViewModel {
  private static final String TAG = "SharedQrCodeViewModel";
  public ObservableField<String> url = new ObservableField<>();
  public ObservableField<Bitmap> qrBitmap = new ObservableField<>();
  public MutableLiveData<Boolean> savedLiveData = new MutableLiveData<>();

  public void setUrl(String url) {
    this.url.set(url);
  }

  public void generateQrCode(String url, int width) {
    // The cast selects the SingleOnSubscribe overload for the lambda.
    Single.create((SingleOnSubscribe<Bitmap>) emitter -> createQrBitmap(url, width, emitter))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(SharedQrCodeViewModel::logError)
        .doOnSuccess(this::setQrBitmap)
        .subscribe(LoggingSubscriber.create());
  }

  /**
   * Any exception from encoding becomes onError, so it is logged rather than thrown on the io
   * thread.
   */
  private static void createQrBitmap(String url, int width, SingleEmitter emitter) {
    try {
      Bitmap bitmap = QrCodeUtil.createQrCode(url, width);
      emitter.onSuccess(bitmap);
    } catch (Exception e) {
      emitter.onError(e);
    }
  }

  private static void logError(Throwable throwable) {
    AppLogger.error(TAG, throwable, throwable);
  }

  private void setQrBitmap(Bitmap bitmap) {
    qrBitmap.set(bitmap);
  }

  public void saveToAlbum(Context context, Bitmap bitmap) {
    // Both the url field and a generated QR bitmap must be present. If generation failed, qrBitmap
    // stays null and nothing is saved.
    if (StringUtils.isEmpty(url.get()) || qrBitmap.get() == null) return;

    // Saves the bitmap passed in, not qrBitmap, and passes the url field's text as the last
    // argument.
    ApkInstaller.saveImage(context, bitmap, url.get());
    // Set as soon as the save call returns.
    savedLiveData.setValue(true);
  }
}
