package app.quotes.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.Quote;

public class QuotesResponse { // Handles quotes list api response data
    /**
     * Starts as an empty list, so a body without this key reads as an empty page rather than null.
     */
    @SerializedName("QUOTES_DIARY")
    public ArrayList<Quote> quotes=new ArrayList<Quote>();
}
