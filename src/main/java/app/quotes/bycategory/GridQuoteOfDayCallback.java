package app.quotes.bycategory;

import app.quotes.data.AppState;
import app.quotes.network.CategoriesResponse;

import l.n;

/**
 * Handles the app-config response for GridQuotesFragment and starts consent once config is
 * available.
 */
public class GridQuoteOfDayCallback implements l.d_2<CategoriesResponse> {

    public final GridQuotesFragment fragment;

    public GridQuoteOfDayCallback(GridQuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(l.b_2<CategoriesResponse> call, n<CategoriesResponse> response) {
        if (response.a.e == 200 && response.b != null) {
            // Get app configuration data
            AppState.appConfig = response.b.categories.get(0);
            fragment.adLoader.requestConsent();
            // Saved so the offline path in GridQuotesFragment can restore it later.
            fragment.quoteOfDayView.saveConfig(AppState.appConfig);
        }
    }

    @Override
    public void b(l.b_2<CategoriesResponse> call, Throwable t) {
        // On failure no config is stored and consent is not requested from this path.
        call.cancel();
    }
}
