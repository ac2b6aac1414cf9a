/*
 * Reads version JSON over HTTP, compares its versionCode with the installed one, saves the APK as
 * cache/update.apk and opens it with the system installer through a FileProvider content URI.
 * Every request goes through fetch, which returns null for status 300 or above and closes the
 * stream after reading it.
 */
package app.update

import android.content.*
import androidx.core.content.FileProvider
import org.json.JSONObject
import java.io.*
import java.net.*

data class UpdateInfo(val versionCode: Int, val versionName: String, val downloadUrl: String)

object UpdateChecker {
    fun fetchLatestVersion() = fetch(System.getProperty("tvmon.update.url", "https://tvmon.example/version.json")) {
        val json = JSONObject(it.reader().readText())
        UpdateInfo(json.getInt("versionCode"), json.getString("versionName"), json.getString("downloadUrl"))
    }

    fun isUpdateAvailable(context: Context, info: UpdateInfo) =
        info.versionCode > context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun <T> fetch(url: String, read: (InputStream) -> T): T? {
        val connection = URL(url).openConnection() as HttpURLConnection
        return if (connection.responseCode < 300) connection.inputStream.use(read) else null
    }
}

object ApkUpdater {
    fun downloadApk(context: Context, url: String) = UpdateChecker.fetch(url) { input ->
        File(context.cacheDir, "update.apk").apply { outputStream().use { input.copyTo(it) } }
    }

    fun installApk(context: Context, file: File) {
        // getUriForFile throws unless this authority matches a declared FileProvider that exposes
        // the cache directory.
        val uri = FileProvider.getUriForFile(context, "com.example.tvmon.fileprovider", file)
        context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
