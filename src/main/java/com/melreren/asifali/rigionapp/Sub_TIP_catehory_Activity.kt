/*
 * Shows the sub-categories of one category, named by the "id" and "name" intent extras, in a
 * searchable vertical list. onCreate wires up the search box and checks connectivity. It then
 * either shows an exit dialog or calls show(), which posts the category id through Retrofit and
 * fills the list asynchronously. The server result is kept in models, and each keystroke rebuilds
 * tempmodels from it and points subCategrorieslist at the filtered list. setData() always renders
 * whatever subCategrorieslist holds, and tapping a CustomAdapter row opens ListshopActivity for
 * that sub-category.
 */
package com.melreren.asifali.rigionapp

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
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
import com.melreren.asifali.network.PublicUrls
import com.squareup.picasso.Picasso

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Sub_TIP_catehory_Activity : AppCompatActivity() {
    private var apiService: ApiInterface? = null
    private var cityid: String? = null
    private var conid: String? = null
    /**
     * Full result of the last successful request; the search filter always starts from this list,
     * so it stays empty until show() succeeds.
     */
    internal var models = ArrayList<SubCategrories>()
    /**
     * Filtered list rebuilt on every keystroke; it is also the data source of CustomAdapter.
     */
    internal var tempmodels = ArrayList<SubCategrories>()
    /**
     * The list setData() hands to the adapter; it is reassigned to either the server list or
     * tempmodels, never copied.
     */
    var subCategrorieslist = ArrayList<SubCategrories>()
    internal lateinit var im: String
    internal lateinit var id: String
    internal lateinit var name: String
    internal lateinit  var progressBar : ProgressBar
    internal lateinit  var nodata : LinearLayout
    var subCR = SubCR()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_catehory_list)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.elevation = 0f

         progressBar = findViewById<ProgressBar>(R.id.progressbar)
         nodata = findViewById<LinearLayout>(R.id.ll_no_data)
        // Both extras must be present as strings; a missing one makes the cast throw before the
        // screen is shown.
        id = intent.getSerializableExtra("id") as String
        name = intent.getSerializableExtra("name") as String
        setTitle(name)
        val sharedPref = getSharedPreferences("dialanddial", Context.MODE_PRIVATE)
         sharedPref.getString("cityname", "")
        cityid = sharedPref.getString("cityid", "").toString()
        conid = sharedPref.getString("conid", "").toString()
        val searchBar = findViewById<EditText>(R.id.searchBar)
        // Filtering runs in onTextChanged, so each character typed or deleted rebuilds the list.
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty query restores every item from models.
                if (charSequence == null || charSequence.length == 0) {
                    tempmodels.clear()
                    tempmodels.addAll(models)
                } else {
                    tempmodels.clear()

                    for (subCategory in models) {
                        // Case-insensitive substring match: with items "Bakery" and "Bank", the
                        // query "BAN" becomes "ban" and keeps only "Bank". A null name makes the
                        // !! throw.
                        if (subCategory.name!!.toLowerCase().contains(
                                charSequence.toString().toLowerCase())
                        ) {
                            tempmodels.add(subCategory)
                        }
                    }
                }
                // subCategrorieslist now refers to the same object as tempmodels, so the next
                // keystroke's clear() changes it in place before setData() builds a fresh adapter.
                subCategrorieslist = tempmodels
                setData()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // The progress bar is shown before the connectivity check; when offline it stays visible
        // behind the dialog until Ok finishes the activity.
        progressBar.setVisibility(View.VISIBLE)
        if (!isConnected(this@Sub_TIP_catehory_Activity)) buildDialog(this@Sub_TIP_catehory_Activity)
            .show() else {
           show()
        }
        // This check runs after show() has already queued the request with an empty id.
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
     * Returns true only when the active network is connected or connecting and the Wi-Fi or mobile
     * network is too; any other transport yields false.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting) {
                return true
            }
            val mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting) {
                return true
            }
        }
        return false
    }

    /**
     * The dialog's only button finishes this activity; the caller must call show() on the returned
     * builder.
     */
    fun buildDialog(c: Context): AlertDialog.Builder {
        val builder = AlertDialog.Builder(c)
        builder.setTitle("No Internet Connection")
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit")
        builder.setPositiveButton("Ok") { dialog, which -> finish() }

        return builder
    }
    private fun show() {
        // The request body carries only the category id; the same subCR object is reused across
        // calls.
        subCR.category_id = id


        val call: Call<BaseResponse> = ApiNetwork.getClient().create(ApiInterface::class.java).getSubCategorieslist(subCR)

        // Retrofit runs the call off the main thread and delivers these callbacks on it, so the
        // views can be touched here.
        call.enqueue(object : Callback<BaseResponse?> {
            override fun onResponse(
                call: Call<BaseResponse?>,
                response: Response<BaseResponse?>
            ) {
                // An error response has no body; treat it like an empty result
                if ((response.body()?.data?.size ?: 0) != 0) {

                    // Only the sub_categories of the first element in data are shown; any further
                    // elements are ignored.
                    subCategrorieslist = response.body()!!.data!!.get(0).sub_categories

                    if (subCategrorieslist.size == 0) {


                        nodata.visibility = View.VISIBLE
                        progressBar.setVisibility(View.GONE)
                    } else {
                        progressBar.setVisibility(View.GONE)
                        nodata.visibility = View.GONE
                        // Storing the server list in models makes it the base for later searches.
                        models = subCategrorieslist
                        setData()
                    }
                } else {

                    // Here and in onFailure the progress bar is hidden beside the no-data view.
                    nodata.visibility = View.VISIBLE
                    progressBar.setVisibility(View.GONE)

                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                nodata.visibility = View.VISIBLE
                progressBar.setVisibility(View.GONE)


            }
        })
    }
    fun setData(){
        // Each call looks up the RecyclerView and sets a new layout manager and adapter, replacing
        // the earlier list rather than updating it.
        val subCategoriesOneRv: RecyclerView = findViewById(R.id.subCategoriesOneRv)
        subCategoriesOneRv.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
            false))
        subCategoriesOneRv.setAdapter(SubCategroriesAdapter(applicationContext,subCategrorieslist))

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * List adapter over tempmodels; getItem and getItemId return null and 0, so callers must index
     * tempmodels directly.
     */
    internal inner class CustomAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return tempmodels.size
        }

        override fun getItem(i: Int): Any? {
            return null
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            // A new row is inflated on every call; the recycled view passed in is not reused.
            val view = LayoutInflater.from(applicationContext).inflate(R.layout.showshopes, viewGroup, false)
            cardView = view.findViewById(R.id.show_shopes)
            image = view.findViewById(R.id.image)
            names = view.findViewById(R.id.title)
            // Any exception while binding, such as a null image or id, is swallowed and leaves the
            // row partly filled; binding also overwrites the activity's im and id fields with this
            // row's values.
            try {
                im = tempmodels[i].imag!!
                id = tempmodels[i].id!!
                Picasso.get().load(PublicUrls.imurl + im).into(image)
                names.text = tempmodels[i].name
            } catch (e: Exception) {
            }
            // The click reads tempmodels[i] when tapped, not when the row was bound.
            cardView.setOnClickListener {
                startActivity(
                    Intent(applicationContext, ListshopActivity::class.java).putExtra("id", tempmodels[i].id).putExtra("searchname", "").putExtra("name", tempmodels[i].name)
                )
            }
            return view
        }
    }
    /**
     * Hold the views of the most recently bound row; each getView call replaces them.
     */
    internal lateinit var cardView: CardView
    internal lateinit var image: ImageView
    internal lateinit var names: TextView
    internal lateinit var shop: TextView
}
