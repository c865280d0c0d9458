package com.downloader;

/**
 * Stand-in for the download library's pause listener; the stand-in never pauses.
 */
public interface OnPauseListener {
    void onPause();
}
