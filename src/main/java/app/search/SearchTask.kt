/*
 * Runs one search for page 1 on the IO dispatcher. It then posts either the results or an error
 * state to the activity on the UI thread.
 */
package app.search

import com.example.tvmon.ui.search.SearchActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchTask(
    private val activity: SearchActivity,
    private val query: String
) {
    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) {
                activity.repository.search(query, 1)
            }
            activity.runOnUiThread { activity.showResults(result) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            activity.runOnUiThread { activity.showSearchError() }
        }
    }
}
