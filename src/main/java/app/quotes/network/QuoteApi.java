package app.quotes.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

// Api endpoints of the quotes server
public interface QuoteApi {

    /**
     * The like flag is fixed in the path, so this call can only add a like, never remove one.
     */
    @GET("api_likes_img.php?like=1")
    Call<LikeResponse> likeImageQuote( // Api call to like an image quote
                                        @Query("device_id") String device_id,
                                        @Query("q_id") String quote_id);

    /**
     * Same as the image like call, but against the text likes script.
     */
    @GET("api_likes_text.php?like=1")
    Call<LikeResponse> likeTextQuote( // Api call to like a text quote
                                       @Query("device_id") String device_id,
                                       @Query("q_id") String quote_id);

    /**
     * The categories list, the quotes lists and the single quote lookups all share one script; the
     * query parameter names pick which data it returns.
     */
    @GET("api.php")
    Call<CategoriesResponse> getCategories(); // Api call to get config details

    /**
     * Page numbers are sent exactly as the caller tracks them; the fragments start at 1.
     */
    @GET("api.php")
    Call<QuotesResponse> getImageQuotes( // Api to fetch one page of image quotes of a category
                                          @Query("image_quotes_cat_id") String categoryId,
                                          @Query("page") int page,
                                          @Query("device_id") String device_id);

    /**
     * The result still arrives as a list, so callers read its first entry.
     */
    @GET("api.php")
    Call<QuotesResponse> getImageSingleQuote(// Api to fetch one image quote by id
                                        @Query("image_single_quotes_id") String quote_id,
                                        @Query("device_id") String device_id);

    @GET("api.php")
    Call<QuotesResponse> getTextQuotes( // Api to fetch one page of text quotes of a category
                                         @Query("text_quotes_cat_id") String categoryId,
                                         @Query("page") int page,
                                         @Query("device_id") String device_id);

    /**
     * Uses the same response wrapper as the paged calls.
     */
    @GET("api.php")
    Call<QuotesResponse> getTextSingleQuote( // Api to fetch one text quote by id
                                              @Query("text_single_quotes_id") String quote_id,
                                              @Query("device_id") String device_id);
}
