/*
 * Maps the like reply: entries under QUOTES_DIARY become LikedItem objects, which declare no
 * fields.
 */
package app.quotes.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LikeResponse { // Handles like api response data
    @SerializedName("QUOTES_DIARY")
    public ArrayList<LikedItem> items=new ArrayList<LikedItem>();

    public class LikedItem{
    }
}
