/*
 * Keeps HTML pages as files under cache/html, one per URL, and wraps a one-table key/value SQLite
 * database whose Dao can empty it.
 */
package com.example.tvmon.data.cache

import android.content.Context
import android.database.sqlite.*
import java.io.File

class HtmlCache(context: Context) {
    private val dir = File(context.cacheDir, "html")

    /**
     * A name-based UUID of the URL bytes gives the same file name for the same URL.
     */
    private fun file(url: String) = File(dir, java.util.UUID.nameUUIDFromBytes(url.toByteArray()).toString())

    fun get(url: String) = file(url).takeIf { it.exists() }?.readText()

    fun put(url: String, html: String) = file(url).apply { dir.mkdirs() }.writeText(html)

    fun clear() = dir.deleteRecursively()
}

class CacheDatabase(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
    val dao = Dao()

    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, value TEXT)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    inner class Dao {
        /**
         * Returns the number of rows removed.
         */
        fun deleteAll() = writableDatabase.delete("cache", null, null)
    }
}
