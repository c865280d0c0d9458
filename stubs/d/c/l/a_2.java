package d.c.l;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import d.c.b_2;
import d.c.c_2;
import d.c.d_2;
import d.c.e_2;
import d.c.f_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the download library's download, under the short name the app calls: d fetches the
 * request's URL into its folder and file name with OkHttp off the main thread, and tells start (n),
 * progress (l), then complete or error on the main thread. It never pauses (o).
 */
public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final d.c.l.d_2 request;
    public e_2 n;
    public c_2 o;
    public d_2 l;

    public a_2(d.c.l.d_2 request) {
        this.request = request;
    }

    /** Starts the download. */
    public void d(final b_2 listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        if (n != null) {
            mainThread.post(n::a);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(mainThread);
                    mainThread.post(listener::a);
                } catch (IOException | RuntimeException e) {
                    final String message = String.valueOf(e.getMessage());
                    mainThread.post(() -> listener.b(new d.c.a_2(message)));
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
                    if (l != null) {
                        final f_2 progress = new f_2(done, total);
                        mainThread.post(() -> l.a(progress));
                    }
                }
            }
        }
    }
}
