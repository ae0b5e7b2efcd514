package za.org.draviren.databinding

import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import za.org.draviren.R

/**
 * The view binding of content_scrolling.xml, in place of the class that the Android Gradle plugin generates.
 */
class ContentScrollingBinding(val root: ScrollView) {
    val articleTitle: TextView = root.findViewById(R.id.article_title)
    val articleAuthor: TextView = root.findViewById(R.id.article_author)
    val articleReceivedDate: TextView = root.findViewById(R.id.article_received_date)
    val articleBackground: TextView = root.findViewById(R.id.article_background)
    val articleImage: ImageView = root.findViewById(R.id.article_image)
    val articleContent: TextView = root.findViewById(R.id.article_content)
}
