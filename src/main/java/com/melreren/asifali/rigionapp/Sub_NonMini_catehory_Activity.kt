/*
 * Shows a searchable list of sub-categories for the category whose id arrives in the launching
 * intent. onCreate reads the intent extras and the stored cityid and conid values, and attaches a
 * search-box watcher. If a Wi-Fi or mobile network is up, show() posts a request built from the
 * category id and the region id; otherwise a dialog offers to close the screen. The async callback
 * puts the first result's sub-categories into models and subCategrorieslist, and it switches
 * between the progress bar and the no-data view. Each search keystroke filters models into
 * tempmodels, points subCategrorieslist at that list and calls setData, which builds a new adapter
 * over it.
 */
package com.melreren.asifali.rigionapp

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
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
import com.melreren.asifali.GlobalConstants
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

class Sub_NonMini_catehory_Activity : AppCompatActivity() {
    internal lateinit var cardView: CardView
    internal lateinit var image: ImageView
    internal lateinit var names: TextView
    internal lateinit var shop: TextView
    internal lateinit var im: String
    internal lateinit var id: String
    internal lateinit var name: String
    private lateinit var cityid: String
    private lateinit var conid: String
    /**
     * Holds the full fetched list. Search always filters from this list, so a cleared query
     * restores every item.
     */
    internal var models: ArrayList<SubCategrories> = ArrayList()
    /**
     * Holds the current search result. CustomAdapter reads it for its row count and rows.
     */
    internal var tempmodels: ArrayList<SubCategrories> = ArrayList()
    var subCategrorieslist: ArrayList<SubCategrories> = ArrayList()
    var subCR: SubCR = SubCR()
    internal lateinit var progressBar: ProgressBar
    private lateinit var apiService: ApiInterface
    internal lateinit var nodata: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_catehory_list)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        progressBar = findViewById<ProgressBar>(R.id.progressbar)
        nodata = findViewById<LinearLayout>(R.id.ll_no_data)
        // The launching intent must carry "id" and "name" as String extras, because these casts
        // are to a non-null String.
        id = intent.getSerializableExtra("id") as String
        name = intent.getSerializableExtra("name") as String
        title = name
        val shared = getSharedPreferences("dialanddial", Context.MODE_PRIVATE)
        shared.getString("cityname", "")
        cityid = "" + shared.getString("cityid", "")
        conid = "" + shared.getString("conid", "")

        findViewById<EditText>(R.id.searchBar).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                // An empty query copies every item of models back into tempmodels, so the whole
                // list shows again.
                if (s == null || s.isEmpty()) {
                    tempmodels.clear()
                    tempmodels.addAll(models)
                } else {
                    tempmodels.clear()
                    for (subCategory in models) {
                        // Matching ignores case and finds the query anywhere in the name. For
                        // example, "Sh" becomes "sh", which is found in "shops", so an item named
                        // "Shops" is kept.
                        if (subCategory.name!!.toLowerCase().contains(s.toString().toLowerCase())) {
                            tempmodels.add(subCategory)
                        }
                    }
                }
                // This assigns the tempmodels object itself, not a copy, so the adapter built in
                // setData reads the filtered list.
                subCategrorieslist = tempmodels
                setData()
            }

        })
        // Stays visible until one of the request callbacks hides it. When offline no request is
        // sent, so it stays visible behind the dialog.
        progressBar.visibility = View.VISIBLE

        if (!isConnected(this)) buildDialog(this).show() else {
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
     * Returns true only when the active network is connected or connecting and a Wi-Fi or mobile
     * network is connected or connecting too. If only another network type is active, it returns
     * false.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo?
        activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) { // connected to the internet
            val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mobile != null && mobile.isConnectedOrConnecting || wifi != null && wifi.isConnectedOrConnecting) {
                return true
            }
        }
        return false
    }

    fun buildDialog(c: Context): AlertDialog.Builder {
        val builder = AlertDialog.Builder(c)
        builder.setTitle("No Internet Connection")
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit")
        // Pressing Ok finishes this activity rather than just dismissing the dialog.
        builder.setPositiveButton("Ok", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {

                finish()
            }
        })

        return builder
    }

    private fun show() {

        // The request object is a field, so it carries the category id and the region id set here
        // into the call.
        subCR.category_id = id
        subCR.rigion_id = GlobalConstants.app_id_rigion
        val apiService = ApiNetwork.getClient().create(ApiInterface::class.java)
        val call = apiService.getSubCategorieslist(subCR)

        // The callbacks run after onCreate has returned. They only switch the views and fill the
        // lists.
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // body() is null on a non-2xx response, which shows the no-data view.
                var data = response.body()?.data ?: ArrayList()
                if (data.size!=0) {
                    // Only the first element's sub_categories is used, even if data has more
                    // entries.
                    subCategrorieslist = response.body()!!.data!![0].sub_categories
                    if (subCategrorieslist.size==0){
                        nodata.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE

                    }else{
                    progressBar.visibility = View.GONE
                    nodata.visibility = View.GONE
                    // models now refers to the fetched list, so later searches filter over it.
                    models = subCategrorieslist
                    setData()

                }}else{
                    nodata.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }

            }

            // A network or parsing failure shows the same no-data view as an empty result.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                nodata.visibility = View.VISIBLE
                progressBar.visibility = View.GONE

            }
        })


    }

    /**
     * Each call sets a new layout manager and a new adapter over whatever subCategrorieslist
     * holds, so it runs once per keystroke as well as after loading.
     */
    fun setData() {

        findViewById<RecyclerView>(R.id.subCategoriesOneRv).layoutManager = LinearLayoutManager(this@Sub_NonMini_catehory_Activity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.subCategoriesOneRv).adapter = SubCategroriesAdapter(applicationContext,subCategrorieslist)

    }

    override fun onResume() {
        super.onResume()


    }

    internal inner class CustomAdapter : BaseAdapter() {


        override fun getCount(): Int {
            // Row count follows tempmodels, not models.
            return tempmodels.size // total number of elements in the list
        }

        override fun getItem(i: Int): Any? {
            return null
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {

            // A new row view is inflated on every call and the passed-in view is not reused.
            val view = LayoutInflater.from(applicationContext).inflate(R.layout.showshopes, viewGroup, false)
            // The row's widgets and values go into the activity's own fields, including id, so
            // each bound row overwrites them.
            cardView = view.findViewById<CardView>(R.id.show_shopes)
            image = view.findViewById<ImageView>(R.id.image)
            names = view.findViewById<TextView>(R.id.title)
            // If imag or id is null, the !! throws and the catch skips the rest of the binding.
            // The row is then returned without an image or title.
            try {
                im = tempmodels[position].imag!!
                id = tempmodels[position].id!!
                Picasso.get().load(PublicUrls.imurl + im).into(image)
                names.text = tempmodels[position].name
            } catch (e: Exception) {

            }

            // A click opens ListshopActivity with the row's id and name under the same extra keys
            // that this activity reads in onCreate.
            cardView.setOnClickListener(View.OnClickListener { startActivity(Intent(applicationContext, ListshopActivity::class.java).putExtra("id", tempmodels[position].id).putExtra("name", tempmodels[position].name)) })
            return view
        }
    }


}
