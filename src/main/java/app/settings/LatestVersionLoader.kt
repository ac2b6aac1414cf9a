/*
 * Fetches the latest published version off the main thread and stores it in
 * activity.latestVersionInfo. It then labels tvLatestVersion as update available, up to date, or
 * check failed. A null result and a thrown exception both produce the same failure text.
 */
package app.settings

import android.content.pm.PackageManager
import app.update.UpdateChecker
import com.example.tvmon.R
import com.example.tvmon.ui.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LatestVersionLoader(private val activity: SettingsActivity) {
    suspend fun run() {
        try {
            activity.latestVersionInfo = withContext(Dispatchers.IO) {
                UpdateChecker.fetchLatestVersion()
            }
            // Reads the stored property back into a local so the null check can smart-cast it.
            val info = activity.latestVersionInfo
            if (info != null) {
                // This is the installed versionCode; if the package lookup fails, it is taken as
                // 1.
                val currentCode = try {
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) { 1 }
                
                // Only a strictly higher code counts as an update: remote 12 against installed 11
                // shows update available, while 12 against 12 shows up to date.
                if (info.versionCode > currentCode) {
                    activity.tvLatestVersion.text = "최신 버전: v${info.versionName} (업데이트 가능)"
                    activity.tvLatestVersion.setTextColor(activity.getColor(R.color.accent))
                } else {
                    activity.tvLatestVersion.text = "최신 버전: v${info.versionName} (최신)"
                    activity.tvLatestVersion.setTextColor(activity.getColor(R.color.netflix_light_gray))
                }
            } else {
                activity.tvLatestVersion.text = "최신 버전: 확인 실패"
            }
        } catch (e: Exception) {
            activity.tvLatestVersion.text = "최신 버전: 확인 실패"
        }
    }
}
