/*
 * Shows the user's saved prayers in a list fed by a view-model LiveData, which drives a progress
 * view, a full list refresh or a snackbar. Tapping a row opens ReadPrayerActivity for that prayer.
 * The sort menu item switches an edit mode by attaching or detaching an ItemTouchHelper. While it
 * is attached, dragging reorders rows in dataSet and exchanges their prayerOrder values, and
 * swiping left deletes a row. Leaving edit mode detaches the helper and passes dataSet to
 * updateEntityOrder, observing that call's result the same way as the initial load.
 */
package za.org.draviren.ui.prayer.savedprayer.view

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import java.util.Collections

import kotlin.math.roundToInt

import za.org.draviren.R
import za.org.draviren.databinding.FragmentSavedPrayerBinding
import za.org.draviren.network.util.Status
import za.org.draviren.ui.prayer.database.PrayerEntity
import za.org.draviren.ui.prayer.savedprayer.view.adapter.SavedPrayerAdapter
import za.org.draviren.ui.prayer.savedprayer.viewmodel.SavedPrayerViewModel
import za.org.draviren.ui.prayer.view.ReadPrayerActivity

class SavedPrayerFragment : Fragment() {

    /**
     * Handed to the adapter when it is built; onMove and onSwiped change this list directly, and
     * updateEntityOrder later receives it.
     */
    var dataSet = ArrayList<PrayerEntity>()

