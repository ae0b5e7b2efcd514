package za.org.draviren.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import za.org.draviren.R

/**
 * The view binding of activity_more_info_detail.xml, in place of the class that the Android Gradle plugin generates.
 */
class ActivityMoreInfoDetailBinding private constructor(val root: ScrollView) {
    val moreInfoImg: ImageView = root.findViewById(R.id.more_info_img)
    val moreInfoDescription: TextView = root.findViewById(R.id.more_info_description)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            ActivityMoreInfoDetailBinding(inflater.inflate(R.layout.activity_more_info_detail, parent, attachToParent) as ScrollView)
    }
}
