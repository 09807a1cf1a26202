/*
 * Shows a list of meditation videos that are locked behind one in-app purchase, and hands billing
 * and data loading to a presenter. The presenter is created in onCreate. Each onResume shows the
 * progress bar and starts billing again. Results come back through the View callbacks:
 * updatePurchaseData sets the title and price, handlePurchaseDone fetches the data again, and
 * showVideoList or onError hides the progress bar. Tapping a locked video or the buy button starts
 * a purchase, and billing activity results go to the presenter's BillingProcessor first.
 */
package com.velmeren.astrotv.fragments.meditation

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.velmeren.astrotv.R
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity
import com.velmeren.astrotv.activities.MediathekYoutubeActivity
import com.velmeren.astrotv.activities.Utility
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment
import com.velmeren.astrotv.tasks.events.YoutubeChannelContentRetrievedEvent
import com.anjlab.android.iab.v3.SkuDetails
import de.greenrobot.event.EventBus

class MeditationFragment : BaseFragment(), MeditationContract.View {
    private val TAG = javaClass.simpleName

    private var mPlaylistAdapter: MeditationListAdapter? = null
    private var mRootView: View? = null
    /**
     * Buy button label: the localized button text followed by either the store price or a fixed
     * fallback price.
     */
    private var mPriceOfProduct: String? = null

    /**
     * Assigned in onCreate; every callback below reads it, so none of them may run before
     * onCreate.
     */
    private lateinit var mPresenter: MeditationContract.Presenter


    private val pageName: String = "Meditation"

    /**
     * Runs at construction, before any lifecycle callback, so the screen name is already set when
     * the fragment is first shown.
     */
    init {
        setScreenName(pageName)
    }

