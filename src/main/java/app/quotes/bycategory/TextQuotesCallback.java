/*
 * Handles the config reply for the request that TextQuotesByCatFragment sends when online. On a
 * 200 reply with a body it sets the shared app config, then requests consent and saves the config.
 * A failure or other reply only ends the call, so no consent is requested on this path.
 */
package app.quotes.bycategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.quotes.network.CategoriesResponse;
import app.quotes.data.AppState;

public class TextQuotesCallback implements Callback<CategoriesResponse> {
    public final TextQuotesByCatFragment fragment;

    public TextQuotesCallback(TextQuotesByCatFragment frag) {
        fragment = frag;
    }

    @Override
    public void onResponse(Call<CategoriesResponse> c, Response<CategoriesResponse> response) {
        if (response.code() == 200) { // successful response
            if(response.body() != null) { // The body may still be missing
                // Takes the first entry only; get(0) throws if the list is empty.
                AppState.appConfig = response.body().categories.get(0);
                fragment.consentManager.requestConsent();
                fragment.quoteStore.saveConfig(AppState.appConfig);
            }
        }
    }

    @Override
    public void onFailure(Call<CategoriesResponse> c, Throwable t) { // Request failed
        c.cancel();
    }
}
