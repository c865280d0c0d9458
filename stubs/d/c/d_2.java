package d.c;

/**
 * Stand-in for the download library's progress listener, under the short name the app calls.
 */
public interface d_2 {
    void a(f_2 progress);
}
