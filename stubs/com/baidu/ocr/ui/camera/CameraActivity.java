/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr), shipped by its vendor as a local archive and
 * served by no registry: its camera screen. There is no camera here, so it takes no picture and
 * returns at once, cancelled (recognition itself runs on this machine; see sdk/OCR).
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
