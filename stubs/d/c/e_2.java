package d.c;

/**
 * Stand-in for the download library's start listener, under the short name the app calls.
 */
public interface e_2 {
    void a();
}
