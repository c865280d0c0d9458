package d.e.b.a.a;

/**
 * Stand-in for the Google Mobile Ads load error, under the short name the app calls.
 */
public class n {
    public final int code;
    public final String message;

    public n(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
