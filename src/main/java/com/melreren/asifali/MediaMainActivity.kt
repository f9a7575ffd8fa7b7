/*
 * Reads id, name and category_type_id from the starting intent, titles the screen and its heading
 * with the name, and sets up a two-column grid. It then posts a SubCR for that category in the
 * app's region; the answer arrives on the main thread and fills the grid with the first data
 * element's sub-categories. When the call fails or returns nothing, the grid stays empty and only
 * a toast reports it.
 */
package com.melreren.asifali

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.Adapters.TvHomeAdapter
import com.melreren.asifali.Rigion.Model.SubCR
import com.melreren.asifali.entityadminapp.model.base.BaseResponse
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The drawer's Media: the sections under the media category, each opening its media list.
 */
class MediaMainActivity : AppCompatActivity() {
    internal lateinit var id: String
    internal lateinit var name: String
    internal lateinit var category_type_id: String
    /**
     * One request object, refilled by show before each call.
     */
    var subCR = SubCR()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Each extra must be present and a String; a missing one makes the cast throw, so onCreate
        // fails.
        id = intent.getSerializableExtra("id") as String
        name = intent.getSerializableExtra("name") as String
        category_type_id = intent.getSerializableExtra("category_type_id") as String
        title = name
        findViewById<TextView>(R.id.heading).text = name
        findViewById<RecyclerView>(R.id.media).layoutManager = GridLayoutManager(this, 2)
        show()
    }

    /**
     * The up arrow acts exactly as back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun show() {
        subCR.category_id = id
        subCR.rigion_id = GlobalConstants.app_id_rigion
        ApiNetwork.getClient().create(ApiInterface::class.java).getSubCategorieslist(subCR)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    // Retrofit gives a null body for an error status, so that and an empty data
                    // list both end in the toast; only data[0] is read.
                    if (response.body() != null && response.body()!!.data.size != 0) {
                        findViewById<RecyclerView>(R.id.media).adapter = TvHomeAdapter(
                            applicationContext, response.body()!!.data[0].sub_categories, category_type_id)
                    } else {
                        Toast.makeText(this@MediaMainActivity, GlobalConstants.INTERNAL_SERVER_ERROR, Toast.LENGTH_SHORT).show()
                    }
                }

                // Retrofit calls this when no answer could be read, such as without a connection,
                // and the message here is always NO_INTERNET.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    Toast.makeText(this@MediaMainActivity, GlobalConstants.NO_INTERNET, Toast.LENGTH_LONG).show()
                }
            })
    }
}
