/*
 * Plays one YouTube video chosen by the caller and shows an optional web link, an optional
 * description and an auto-scrolling advert banner below it. onCreate reads the intent extras,
 * binds the views, draws the page dots and starts the banner request before it initializes the
 * player. The banner arrives asynchronously in callBanner, which replaces addList and attaches the
 * pager adapter. The player loads the video only after its own asynchronous initialization
 * succeeds.
 */
package com.melreren.asifali.rigionapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.melreren.asifali.Adapters.CustomAdapterVid
import com.melreren.asifali.Adapters.ImageSwipeAddAdapter
import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.video_banner_model
import com.melreren.asifali.entityadminapp.model.base.BaseResponse
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork
import com.melreren.asifali.rigionapp.Model.AddModel
import com.melreren.asifali.rigionapp.Model.requestModel.AddRequest
import com.github.demono.AutoScrollViewPager
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Youtube_Activity : YouTubeBaseActivity() {

    internal lateinit var youTubePlayerView: YouTubePlayerView
    internal var onInitializedListener: YouTubePlayer.OnInitializedListener? = null

    private var mViewPager: AutoScrollViewPager? = null

    internal var currentPage = 0
    internal var NUM_PAGES = 0

    internal var banner = mutableListOf<video_banner_model>()

    private var dotsLayout: LinearLayout? = null
    internal lateinit var dots: Array<TextView?>
    internal var cd: CardView? = null

    internal lateinit var path: String
    internal lateinit var link: String
    internal lateinit var disc: String


    private var ll_Link: LinearLayout? = null
    internal var text: TextView? = null

    internal var adapter: CustomAdapterVid? = null

    /**
     * Holds the advert list from the most recent successful banner response; the pager adapter is
     * built from it.
     */
    var addList = ArrayList<AddModel>()
    internal var handler = Handler()
    internal lateinit var update: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_youtube_)
        // "path" must be present and hold a String, or the cast throws before any view is set up.
        // The media list passes no "websit" or "disc", which then count as empty.
        path = intent.getSerializableExtra("path") as String

        link = intent.getSerializableExtra("websit") as String? ?: ""

        disc = intent.getSerializableExtra("disc") as String? ?: ""

        dotsLayout = findViewById(R.id.dots_layout)
        ll_Link = findViewById(R.id.ll_Link)

        // The link row is shown only for links longer than three characters, so a missing "websit"
        // extra leaves the row as the layout defines it.
        if(link.length > 3){
            ll_Link?.visibility = View.VISIBLE
            ll_Link?.setOnClickListener(View.OnClickListener { openLink(link) })
        }


        // The same length rule applies to the description; shorter text leaves the layout's own
        // text in place.
        if(disc.length > 3){
            var tv : TextView= findViewById(R.id.discri)
            tv.text=disc
        }

        mViewPager = findViewById(com.melreren.ernadlive.R.id.mViewPager)
        youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_player)

        // banner holds no entries at this point, so no dots are added and no page is highlighted.
        prepareDots(0)
        callBanner()

        // Initialization is asynchronous: path is used as the video id in loadVideo once the
        // player is ready, and a failure is only logged.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
                youTubePlayer.loadVideo(path)
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult) {
                Log.e("error", youTubeInitializationResult.toString())
            }
        })

    }

    private fun openLink(url: String) {
        try {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                val lowerUrl = url.toLowerCase()
                if (lowerUrl.contains("www")) {

                    val uri = Uri.parse("http://$url")
                    val myIntent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(myIntent)
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Url", Toast.LENGTH_SHORT).show()
                }

            } else {
                val uri = Uri.parse(url)
                val myIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(myIntent)
            }

        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds one grey bullet per banner entry each time it runs, then colours the bullet at page
     * white only when there are at least two. For example, with three entries and page 1, the
     * second bullet turns white. In that case page must be below banner.size.
     */
    internal fun prepareDots(page: Int) {
        if (dotsLayout != null) {
            dotsLayout!!.removeAllViews()

            dots = arrayOfNulls(banner.size)
            for (i in dots.indices) {
                dots[i] = TextView(applicationContext)
                dots[i]!!.text = Html.fromHtml("&#8226;")
                dots[i]!!.textSize = 35f
                dots[i]!!.setTextColor(resources.getColor(R.color.dot_grey))
                dotsLayout!!.addView(dots[i])
            }

            if (dots.size > 1) {
                dots[page]!!.setTextColor(resources.getColor(R.color.dot_white))
            }
        }
    }

    /**
     * Asks for category "2" in the region given by GlobalConstants.app_id_rigion. Retrofit's
     * enqueue runs the callback on the Android main thread, so the pager is changed directly.
     */
    private fun callBanner() {

        val data= AddRequest()
        data.category_id="2"
        data.region_id=GlobalConstants.app_id_rigion

        ApiNetwork.getClient().create(ApiInterface::class.java).getappBannar(data).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // Only the first data entry's advertisement list is shown. An error status or an
                // empty data list leaves the pager without an adapter.
                if((response.body()?.data?.size ?: 0) != 0){
                    addList= response.body()!!.data[0].advertisement

                    if (mViewPager != null) {
                        mViewPager!!.adapter = ImageSwipeAddAdapter(this@Youtube_Activity,addList)
                    }

                    // Auto-scroll starts only after the adapter with the new list is in place.
                    mViewPager?.startAutoScroll()
                }


            }

            // A network failure is ignored, so the pager stays without an adapter.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {

            }
        })


    }


}
