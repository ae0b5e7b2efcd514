/*
 * Shows prayer categories and prayers in one list, driven by view-model LiveData whose Resource
 * status toggles a progress view and either refreshes the adapter or reports an error. Tapping an
 * entry opens a category screen or a prayer reader, depending on the item's type. The options menu
 * adds a SearchView. A non-blank query waits half a second and then observes a search result
 * stream in place of the category list. A blank query or closing the search observes the full
 * category list again. Everything relies on onCreateView having created the binding, adapter and
 * view model first.
 */
package za.org.draviren.ui.prayer.view

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.SearchView.OnCloseListener
import android.widget.SearchView.OnQueryTextListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import za.org.draviren.R
import za.org.draviren.databinding.FragmentPrayerBinding
import za.org.draviren.network.data.CategoryListView
import za.org.draviren.network.data.PrayerCategory
import za.org.draviren.network.data.PrayerOutline
import za.org.draviren.network.util.Resource
import za.org.draviren.network.util.Status
import za.org.draviren.ui.prayer.view.adapter.PrayerChapterAdapter
import za.org.draviren.ui.prayer.viewmodel.PrayerCategoryViewModel

class PrayerFragment: Fragment() {
	/**
	 * These three are assigned in onCreateView, so reading them before that throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var prayerCategoryViewModel: PrayerCategoryViewModel
	lateinit var binding: FragmentPrayerBinding
	lateinit var adapter: PrayerChapterAdapter

	override  fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate( savedInstanceState)
		// Without this flag onCreateOptionsMenu is never called and the search view is never
		// wired.
		setHasOptionsMenu(true)
	}

	override  fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
    ): View {
		binding = FragmentPrayerBinding.inflate(inflater, container, false)
		prayerCategoryViewModel = PrayerCategoryViewModel(requireContext())
		adapter = PrayerChapterAdapter(arrayListOf(), requireContext())
		binding.prayerChapters.adapter = adapter
		// The adapter holds a mix of CategoryListView items, and the concrete type decides which
		// activity opens and which extras it receives.
		binding.prayerChapters.setOnItemClickListener { _, _, position, _ ->
			val item = adapter.getItem(position)
			if (item is PrayerCategory) {
				val intent = Intent(context, PrayerInCategoryActivity::class.java)
				intent.putExtra("categoryId", item.id)
				intent.putExtra("categoryName", item.name)
				startActivity(intent)
			}
			else if (item is PrayerOutline) {
				val intent = Intent(context, ReadPrayerActivity::class.java)
				intent.putExtra("prayerId", item.id)
				startActivity(intent)
			}
			// The activity is null once the fragment is detached, in which case no transition is
			// applied.
			activity?.overridePendingTransition(R.anim.enter, R.anim.exit)
		}
		return binding.root
	}

	override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated( view, savedInstanceState)
		populatePrayerCategories()
	}

	private fun  populatePrayerCategories() {
		// Bound to viewLifecycleOwner, so updates stop when the view is destroyed; for example
		// LOADING shows the spinner, and SUCCESS hides it and replaces the adapter contents.
		prayerCategoryViewModel.prayerCategories.observe(viewLifecycleOwner, Observer {
			it?.let { resource: Resource<ArrayList<CategoryListView>> ->
				when (resource.status) {
					Status.SUCCESS -> {
						binding.progressView.visibility = View.GONE
						// A success carrying null data hides the spinner but leaves the current
						// list unchanged.
						resource.data?.let {
							adapter.updateData(it)
							adapter.notifyDataSetChanged()
						}
					}
					Status.ERROR -> {
						binding.progressView.visibility = View.GONE
						// An error with a null message hides the spinner without showing anything.
						resource.message?.let {
							Snackbar.make(
								binding.root,
								it,
								Snackbar.LENGTH_SHORT
							).show()
						}
					}
					Status.LOADING -> {
						binding.progressView.visibility = View.VISIBLE
					}
				}
			}
		})
	}

	/**
	 * Kept as fields so onOptionsItemSelected can reattach the same query listener after menu
	 * creation.
	 */
	private var searchView: SearchView? = null
	private var queryTextListener: OnQueryTextListener? = null
	private var searchCloseListener: OnCloseListener? = null

	override  fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		// Inflate menu resource file.
		inflater.inflate(R.menu.menu_prayers, menu)

		// Get the SearchView and set the searchable configuration
		val searchItem: MenuItem? = menu.findItem(R.id.app_bar_search)
		// Needs an attached activity, because a null result fails the non-null cast.
		val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
		// Local to this menu creation and captured by the listener closures, so each recreated
		// menu starts with no pending search.
		var searchJob: Job? = null
		// The last search started, so that a newer query or a blank one drops its results.
		var searchResults: LiveData<Resource<ArrayList<CategoryListView>>>? = null

        // Assumes current activity is the searchable activity
		if (searchItem != null) {
			searchView = searchItem.actionView as SearchView
			// Lets the expanded search field take the whole toolbar width.
			searchView?.maxWidth = Int.MAX_VALUE
		}
		if(searchView != null) {
			searchView?.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
			searchCloseListener = object: OnCloseListener {
				override fun onClose(): Boolean {
					populatePrayerCategories()
					// Returning false keeps the SearchView's default behaviour of clearing and
					// collapsing.
					return false
				}
			}

			// Listen to search query text changes
			queryTextListener = object: OnQueryTextListener {
				override fun onQueryTextSubmit(s: String): Boolean {
					// Submitting starts nothing new, because searching already happens as the text
					// changes.
					return true
				}

				override fun onQueryTextChange(s: String): Boolean {
					// A blank query drops any pending or running search and restores the full
					// category list instead of searching.
					if(s.isBlank()) {
						searchJob?.cancel()
						searchResults?.removeObservers(viewLifecycleOwner)
						populatePrayerCategories()
					}
					else {
						// Debounce: cancel the pending search and start a new one after a short delay
						searchJob?.cancel()
						searchJob =
							viewLifecycleOwner.lifecycleScope.launch {
								// Typing "lo", "lov" and "love" within 500 ms cancels the first
								// two jobs, so only "love" is searched.
								delay(500)
								// Detaching the older stream stops a late result for a previous
								// query from overwriting the list.
								searchResults?.removeObservers(viewLifecycleOwner)
								searchResults = prayerCategoryViewModel.getPrayersBySearch(s)
								searchResults?.observe(viewLifecycleOwner, Observer {
										it?.let { resource: Resource<ArrayList<CategoryListView>> ->
											when (resource.status) {
												Status.SUCCESS -> {
													binding.progressView.visibility = View.GONE
													resource.data?.let {
														adapter.updateData(it)
														adapter.notifyDataSetChanged()
													}
												}
												// Unlike the category load, a failed search shows no
												// message.
												Status.ERROR -> {
													binding.progressView.visibility = View.GONE
												}
												Status.LOADING -> {
													binding.progressView.visibility = View.VISIBLE
												}
											}
										}
									})
							}
					}
					// True reports the text change as handled.
					return true
				}
			}
			searchView?.setOnCloseListener(searchCloseListener)
			searchView?.setOnQueryTextListener(queryTextListener)
		}
		super.onCreateOptionsMenu(menu, inflater)
	}

	override  fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The title is set each time the hosting activity is created.
		requireActivity().title = "Prayers"
	}

	override  fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The superclass result is ignored: every item counts as handled, and the query listener
		// is reattached.
		super.onOptionsItemSelected(item)
		searchView?.setOnQueryTextListener(queryTextListener)
		return true
	}
}
