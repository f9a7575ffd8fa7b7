/*
 * Shows a list of shops that match a search term, fetched from a remote suggestion service. The
 * term comes in as an Intent extra, fills the search box and is sent at once. Tapping the search
 * icon sends whatever text the box then holds. search() shows the spinner and enqueues the
 * request; the answer either shows the no-data view or attaches a CustomAdapter that reads the
 * shared listshop field. Each row offers dial, WhatsApp, map and web-page actions built from that
 * row's shop.
 */
package com.melreren.asifali.rigionapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.Listshopmodel
import com.melreren.asifali.network.PublicUrls
import com.squareup.picasso.Picasso
import retro.ApiUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchlistActivity : AppCompatActivity() {

    internal lateinit var progressBar: ProgressBar
    internal lateinit var nodata: LinearLayout
    internal lateinit var listView: ListView
    internal lateinit var search: ImageView
    internal lateinit var materialSearchBar: EditText
    /**
     * The current search term. onCreate sets it from the extra, each non-empty tap replaces it,
     * and search() reads it.
     */
    internal lateinit var searchname: String
    /**
     * Each response replaces the whole list. The adapter reads it by position, and the response
     * path never assigns null.
     */
    internal var listshop: List<Listshopmodel>? = ArrayList()
    internal var img: String? = null
    internal lateinit var name: TextView
    internal lateinit var numb: TextView
    internal lateinit var location: TextView
    internal lateinit var more: Button
    internal lateinit var imageButton: Button
    internal lateinit var whtsup: Button
    internal var shop: TextView? = null
    internal lateinit var lc: Button
    internal var ok: Button? = null
    internal var urlid: String? = null
    internal var time: TextView? = null
    internal var urls:String = ""
    internal var conid: String? = null
    internal var cityid: String? = null
    internal var no: String? = null
    internal var dist: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searchlist)
        progressBar = findViewById(R.id.progressbar)
        nodata = findViewById(R.id.ll_no_data)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        listView=findViewById(R.id.list_shop)
        materialSearchBar = findViewById(R.id.searchBar);
        search=findViewById(R.id.searchclick)
        // The cast throws if the extra is missing or is not a String, so this activity must be
        // started with a "searchname" string extra.
        searchname = intent.getSerializableExtra("searchname") as String
        materialSearchBar = findViewById(R.id.searchBar);
        materialSearchBar.setText(searchname);
        search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var searchText = materialSearchBar.getText().toString()
                // Only empty text is refused. Text made only of spaces passes and is sent as the
                // term.
                if (searchText.length == 0) {
                    Toast.makeText(
                        applicationContext,
                        "Enter a serchkey",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    searchname = searchText
                    search()

                }
            }
        })
        // The first query runs with the term from the extra, before the user taps anything.
        search()

    }
    /**
     * Sends GlobalConstants.app_id and the current searchname. Retrofit on Android delivers these
     * callbacks on the main thread, so they can touch the views directly.
     */
    fun search() {
        progressBar.visibility = View.VISIBLE
        val service =
            ApiUtil.getServiceClass()
        service.suggest_list(GlobalConstants.app_id, searchname)
            .enqueue(object : Callback<ArrayList<Listshopmodel>> {
                override fun onResponse(
                    call: Call<ArrayList<Listshopmodel>>,
                    response: Response<ArrayList<Listshopmodel>>
                ) {
                    // An error status has no body and counts as an empty list, which shows the
                    // no-data view instead of the list.
                    listshop  = response.body() ?: ArrayList()
                    // Example: an empty or missing body shows the no-data view; a body of 3 shops
                    // builds a new adapter with 3 rows.
                    if (listshop!!.size == 0) {
                        nodata.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    } else {
                        nodata.visibility = View.GONE
                        progressBar.visibility = View.GONE
                        listView.adapter = CustomAdapter()
                    }
                }

                // A network error or an unparsable body ends like an empty result. listshop keeps
                // its earlier value, and the adapter already on the list stays in place.
                override fun onFailure(call: Call<ArrayList<Listshopmodel>>, t: Throwable) {
                    nodata.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            })
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is used.
     */
    fun dialContactPhone(phoneNumber: String?) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    /**
     * The toolbar up arrow acts like the back button and closes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Row count comes from listshop. getItem and getItemId return fixed values, so only the
     * position identifies a row. Every getView call inflates a new row and ignores convertView.
     */
    inner class CustomAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return listshop!!.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }
        override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View {
            val view = LayoutInflater.from(this@SearchlistActivity.applicationContext)
                .inflate(R.layout.list_shopitem, parent, false);
            name=view.findViewById(R.id.name)
            numb=view.findViewById(R.id.number)
            location=view.findViewById(R.id.location)
            val card =   view.findViewById<CardView>(R.id.cardlist)
            val imageView =   view.findViewById<ImageView>(R.id.image)
            imageButton=view.findViewById(R.id.imagebutt)
            more=view.findViewById(R.id.more)
            whtsup=view.findViewById(R.id.imagewht)
            lc=view.findViewById(R.id.loc)
            // Picasso loads the photo in the background into this row's image, and only when photo
            // is non-null. The path is appended to PublicUrls.imurl.
            img=listshop!![i].photo
            if(!img.equals(null)){
                Picasso.get().load(PublicUrls.imurl+ img).into(imageView)
            }
            // This local shadows the field of the same name. The more and card listeners capture
            // it, so each row opens its own shop. The !! below throws if a shop has no id.
            var urlid=listshop!![i].id

            urls =   PublicUrls.weburl+ urlid!!
            whtsup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        // The number is read from listshop at tap time, by position i.
                        val num =    listshop!![i].whatsapp
                        // The number goes into the URL as-is, with a fixed message text. A missing
                        // handler makes startActivity throw, and the catch shows the toast.
                        val url = "http://api.whatsapp.com/send?phone=$num&text=This is a test"
                        val intent =   Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }
                    catch (e:Exception){Toast.makeText(this@SearchlistActivity.applicationContext,"Unable to open Whatsapp.",Toast.LENGTH_SHORT).show()}
                }

            })
            lc.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try{
                        // Example: latitude 12.9, longitude 77.6, shopName Cafe gives
                        // geo:12.9,77.6?q=12.9,77.6(Cafe), whose query part drops a labelled pin
                        // at that point.
                        val gmmIntentUri =
                            Uri.parse("geo:"+listshop!![i].latitude+","  + listshop!![i].longitude +"?q="+listshop!![i].latitude+","  + listshop!![i].longitude +"("+ listshop!![i].shopName + ")")
                        val mapIntent =
                            Intent(Intent.ACTION_VIEW, gmmIntentUri)
                        // Pinning the package limits the intent to Google Maps; if it is not
                        // installed, startActivity throws and the catch below logs it and tells
                        // the user.
                        mapIntent.setPackage("com.google.android.apps.maps")
                        startActivity(mapIntent)
                    }
                    catch (e:Exception){
                        Log.e("", e.message)
                        Toast.makeText(this@SearchlistActivity.applicationContext,"Unable to open Maps.",Toast.LENGTH_SHORT).show()
                    }
                }
            })
            imageButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opens the dialer with this row's number.
                    dialContactPhone(listshop!![i].number)
                }
            })
            name.text=listshop!![i].shopName
            numb.text=listshop!![i].number
            // Example: city Kochi, state Kerala shows "Kochi , Kerala". A null part is printed as
            // "null" by Kotlin string concatenation.
            location.text=listshop!![i].city+" , "+listshop!![i].state
            // The more button and the whole card both open the shop page, PublicUrls.weburl plus
            // the row's id, in whatever app handles web links.
            more.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!urlid.equals(null)) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(PublicUrls.weburl + urlid))
                        startActivity(browserIntent)
                    }
                }
            })
            card.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(PublicUrls.weburl + urlid))
                    startActivity(browserIntent)
                }
            })

            // The view is freshly inflated for each position, with its listeners bound to index i.
            return view
        }

    }
}
