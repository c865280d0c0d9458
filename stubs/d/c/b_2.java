package d.c;

/**
 * Stand-in for the download library's listener, under the short name the app calls: a complete,
 * b failed.
 */
public interface b_2 {
    void a();

    void b(a_2 error);
}
