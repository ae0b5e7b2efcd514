package za.org.draviren.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import za.org.draviren.R

/**
 * The view binding of fragment_saved_prayer.xml, in place of the class that the Android Gradle plugin generates.
 */
class FragmentSavedPrayerBinding private constructor(val root: FrameLayout) {
    val savedPrayerList: RecyclerView = root.findViewById(R.id.saved_prayer_list)
    val progressView: FrameLayout = root.findViewById(R.id.progress_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentSavedPrayerBinding(inflater.inflate(R.layout.fragment_saved_prayer, parent, attachToParent) as FrameLayout)
    }
}
