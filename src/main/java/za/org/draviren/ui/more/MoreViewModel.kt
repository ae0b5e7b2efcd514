/*
 * Supplies the fixed options shown in MoreFragment's list: two pages built from string resources,
 * a meditations entry, a website link and a share action.
 */
package za.org.draviren.ui.more

import android.content.Context
import za.org.draviren.R
import za.org.draviren.network.data.InfoOption
import za.org.draviren.network.data.InfoOptionType

class MoreViewModel(private val context: Context) {
    /**
     * Builds a new array on every call. MoreFragment indexes it by list position minus one, so
     * reordering entries changes which option a row opens. The description means something
     * different for each type: page text for NATIVE, a URL for LINK, and for SHARE it is not read
     * by the fragment's share action.
     */
    fun getMenuOptions(): Array<InfoOption> {
        return arrayOf(
            InfoOption(
                context.getString(R.string.about_us_title),
                context.getString(R.string.about_us_description),
                InfoOptionType.NATIVE,
                R.drawable.ic_about_us,
                R.drawable.about_us_img
            ),
            InfoOption(
                context.getString(R.string.rare_gift_title),
                context.getString(R.string.rare_gift_description),
                InfoOptionType.NATIVE,
                R.drawable.ic_rare_gift,
                R.drawable.rare_gift_img
            ),
            InfoOption(
                "Meditations",
                "",
                InfoOptionType.NATIVE,
                R.drawable.ic_meditation
            ),
            InfoOption(
                "Visit Our Website",
                "https://www.ministry.example/",
                InfoOptionType.LINK,
                R.drawable.ic_additional_resource
            ),
            InfoOption(
                "Share App",
                "https://www.ministry.example/displaycustomlink.aspx?name=Contact",
                InfoOptionType.SHARE,
                R.drawable.ic_baseline_share_24
            )
        )
    }
}
