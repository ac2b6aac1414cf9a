/*
 * Starts a search coroutine in the activity's lifecycle scope when a query is submitted, or while
 * typing once the text has at least two characters. The single job field holds the latest search,
 * and each new query cancels it before launching the next.
 */
package app.search

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.example.tvmon.ui.search.SearchActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchQueryListener(
    private val activity: SearchActivity
) : SearchView.OnQueryTextListener {
    /**
     * Latest launched search; it is null until the first search starts.
     */
    private var job: Job? = null

    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            if (it.isNotBlank()) {
                job?.cancel()
                job = activity.lifecycleScope.launch {
                    SearchTask(activity, it).run()
                }
            }
        }
        // Returning true marks the event as handled, and blank or null queries are ignored
        // silently.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            // 타이핑 중에는 조금 대기 후 검색하는 것이 좋으나, 
            // 여기서는 글자 수가 2개 이상일 때 즉시 검색(또는 디바운싱 권장)
            if (it.length >= 2) {
                // Typing "abc" starts a search for "ab" and then for "abc", cancelling the first;
                // a single character leaves any running search alone.
                job?.cancel()
                job = activity.lifecycleScope.launch {
                    SearchTask(activity, it).run()
                }
            }
        }
        return true
    }
}
