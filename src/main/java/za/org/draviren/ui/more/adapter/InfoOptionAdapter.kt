/*
 * Backs a list view with an array of InfoOption values, one row per element. Each row shows the
 * option's title in a text label and loads its icon into an image view through Glide.
 */
package za.org.draviren.ui.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import za.org.draviren.R
import za.org.draviren.network.data.InfoOption

class InfoOptionAdapter(private val dataSet: Array<InfoOption>, private val context: Context) :
    BaseAdapter() {

    /**
     * Obtained once from the context's system services and reused for every row that getView
     * builds.
     */
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSet.size
    }

    override fun getItem(position: Int): InfoOption {
        return dataSet[position]
    }

    override fun getItemId(position: Int): Long {
        // A row's id is simply its position in the array.
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        // Inflates a new row on every call. With attachToRoot false, the parent only supplies
        // layout params and the list adds the returned row itself.
        val row = inflater.inflate(R.layout.more_list_item, viewGroup, false)
        val lbl = row.findViewById<TextView>(R.id.label)
        val img = row.findViewById<ImageView>(R.id.moreInfoIcon)
        val option = getItem(position)
        lbl.text = option.title
        Glide
            .with(context)
            .load(option.iconId)
            .into(img)
        return row
    }
}
