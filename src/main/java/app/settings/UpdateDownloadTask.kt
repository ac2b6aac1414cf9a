/*
 * Downloads the APK for the given version on the IO dispatcher, then starts installation and
 * closes the settings screen. A null file or a thrown exception is reported in a toast instead.
 */
package app.settings

import android.widget.Toast
import app.update.ApkUpdater
import app.update.UpdateInfo
import com.example.tvmon.ui.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDownloadTask(
    private val activity: SettingsActivity,
    private val version: UpdateInfo
) {
    suspend fun run() {
        try {
            val apk = withContext(Dispatchers.IO) {
                ApkUpdater.downloadApk(activity, version.downloadUrl)
            }
            if (apk != null) {
                ApkUpdater.installApk(activity, apk)
                // The screen closes only after installApk returns normally; if installApk throws,
                // the activity stays open and shows the error.
                activity.finish()
            } else {
                Toast.makeText(activity, "다운로드 실패", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "다운로드 오류: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
