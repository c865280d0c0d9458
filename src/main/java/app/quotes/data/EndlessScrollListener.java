/*
 * Scroll listener that asks for the next page when the last item comes into view. The loading flag
 * blocks further requests until the item count grows past previousTotal. A shrinking count, as
 * when the list is cleared, resets the page number.
 */
package app.quotes.data;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int currentPage = 0;
    public int previousTotal = 0;
    public boolean loading = true;

    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        if (totalItemCount < previousTotal) {
            this.currentPage = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // With 20 items loaded, lastVisibleItem 19 gives 20 <= 20, so page 1 is requested, and
        // loading stays true until the count exceeds 20.
        if (!loading && (totalItemCount <= (lastVisibleItem + 1))) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
