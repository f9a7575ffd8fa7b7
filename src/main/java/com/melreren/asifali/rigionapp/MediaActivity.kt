/*
 * Shows a three-column grid of TvHomeModel items fetched for the id passed in the launching
 * intent, with the passed name as the heading. onCreate reads both extras, sets up the
 * RecyclerView and then calls show(). show() queues the medialist request, and on an answer it
 * replaces models, builds a new MediaAdapter over that list and attaches it. The toolbar Up arrow
 * goes through the back action.
 */
package com.melreren.asifali.rigionapp

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melreren.asifali.Adapters.MediaAdapter
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.TvHomeModel
import retro.ApiUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MediaActivity : AppCompatActivity() {
    private var recyclerView: RecyclerView? = null
    internal var models: MutableList<TvHomeModel>? = ArrayList()
    internal lateinit var id: String
    internal lateinit var name: String
    internal lateinit var shop: TextView
    internal lateinit var mediaAdapter: MediaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        shop = findViewById(R.id.heading)
        // Both extras must be present as strings, because a missing one makes the cast throw while
        // the activity opens.
        id = intent.getSerializableExtra("id") as String
        name = intent.getSerializableExtra("name") as String
        recyclerView = findViewById(R.id.media)
        recyclerView!!.layoutManager = GridLayoutManager(applicationContext, 3)
        shop.text = name
        // Called last, so id is read and the grid has its layout manager before the request can
        // answer.
        show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the Up arrow through normal back handling, and returning true marks the event as
        // handled.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun show() {
        val api = ApiUtil.getServiceClass()
        api.medialist(id).enqueue(object : Callback<ArrayList<TvHomeModel>> {
            override fun onResponse(call: Call<ArrayList<TvHomeModel>>, response: Response<ArrayList<TvHomeModel>>) {
                // An error status has no body and shows an empty list
                models = response.body() ?: ArrayList()
                mediaAdapter = MediaAdapter(applicationContext, models!!)
                recyclerView!!.adapter = mediaAdapter

            }

            override fun onFailure(call: Call<ArrayList<TvHomeModel>>, t: Throwable) {
                // A failed request leaves the list empty
            }
        })
    }

}
