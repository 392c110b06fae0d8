/*
 * Contract for fetching a remote file. The callback receives the local path on success, or learns
 * of a failure or a cancellation.
 */
package com.nortalia.newmods.install;

public interface Downloader {

    void download(String remoteUrl, DownloaderCallback callback);

    public interface DownloaderCallback {
        void onSuccess(String localUrl);
        void onFailure();
        void onCancelled();
    }
}