    private lateinit var binding: FragmentSavedPrayerBinding
    private lateinit var viewModel: SavedPrayerViewModel
    private lateinit var adapter: SavedPrayerAdapter
    private lateinit var touchHelper: ItemTouchHelper
    /**
     * Starts false; only the sort menu item flips it, and it decides whether the touch helper is
     * attached.
     */
    private var sortingEnabled: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentSavedPrayerBinding.inflate(inflater, container, false)
        viewModel = SavedPrayerViewModel(requireContext())
        // The click callback puts the prayer id into the "prayerId" extra, and the custom enter
        // and exit animations are applied only when an activity is present.
        adapter = SavedPrayerAdapter(dataSet, onClick = { prayerId ->
            val intent = Intent(context, ReadPrayerActivity::class.java)
            intent.putExtra("prayerId", prayerId)
            startActivity(intent)

            activity?.overridePendingTransition(R.anim.enter, R.anim.exit)
        })
        binding.savedPrayerList.adapter = adapter
        binding.savedPrayerList.addItemDecoration(
            DividerItemDecoration(
                binding.savedPrayerList.context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Created but not attached, so drag and swipe stay inactive until edit mode is turned on.
        touchHelper = ItemTouchHelper(ReorderHelper())


        binding.savedPrayerList.isLongClickable = sortingEnabled


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so the observer goes away with the view; a null resource
        // falls through to the empty else branch.
        viewModel.savedPrayers.observe(viewLifecycleOwner) { resource ->
            when(resource?.status) {
                Status.SUCCESS -> {
                    binding.progressView.visibility = View.GONE
                    resource.data?.let { response ->
                        adapter.updatePrayers(response as ArrayList<PrayerEntity>)
                        adapter.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> {
                    binding.progressView.visibility = View.GONE
                    // A snackbar appears only when the error carries a message.
                    resource.message?.let {
                        Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show()
                    }
                }
                Status.LOADING -> {
                    binding.progressView.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().title = "My Prayers"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_saved_prayer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The value from super is discarded, and true is returned for every item.
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.action_sort) {
            // The title names what the next tap will do: "Done" ends edit mode and "Edit" starts
            // it.
            sortingEnabled = !sortingEnabled
            if(sortingEnabled) {
                item.title = "Done"

                touchHelper.attachToRecyclerView(binding.savedPrayerList)
            } else  {
                item.title = "Edit"
                // Passing null detaches the helper, which turns off both dragging and swiping.
                touchHelper.attachToRecyclerView(null)
                //Update changes to order column in the database
                viewModel.updateEntityOrder(dataSet).observe(viewLifecycleOwner) {resource ->
                    when(resource?.status) {
                        Status.SUCCESS -> {
                            binding.progressView.visibility = View.GONE
                            // The list already holds the stored order.
                            adapter.notifyDataSetChanged()
                        }
                        Status.ERROR -> {
                            binding.progressView.visibility = View.GONE
                            // The view may be gone by the time the result arrives, in which case
                            // no snackbar is shown.
                            resource.message?.let { message ->
                                view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
                            }
                        }
                        Status.LOADING -> {
                            binding.progressView.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                }
            }
        }
        return true
    }



    /**
     * Rows can be dragged up or down, but only a leftward swipe is recognised.
     */
    inner class ReorderHelper : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP  or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT){
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition

            // Move item down the list, swapping it with each item below it
            if (fromPosition < toPosition) {
                // The moved entity bubbles down one slot at a time, and its order value is
                // exchanged at each step, so the order numbers stay tied to positions. Example:
                // A10,B20,C30,D40 with B moved from 1 to 3 becomes A10,C20,D30,B40.
                for (i in fromPosition until toPosition) {
                    Collections.swap(dataSet, i, i + 1)
                    val order1 = dataSet[i].prayerOrder
                    val order2 = dataSet[i+1].prayerOrder
                    // Swap prayers' display order
                    dataSet[i].prayerOrder = order2
                    dataSet[i+1].prayerOrder = order1
                }
            } else {
                // Mirrors the downward case: the row bubbles up one slot at a time, with order
                // values exchanged at each step.
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(dataSet, i, i - 1)
                    val order1 = dataSet[i].prayerOrder
                    val order2 = dataSet[i-1].prayerOrder
                    // Swap prayers' display order
                    dataSet[i].prayerOrder = order2
                    dataSet[i-1].prayerOrder = order1
                }
            }
            // One move notification covers the whole shift, from the starting slot to the final
            // slot.
            recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
            // Returning false stops ItemTouchHelper from calling onMoved; the list and adapter
            // were already updated above.
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if(direction == ItemTouchHelper.LEFT) {
                // Delete prayer when swiped to the left
                val position = viewHolder.adapterPosition
                // The entity is read before removeAt, because removal shifts the later indices.
                // The local list and adapter are updated straight away, without waiting for the
                // delete to finish.
                viewModel.deletePrayer(dataSet[position])
                dataSet.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }

        /**
         * Scales by xdpi over DENSITY_DEFAULT (160). For example, at an xdpi of 320, 32 dp becomes
         * 64 px.
         */
        private fun convertDpToPx(dp: Int): Int {
            val dm: DisplayMetrics = resources.displayMetrics
            return ((dp * (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt())
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Fetched again on every draw, and null when the fragment has no context.
            val icon = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_delete_24) }
            val view = viewHolder.itemView
            val horizontalMargin = convertDpToPx(32)
            val intrinsicWidth = icon?.intrinsicWidth
            val intrinsicHeight = icon?.intrinsicHeight
            val height = view.bottom - view.top
            // Centres the icon vertically. For example, a 120 px row with a 48 px icon puts its
            // top 36 px below the row's top.
            val top = view.top + (height-intrinsicHeight!!) /2
            val bottom = top + intrinsicHeight

            // The red background and icon are painted only while swiping and only for leftward
            // movement (negative dX).
            if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                if(dX < 0.0f) {
                    val background = ColorDrawable(Color.RED)
                    // The background runs from the row's right edge back by the swipe distance, so
                    // the red area grows as the row slides left.
                    background.setBounds((view.right + dX).toInt(), view.top, view.right, view.bottom)
                    // The icon's right edge sits horizontalMargin in from the row's right edge,
                    // and its width is the drawable's intrinsic width.
                    icon!!.setBounds(view.right - horizontalMargin - intrinsicWidth!!, top, view.right - horizontalMargin, bottom)

                    // Tinted white so it stands out against the red background.
                    DrawableCompat.setTint(icon, Color.WHITE)
                    background.draw(c)
                    icon.draw(c)

                }
            }

            // Called after the background is drawn, so the translated item is painted on top
            // of it. A dragged row is moved by it too.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

    }
}
