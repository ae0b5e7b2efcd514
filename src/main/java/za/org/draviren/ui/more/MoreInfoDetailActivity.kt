/*
 * Shows the detail page for a NATIVE info option: the title, image and HTML description all come
 * from intent extras set by MoreFragment. Each extra is applied only when present. The up arrow
 * and the back button both leave through onBackPressed with the reverse slide animation.
 */
package za.org.draviren.ui.more

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import za.org.draviren.R
import za.org.draviren.databinding.ActivityMoreInfoDetailBinding

@Suppress("DEPRECATION")
class MoreInfoDetailActivity: AppCompatActivity() {
    private lateinit var binding: ActivityMoreInfoDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreInfoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val infoTitle = intent.extras?.getString("infoTitle")
        val infoDesc = intent.extras?.getString("infoDescription")
        // Bundle.getInt returns 0 when the key is absent, so infoImage is null only when the
        // intent carries no extras at all.
        val infoImage = intent.extras?.getInt("infoImage")
        infoImage?.let {
            Glide
                .with(this)
                .load(it)
                .error(R.drawable.logo)
                .into(binding.moreInfoImg)
        }
        infoTitle?.let { title = it }
        // The description is parsed as HTML: on API 24 and up CSS color styles are kept, and older
        // versions use the single-argument form.
        infoDesc?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.moreInfoDescription.text = Html.fromHtml(it, Html.FROM_HTML_OPTION_USE_CSS_COLORS)
            }
            else binding.moreInfoDescription.text = Html.fromHtml(it)
        }
    }

    /**
     * Returns true for every item, treating all of them as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.back_anim_enter, R.anim.back_anim_exit)
    }

}
