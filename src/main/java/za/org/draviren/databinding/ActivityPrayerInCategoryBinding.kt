package za.org.draviren.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import za.org.draviren.R

/**
 * The view binding of activity_prayer_in_category.xml, in place of the class that the Android Gradle plugin generates.
 */
class ActivityPrayerInCategoryBinding private constructor(val root: FrameLayout) {
    val prayersInChapter: ListView = root.findViewById(R.id.prayers_in_chapter)
    val progressView: FrameLayout = root.findViewById(R.id.progress_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            ActivityPrayerInCategoryBinding(inflater.inflate(R.layout.activity_prayer_in_category, parent, attachToParent) as FrameLayout)
    }
}
