/*
 * Obtains an OCR access token, then opens the SDK camera to capture a photo into a private file,
 * runs text recognition on it and returns the text to the caller as the "OcrResult" extra with
 * RESULT_OK. Control runs from onCreate to initOcr, the token callback, launchCamera,
 * onActivityResult, OcrRecognizer.recognize and finally showResult. The activity finishes at every
 * exit: a token failure, a capture that does not return RESULT_OK, or a delivered result.
 * getPicFile names the one file that the camera writes and recognition reads.
 */
package com.lanvaza.thoughts.ocr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.util2.ActivityUtils;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.ToastUtils;

import java.io.File;

public class OcrActivity extends AppCompatActivity {

    private static final String TAG = "OcrActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        initOcr();
    }

    private void initOcr() {
        // The listener fires asynchronously, and the camera opens only from its success branch, so
        // recognition never starts without a token.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                onAccessTokenReady(accessToken);
            }

            public void onAccessTokenReady(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                launchCamera();
            }

            @Override
            public void onError(OCRError ocrError) {
                // 调用失败
                ToastUtils.show(R.string.ocr_token_error);
                AppLogger.error(TAG, ocrError, ocrError);
                // Finishing without setResult leaves the caller with the default canceled result.
                finish();
            }
        }, this);
    }

    private void launchCamera() {
        Intent intent = new Intent(OcrActivity.this, CameraActivity.class);
        // The camera writes the capture to this path and onActivityResult reads the same path
        // back, so both must come from getPicFile.
        intent.putExtra("outputFilePath", getPicFile().getAbsolutePath());
        intent.putExtra("contentType", "general");
        // Request code 1000 must match the check in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    private File getPicFile() {
        // The file name is fixed, so each capture overwrites the previous one in app-private
        // storage.
        return new File(getFilesDir(), "pic.jpg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A grant retries the token request, while a refusal
        // only shows a toast and leaves the activity open.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initOcr();
        } else {
            Toast.makeText(getApplicationContext(), "需要android.permission.READ_PHONE_STATE", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including backing out of the camera, finishes without a result.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // OcrRecognizer also passes SDK error messages through this callback, so a failed
            // recognition still reaches the caller as RESULT_OK with the message as its text.
            OcrRecognizer.recognize(this, getPicFile().getAbsolutePath(), s -> showResult(s));
        } else {
            finish();
        }
    }

    private void showResult(String result) {
        AppLogger.debug(TAG, "ocr result: " + result);
        Intent data = new Intent();
        data.putExtra("OcrResult",result);
        setResult(Activity.RESULT_OK,data);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance(this).release();
    }
}
