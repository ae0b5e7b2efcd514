/*
 * Shows a list of articles and opens one in a reading screen when it is tapped. onCreateView
 * inflates the data-bound layout, creates the view model, wires the adapter and finds the progress
 * view. onViewCreated then observes the view model's articles, and it relies on those fields
 * already being set. Each emitted resource shows or hides the progress view, hands successful
 * content to the adapter, or shows its message in a Snackbar.
 */
package za.org.draviren.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import za.org.draviren.R
import za.org.draviren.databinding.FragmentHomeBinding
import za.org.draviren.network.data.Content
import za.org.draviren.network.util.Status
import za.org.draviren.ui.home.adapter.ArticleRecyclerViewAdapter
import za.org.draviren.ui.readarticle.ReadArticleActivity

class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var adapter: ArticleRecyclerViewAdapter
    private lateinit var progressView: FrameLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding: FragmentHomeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)

        // A new view model is built each time the view is created, so the articles are fetched
        // again whenever the view is rebuilt.
        homeViewModel = HomeViewModel(requireContext())

        // Tying the binding to the view lifecycle lets LiveData in the layout update while the
        // view exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = homeViewModel

        val root = binding.root
        // The adapter starts empty and gets items only through retrieveArticles. The click lambda
        // receives the Int id that is forwarded to adapterOnClick.
        adapter = ArticleRecyclerViewAdapter(ArrayList(), requireActivity()) {
            adapterOnClick(it)
        }

        val recyclerView: RecyclerView = root.findViewById(R.id.article_list)
        recyclerView.adapter = adapter

        progressView = root.findViewById(R.id.progress_view)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The articles getter is read once here, which starts a single load.
        homeViewModel.articles.observe(viewLifecycleOwner) {
            it?.let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        progressView.visibility = View.GONE
                        // A success that has no data still hides the progress view but leaves the
                        // list unchanged.
                        resource.data?.let { d -> retrieveArticles(d.content) }
                    }
                    Status.ERROR -> {
                        progressView.visibility = View.GONE
                        // An error with no message only hides the progress view.
                        resource.message?.let { m ->
                            Snackbar.make(view, m, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    Status.LOADING -> progressView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().title = "Latest Alpha+Omega Broadcasts"
    }

    private fun retrieveArticles(articles: ArrayList<Content>) {
        adapter.addArticles(articles)
        // The whole list is redrawn because the adapter is not told which positions changed.
        adapter.notifyDataSetChanged()
    }

    private fun adapterOnClick(articleId: Int) {
        val intent = Intent(context, ReadArticleActivity::class.java)
        intent.putExtra("articleId", articleId)
        startActivity(intent)
        // This call follows startActivity so that the custom enter and exit animations replace the
        // default transition. It is skipped if the fragment has no activity.
        activity?.overridePendingTransition(R.anim.enter, R.anim.exit)
    }
}
