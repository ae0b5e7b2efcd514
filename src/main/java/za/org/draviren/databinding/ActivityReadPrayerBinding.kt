/*
 * Binds the prayer-reading screen's title, author, content and progress views by id once, when the
 * binding is built, after inflate casts the inflated root to FrameLayout.
 */
package za.org.draviren.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import za.org.draviren.R

/**
 * The view binding of activity_read_prayer.xml, in place of the class that the Android Gradle plugin generates.
 */
class ActivityReadPrayerBinding private constructor(val root: FrameLayout) {
    val prayerTitle: TextView = root.findViewById(R.id.prayer_title)
    val prayerAuthor: TextView = root.findViewById(R.id.prayer_author)
    val prayerContent: TextView = root.findViewById(R.id.prayer_content)
    /**
     * The progress overlay sits under the same FrameLayout root as the text views, so it can be
     * shown or hidden without touching them.
     */
    val progressView: FrameLayout = root.findViewById(R.id.progress_view)

    companion object {
        // A layout whose root is not a FrameLayout throws ClassCastException here.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            ActivityReadPrayerBinding(inflater.inflate(R.layout.activity_read_prayer, parent, attachToParent) as FrameLayout)
    }
}
