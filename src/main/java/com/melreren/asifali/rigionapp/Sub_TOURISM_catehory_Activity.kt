/*
 * Shows the sub-categories of one category, picked by the "id" extra, as a vertical list with a
 * live name filter. onCreate reads the "id" and "name" extras, wires the search field, and calls
 * show() when a network is available. show() posts the id and puts the returned sub_categories
 * into both models and subCategrorieslist. Each keystroke rebuilds tempmodels from models and
 * points subCategrorieslist at it. setData() then builds a new adapter over whatever list
 * subCategrorieslist holds at that moment.
 */
package com.melreren.asifali.rigionapp

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.Adapters.SubCategroriesAdapter
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.SubCR
import com.melreren.asifali.Rigion.Model.SubCategrories
import com.melreren.asifali.entityadminapp.model.base.BaseResponse
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Sub_TOURISM_catehory_Activity : AppCompatActivity() {
    internal lateinit var id: String
    internal lateinit var name: String
    internal lateinit var shop: TextView
    internal lateinit var cardView: CardView
    internal lateinit var names: TextView
    internal lateinit var image: ImageView
    /**
     * The full list from the last non-empty response, and the source every filter pass reads from;
     * it stays empty until such a response arrives.
     */
    internal var models = ArrayList<SubCategrories>()
    /**
     * Cleared and refilled on each keystroke rather than replaced, so after the first search
     * subCategrorieslist refers to this same object.
     */
    internal var tempmodels = ArrayList<SubCategrories>()

    internal lateinit var progressBar: ProgressBar
    internal lateinit var im: String
    private var cityid: String? = null
    private var conid: String? = null

    internal lateinit var nodata: LinearLayout
    /**
     * The list setData() hands to the adapter; both the response handler and the search watcher
     * reassign it.
     */
    var subCategrorieslist = ArrayList<SubCategrories>()

    var subCR = SubCR()
    private var apiService: ApiInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_catehory_list)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f

        progressBar = findViewById<ProgressBar>(R.id.progressbar)
        nodata = findViewById<LinearLayout>(R.id.ll_no_data)

        // The cast throws if the extra is missing or is not a String, so callers must always pass
        // both "id" and "name".
        id = intent.getSerializableExtra("id") as String
        name = intent.getSerializableExtra("name") as String
        title = name
        val reader = getSharedPreferences("dialanddial", Context.MODE_PRIVATE)
        reader.getString("cityname", "")
        cityid = reader.getString("cityid", "").toString()
        conid = reader.getString("conid", "").toString()

        val editText = findViewById<EditText>(R.id.searchBar)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty query shows every sub-category, otherwise filter by name
                if (s == null || s.length == 0) {
                    tempmodels.clear()
                    tempmodels.addAll(models)

                } else {

                    tempmodels.clear()
                    for (subCategory in models) {
                        // Both sides are lowercased with Locale.ROOT, so the query "bea" matches
                        // "Beach Resorts"; each item's name must be non-null here.
                        if (subCategory.name!!.toLowerCase(Locale.ROOT).contains(s.toString().toLowerCase(Locale.ROOT))) {
                            tempmodels.add(subCategory)
                        }
                    }


                }

                // Assigning the reference makes subCategrorieslist and tempmodels one object, so
                // the next keystroke's clear() also empties the list the current adapter holds.
                subCategrorieslist = tempmodels

                setData()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The bar is shown before the connectivity check, so when offline it stays visible until
        // the dialog's Ok ends the activity.
        progressBar.visibility = View.VISIBLE

        if (!isConnected(this@Sub_TOURISM_catehory_Activity)) buildDialog(this@Sub_TOURISM_catehory_Activity).show() else {
            show()
        }

        if (id == "") {
            finish()
        }


    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Returns true only when the active network is connected or connecting and either the Wi-Fi or
     * the mobile network also reports so; any other transport returns false.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting) {
                return true
            }
            val mobileNetwork =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Only builds the dialog; the caller must call show(). Ok finishes the activity, and no
     * request is made on this path.
     */
    fun buildDialog(c: Context): AlertDialog.Builder {

        val builder = AlertDialog.Builder(c)
        builder.setTitle("No Internet Connection")
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit")

        builder.setPositiveButton("Ok",
            DialogInterface.OnClickListener { dialog, which ->
                finish()
            })



        return builder
    }



    private fun show() {
        // subCR is the request body, and only the category id is set on it before posting.
        subCR.setCategory_id(id)
        val call: Call<BaseResponse> = ApiNetwork.getClient().create(ApiInterface::class.java).getSubCategorieslist(subCR)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // Only the first element of data is read. Its sub_categories become the list
                // shown. An error status has no body and counts as empty.
                if ((response.body()?.data?.size ?: 0) != 0) {
                    subCategrorieslist = response.body()!!.data!![0].sub_categories
                    // An empty sub_categories list leaves models untouched, so a later search
                    // filters over whatever models held before, initially nothing.
                    if (subCategrorieslist.size == 0) {
                        nodata.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    } else {

                        progressBar.visibility = View.GONE
                        nodata.visibility = View.GONE

                        // models now refers to the response's own list, not a copy. Filtering
                        // reads from it and never writes to it, so it keeps the full set.
                        models = subCategrorieslist

                        setData()
                    }


                } else {

                    nodata.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE

                }

            }

            // On failure the no-data panel is shown and the progress bar hidden.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                nodata.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
        })


    }

    /**
     * Each call sets a fresh layout manager and a new adapter, so every keystroke rebuilds the
     * whole list instead of notifying an existing adapter.
     */
    fun setData() {

        findViewById<RecyclerView>(R.id.subCategoriesOneRv).layoutManager = LinearLayoutManager(
            this@Sub_TOURISM_catehory_Activity,
            LinearLayoutManager.VERTICAL, false
        )

        findViewById<RecyclerView>(R.id.subCategoriesOneRv).adapter =
            SubCategroriesAdapter(applicationContext, subCategrorieslist)


    }

}
