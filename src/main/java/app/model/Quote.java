package app.model;

import java.io.Serializable;

/**
 * One quote entry as sent by the API; counts arrive as strings, defaulting to "0" until set.
 */
public class Quote implements Serializable {
    @d.e.d.z.b_2("id")
    public String id = "";
    @d.e.d.z.b_2("cat_id")
    public String categoryId = "";
    @d.e.d.z.b_2("category_name")
    public String categoryName = "";
    @d.e.d.z.b_2("quote_image_b")
    public String quoteImageBig = "";
    @d.e.d.z.b_2("quote_image_s")
    public String quoteImageSmall = "";
    @d.e.d.z.b_2("quote")
    public String quote = "";
    @d.e.d.z.b_2("quotes_likes")
    public String likes = "0";
    @d.e.d.z.b_2("total_views")
    public String totalViews = "0";
    @d.e.d.z.b_2("total_download")
    public String totalDownloads = "0";
    /**
     * Boxed, so a null passed to the constructor is stored and unboxing it would throw.
     */
    @d.e.d.z.b_2("already_like")
    public Boolean alreadyLiked = false;

    /**
     * Note the argument order differs from field order: likeCount comes before alreadyLiked and
     * the view and download totals.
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
