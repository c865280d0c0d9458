package com.downloader;

/**
 * Stand-in for the download library's start listener.
 */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
