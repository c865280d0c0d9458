package app.quotes.network;

import java.util.ArrayList;

public class LikeResponse { // Handles like api response data
    /**
     * Only the wrapper key is read; the items carry no fields.
     */
    @d.e.d.z.b_2("QUOTES_DIARY")
    public ArrayList<LikedItem> items=new ArrayList<LikedItem>();

    public class LikedItem{
    }
}
