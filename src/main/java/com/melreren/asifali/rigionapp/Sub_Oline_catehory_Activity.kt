/*
 * Loads the sub-categories of one category for the app's region and shows them in a two-column
 * grid, with a search box that filters them as the user types. onCreate reads the category id and
 * title from the launching intent and sets up the search watcher. It then either shows a
 * no-connection dialog or calls show(). The response callback stores the first data entry's
 * sub_categories as both models and subCategrorieslist. Each keystroke rebuilds tempmodels from
 * models, points subCategrorieslist at it and calls setData(), which binds a new adapter to that
 * list.
 */
package com.melreren.asifali.rigionapp

import android.content.Context
import android.content.DialogInterface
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melreren.asifali.Adapters.OnlinShopSubCategroriesAdapter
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

class Sub_Oline_catehory_Activity : AppCompatActivity() {

    private var apiService: ApiInterface? = null
    private var conid: String? = null
    internal lateinit var im: String
    internal lateinit var name: String
    /**
     * Full unfiltered list from the last non-empty response; the search filter always reads from
     * here, so filtering never loses items.
     */
    internal var models: ArrayList<SubCategrories> = ArrayList<SubCategrories>()
    /**
     * Rebuilt from models on every text change; CustomAdapter also sizes itself from this list.
     */
    internal var tempmodels: ArrayList<SubCategrories> = ArrayList<SubCategrories>()

    internal lateinit var image: ImageView
    internal lateinit var names: TextView
    internal lateinit var shop: TextView
    internal lateinit var cardView: CardView

    internal lateinit var progressBar: ProgressBar
    internal lateinit var nodata: LinearLayout

    internal lateinit var id: String

    /**
     * List currently handed to the RecyclerView adapter. After a response it is the same object as
     * models; after any keystroke it is the same object as tempmodels.
     */
    var subCategrorieslist: ArrayList<SubCategrories> = ArrayList<SubCategrories>()

    var subCR: SubCR = SubCR()

    private var cityid: String? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_onlin_catehory)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0F

        progressBar = findViewById<ProgressBar>(R.id.progressbar)
        nodata = findViewById<LinearLayout>(R.id.ll_no_data)

        // The intent must carry "id" and "name" as String extras, since the casts do not accept a
        // missing value.
        id = intent.getSerializableExtra("id") as String
        name = intent.getSerializableExtra("name") as String
        title = name

        val sharedPref = getSharedPreferences("dialanddial", Context.MODE_PRIVATE)
        sharedPref.getString("cityname", "")
        // Missing preference keys fall back to the empty-string default rather than null.
        cityid = sharedPref.getString("cityid", "").toString()
        conid = sharedPref.getString("conid", "").toString()


        val searchtxt = findViewById<EditText>(R.id.searchBar)
        searchtxt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // An empty query restores every item from models.
                if (s == null || s.length == 0) {
                    tempmodels.clear()
                    tempmodels.addAll(models)
                } else {

                    // Rebuild the filtered list from scratch
                    tempmodels.clear()
                    for (subCategory in models) {
                        // The match is case-insensitive because both sides are lowercased; with
                        // names "Shoes", "Shirts" and "Bags", typing "SH" keeps "Shoes" and
                        // "Shirts". Each item's name must be non-null here, or the !! throws.
                        if (subCategory.name!!.toLowerCase()
                                .contains(s.toString().toLowerCase(), false)
                        ) {
                            tempmodels.add(subCategory)   //Adding Model Objects Which Matches

                        }
                    }
                }
                // This shares the reference instead of copying, so the adapter built next shows
                // tempmodels itself.
                subCategrorieslist=tempmodels
                setData()
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })

        // The progress bar is made visible before the connectivity check, so it remains visible
        // behind the dialog when offline.
        progressBar.visibility = View.VISIBLE
        if (!isConnected(this)) buildDialog(this).show() else show()

        // This runs after show(), so with an empty id the request has already been enqueued when
        // the screen closes.
        if (id.equals("")) {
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
     * Returns true only when there is an active network and the Wi-Fi or mobile network info
     * reports connected or connecting; any other transport type yields false.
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
     * The builder is returned unshown so the caller decides when to show it; the single OK button
     * finishes the activity.
     */
    fun buildDialog(c: Context): AlertDialog.Builder {
        val builder = AlertDialog.Builder(c)
        builder.setTitle("No Internet Connection")
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit")
        builder.setPositiveButton("Ok",
            DialogInterface.OnClickListener { dialog, which -> finish() })
        return builder
    }

    private fun show() {



        // The request body combines the intent's category id with the fixed region id from
        // GlobalConstants.
        subCR.category_id = id
        subCR.rigion_id=GlobalConstants.app_id_rigion
        apiService = ApiNetwork.getClient().create(ApiInterface::class.java)
        val call: Call<BaseResponse> = apiService!!.getSubCategorieslist(subCR)
        // enqueue runs the call asynchronously and Retrofit delivers these callbacks on the
        // Android main thread, so touching views here is allowed.
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // An error status has no body and counts as empty. Only the first data entry's
                // sub_categories is used.
                if ((response.body()?.data?.size ?: 0) != 0) {


                    // Any later entries in data are ignored.
                    subCategrorieslist = response.body()!!.data!!.get(0).sub_categories


                    if (subCategrorieslist.size==0) {
                        nodata.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    } else {
                        progressBar.visibility = View.GONE
                        nodata.visibility = View.GONE
                        // models is set only on a non-empty result, so searching before this point
                        // filters an empty list.
                        models= subCategrorieslist
                        setData()
                    }
                } else {
                    // An empty data array shows the no-data panel and hides the progress bar.
                    nodata.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            }
            // A network or parsing failure is shown the same way as an empty result, with the
            // no-data panel.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {

                nodata.visibility = View.VISIBLE
                progressBar.visibility = View.GONE

            }
        })


    }

    /**
     * Adapter over tempmodels that inflates a fresh row on every call without reusing the recycled
     * view. Each row writes into the activity's shared view fields and overwrites the activity's
     * im and id with that row's values.
     */
    inner class CustomAdapter : BaseAdapter() {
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
            val view = LayoutInflater.from(applicationContext).inflate(R.layout.showshopes, viewGroup, false)
            cardView = view.findViewById(R.id.show_shopes)
            image = view.findViewById(R.id.image)
            names = view.findViewById(R.id.title)


            // If the row's image or id is null, the exception is swallowed, leaving the row's
            // title unset.
            try {
                im = tempmodels.get(i).imag!!
                id=tempmodels.get(i).id!!
                Picasso.get().load(PublicUrls.imurl + im).into(image)
                names.setText(tempmodels.get(i).name)
            } catch (e: Exception) {
            }

            cardView.setOnClickListener(View.OnClickListener {
            })
            return view
        }
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * The linear manager is immediately replaced by a two-column GridLayoutManager, so only the
     * grid takes effect. Each call builds a new adapter over the current subCategrorieslist rather
     * than notifying the existing one.
     */
    fun setData() {

        findViewById<RecyclerView>(R.id.subCategoriesOneRv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.subCategoriesOneRv).layoutManager = GridLayoutManager(this,2)

        findViewById<RecyclerView>(R.id.subCategoriesOneRv).adapter = OnlinShopSubCategroriesAdapter(applicationContext,subCategrorieslist)
    }
}
