/*
 * Builds a settings screen in code with a version label and two buttons, one for update checks and
 * one for cache clearing. Each task runs as a coroutine in lifecycleScope, so it is cancelled when
 * the activity is destroyed.
 */
package com.example.tvmon.ui.settings

import android.os.Bundle
import android.widget.*
import androidx.appcompat.app.*
import androidx.lifecycle.lifecycleScope
import app.settings.*
import app.update.UpdateInfo
import com.example.tvmon.data.cache.*
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity() {
    val htmlCache by lazy { HtmlCache(this) }
    val jajuCache by lazy { CacheDatabase(this, "jaju_cache.db") }
    val tmdbCache by lazy { CacheDatabase(this, "tmdb_cache.db") }
    /**
     * Holds the last fetched UpdateInfo and stays null until something sets it.
     */
    var latestVersionInfo: UpdateInfo? = null
    val tvLatestVersion by lazy { TextView(this) }
    val btnCheckUpdate by lazy { button("업데이트 확인") { UpdateCheckTask(this).run() } }
    val btnClearCache by lazy { button("캐시 삭제") { CacheClearTask(this).run() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(tvLatestVersion, btnCheckUpdate, btnClearCache).forEach(::addView)
        })
        // Loads the latest version as soon as the screen is created.
        launch { LatestVersionLoader(this).run() }
    }

    fun showUpdateDialog(info: UpdateInfo) {
        AlertDialog.Builder(this).setMessage("v${info.versionName}")
            .setPositiveButton("설치") { _, _ -> launch { UpdateDownloadTask(this, info).run() } }.show()
    }

    /**
     * task is a suspend function, so a click starts it through launch instead of calling it
     * directly.
     */
    private fun button(label: String, task: suspend () -> Unit) =
        Button(this).apply { text = label; setOnClickListener { launch(task) } }

    private fun launch(task: suspend () -> Unit) = lifecycleScope.launch { task() }
}
