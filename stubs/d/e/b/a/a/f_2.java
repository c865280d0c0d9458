package d.e.b.a.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads banner size, under the short name the app calls.
 */
public class f_2 {
    public final int widthDp;
    public final int heightDp;

    public f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An adaptive banner size for the width: the standard 50 dp high. */
    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp, 50);
    }
}
