/*
 * Clears the HTML cache, the two DAO-backed caches and Glide's memory and disk caches. It then
 * reports success, or the exception message, in a toast.
 */
package app.settings

import android.os.Looper
import android.widget.Toast
import com.bumptech.glide.Glide
import com.example.tvmon.ui.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheClearTask(private val activity: SettingsActivity) {
    suspend fun run() {
        try {
            // These clears run on the caller's context before any dispatcher switch. The first one
            // that throws skips every later clear, including Glide's.
            activity.htmlCache.clear()
            activity.jajuCache.dao.deleteAll()
            activity.tmdbCache.dao.deleteAll()
            
            // Clear Glide memory caches
            val glide = Glide.get(activity)
            // Glide requires clearMemory on the main thread, so this call stays outside the IO
            // block.
            glide.clearMemory()
            
            // Clear disk cache (must be on background thread)
            withContext(Dispatchers.IO) {
                // On Dispatchers.IO this guard does not trigger; clearDiskCache must run off the
                // main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw IllegalArgumentException("You must call this method on a background thread")
                }
                glide.clearDiskCache()
            }
            
            // Shown after withContext returns to the caller's context.
            Toast.makeText(activity, "모든 캐시가 삭제되었습니다", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(activity, "캐시 삭제 실패: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
