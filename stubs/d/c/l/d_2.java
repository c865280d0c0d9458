package d.c.l;

/**
 * Stand-in for the download library's request, under the short name the app calls: the URL to
 * fetch into the folder under the file name.
 */
public class d_2 {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public d_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
