package d.e.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads banner view, under the short name the app calls: no ad network
 * is reached; a loaded banner is a grey strip of its size with the word "Ad".
 */
public class h_2 extends TextView {
    private String adUnitId;
    private f_2 adSize;

    public h_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /** Loads the banner for the request. */
    public void a(e_2 request) {
        if (adUnitId == null || adSize == null) {
            return;
        }
        setHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        setText("Ad");
    }
}
