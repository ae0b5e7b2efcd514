/*
 * Shows the prayers of one category as a list and opens a chosen prayer for reading. onCreate
 * reads the category id and name from the launching intent. It then observes the view model's
 * result for that id: loading shows the progress view, success fills the adapter, and an error
 * shows its message in a snackbar. Tapping a row starts ReadPrayerActivity with that row's prayer
 * id, and leaving this screen plays a custom back animation.
 */
package za.org.draviren.ui.prayer.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import za.org.draviren.R
import za.org.draviren.databinding.ActivityPrayerInCategoryBinding
import za.org.draviren.network.util.Status
import za.org.draviren.ui.prayer.view.adapter.PrayerInCategoryAdapter
import za.org.draviren.ui.prayer.viewmodel.PrayerInCategoryViewModel

class PrayerInCategoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPrayerInCategoryBinding
    private lateinit var viewModel: PrayerInCategoryViewModel
    private lateinit var adapter: PrayerInCategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrayerInCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        viewModel = PrayerInCategoryViewModel(this)

        adapter = PrayerInCategoryAdapter(ArrayList(), this)
        binding.prayersInChapter.adapter = adapter

        // Bundle.getInt gives 0 when the key is absent, so this is null only when the intent
        // carries no extras bundle at all.
        val categoryId = intent.extras?.getInt("categoryId")
        intent.extras?.getString("categoryName")?.let { title = it }

        if (categoryId != null) {
            // The observer is tied to this activity's lifecycle, so updates stop once the activity
            // is destroyed.
            viewModel.getPrayersByCategory(categoryId).observe(this, { resource ->
                resource?.let {
                    when (it.status) {
                        Status.SUCCESS -> {
                            binding.progressView.visibility = View.GONE
                            val data = it.data
                            data?.let {
                                // The adapter's data is replaced first and only then redrawn, so
                                // the list shows the new rows.
                                adapter.updateData(data)
                                adapter.notifyDataSetChanged()
                            }
                        }
                        Status.ERROR -> {
                            binding.progressView.visibility = View.GONE
                            it.message?.let { message ->
                                Snackbar.make(binding.root,
                                        message, Snackbar.LENGTH_SHORT).show()
                            }
                        }
                        Status.LOADING -> {
                            binding.progressView.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }

        // The position indexes the adapter's current data, which is what the latest successful
        // load put there.
        binding.prayersInChapter.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this,
                    ReadPrayerActivity::class.java).apply {
                putExtra("prayerId", adapter.getItem(position).id)
            })
            // This is called right after startActivity so the custom enter and exit animations
            // apply to this launch.
            overridePendingTransition(R.anim.enter, R.anim.exit)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // True is returned for every item, whether or not it was the home button.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed so the back animations replace the default
        // transition of the closing activity.
        overridePendingTransition(R.anim.back_anim_enter, R.anim.back_anim_exit)
    }
}
