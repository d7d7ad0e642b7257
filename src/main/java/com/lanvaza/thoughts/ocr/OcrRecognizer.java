/*
 * Runs accurate general text recognition on an image file through the OCR SDK and hands back one
 * string: the recognized words one per line, or the SDK error message on failure. Both outcomes
 * arrive through the same OcrCallback method, so a caller cannot tell them apart by type.
 */
package com.lanvaza.thoughts.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;

public class OcrRecognizer {

    public static void recognize(Context context, String imagePath, final OcrCallback callback) {
        GeneralParams generalParams = new GeneralParams();
        generalParams.setDetectDirection(true);
        generalParams.setVertexesLocation(true);
        generalParams.setRecognizeGranularity("small");
        generalParams.setImageFile(new File(imagePath));
        // 通用文字识别参数设置
        OCR.getInstance(context).recognizeAccurateBasic(generalParams, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult generalResult) {
                StringBuilder builder = new StringBuilder();
                // Every word entry gets a trailing newline, so the words "ab" and "cd" give
                // "ab\ncd\n", and an empty word list gives "".
                for (WordSimple wordSimple : generalResult.getWordList()) {
                    builder.append(wordSimple.getWords()).append("\n");
                }
                callback.onResult(builder.toString());
            }

            @Override
            public void onError(OCRError ocrError) {
                callback.onResult(ocrError.getMessage());
            }
        });

    }

    /**
     * Package-private, so only code in this package can pass a callback to recognize.
     */
    interface OcrCallback {
        void onResult(String result);
    }
}
