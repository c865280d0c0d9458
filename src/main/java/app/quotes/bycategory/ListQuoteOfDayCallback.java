/*
 * Handles the categories response that ListQuotesFragment requests when it opens online: on status
 * 200 with a body, the first category becomes the shared AppState.appConfig.
 */
package app.quotes.bycategory;

import app.quotes.data.AppState;
import app.quotes.network.CategoriesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListQuoteOfDayCallback implements Callback<CategoriesResponse> {

    public final ListQuotesFragment fragment;

    public ListQuoteOfDayCallback(ListQuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
        if (response.code() == 200 && response.body() != null) {
            // Get app configuration data
            AppState.appConfig = response.body().categories.get(0);
            // Consent is requested after the config is set, and the config is then stored for
            // offline restore; onFailure only cancels, so neither step runs then.
            fragment.consentManager.requestConsent();
            fragment.quoteStore.saveConfig(AppState.appConfig);
        }
    }

    @Override
    public void onFailure(Call<CategoriesResponse> call, Throwable t) {
        call.cancel();
    }
}
