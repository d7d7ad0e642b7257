/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr), shipped by its vendor as a local archive and
 * served by no registry. Only the members the app calls, and those OCR needs itself. Recognition
 * runs on this machine with the Tesseract engine (Debian's tesseract-ocr with its English data,
 * called as the `tesseract` command) instead of the vendor's web service: the access token is
 * granted when the engine answers, and an image's text comes back one WordSimple a line. Work runs
 * on a thread of its own; listeners are called on the main thread. Without the engine every
 * request ends in onError.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OCR {

    private static final String ENGINE = "tesseract";
    private static OCR instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * The context is ignored and no credentials are read, so the token is an empty object given
     * once the engine's version check exits with 0; the SDK instead obtains a real token from
     * Baidu's service.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        run(() -> {
            run(ENGINE, "--version");
            return new AccessToken();
        }, listener);
    }

    /**
     * Only the image file is read from params; the direction, vertex and granularity options never
     * reach the engine, whereas the SDK sends them with the request.
     */
    public void recognizeAccurateBasic(GeneralParams params, OnResultListener<GeneralResult> listener) {
        run(() -> {
            GeneralResult result = new GeneralResult();
            for (String line : run(ENGINE, params.getImageFile().getAbsolutePath(), "stdout")) {
                if (!line.trim().isEmpty()) {
                    result.getWordList().add(new WordSimple(line.trim()));
                }
            }
            return result;
        }, listener);
    }

    public void release() {
    }

    private <T> void run(Callable<T> work, OnResultListener<T> listener) {
        new Thread(() -> {
            try {
                T result = work.call();
                main.post(() -> listener.onResult(result));
            } catch (Exception e) {
                OCRError error = new OCRError(String.valueOf(e.getMessage()));
                main.post(() -> listener.onError(error));
            }
        }, "ocr").start();
    }

    /** The command's output lines; an IOException when it cannot run or fails. */
    private static List<String> run(String... command) throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
        // One thread: the engine's OpenMP threads spin for a long time on a busy machine.
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        Process process = builder.start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader out = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = out.readLine(); line != null; line = out.readLine()) {
                lines.add(line);
            }
        }
        if (process.waitFor() != 0) {
            throw new IOException(command[0] + " failed");
        }
        return lines;
    }
}
