/*
 * Callback that loads a numbered page of results for a query.
 */
package app.callbacks;

public interface PageLoader {
    void loadPage(int nextPageNumber, String query);
}
