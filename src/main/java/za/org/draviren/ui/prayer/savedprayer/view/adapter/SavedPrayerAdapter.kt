package za.org.draviren.ui.prayer.savedprayer.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import za.org.draviren.R
import za.org.draviren.ui.prayer.database.PrayerEntity

/**
 * Rows show each prayer's title, and a tap reports that prayer's prayerId to onClick rather than
 * its row position.
 */
class SavedPrayerAdapter(
    private val dataSet: ArrayList<PrayerEntity>,
    private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<SavedPrayerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleLabel: TextView = view.findViewById(R.id.label)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(
            R.layout.info_list_item, parent, false)
        return ViewHolder(adapterLayout)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.titleLabel.text = dataSet[position].title

        holder.titleLabel.setOnClickListener {
            // The index is the position captured at bind time, read when the tap happens.
            onClick(dataSet[position].prayerId)
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size

    /**
     * Replaces the contents of the same list in place. No change is signalled here, so the caller
     * must notify the adapter for rows to redraw.
     */
    fun updatePrayers(prayers: ArrayList<PrayerEntity>) {
        with(dataSet) {
            clear()
            addAll(prayers)
        }
    }
}
