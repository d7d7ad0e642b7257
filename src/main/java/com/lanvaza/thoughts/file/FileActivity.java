/*
 * Opens a workspace file or a section preview by downloading it through a bound DownloadService
 * and handing the local copy to FileOpener. With workspace and file ids, it asks FileViewModel for
 * the node and downloads from the node's info. With a SectionPreview, it waits for the service
 * connection and downloads from the preview's data. A copy already on disk with the expected size
 * is opened directly. Otherwise the task is started, and progress callbacks from the service drive
 * a dialog, then open the file or close the screen on cancel or error. The progress listener is
 * added on connection and on resume, and removed on pause.
 */
package com.lanvaza.thoughts.file;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.file.open.FileOpenCallback;
import com.lanvaza.thoughts.file.open.FileOpener;
import com.lanvaza.thoughts.service.DownloadService;
import com.lanvaza.thoughts.service.a.DownloadCallback;
import com.lanvaza.thoughts.service.a.DownloadPaths;
import com.lanvaza.thoughts.service.a.DownloadProgress;
import com.lanvaza.thoughts.service.a.DownloadTask;
import com.lanvaza.thoughts.util2.ActivityUtils;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.thoughts.webview.model.SectionPreview;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.ToastUtils;

import java.io.File;

public class FileActivity extends AppCompatActivity implements DownloadCallback {

    private static final String TAG = FileActivity.class.getSimpleName();

    private FileViewModel viewModel;
    private FileServiceConnection serviceConnection = new FileServiceConnection();
    /**
     * Null until onServiceConnected. startDownload finishes the activity while it is still null,
     * so a node that arrives before the connection ends the screen.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Non-null only when the activity was started through startWithPreview; its presence skips the
     * view model path entirely.
     */
    private SectionPreview sectionPreview;


