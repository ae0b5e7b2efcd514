/*
 * Binds the article-reading screen's views by id once, when the binding is built, and wraps the
 * nested content layout in its own ContentScrollingBinding. Callers use inflate and then read the
 * fields.
 */
package za.org.draviren.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import za.org.draviren.R

/**
 * The view binding of activity_read_article.xml, in place of the class that the Android Gradle plugin generates.
 */
class ActivityReadArticleBinding private constructor(val root: LinearLayout) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    /**
     * The view with id content_layout is handed to ContentScrollingBinding, whose constructor
     * takes a ScrollView, so that id must name a ScrollView or building fails.
     */
    val contentLayout = ContentScrollingBinding(root.findViewById(R.id.content_layout))
    val progressView: FrameLayout = root.findViewById(R.id.progress_view)

    companion object {
        // The inflated root is cast to LinearLayout, so a layout with any other root type throws
        // ClassCastException here.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            ActivityReadArticleBinding(inflater.inflate(R.layout.activity_read_article, parent, attachToParent) as LinearLayout)
    }
}
