/*
 * Runs OCR through its screens: it starts OcrActivity, waits for the camera activity it launches,
 * and writes a bundled picture to the path that intent names. Returning RESULT_OK to OcrActivity
 * should make it recognise the file and finish, with the text in its result under "OcrResult".
 */
package com.lanvaza.thoughts.ocr;

import static com.lanvaza.thoughts.AppTestSupport.start;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.ocr.ui.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * OCR: the OCR screen opens the camera, and the picture it takes is recognised and its
 * words handed back to the caller. Nothing in the app opens the screen; the test opens it by its
 * manifest entry and plays the camera, writing a picture of two lines of text where asked.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrJobTest {

    @Test
    public void pictureIsRecognisedAndItsWordsReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity ocr = start(new Intent(app, OcrActivity.class));
        // A one-element array lets the lambda hand the captured intent out of the wait.
        Intent[] camera = new Intent[1];
        waitFor("the camera", () -> (camera[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CameraActivity.class.getName(), camera[0].getComponent().getClassName());
        try (InputStream picture = getClass().getResourceAsStream("words.png")) {
            // The picture must land at the path the OCR screen gave the camera, because that file
            // is what gets recognised; any existing file there is overwritten.
            Files.copy(picture, new File(camera[0].getStringExtra("outputFilePath")).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // The result carries no data intent, so the picture reaches the OCR screen only through
        // the file.
        shadowOf(ocr).receiveResult(camera[0], Activity.RESULT_OK, null);

        waitFor("the words", ocr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).getResultCode());
        // Each recognised line ends with a newline, including the last.
        assertEquals("Meeting notes\nRoom 42\n", shadowOf(ocr).getResultIntent().getStringExtra("OcrResult"));
    }
}
