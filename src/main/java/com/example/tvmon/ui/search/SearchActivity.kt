/*
 * Lays out a SearchView above a RecyclerView in code; query text goes to SearchQueryListener and
 * item clicks go to ContentClickHandler, each given this activity.
 */
package com.example.tvmon.ui.search

import android.os.Bundle
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.*
import app.search.*
import com.example.tvmon.data.cache.HtmlCache
import com.example.tvmon.data.model.Content
import com.example.tvmon.data.repository.TvmonRepository

class SearchActivity : AppCompatActivity() {
    /**
     * Lazy, so the HtmlCache gets a Context only after the activity exists.
     */
    val repository by lazy { TvmonRepository(HtmlCache(this)) }
    val searchView by lazy { SearchView(this) }
    /**
     * These fields are lazy and public, so tests can read the same views the layout holds.
     */
    val results by lazy { RecyclerView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchView.setOnQueryTextListener(SearchQueryListener(this))
        results.layoutManager = LinearLayoutManager(this)
        results.adapter = SearchResultAdapter(ContentClickHandler(this))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(searchView, results).forEach(::addView)
        })
    }

    /**
     * Must follow onCreate, which sets the adapter that this casts.
     */
    fun showResults(list: List<Content>) = (results.adapter as SearchResultAdapter).setResults(list)

    fun showSearchError() = Toast.makeText(this, "검색 실패", Toast.LENGTH_SHORT).show()
}
