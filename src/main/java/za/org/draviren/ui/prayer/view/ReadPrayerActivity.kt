/*
 * Loads one prayer by the id passed in the intent and shows its title, an author and date line,
 * and its HTML content with tappable links. The prayer is delivered as a resource whose loading,
 * success or error status drives the progress view and snackbars. A successful load keeps the
 * prayer in currentPrayer. The save menu action hands that prayer to the view model to store
 * locally, and does nothing if no prayer has loaded yet. Back navigation, from the toolbar or the
 * system, plays a custom exit animation.
 */
package za.org.draviren.ui.prayer.view

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import za.org.draviren.R
import za.org.draviren.databinding.ActivityReadPrayerBinding
import za.org.draviren.network.data.Prayer
import za.org.draviren.network.util.Status
import za.org.draviren.ui.prayer.viewmodel.ReadPrayerViewModel

class ReadPrayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReadPrayerBinding
    private lateinit var viewModel: ReadPrayerViewModel
    /**
     * This is set only when a load succeeds with data. The save action checks whether it is
     * initialized before using it.
     */
    private lateinit var currentPrayer: Prayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReadPrayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        viewModel = ReadPrayerViewModel(this)
        // As with getInt elsewhere, a missing key yields 0 rather than null. Only a missing extras
        // bundle skips the load.
        val prayerId = intent.extras?.getInt("prayerId")
        if (prayerId != null) {
            viewModel.getPrayerById(prayerId).observe(this, { resource ->
                resource?.let {
                    when (it.status) {
                        Status.SUCCESS -> {
                            binding.progressView.visibility = View.GONE
                            val data = it.data
                            if (data != null) {
                                currentPrayer = data
                                binding.prayerTitle.text = data.title
                                // Nulls are passed through as they are. setPrayerAuthorAndDate
                                // decides how the line reads or whether it is hidden.
                                setPrayerAuthorAndDate(data.author, data.dateCreated)
                                // On API 24 (N) and above, fromHtml takes a flags argument; this
                                // call asks for CSS colors to be honored. Older devices fall back
                                // to the single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    binding.prayerContent.text = Html.fromHtml(
                                            data.content,
                                            Html.FROM_HTML_OPTION_USE_CSS_COLORS
                                    )
                                } else {
                                    binding.prayerContent.text = Html.fromHtml(data.content)
                                }
                                // Without LinkMovementMethod, links parsed from the HTML would be
                                // styled but would not respond to taps.
                                binding.prayerContent.movementMethod = LinkMovementMethod.getInstance()
                            }
                        }
                        Status.ERROR -> {
                            binding.progressView.visibility = View.GONE
                            it.message?.let { message ->
                                Snackbar.make(findViewById(R.id.content),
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
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_read_prayer,
                menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.action_save_prayer) {
            // Nothing to save until a prayer has been loaded
            if (!::currentPrayer.isInitialized) {
                return true
            }
            // Each tap on save observes the result of a new save call, and progress and outcome
            // are reported through the same progress view and snackbars.
            viewModel.savePrayerToLocalDatabase(currentPrayer).observe(this, { resource ->
                resource?.let {
                    when (it.status) {
                        Status.SUCCESS -> {
                            binding.progressView.visibility = View.GONE
                            Snackbar.make(
                                    binding.root,
                                    "Prayer saved",
                                    Snackbar.LENGTH_SHORT
                            ).show()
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
        } else if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow is routed through onBackPressed so it gets the same back
            // animation as the system back button.
            onBackPressed()
        }
        // Every item is reported as handled, including ones this method does not recognize.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.back_anim_enter, R.anim.back_anim_exit)
    }

    /**
     * A null author or date is mapped to an empty string first. After that, whitespace-only text
     * counts as missing. For example, author "Ann" with date "2 May" gives "Ann on 2 May". Author
     * "Ann" with null date gives "Ann". A null author with a blank date hides the view.
     */
    private fun setPrayerAuthorAndDate(author: String?, dateCreated: String?) {
        val authorText = author ?: ""
        val dateText = dateCreated ?: ""
        when {
            (authorText.isNotBlank() && dateText.isNotBlank()) ->
                binding.prayerAuthor.text = "$authorText on $dateText"
            authorText.isNotBlank() && dateText.isBlank() ->
                binding.prayerAuthor.text = authorText
            (authorText.isBlank()) && dateText.isNotBlank() ->
                binding.prayerAuthor.text = dateText
            else ->
                binding.prayerAuthor.visibility = View.GONE
        }
    }
}
