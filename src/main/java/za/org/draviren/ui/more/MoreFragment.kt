/*
 * Builds a list screen with a non-clickable header above the options from MoreViewModel, and
 * routes each tap by option type. SHARE opens the system share chooser, and LINK opens the
 * option's description as a URL in a Custom Tab. NATIVE opens either the meditations screen or a
 * detail screen filled through intent extras. A tap is mapped back to its option by subtracting
 * the header row, so the adapter and the click handler must read the same option order.
 */
package za.org.draviren.ui.more

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import za.org.draviren.R
import za.org.draviren.network.data.InfoOptionType
import za.org.draviren.ui.meditations.MeditationActivity
import za.org.draviren.ui.more.adapter.InfoOptionAdapter

class MoreFragment : Fragment() {
    private lateinit var viewModel: MoreViewModel
    @SuppressLint("InflateParams")
    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getMenuOptions builds the same fixed array on every call, so reading it again in the
        // click handler gives the same order the adapter shows.
        viewModel = MoreViewModel(requireContext())
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        val listView: ListView = root.findViewById(R.id.info_options)
        listView.adapter = context?.let { InfoOptionAdapter(viewModel.getMenuOptions(), it) }

        // Inflated without a parent, which is why the InflateParams warning is suppressed.
        val headerView = inflater.inflate(R.layout.more_listview_header, null, false)
        listView.addHeaderView(headerView)
        // Disabling the header and clearing its listener keep it from acting as an option, but the
        // click handler still guards position 0.
        headerView.isEnabled = false
        headerView.setOnClickListener(null)

        listView.setOnItemClickListener { _, _, i, _ ->
            // Position 0 is the header view, so options start at 1
            if (i == 0) return@setOnItemClickListener
            // Example: a tap at list position 3 reads options[2], the Meditations entry.
            val option = viewModel.getMenuOptions()[i - 1]
            if (InfoOptionType.SHARE == option.type) {
                shareApp()
            } else if (InfoOptionType.NATIVE == option.type) {
                // Matched by title, ignoring case, because Meditations shares the NATIVE type with
                // the detail pages.
                if (option.title.equals("Meditations", true)) {
                   startActivity(Intent(context, MeditationActivity::class.java))
                } else {
                    // These extra keys must match the ones MoreInfoDetailActivity reads.
                    val intent = Intent(context, MoreInfoDetailActivity::class.java)
                    intent.putExtra("infoTitle", option.title)
                    intent.putExtra("infoDescription", option.description)
                    intent.putExtra("infoImage", option.imageId)
                    startActivity(intent)
                }
                // Applies to both NATIVE branches, right after the new screen is started.
                activity?.overridePendingTransition(R.anim.enter, R.anim.exit)
            } else if (InfoOptionType.LINK == option.type) {
                openLink(option.description)
            }
        }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().title = "Example Ministry"
    }

    /**
     * Shares a fixed message through whatever apps the system chooser offers; the tapped option's
     * own description is not used.
     */
    private fun shareApp() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download the Example Ministry App for the latest heavenly messages:\n https://www.ministry.example/Register.aspx")
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, "Share app"))
    }

    /**
     * For LINK options, the description field holds the URL.
     */
    private fun openLink(url: String?) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(requireActivity(), Uri.parse(url))
    }

}
