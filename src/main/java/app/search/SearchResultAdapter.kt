/*
 * Shows search results in a RecyclerView, with each row holding a thumbnail, title and category. A
 * row scales up slightly while it has focus. setResults replaces the whole list and redraws it,
 * and each bound row passes its own Content to the click callback supplied by the caller.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.tvmon.R
import com.example.tvmon.data.model.Content

class SearchResultAdapter(
    private val onItemClick: (Content) -> Unit
) : RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder>() {

    /**
     * The adapter's own list; setResults copies the elements in, so later changes to the caller's
     * list do not affect it.
     */
    private val results = mutableListOf<Content>()

    /**
     * Holds the four views of item_search_result, looked up once per holder so binding skips
     * findViewById.
     */
    class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailView: ImageView = view.findViewById(R.id.thumbnail)
        val titleView: TextView = view.findViewById(R.id.title)
        val categoryView: TextView = view.findViewById(R.id.category)
        val itemRoot: ViewGroup = view.findViewById(R.id.item_root)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_result, parent, false)
        return ResultViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val content = results[position]
        holder.titleView.text = content.title
        holder.categoryView.text = content.category
        // A blank URL skips Glide and shows the local default_background drawable, which also
        // replaces any image left from the row's previous binding.
        if (content.thumbnail.isNotBlank()) {
            Glide.with(holder.itemView.context)
                .load(content.thumbnail)
                .centerCrop()
                .into(holder.thumbnailView)
        } else {
            holder.thumbnailView.setImageResource(R.drawable.default_background)
        }
        // The focus scaling applies to item_root, while the click listener is set on the whole row
        // view.
        holder.itemRoot.onFocusChangeListener = SearchItemFocusListener()
        holder.itemView.setOnClickListener { onItemClick(content) }
    }

    override fun getItemCount(): Int = results.size

    fun setResults(newResults: List<Content>) {
        results.clear()
        results.addAll(newResults)
        // Full refresh, so every visible row rebinds even when only a few items changed.
        notifyDataSetChanged()
    }
}

class SearchItemFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Scales to 105% on focus and back to 100% when focus is lost; Y copies X so both axes
        // always match.
        view.scaleX = if (hasFocus) 1.05f else 1f
        view.scaleY = view.scaleX
    }
}
