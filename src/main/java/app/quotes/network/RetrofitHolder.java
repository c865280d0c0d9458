package app.quotes.network;

import retrofit2.Retrofit;

// Holds the shared client instance used for the api
public class RetrofitHolder {
    /**
     * Stays null until something else assigns it; readers must not assume it is set.
     */
    public static Retrofit retrofit = null;
}
