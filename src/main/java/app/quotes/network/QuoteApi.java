package app.quotes.network;

import l.t.f_2;
import l.t.t;

// Api endpoints of the quotes server
public interface QuoteApi {

    /**
     * The like flag is fixed in the path, so this call can only add a like, never remove one.
     */
    @f_2("api_likes_img.php?like=1")
    l.b_2<LikeResponse> likeImageQuote( // Api call to like an image quote
                                        @t("device_id") String device_id,
                                        @t("q_id") String quote_id);

    /**
     * Same as the image like call, but against the text likes script.
     */
    @f_2("api_likes_text.php?like=1")
    l.b_2<LikeResponse> likeTextQuote( // Api call to like a text quote
                                       @t("device_id") String device_id,
                                       @t("q_id") String quote_id);

    /**
     * The categories list, the quotes lists and the single quote lookups all share one script; the
     * query parameter names pick which data it returns.
     */
    @f_2("api.php")
    l.b_2<CategoriesResponse> getCategories(); // Api call to get config details

    /**
     * Page numbers are sent exactly as the caller tracks them; the fragments start at 1.
     */
    @f_2("api.php")
    l.b_2<QuotesResponse> getImageQuotes( // Api to fetch one page of image quotes of a category
                                          @t("image_quotes_cat_id") String categoryId,
                                          @t("page") int page,
                                          @t("device_id") String device_id);

    /**
     * The result still arrives as a list, so callers read its first entry.
     */
    @f_2("api.php")
    l.b_2<QuotesResponse> getImageSingleQuote(// Api to fetch one image quote by id
                                        @t("image_single_quotes_id") String quote_id,
                                        @t("device_id") String device_id);

    @f_2("api.php")
    l.b_2<QuotesResponse> getTextQuotes( // Api to fetch one page of text quotes of a category
                                         @t("text_quotes_cat_id") String categoryId,
                                         @t("page") int page,
                                         @t("device_id") String device_id);

    /**
     * Uses the same response wrapper as the paged calls.
     */
    @f_2("api.php")
    l.b_2<QuotesResponse> getTextSingleQuote( // Api to fetch one text quote by id
                                              @t("text_single_quotes_id") String quote_id,
                                              @t("device_id") String device_id);
}