    companion object {
        fun newInstance(): MeditationFragment {
            return MeditationFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = MeditationPresenter()
        val activity: Activity? = this.activity
        // The view is attached only when an activity is present; otherwise setView is skipped and
        // the presenter gets no view to call back.
        if (activity != null) {
            mPresenter.setView(this, activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        mRootView = inflater.inflate(R.layout.fragment_meditation, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each of these finds its views through requireView, so they can only run once the view
        // exists, which is why they run here rather than in onCreateView.
        setUpBar()
        setupListView()
        setText()
        setFonts()
        setBuyButtonListener()
    }

    private fun setBuyButtonListener() {
        requireView().findViewById<Button>(R.id.meditationBuyButton)!!.setOnClickListener { doPurchase() }
        requireView().findViewById<TextView>(R.id.meditationRestoreText)!!.setOnClickListener { doRestore() }
    }

    private fun doPurchase() {
        // The purchase flow needs an Activity; if the fragment is detached, the tap does nothing.
        activity?.let {
            mPresenter.doPurchase(it)
        }
    }

    private fun fetchData() {
        mPresenter.fetchData()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<NonScrollListView>(R.id.meditationList)!!.isFocusable = false
        // Registered here and unregistered in onPause, so events arrive only while the fragment is
        // resumed.
        EventBus.getDefault().register(this)
        // The bar stays visible until showVideoList or onError hides it.
        showProgress()
        context?.let {
            // Billing is set up again on every resume, using the purchase key from a string
            // resource.
            mPresenter.initBillingProcessor(it, getString(R.string.purchase_key))
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }


    /**
     * Sets the toolbar title and menu icon and hides the search bar
     */
    fun setUpBar() {
        (requireActivity() as? BaseNavigationDrawerActivity)?.setToolbarTitle(pageName)
        (requireActivity() as? BaseNavigationDrawerActivity)?.toolbar?.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        (requireActivity() as? BaseNavigationDrawerActivity)?.setSearchbarVisible(false)
    }



    /**
     * Logs the retrieved YouTube channel content event posted on the EventBus.
     *
     * @param event
     */
    fun onEventMainThread(event: YoutubeChannelContentRetrievedEvent) {
        Log.d(TAG, "onEventMainThread() is triggered with YoutubeChannelContentRetrievedEvent: $event")

    }


    private fun doRestore() {
        mPresenter.doRestore()
    }

    private fun setupListView() {
        // Stays null when there is no activity; the safe calls in showVideoList then skip adding
        // items.
        mPlaylistAdapter = activity?.let { MeditationListAdapter(it, R.layout.item_meditation_video) }
        requireView().findViewById<NonScrollListView>(R.id.meditationList)!!.adapter = mPlaylistAdapter

        requireView().findViewById<NonScrollListView>(R.id.meditationList)!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val model = parent.getItemAtPosition(position) as VideoModel
            val videoId = model.videoId

            // unpaid videos that are not free require a purchase
            val canPlay: Boolean =  model.paid || model.getIsFree()!!
            // Example: paid=false and isFree=false give canPlay=false, so the tap starts a
            // purchase instead of playback.
            if (!canPlay) {
                doPurchase()
                return@OnItemClickListener
            }

            // Even a playable video opens only if it is both enabled and available; otherwise the
            // tap does nothing.
            if (model.getIsEnabled()!! && model.available) {
                val intent = MediathekYoutubeActivity.newIntent(this@MeditationFragment.activity, videoId)
                startActivity(intent)
            }
        }

        // Only shows a dialog; setup of the list is already complete.
        if (!Utility.hasSomeInternetConnection(activity)) {
            Utility.showNoInternetDialog(activity)
        }

    }

    private fun setText() {
        requireView().findViewById<TextView>(R.id.meditationTitle)?.text = getString(R.string.meditation_title)

        requireView().findViewById<TextView>(R.id.meditationDescription)?.text = getString(R.string.meditation_description)

        requireView().findViewById<Button>(R.id.meditationBuyButton)?.text = getString(R.string.meditation_buy_button)

    }

    private fun setFonts() {
        // Bold goes on all four controls first, then Regular replaces it on the description. In
        // the end the description is Regular, while the title, subtitle and button stay Bold.
        var font = Typeface.createFromAsset(activity?.assets, "fonts/Sintony-Bold.ttf")

        requireView().findViewById<TextView>(R.id.meditationTitle)?.typeface = font
        requireView().findViewById<TextView>(R.id.meditationSubtitle)?.typeface = font
        requireView().findViewById<TextView>(R.id.meditationDescription)?.typeface = font
        requireView().findViewById<Button>(R.id.meditationBuyButton)?.typeface = font

        font = Typeface.createFromAsset(activity?.assets, "fonts/Sintony-Regular.ttf")
        requireView().findViewById<TextView>(R.id.meditationDescription)?.typeface = font
        requireView().findViewById<TextView>(R.id.meditationRestoreText)?.typeface = font
    }

    override fun showVideoList(meditationModel: MeditationModel) {
        // Runs on the UI thread so the presenter can deliver results from any thread.
        activity?.runOnUiThread {
            mPlaylistAdapter?.clear()

            if (meditationModel.videos  != null) {
                for (model in meditationModel.videos ?: listOf()) {
                    mPlaylistAdapter?.add(model)
                }
            }
            mPlaylistAdapter?.notifyDataSetChanged()
            // The buy and restore controls are hidden only when the list is non-empty and its
            // first video is paid. Example: a first video with paid=true hides both, while a null
            // or empty list shows them.
            if(meditationModel.videos != null && !meditationModel.videos.isNullOrEmpty() &&
                    meditationModel.videos?.get(0)?.paid!!){
                requireView().findViewById<Button>(R.id.meditationBuyButton)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.meditationRestoreText)?.visibility = View.GONE
            }else{
                requireView().findViewById<Button>(R.id.meditationBuyButton)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.meditationRestoreText)?.visibility = View.VISIBLE
            }
            hideProgress()
        }
    }

    override fun onError(throwable: Throwable?, code: Int?) {
        hideProgress()
        // Every error hides the progress bar; only code 101 also shows a toast asking the user to
        // set up a Google account.
        if (code != null && code == 101) {
            Toast.makeText(context, "Set up your Google account on your phone!", Toast.LENGTH_LONG).show()
        }
    }

    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.meditationProgressbar)?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.meditationProgressbar)?.visibility = View.GONE
    }

    override fun handlePurchaseDone(purchased: Boolean) {
        // The purchased flag is ignored; after any purchase outcome the data is fetched again, so
        // the paid state of the videos and the buy controls update.
        fetchData()
    }

    override fun updatePurchaseData(skuDetailsList: List<SkuDetails>?) {
        // Returns early when detached, because getString and requireView below need an attached
        // fragment.
        if (activity == null) return
        skuDetailsList?.let {
            var curPro: SkuDetails? = null
            // An empty list leaves curPro null, which leads to the fallback label below; a null
            // list skips the whole block and keeps the label set by setText.
            if (skuDetailsList.isNotEmpty()) {
                curPro = it.first { it.productId == mPresenter.mSkuId }
            }

            curPro?.let { product: SkuDetails ->
                val priceText = product.priceText ?: "59.99\u20ac"
                requireView().findViewById<TextView>(R.id.meditationTitle)?.apply {
                    // strip the app name suffix from the store title
                    val intPos: Int = product.title.indexOf(" (AstroTV")
                    // Keeps only the text before the first occurrence of the suffix, so a title
                    // made of a name plus that suffix becomes just the name.
                    text = product.title.substring(0, intPos)
                }
                mPriceOfProduct = "${getString(R.string.meditation_buy_button)} $priceText"
                requireView().findViewById<Button>(R.id.meditationBuyButton)?.apply {
                    text = mPriceOfProduct
                }
            } ?: run {
                // No matching listing was found, so the button shows the localized text with the
                // fixed price.
                mPriceOfProduct = "${getString(R.string.meditation_buy_button)} 59.99\u20ac"
                requireView().findViewById<Button>(R.id.meditationBuyButton)?.apply {
                    text = mPriceOfProduct
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The BillingProcessor sees the result first; only a request it does not handle goes on to
        // the default handling.
        if (!mPresenter.bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
