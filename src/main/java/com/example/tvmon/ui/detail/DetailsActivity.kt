/*
 * Shows one Content by binding it with the search list's adapter onto the whole window, which uses
 * the search result row layout. Expects the Content under extra_content.
 */
package com.example.tvmon.ui.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.search.SearchResultAdapter
import com.example.tvmon.R
import com.example.tvmon.data.model.Content

class DetailsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_search_result)
        SearchResultAdapter {}.apply { setResults(listOf(intent.getSerializableExtra("extra_content") as Content)) }
            .onBindViewHolder(SearchResultAdapter.ResultViewHolder(window.decorView), 0)
    }
}
