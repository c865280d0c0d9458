package d.c;

/**
 * Stand-in for the download library's pause listener, under the short name the app calls; the
 * stand-in never pauses.
 */
public interface c_2 {
    void onPause();
}
