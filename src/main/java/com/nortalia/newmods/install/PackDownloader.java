/*
 * Downloads a pack archive into a fixed folder on external storage and shows a percent progress
 * dialog. download stores the callback and URL, then runs an InternetChecker. When a connection is
 * found, onConnected shows the dialog and starts a DownloadTask that saves the file as
 * temporary.zip. Progress updates move the bar, and when the download ends the dialog is reset and
 * closed before the caller gets the local path or a failure. With no connection the caller is told
 * the download was cancelled.
 */
package com.nortalia.newmods.install;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.nortalia.newmods.R;
import com.nortalia.newmods.network.InternetChecker;
import com.nortalia.newmods.network.InternetChecker.ConnectionListener;
import com.nortalia.newmods.tasks.DownloadTask;
import com.nortalia.newmods.tasks.DownloadTask.DownloadListener;
import com.nortalia.newmods.util.AsyncTaskUtils;

import java.io.File;

public class PackDownloader extends ContextHolder implements DownloadListener,
        Downloader, ConnectionListener {

    private String downloadUrl;
    private final String downloadDir;
    private DownloaderCallback callback;
    private ProgressDialog progressDialog;

    public PackDownloader(Context context) {
        super(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.downloading));
        // The maximum of 100 makes each progress value a percentage.
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + "MCPEDOWNLOAD/";
    }

    @Override
    public void onConnected() {
        progressDialog.show();
        AsyncTaskUtils.executeWithParams(new DownloadTask(context, this, downloadDir, "temporary.zip"), downloadUrl);
        System.out.println(downloadUrl);
    }

    @Override
    public void onProgress(Integer value) {
        progressDialog.setProgress(value);
    }

    @Override
    public void download(String remoteUrl, DownloaderCallback callback) {
        // Both fields are set before the connection check because the later handlers read them. A
        // second call overwrites them.
        this.callback = callback;
        this.downloadUrl = remoteUrl;
        AsyncTaskUtils.execute(new InternetChecker(this));
    }

    @Override
    public void onDownloadFinished(boolean isSuccess, String localUrl) {
        // Resetting to zero makes the next download start with an empty bar.
        progressDialog.setProgress(0);
        progressDialog.dismiss();
        if (isSuccess) {
            callback.onSuccess(localUrl);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onDisconnected() {
        // The dialog is only shown after a connection is found, so there is nothing to dismiss
        // here.
        callback.onCancelled();
    }
}
