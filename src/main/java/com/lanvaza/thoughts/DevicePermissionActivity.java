/*
 * Runs a runtime-permission request for a caller and reports the outcome to
 * PermissionResultHandler. start packs the permission names and request code into the intent, the
 * activity asks the system for them, and once the user answers it forwards the result and finishes
 * itself.
 */
package com.lanvaza.thoughts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.lanvaza.thoughts.util2.ActivityUtils;
import com.lanvaza.thoughts.common.update.PermissionResultHandler;

import java.util.ArrayList;

public class DevicePermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);

        // Skipped after recreation, when the earlier request's result is still to be delivered and
        // asking again would repeat the dialog.
        if (savedInstanceState == null) {
            requestPermissionsFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        requestPermissionsFromIntent(intent);
    }

    private void requestPermissionsFromIntent(Intent intent) {
        ArrayList<String> permissions = intent.getStringArrayListExtra("permissions");
        int requestCode = intent.getIntExtra("request_code", -1);
        // A missing permissions extra leaves the list null and this line throws; the request code
        // defaults to -1 when absent.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionResultHandler.handleResult(requestCode, permissions, grantResults);
        finish();
    }

    public static void start(Activity activity, ArrayList<String> permissions, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(activity, DevicePermissionActivity.class);
        intent.putStringArrayListExtra("permissions", permissions);
        intent.putExtra("request_code", requestCode);
        activity.startActivity(intent);
    }
}
