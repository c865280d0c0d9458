package com.downloader;

/**
 * Stand-in for the download library's progress listener.
 */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
