/*
 * Downloads one URL, given as the first execute parameter, to destinationFolder + fileName in the
 * background. Progress and the outcome go to a DownloadListener on the UI thread. onPreExecute
 * creates the folder. doInBackground streams the response in 1 KB chunks while publishing
 * percentages, and onPostExecute passes success and the written path to the listener. The download
 * counts as successful only when the bytes read equal the reported content length; the file then
 * goes to the media scanner.
 */
package com.nortalia.newmods.tasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask {


    private DownloadListener listener;
    private Context context;
    private String destinationFolder;
    private String fileName;
    private String downloadedFilePath;

    public DownloadTask(Context context, DownloadListener listener, String destinationFolder, String fileName) {
        this.context = context;
        this.listener = listener;
        this.destinationFolder = destinationFolder;
        this.fileName = fileName;
    }

    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    // Scan completion is not reported to the listener.
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    protected Boolean download(String... params) {
        boolean downloaded = false;
        try {
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            // No separator is inserted, so destinationFolder must end with one, as in
            // "/sdcard/mods/" + "pack.zip".
            downloadedFilePath = destinationFolder + fileName;

            // getContentLength() returns -1 when the length is unknown. In that case no progress
            // is published and total can never equal it, so the result is false.
            long fileSize = connection.getContentLength();

            // The bytes come from url.openStream(), a separate stream from the connection that
            // gave fileSize.
            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
            OutputStream outputStream = new FileOutputStream(downloadedFilePath);
            byte data[] = new byte[1024];

            long total = 0;
            int read;
            while ((read = inputStream.read(data)) != -1) {
                total += read;
                outputStream.write(data, 0, read);
                if (fileSize > 0) {
                    // total * 100 is computed as a long. For example, 512000 of 1024000 bytes
                    // publishes 50.
                    publishProgress((int) (total * 100 / fileSize));
                }
            }

            // For example, 1024000 bytes read with a reported 1024000 succeeds, while a stream
            // that ends at 1000000 leaves the result false and the partial file in place.
            if (total == fileSize) {
                downloaded = true;
                scanMediaFile(downloadedFilePath);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();

        } catch (Exception e) {
            // Any exception, including a missing params[0], is logged and leaves downloaded false.
            Log.e("Error: ", e.getMessage());
        }
        return downloaded;
    }

    protected void notifyResult(Boolean success) {
        super.onPostExecute(success);
        // downloadedFilePath is still null if the failure came before it was assigned.
        listener.onDownloadFinished(success, downloadedFilePath);
    }

    public void ensureFolder(String destinationFolder) {
        File destFolder = new File(destinationFolder);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }
    }

    protected void publishProgressToListener(Integer... progress) {
        super.onProgressUpdate(progress);
        // Only the first value is forwarded, because publishProgress is always called with one
        // value.
        listener.onProgress(progress[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast succeeds only when the argument array given to execute is itself a String[].
        return download((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download starts, so the folder exists when the file is
        // opened.
        ensureFolder(destinationFolder);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        publishProgressToListener((Integer) values[0]);
    }

    public interface DownloadListener {

        void onProgress(Integer progress);

        void onDownloadFinished(boolean success, String downloadedFile);
    }
}
