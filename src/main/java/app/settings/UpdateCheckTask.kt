/*
 * Checks for a newer version on demand, fetching on the IO dispatcher. Depending on the result, it
 * opens the update dialog or shows a toast saying the app is current, that no info came back, or
 * the exception message.
 */
package app.settings

import android.widget.Toast
import app.update.UpdateChecker
import com.example.tvmon.ui.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCheckTask(private val activity: SettingsActivity) {
    suspend fun run() {
        try {
            val latest = withContext(Dispatchers.IO) {
                UpdateChecker.fetchLatestVersion()
            }
            if (latest != null) {
                // UpdateChecker decides whether the fetched version is newer, and a true result
                // hands that same info to the dialog.
                if (UpdateChecker.isUpdateAvailable(activity, latest)) {
                    activity.showUpdateDialog(latest)
                } else {
                    Toast.makeText(activity, "최신 버전입니다 (v${latest.versionName})", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity, "업데이트 정보를 가져올 수 없습니다", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "업데이트 확인 실패: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
