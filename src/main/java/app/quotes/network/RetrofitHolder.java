package app.quotes.network;

import l.p;

// Holds the shared client instance used for the api
public class RetrofitHolder {
    /**
     * Stays null until something else assigns it; readers must not assume it is set.
     */
    public static p retrofit = null;
}
