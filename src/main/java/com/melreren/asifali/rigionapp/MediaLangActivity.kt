/*
 * Lists TvHomeModel items for the id from the launching intent in a two-column grid, with the
 * passed name as the action bar title. onCreate reads the extras, prepares the RecyclerView and
 * then calls show(). show() queues the medialist request, and each answer replaces models and
 * attaches a fresh MediaLangAdapter built over that list. The toolbar Up arrow goes through the
 * back action.
 */
package com.melreren.asifali.rigionapp

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melreren.asifali.Adapters.MediaLangAdapter
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.TvHomeModel
import retro.ApiUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MediaLangActivity : AppCompatActivity() {

    internal lateinit var id: String
    internal var models: MutableList<TvHomeModel>? = ArrayList()
    internal lateinit var name: String
    internal lateinit var media_lang_adapter: MediaLangAdapter
    internal var shop: TextView? = null
    internal lateinit var recyclerView: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_lang)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Both extras must be strings, because if either is missing the cast throws during
        // onCreate.
        id = intent.getSerializableExtra("id") as String
        name = intent.getSerializableExtra("name") as String
        setTitle(name)
        recyclerView = findViewById(R.id.mediaa)
        // recyclerView is lateinit, so it must be assigned here before show() starts a request
        // whose answer uses it.
        recyclerView.layoutManager = GridLayoutManager(applicationContext, 2)
        show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves exactly like back, and returning true tells the toolbar that the event was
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
                media_lang_adapter = MediaLangAdapter(applicationContext, models!!)
                recyclerView.adapter = media_lang_adapter
            }

            override fun onFailure(call: Call<ArrayList<TvHomeModel>>, t: Throwable) {
                // A failed request leaves the list empty
            }
        })
    }
}
