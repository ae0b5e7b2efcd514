/*
 * Supplies ListView rows for the prayers in one category, each row showing a prayer outline's
 * title in an info_list_item label. The list given to the constructor is the adapter's backing
 * store, and updateData empties and refills it in place.
 */
package za.org.draviren.ui.prayer.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import za.org.draviren.R
import za.org.draviren.network.data.PrayerOutline

class PrayerInCategoryAdapter(private val dataSet: ArrayList<PrayerOutline>, context: Context) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSet.size
    }

    override fun getItem(position: Int): PrayerOutline {
        return dataSet[position]
    }

    /**
     * Ids are list positions, so after updateData an id can refer to a different prayer.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The list is cleared before the new prayers are added, so passing the adapter's own list
     * would leave it empty.
     */
    fun updateData(prayers: ArrayList<PrayerOutline>) {
        dataSet.clear()
        dataSet.addAll(prayers)
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val view: View = inflater.inflate(R.layout.info_list_item, viewGroup, false)
        val label = view.findViewById<TextView>(R.id.label)
        val prayerOutline = getItem(position)
        label.text = prayerOutline.title
        return view
    }
}
