/*
 * Data for one quote image as Gson maps it from JSON, with its counts held as strings;
 * implementing Serializable lets a whole Quote be written with Java serialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Quote implements Serializable {
    @SerializedName("id")
    public String id = "";
    @SerializedName("cat_id")
    public String categoryId = "";
    @SerializedName("category_name")
    public String categoryName = "";
    @SerializedName("quote_image_b")
    public String quoteImageBig = "";
    @SerializedName("quote_image_s")
    public String quoteImageSmall = "";
    @SerializedName("quote")
    public String quote = "";
    /**
     * The counts are strings, so a caller must parse them before handing them to a numeric
     * formatter such as AppUtils.formatCount.
     */
    @SerializedName("quotes_likes")
    public String likes = "0";
    @SerializedName("total_views")
    public String totalViews = "0";
    @SerializedName("total_download")
    public String totalDownloads = "0";
    @SerializedName("already_like")
    public Boolean alreadyLiked = false;

    /**
     * The likeCount argument fills likes, and the argument order differs from the field order:
     * alreadyLiked comes before totalViews and totalDownloads.
     */
    public Quote(String id, String categoryId, String categoryName, String quoteImageBig, String quoteImageSmall, String quote, String likeCount, Boolean alreadyLiked, String totalViews, String totalDownloads) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.quoteImageBig = quoteImageBig;
        this.quoteImageSmall = quoteImageSmall;
        this.quote = quote;
        this.likes = likeCount;
        this.alreadyLiked = alreadyLiked;
        this.totalViews = totalViews;
        this.totalDownloads = totalDownloads;
    }
}
