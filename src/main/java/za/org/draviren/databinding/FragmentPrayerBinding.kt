package za.org.draviren.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import za.org.draviren.R

/**
 * The view binding of fragment_prayer.xml, in place of the class that the Android Gradle plugin generates.
 */
class FragmentPrayerBinding private constructor(val root: FrameLayout) {
    val prayerChapters: ListView = root.findViewById(R.id.prayer_chapters)
    val progressView: FrameLayout = root.findViewById(R.id.progress_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentPrayerBinding(inflater.inflate(R.layout.fragment_prayer, parent, attachToParent) as FrameLayout)
    }
}