    /**
     * Builds the same extras as start, for callers that launch the intent themselves.
     */
    public static Intent createIntent(Context context, String workspaceId, String fileId){
        Intent intent = new Intent(context, FileActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("fileId", fileId);
        return intent;
    }

    public static void start(Activity activity, String workspaceId, String fileId) {
        Intent intent = new Intent(activity, FileActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("fileId", fileId);
        activity.startActivity(intent);
    }

    public static void startWithPreview(Activity activity, SectionPreview sectionPreview) {
        Intent intent = new Intent(activity, FileActivity.class);
        intent.putExtra("sectionPreview", sectionPreview);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.init(this);

        String workspaceId = getIntent().getStringExtra("workspaceId");
        String fileId = getIntent().getStringExtra("fileId");
        sectionPreview = (SectionPreview) getIntent().getSerializableExtra("sectionPreview");

        // Bound for both paths. BIND_AUTO_CREATE creates the service if it is not running, and
        // onDestroy releases the binding.
        bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        if (sectionPreview != null) {
            // the preview is opened once the download service is connected
            return;
        }

        viewModel = new FileViewModel();
        observeViewModel();

        // If either id is missing, the screen ends at once without a request.
        if (workspaceId != null && fileId != null) {
            viewModel.loadFile(workspaceId, fileId);
        } else {
            finish();
        }
    }

    private void observeViewModel() {
        viewModel.nodeData.observe(this, this::handleNode);
        viewModel.errorData.observe(this, this::showError);
    }

    private void handleNode(Node node) {
        if (node != null) {
            // An archived link means the file is gone, so the user is told and nothing is
            // downloaded.
            if (node.extra != null && node.extra.link != null && node.extra.link.isArchived) {
                ToastUtils.show(R.string.file_deleted_prompt);
                finish();
                return;
            }
            openNode(node);
        }
    }

    private void showError(Throwable e) {
        ToastUtils.show(ExceptionMessages.getMessageFor(e));
        finish();
    }

    private void openNode(Node node) {
        if (node == null || node.info == null) {
            finish();
            return;
        }
        startDownload(this, downloadBinder, node.info.fileName,
                node.info.fileType, node.info.fileKey, node.info.downloadUrl, node.info.fileSize);
    }

    private void openPreview(SectionPreview sectionPreview) {
        if (sectionPreview == null || sectionPreview.data == null) {
            finish();
            return;
        }
        // Previews carry no file type, so it comes from the name's extension; for example,
        // report.pdf gives pdf.
        String fileType = getFileExtension(sectionPreview.data.fileName);
        startDownload(this, downloadBinder, sectionPreview.data.fileName,
                fileType, sectionPreview.data.fileKey, sectionPreview.data.downloadUrl, sectionPreview.data.fileSize);
    }

    @Override
    public void onPause() {
        // Stops progress callbacks while in the background. onResume adds the listener back once a
        // binder exists.
        if (downloadBinder != null) {
            downloadBinder.removeListener(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (downloadBinder != null) {
            downloadBinder.addListener(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    private MaterialDialog progressDialog;

    private void showDownloadDialog(String fileName) {
        // Determinate progress with a maximum of 100, filled in by the downloading updates in
        // onDownloadUpdate.
        progressDialog = new MaterialDialog.Builder(this)
                .title(R.string.update_download_file)
                .content(fileName)
                .progress(false, 100, true)
                .build();
        progressDialog.show();
    }

    @Override
    public void onDownloadUpdate(DownloadTask task, DownloadProgress progress) {
        // Each case is identified by its log text: start opens the dialog, downloading updates it,
        // and cancel, finish and error close it and end the screen. Finish also opens the
        // downloaded file.
        switch (progress.status) {
            case 100:
                AppLogger.debug(TAG, "onDownloadStateChanged: start");
                showDownloadDialog(task.fileName);
                break;
            case 101:
                AppLogger.debug(TAG, "onDownloadStateChanged: downloading");
                if (progressDialog != null) {
                    // progress is scaled to the dialog's 0–100 range; for example, 0.42 becomes
                    // 42.
                    progressDialog.setProgress((int) (progress.progress * 100));
                }
                break;
            case 102:
                AppLogger.debug(TAG, "onDownloadStateChanged: cancel");
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                finish();
                break;
            case 103:
                AppLogger.debug(TAG, "onDownloadStateChanged: finish");
                // The toast appears only when a dialog was shown, but the file is opened in either
                // case.
                if (progressDialog != null) {
                    progressDialog.cancel();
                    ToastUtils.show(R.string.update_download_finish);
                }
                openLocalFile(task.filePath);
                finish();
                break;
            case 104:
                AppLogger.debug(TAG, "onDownloadStateChanged: error");
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                finish();
                break;
        }
    }

    private void startDownload(Activity activity,
                            DownloadService.DownloadBinder downloadBinder,
                            String fileName,
                            String fileType,
                            String fileKey,
                            String downloadUrl,
                            int fileSize) {
        // A missing name, key or URL, or no activity or binder, ends the screen without
        // downloading.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(downloadUrl)
                || activity == null || downloadBinder == null) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(fileType)) {
            fileType = getFileExtension(fileName);
        }
        // The file key goes into fileId, the file type into fileKey, and the download URL into
        // description.
        DownloadTask task = new DownloadTask();
        task.fileName = fileName;
        task.fileId = fileKey;
        task.fileKey = fileType;
        task.description = downloadUrl;
        // isDownloaded returns true when a download is still needed, so this branch downloads and
        // the else branch opens the existing copy.
        if (isDownloaded(task, fileSize)) {
            // When offline and the file is at least 5 * 1024 * 1024 = 5242880 bytes, the user is
            // asked first and shown the size in readable units. Otherwise the download starts
            // directly.
            if (!NetworkUtils.isConnected() && fileSize >= 5 * 1024 * 1024) {
                String prettySize = ConvertUtils.byte2FitMemorySize(fileSize);
                 new MaterialDialog.Builder(activity).title(R.string.network_status_title)
                        .content(activity.getResources().getString(R.string.network_status_content, prettySize))
                        .positiveText(R.string.open_desc)
                        .negativeText(R.string.cancel)
                        .theme(Theme.LIGHT)
                        .titleColorRes(R.color.text_color)
                        .negativeColorRes(R.color.text_color)
                        .positiveColorRes(R.color.text_color)
                        .onPositive((dialog, which) -> resumeDownload(downloadBinder, task, dialog, which))
                        .onNegative((dialog1, which) -> dismissAndFinish(dialog1, which))
                        .show();
            } else {
                downloadBinder.startDownload3(task);
            }
        } else {
            // The path is derived from the same task fields that isDownloaded checked, so it
            // points at the size-checked copy.
            task.filePath = DownloadPaths.getDownloadPath(task);
            openLocalFile(task.filePath);
            finish();
        }
    }

    /**
     * Starts the task that was captured when the dialog was built, once the user confirms.
     */
    private static void resumeDownload(DownloadService.DownloadBinder downloadBinder, DownloadTask task,
                                       MaterialDialog dialog1, DialogAction which) {
        downloadBinder.startDownload3(task);
    }

    /**
     * Declining closes the dialog and the screen, and nothing is downloaded.
     */
    private void dismissAndFinish(MaterialDialog dialog1, DialogAction which) {
        dialog1.dismiss();
        this.finish();
    }

    private void openLocalFile(String filePath) {
        // An empty path returns without opening anything or telling the user.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        AppLogger.debug(TAG, "openLocalFile filePath: " + filePath);
        // Only the case where no app can open the file is shown to the user; the other outcomes
        // are only logged.
        FileOpener.getInstance().open(this, new File(filePath), new FileOpenCallback() {
            @Override
            public void onOpened(String type, File file) {
                AppLogger.debug(TAG, "onOpenFileSuccess called...");
            }

            @Override
            public void onNotOpened(String type, File file) {
                AppLogger.debug(TAG, "onOpenFileFailed called...");
            }

            @Override
            public void onActivityNotFound(String type, File file) {
                ToastUtils.show(R.string.file_cannot_be_opened);
            }
        });
    }

    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Uses the last dot, and index > 0 leaves names that start with a dot without an
        // extension. So a.tar.gz gives gz, .hidden gives an empty string, and a name ending in a
        // dot also gives an empty string.
        int index = fileName.lastIndexOf(".");
        String extension = "";
        if (index > 0) {
            extension = fileName.substring(index + 1);
        }
        return extension;
    }

    // true when the file is missing locally or its size differs, i.e. it has to be downloaded
    private boolean isDownloaded(DownloadTask task, int fileSize) {
        // A null task or an empty path returns false. startDownload then takes the open branch,
        // where an empty path opens nothing and the screen finishes.
        if (task == null) {
            return false;
        }
        String filePath = DownloadPaths.getDownloadPath(task);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        // A size mismatch deletes the stale copy. For example, 1000 bytes on disk against an
        // expected 1024 deletes the file and returns true.
        if (file.length() != fileSize) {
            file.delete();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Android delivers these connection callbacks on the main thread, the same thread as the
     * lifecycle methods that read downloadBinder.
     */
    private class FileServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the service's own DownloadBinder. The listener is added here
            // because an onResume that ran before the connection found no binder.
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.addListener(FileActivity.this);
            // The preview path starts only now, because startDownload needs the binder.
            if (sectionPreview != null) {
                openPreview(sectionPreview);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
