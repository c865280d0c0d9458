package d.c;

/**
 * Stand-in for the download library's progress, under the short name the app calls.
 */
public class f_2 {
    public final long currentBytes;
    public final long totalBytes;

    public f_2(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
