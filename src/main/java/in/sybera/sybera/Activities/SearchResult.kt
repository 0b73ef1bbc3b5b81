/*
 * Reuses Catwiseproduct's paging screen for search, changing only the extras it reads and the
 * request each page makes.
 */
package `in`.sybera.sybera.Activities

import android.os.Bundle

import `in`.sybera.sybera.Api.ApiInterface

/**
 * The search's matches, paged like a category's products.
 */
class SearchResult : Catwiseproduct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Catwiseproduct titles the screen with "CName" and pages on "CatID": here both are the query.
        val query = intent.getStringExtra("Search")
        intent.putExtra("CName", query).putExtra("CatID", query)
        super.onCreate(savedInstanceState)
    }

    /**
     * cateid carries the search text, so each page calls getSearchResult with the query and page
     * number.
     */
    override fun request(cateid: String, page: Int) = ApiInterface.Factory.create().getSearchResult(cateid, page)
}
