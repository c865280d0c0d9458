/*
 * Shares the collection image at the bind-time position by passing its file path to the adapter's
 * AppUtils helper.
 */
package app.quotes.adapter;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final MyCollectionAdapter adapter;
    public final int position;

    public ShareClickListener(MyCollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.shareHelper.shareImage(adapter.imagePaths.get(position));
    }
}
