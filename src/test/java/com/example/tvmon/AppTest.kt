/*
 * Robolectric tests that drive the search, details, settings and random code against an in-process
 * HTTP server. The server answers fixed paths and returns 404 for everything else. System
 * properties point the site and update URLs at it. waitFor polls while idling the main looper, so
 * background work and posted UI updates can finish.
 */
package com.example.tvmon

import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.random.ThreadLocalRandomSource
import com.example.tvmon.ui.detail.DetailsActivity
import com.example.tvmon.ui.search.SearchActivity
import com.example.tvmon.ui.settings.SettingsActivity
import com.sun.net.httpserver.HttpServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Port 0 lets the OS pick a free port, which base reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * Version code served by /version.json; the settings test switches it between 1 and 2.
     */
    private var version = 2

    init {
        server.createContext("/") {
            val body = when (it.requestURI.toString()) {
                "/search?q=al&page=1" -> "<p class=item><b class=title>A</b></p><p class=item><b class=title>B</b></p>"
                "/version.json" -> """{"versionCode":$version,"versionName":"1.$version","downloadUrl":"$base/apk"}"""
                "/apk" -> "APK"
                else -> ""
            }.toByteArray()
            // An empty body means an unknown path, answered with 404 so that callers see a failed
            // fetch.
            it.sendResponseHeaders(if (body.isEmpty()) 404 else 200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        System.setProperty("tvmon.site.url", base)
        System.setProperty("tvmon.update.url", "$base/version.json")
    }

    /**
     * Makes up to 200 tries 25 ms apart, about five seconds, before the test fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
        fail()
    }

    @Test
    fun searchListsResultsOpensDetailsAndReportsErrors() {
        val activity = buildActivity(SearchActivity::class.java).setup().get()
        val query = activity.searchView
        val list = activity.results
        query.setQuery("al", false)
        // The wait below still expects the two items that only "al" returns.
        query.setQuery("a", false)
        waitFor { list.adapter!!.itemCount == 2 }
        // Laying out gives the RecyclerView child views to read and click.
        list.layout(0, 0, 1000, 1000)
        assertEquals("B", list.getChildAt(1).findViewById<TextView>(R.id.title).text.toString())
        list.getChildAt(0).performClick()
        // Starts the details screen with the Intent that the click produced.
        val details = buildActivity(DetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("A", details.findViewById<TextView>(R.id.title).text.toString())
        // There is no route for "ab", so the 404 must surface as the error toast.
        query.setQuery("ab", false)
        waitFor { ShadowToast.getTextOfLatestToast() == "검색 실패" }
    }

    @Test
    fun settingsShowInstallTheNewerVersionAndClearEveryCache() {
        val activity = buildActivity(SettingsActivity::class.java).setup().get()
        waitFor { activity.tvLatestVersion.text == "최신 버전: v1.2 (업데이트 가능)" }
        activity.htmlCache.put("page", "html")
        val databases = listOf(activity.jajuCache, activity.tmdbCache)
        // Puts a row in each database, so the clear has something to remove.
        databases.forEach { it.writableDatabase.execSQL("INSERT INTO cache VALUES (?, ?)", arrayOf("key", "value")) }
        activity.btnClearCache.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "모든 캐시가 삭제되었습니다" }
        assertNull(activity.htmlCache.get("page"))
        // deleteAll returning 0 shows the table was already empty.
        databases.forEach { assertEquals(0, it.dao.deleteAll()) }

        version = 1
        activity.btnCheckUpdate.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "최신 버전입니다 (v1.1)" }
        version = 2
        activity.btnCheckUpdate.performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        // Installing is expected to finish the activity before the install Intent is checked.
        waitFor { activity.isFinishing }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("android.intent.action.VIEW", intent.action)
        assertEquals("content://com.example.tvmon.fileprovider/cache/update.apk", intent.dataString)
        assertEquals("APK", activity.cacheDir.resolve("update.apk").readText())
    }

    @Test
    fun randomDrawsFallInTheBoundsAskedFor() {
        val random = ThreadLocalRandomSource()
        // nextInt(7, 8) has only one possible value, 7, because the upper bound is exclusive.
        repeat(1000) { assertTrue(random.nextInt(7, 8) == 7 && random.nextInt(5, 10) in 5..9) }
    }
}
