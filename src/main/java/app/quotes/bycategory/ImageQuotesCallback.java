/*
 * Handles the config reply for the request that ImageQuotesByCatFragment sends when online. A 200
 * reply with a body sets the shared app config, requests consent and saves the config. Any other
 * reply, or a failure, leaves consent unrequested on this path.
 */
package app.quotes.bycategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.quotes.network.CategoriesResponse;
import app.quotes.data.AppState;

public class ImageQuotesCallback implements Callback<CategoriesResponse> {

    public final ImageQuotesByCatFragment fragment;

    public ImageQuotesCallback(ImageQuotesByCatFragment frag) {
        fragment = frag;
    }

    @Override
    public void onResponse(Call<CategoriesResponse> c, Response<CategoriesResponse> response) {
        if (response.code() == 200) { // successful response
            if(response.body() != null) { // The body may still be missing
                // Only the first entry is used; an empty list makes get(0) throw.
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
