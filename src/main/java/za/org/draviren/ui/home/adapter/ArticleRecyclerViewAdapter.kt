/*
 * Binds article Content items to card rows in a RecyclerView, filling title, author, date and a
 * Glide-loaded image, and passes the tapped item's id to the onClick callback. The adapter keeps
 * the caller's ArrayList itself rather than a copy. addArticles replaces that list's contents in
 * place, and binding and getItemCount read the same list, so the RecyclerView sees the new items
 * the next time it binds.
 */
package za.org.draviren.ui.home.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import za.org.draviren.R
import za.org.draviren.network.data.Content

class ArticleRecyclerViewAdapter(
    private val dataSet: ArrayList<Content>,
    private val context: Context,
    private val onClick: (Int) -> Unit
) :
    RecyclerView.Adapter<ArticleRecyclerViewAdapter.ViewHolder>() {
    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: CardView = view.findViewById(R.id.article_card)
        val textView: TextView = view.findViewById(R.id.title)
        val authorTextView: TextView = view.findViewById(R.id.author)
        val dateCreatedTextView: TextView = view.findViewById(R.id.date_created)
        val articleImg: ImageView = view.findViewById(R.id.article_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.article_list_item, parent, false)
        return ViewHolder(adapterLayout)
    }

    /**
     * The click listener is replaced on every bind, so a recycled card never keeps an earlier
     * row's handler; it reports the Content id, not the adapter position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = dataSet[position].title
        holder.authorTextView.text = authorText(dataSet[position])
        holder.dateCreatedTextView.text = dateCreatedText(dataSet[position])
        loadImage(dataSet[position].imageUrl, holder.articleImg)

        holder.cardView.setOnClickListener {
            onClick(dataSet[position].id)
        }
    }

    /**
     * A null, empty or whitespace-only author is replaced with a fixed placeholder name, so the
     * author line is never blank.
     */
    private fun authorText(data: Content): String? {
        if (data.author.isNullOrBlank()) return "Father God"
        return data.author
    }

    /**
     * A missing date becomes an empty string, so a recycled row does not keep the previous item's
     * date.
     */
    private fun dateCreatedText(data: Content): String? {
        if (data.dateCreated.isNullOrBlank()) return ""
        return data.dateCreated
    }

    /**
     * A null URL is replaced before Uri.parse, so parsing never receives null; any failed load
     * shows the logo drawable instead.
     */
    private fun loadImage(imageUrl: String?, imageView: ImageView) {
        Glide
            .with(context)
            .load(Uri.parse(imageUrl ?: ""))
            .error(R.drawable.logo)
            .into(imageView)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Clearing first keeps repeated calls from piling up items: passing 5 articles after 10 leaves
     * exactly 5.
     */
    fun addArticles(articles: ArrayList<Content>) {
        dataSet.clear()
        dataSet.addAll(articles)
    }
}
