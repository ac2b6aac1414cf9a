/*
 * One search result, Serializable so it can be passed as an Intent extra.
 */
package com.example.tvmon.data.model

data class Content(val title: String, val category: String, val thumbnail: String) : java.io.Serializable
