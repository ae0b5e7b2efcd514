/*
 * Supplies ListView rows for a mixed list of prayer categories and prayer outlines, each row being
 * one label from info_list_item. The list passed to the constructor is the adapter's backing data.
 * updateData rewrites that same list in place, and the count, items and rows follow it.
 */
package za.org.draviren.ui.prayer.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import za.org.draviren.R
import za.org.draviren.network.data.CategoryListView
import za.org.draviren.network.data.PrayerCategory
import za.org.draviren.network.data.PrayerOutline

class PrayerChapterAdapter(private val dataSet: ArrayList<CategoryListView>, context: Context) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSet.size
    }

    override fun getItem(position: Int): CategoryListView {
        return dataSet[position]
    }

    /**
     * The id is the row's position, so after updateData the same id can name a different item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * This clears the list before adding, so passing the adapter's own list as items would leave
     * it empty.
     */
    fun updateData(items: ArrayList<CategoryListView>) {
        dataSet.clear()
        dataSet.addAll(items)
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        // A new row is inflated for each position. attachToRoot is false so the ListView can add
        // the row itself.
        val view: View = inflater.inflate(R.layout.info_list_item, viewGroup, false)
        val label = view.findViewById<TextView>(R.id.label)
        val item = getItem(position)
        // Only PrayerCategory and PrayerOutline set the label. Any other CategoryListView keeps
        // the layout's own text.
        if (item is PrayerCategory) {
            label.text = item.name
        } else if (item is PrayerOutline) {
            label.text = item.title
        }
        return view
    }
}
