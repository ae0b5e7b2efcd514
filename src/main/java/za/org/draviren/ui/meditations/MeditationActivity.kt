/*
 * Shows a vertical scrolling list of 21 bundled meditation images, with an up arrow in the action
 * bar that acts like the back button. The drawable ids are fixed in onCreate and handed to
 * MeditationViewAdapter. Both up and back leave through onBackPressed, which plays the reverse
 * slide transition.
 */
package za.org.draviren.ui.meditations

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.org.draviren.R
import za.org.draviren.ui.meditations.adapter.MeditationViewAdapter

class MeditationActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meditation)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        title = "Meditations"
        val recyclerView: RecyclerView =  findViewById(R.id.meditations_recyclerview)
        // List order is display order; adding an image means adding its drawable id here.
        val dataset = listOf(
            R.drawable.q1,
            R.drawable.q2,
            R.drawable.q3,
            R.drawable.q4,
            R.drawable.q5,
            R.drawable.q6,
            R.drawable.q7,
            R.drawable.q8,
            R.drawable.q9,
            R.drawable.q10,
            R.drawable.q11,
            R.drawable.q12,
            R.drawable.q13,
            R.drawable.q14,
            R.drawable.q15,
            R.drawable.q16,
            R.drawable.q17,
            R.drawable.q18,
            R.drawable.q19,
            R.drawable.q20,
            R.drawable.q21
        )
        val listAdapter = MeditationViewAdapter(this, dataset)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = listAdapter
    }

    /**
     * Returns true for every item, so all menu items are reported as handled, even ids other than
     * home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * The animation is set after the default back handling finishes the activity, so it replaces
     * the default exit transition.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.back_anim_enter, R.anim.back_anim_exit)
    }
}
