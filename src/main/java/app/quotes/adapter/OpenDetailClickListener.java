/*
 * Opens a collection item's detail screen, going through the adapter's interstitial ad when one is
 * loaded. It stores the position in adapter.selectedPosition first, because the adapter's
 * onAdClosed reads that field to open the right item; with no ad ready it opens MyCollectionDetail
 * directly and requests the next ad.
 */
package app.quotes.adapter;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import life.change.status.lifechangestatus.positivesoch.activity.MyCollectionDetail;

public class OpenDetailClickListener implements View.OnClickListener {
    public final MyCollectionAdapter adapter;
    public final int position;

    public OpenDetailClickListener(MyCollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        if (adapter.interstitialAd.isLoaded()) {
            adapter.interstitialAd.show();
        } else {
            Intent intent = new Intent(adapter.context, MyCollectionDetail.class);
            intent.putExtra("pos", position);
            intent.putExtra("array", adapter.imagePaths);
            adapter.context.startActivity(intent);
            adapter.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
