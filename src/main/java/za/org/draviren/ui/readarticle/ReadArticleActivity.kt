/*
 * Displays one article whose id arrives in the intent extras under "articleId". The view model's
 * LiveData drives the screen: loading shows the progress view, an error hides it and shows a
 * snackbar, and success hides it and fills the scrolling content. Both up and back navigation
 * finish with the same custom exit animation.
 */
package za.org.draviren.ui.readarticle

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import za.org.draviren.R
import za.org.draviren.databinding.ActivityReadArticleBinding
import za.org.draviren.databinding.ContentScrollingBinding
import za.org.draviren.network.data.Article
import za.org.draviren.network.util.Status

class ReadArticleActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReadArticleBinding
    private lateinit var contentBinding: ContentScrollingBinding
    private lateinit var viewModel: ReadArticleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReadArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentBinding = binding.contentLayout

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        viewModel = ReadArticleViewModel(this)

        // Without extras nothing is requested; if extras exist but lack the key, getInt falls back
        // to 0 and that id is loaded.
        intent.extras?.getInt("articleId")?.let { articleId ->

            viewModel.getArticle(articleId).observe(this@ReadArticleActivity, Observer {

                // A null resource or status falls to the empty branch and changes nothing.
                when(it?.status){
                    Status.SUCCESS -> {
                        binding.progressView.visibility = View.GONE
                        it.data?.let { article -> showSuccess(article) }
                    }
                    Status.ERROR -> {
                        binding.progressView.visibility = View.GONE
                        // An error without a message only hides the progress view.
                        it.message?.let { message ->
                            Snackbar.make(findViewById(R.id.content), message, Snackbar.LENGTH_SHORT)
                            .show()
                        }
                    }
                    Status.LOADING -> binding.progressView.visibility = View.VISIBLE
                    else -> {}
                }

            })

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        // Routing the up arrow through onBackPressed gives it the same exit animation as the
        // system back button.
        if(item.itemId == android.R.id.home) onBackPressed()

        // Every item, not just home, is reported as handled.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.back_anim_enter, R.anim.back_anim_exit)
    }


    private fun showSuccess(data: Article) {

        contentBinding.articleTitle.text = data.title

        // Missing fields hide their views here, and nothing shows them again. A whitespace-only
        // author is hidden, while a whitespace-only date passes the isNullOrEmpty check and is
        // shown.
        if(!data.author.isNullOrBlank())
            contentBinding.articleAuthor.text = getString(R.string.author_details, data.author)
        else
            contentBinding.articleAuthor.visibility = View.GONE

        if(!data.dateCreated.isNullOrEmpty())
            contentBinding.articleReceivedDate.text = getString(R.string.date_details, data.dateCreated)
        else
            contentBinding.articleReceivedDate.visibility = View.GONE

        setBackgroundText(data.background)

        loadImage(data.imageUrl)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            // From API 24 the flag form is used so colour values in the HTML are read as CSS
            // colours; older versions use the single-argument call.
            contentBinding.articleContent.text = Html.fromHtml(data.content, Html.FROM_HTML_OPTION_USE_CSS_COLORS)
        else
            contentBinding.articleContent.text = Html.fromHtml(data.content)
        // Lets links in the rendered HTML respond to taps.
        contentBinding.articleContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setBackgroundText(text: String?) {
        if(!text.isNullOrBlank()){
            contentBinding.articleBackground.text = text
            contentBinding.articleBackground.visibility = View.VISIBLE
        }
        else contentBinding.articleBackground.visibility = View.GONE
    }

    private fun loadImage(imageUrl: String?) {
        // A null URL becomes an empty Uri, and any failed load shows the logo drawable instead.
        Glide.with(this)
            .load(Uri.parse(imageUrl ?: ""))
            .error(R.drawable.logo)
            .into(contentBinding.articleImage)
    }

}
