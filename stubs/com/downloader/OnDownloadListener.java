package com.downloader;

/**
 * Stand-in for the download library's listener.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
