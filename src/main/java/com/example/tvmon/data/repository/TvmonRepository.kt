/*
 * Searches the site and parses each .item element into a Content.
 */
package com.example.tvmon.data.repository

import com.example.tvmon.data.cache.HtmlCache
import com.example.tvmon.data.model.Content
import org.jsoup.Jsoup
import java.net.URLEncoder

class TvmonRepository(private val htmlCache: HtmlCache) {
    fun search(query: String, page: Int): List<Content> {
        val url = System.getProperty("tvmon.site.url", "https://tvmon.example") +
            "/search?q=${URLEncoder.encode(query, "UTF-8")}&page=$page"
        // Served from HtmlCache when present; otherwise downloaded and stored, so a repeated
        // search skips the network.
        val html = htmlCache.get(url) ?: Jsoup.connect(url).get().html().also { htmlCache.put(url, it) }
        return Jsoup.parse(html, url).select(".item").map {
            // abs:src resolves the image path against the page URL.
            Content(it.select(".title").text(), it.select(".category").text(), it.select("img[src~=.]").attr("abs:src"))
        }
    }
}
