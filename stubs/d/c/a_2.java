package d.c;

/**
 * Stand-in for the download library's error, under the short name the app calls.
 */
public class a_2 {
    public final String message;

    public a_2(String message) {
        this.message = message;
    }
}
