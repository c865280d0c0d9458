package app.quotes.bycategory;

import l.b_2;
import l.n;

import app.quotes.network.CategoriesResponse;
import app.quotes.data.AppState;

/**
 * Stores the first config entry and starts consent and the daily quote setup for the image
 * fragment.
 */
public class ImageQuotesCallback implements l.d_2<CategoriesResponse> {

    public final ImageQuotesByCatFragment fragment;

    public ImageQuotesCallback(ImageQuotesByCatFragment frag) {
        fragment = frag;
    }

    @Override
    public void a(b_2<CategoriesResponse> c, n<CategoriesResponse> response) {
        if (response.a.e == 200) { // successful response
            if(response.b != null) { // The body may still be missing
                // Throws if the server returns an empty list, because the first entry is read
                // unconditionally.
                AppState.appConfig = response.b.categories.get(0);
                fragment.bannerLoader.requestConsent();
                fragment.quoteStore.applyConfig(AppState.appConfig);
            }
        }
    }

    @Override
    public void b(b_2<CategoriesResponse> c, Throwable t) { // Request failed
        // Failure is silent here; the quote load reports its own errors.
        c.cancel();
    }
}
