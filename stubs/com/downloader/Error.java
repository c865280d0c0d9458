package com.downloader;

/**
 * Stand-in for the download library's error.
 */
public class Error {
    public final String message;

    public Error(String message) {
        this.message = message;
    }
}
