/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr), shipped by its vendor as a local archive and
 * served by no registry. Only the members the app calls; there is no recognition service behind
 * it, so every request ends in onError.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's camera screen; here it takes no picture and returns at once, cancelled.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
