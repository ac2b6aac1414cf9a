/*
 * Click callback for search results that opens DetailsActivity from the search screen and passes
 * it the clicked Content.
 */
package app.search

import android.content.Intent
import com.example.tvmon.data.model.Content
import com.example.tvmon.ui.detail.DetailsActivity
import com.example.tvmon.ui.search.SearchActivity

class ContentClickHandler(
    private val activity: SearchActivity
) : (Content) -> Unit {
    override fun invoke(content: Content) {
        val intent = Intent(activity, DetailsActivity::class.java).apply {
            // DetailsActivity must read the same "extra_content" key, and Content must be
            // Parcelable or Serializable for this putExtra call to compile.
            putExtra("extra_content", content)
        }
        activity.startActivity(intent)
    }
}
