/*
 * start returns no download id in this stub, unlike the library's start, which returns the id used
 * to pause, resume or cancel the download; onPauseListener is stored here but never called.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the download library's download: start fetches the request's URL into its folder and
 * file name with OkHttp off the main thread, and tells start, progress, then complete or error on
 * the main thread. It never pauses.
 */
public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final DownloadRequestBuilder request;
    public OnStartOrResumeListener onStartOrResumeListener;
    public OnPauseListener onPauseListener;
    public OnProgressListener onProgressListener;

    public DownloadRequest(DownloadRequestBuilder request) {
        this.request = request;
    }

    public void start(final OnDownloadListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        if (onStartOrResumeListener != null) {
            mainThread.post(onStartOrResumeListener::onStartOrResume);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(mainThread);
                    mainThread.post(listener::onDownloadComplete);
                } catch (IOException | RuntimeException e) {
                    final String message = String.valueOf(e.getMessage());
                    mainThread.post(() -> listener.onError(new Error(message)));
                }
            }
        }).start();
    }

    private void download(Handler mainThread) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(request.url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File folder = new File(request.dirPath);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make " + folder);
            }
            final long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(new File(folder, request.fileName))) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (onProgressListener != null) {
                        final Progress progress = new Progress(done, total);
                        mainThread.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
        }
    }
}
