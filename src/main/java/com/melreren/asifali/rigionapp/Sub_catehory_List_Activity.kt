/*
 * Loads the sub-categories of one category through a Retrofit call and shows them in a
 * RecyclerView, with a search bar that narrows the list by name. onCreate reads the category id,
 * type id and title from the intent, then starts the request with show(). A successful reply
 * stores the list in models. Each keystroke filters models into tempmodels, points
 * subCategrorieslist at that list and calls setData(), which builds a new adapter over whatever
 * subCategrorieslist holds. The progress bar and the no-data panel are switched in every branch of
 * the reply.
 */
package com.melreren.asifali.rigionapp

import android.content.Context
import android.content.DialogInterface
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
import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.SubCR
import com.melreren.asifali.Rigion.Model.SubCategrories
import com.melreren.asifali.entityadminapp.model.base.BaseResponse
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork
import com.melreren.asifali.network.PublicUrls
import com.squareup.picasso.Picasso

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen that lists the sub-categories of the category passed in the intent and opens a shop list
 * for a tapped row.
 */
class Sub_catehory_List_Activity : AppCompatActivity() {


    /**
     * Full list from the last non-empty reply; the search filter always reads from it and never
     * changes it.
     */
    internal var models: ArrayList<SubCategrories> = ArrayList()
    /**
     * Filtered subset of models; after the first keystroke it is the same object as
     * subCategrorieslist.
     */
    internal var tempmodels: ArrayList<SubCategrories> = ArrayList()

    internal lateinit var name: String
    private lateinit var cityid: String
    private lateinit var conid: String

    lateinit internal var category_type_id:String
    internal lateinit var progressBar: ProgressBar
    internal lateinit var nodata: LinearLayout
    private lateinit var apiService: ApiInterface
    internal lateinit var image: ImageView
    internal lateinit var names: TextView
    internal lateinit var cardView: CardView
    internal lateinit var shop: TextView
    internal lateinit var id: String
    internal lateinit var im: String
    /**
     * The list setData() hands to the adapter; it is replaced by the reply list or by tempmodels.
     */
    var subCategrorieslist = ArrayList<SubCategrories>()
    /**
     * One request object that show() fills with the category and app id before each call.
     */
    var subCR =  SubCR()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_catehory_list)

        // Requires a theme with an action bar, or the !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f

        progressBar = findViewById<ProgressBar>(R.id.progressbar)
        nodata = findViewById<LinearLayout>(R.id.ll_no_data)
        // The launching intent must carry id, category_type_id and name as Strings, since a
        // missing extra fails the non-null cast.
        id = intent.getSerializableExtra("id") as String
        category_type_id = intent.getSerializableExtra("category_type_id") as String
        name = intent.getSerializableExtra("name") as String

        title = name

        val sharedPreferences = getSharedPreferences("dialanddial", Context.MODE_PRIVATE)
        sharedPreferences.getString("cityname", "")
        // Falls back to an empty string when the preference has never been saved.
        cityid = "${sharedPreferences.getString("cityid", "")}"
        conid = "${sharedPreferences.getString("conid", "")}"



        val searchBar:EditText = findViewById(R.id.searchBar)

        searchBar.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Matching is a case-insensitive substring test, e.g. "PH" against "Pharmacy" and "Pet
            // Shop" keeps only "Pharmacy", because "pet shop" has no "ph". Typing before the reply
            // arrives filters an empty models list and shows nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s == null || s.isEmpty()){
                    tempmodels.clear()
                    tempmodels.addAll(models)
                }else{
                    tempmodels.clear()
                    for(subCategory in models){
                        // A sub-category with a null name makes the !! throw here.
                        if(subCategory.name!!.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))){
                            tempmodels.add(subCategory)
                        }
                    }
                }


                subCategrorieslist = tempmodels
                setData()
            }

        })

        // The spinner is shown before the connection check, so it stays visible behind the offline
        // dialog.
        progressBar.visibility = View.VISIBLE


        if (!isConnected(this)) {
            buildDialog(this@Sub_catehory_List_Activity).show()
        } else {
            show()
        }

        if(id == ""){
            finish()
        }


    }

    /**
     * Routes the action bar's up arrow through the normal back handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Returns true only when an active network exists and the wifi or mobile entry also reports
     * connected or connecting.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            // connected only when the mobile or wifi network is up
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

        // Pressing Ok closes this screen.
        builder.setPositiveButton("Ok", DialogInterface.OnClickListener { dialog, which -> finish() })

        return builder
    }

    private fun show() {

        subCR.category_id = id
        subCR.rigion_id = GlobalConstants.app_id_rigion

        // The call runs asynchronously; its callbacks return on the main thread, so they may touch
        // the views directly.
        val call: Call<BaseResponse> = ApiNetwork.getClient().create(ApiInterface::class.java).getSubCategorieslist(subCR)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                // Any transport failure is shown the same way as an empty result.
                nodata.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // Only the first entry of data supplies sub_categories; any further entries are
                // ignored. An error status has no body and counts as empty.
                if ((response.body()?.data?.size ?: 0) != 0) {
                    subCategrorieslist = response.body()!!.data!!.get(0).sub_categories
                    // A reply whose first entry has no sub-categories shows the no-data panel.
                    if (subCategrorieslist.size == 0) {
                        nodata.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE

                    } else {

                        progressBar.visibility = View.GONE
                        nodata.visibility = View.GONE
                        // models now refers to the reply list itself, so later filtering starts
                        // from this data.
                        models = subCategrorieslist
                        setData()

                    }
                }else{
                    nodata.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }

            }
        })
    }

    /**
     * Replaces the layout manager and adapter on every call instead of updating an existing
     * adapter, passing category_type_id through to each row.
     */
    fun setData() {
        findViewById<RecyclerView>(R.id.subCategoriesOneRv).layoutManager = LinearLayoutManager(this@Sub_catehory_List_Activity,
            LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.subCategoriesOneRv).adapter = SubCategroriesAdapter(applicationContext,subCategrorieslist,category_type_id)
    }



    override fun onResume() {
        super.onResume()
    }


    /**
     * Row adapter over tempmodels for list-style views; getItem and getItemId return placeholders,
     * so only position is meaningful.
     */
    inner class CustomAdapter : BaseAdapter() {
        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getCount(): Int {
            return tempmodels.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // A new row is inflated on each call and convertView is not reused.
            val view = LayoutInflater.from(applicationContext).inflate(R.layout.showshopes, parent, false)
            // These lookups overwrite the activity's own fields, including id, which show() sends
            // as the category id.
            cardView = view.findViewById(R.id.show_shopes)
            image = view.findViewById(R.id.image)
            names = view.findViewById(R.id.title)
            try {
              // If imag or id is null the !! throws, the catch swallows it, and the row keeps no
              // image and no title.
              im = tempmodels.get(position).imag!!
                id = tempmodels.get(position).id!!
                Picasso.get().load(PublicUrls.imurl + im).into(image)
                names.text = tempmodels.get(position).name
            } catch (e: Exception) {

            }
            (cardView).setOnClickListener {
                // Opens ListshopActivity with the tapped row's id and name and an empty
                // searchname.
                startActivity(
                    Intent(applicationContext, ListshopActivity::class.java).putExtra("id", tempmodels.get(position).id)
                        .putExtra("searchname", "").putExtra("name",tempmodels.get(position).name)
                )
            }

            return view
        }

    }
}
