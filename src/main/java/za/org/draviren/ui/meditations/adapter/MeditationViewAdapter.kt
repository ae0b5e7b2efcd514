/*
 * Displays a list of drawable resource ids as images, one ImageView row per id. Images are loaded
 * through Glide, and the logo serves as both placeholder and error image.
 */
package za.org.draviren.ui.meditations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import za.org.draviren.R

class MeditationViewAdapter(private val context: Context, private val dataSet: List<Int>):
    RecyclerView.Adapter<MeditationViewAdapter.ViewHolder>() {
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val meditationImage: ImageView = itemView.findViewById(R.id.meditation_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.meditations_list_items, parent, false)
        return ViewHolder(adapterLayout)
    }

    /**
     * Only the image is set, because positions map one-to-one onto dataSet.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        loadImage(dataSet[position], holder.meditationImage)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * The placeholder keeps the logo visible while a recycled row's new image loads, and the error
     * image covers any id that fails to load.
     */
    private fun loadImage(imageId: Int, imageView: ImageView) {
        Glide
            .with(context)
            .load(imageId)
            .error(R.drawable.logo)
            .placeholder(R.drawable.logo)
            .into(imageView)
    }

}
