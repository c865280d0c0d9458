package app.quotes.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.AppConfig;

public class CategoriesResponse { // Handles categories api response data used for configuration
    /**
     * The server nests the config entries under this key; a different key leaves the list empty
     * rather than null.
     */
    @SerializedName("QUOTES_DIARY")
    public ArrayList<AppConfig> categories=new ArrayList<AppConfig>();
}
