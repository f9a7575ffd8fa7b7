/*
 * Shows the shops of one sub-category, fetched from the API for the app's region and the stored
 * sub-region, and lets the user filter them with a search box. onCreate reads the intent extras,
 * makes sure a city is stored, starts the request and wires the search watcher. list_shop stores
 * the server list in listshop and copies it into templistshop, which the inner adapter renders.
 * Every search keystroke rebuilds templistshop from listshop and sets a fresh adapter. Each row
 * offers dial, WhatsApp, Maps, mini-site and website actions, taken from the model at that row's
 * position in templistshop.
 */
package com.melreren.asifali.rigionapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.melreren.asifali.Utils.SharedPreferenceUserApp
import com.melreren.asifali.entityadminapp.model.EntityModel
import com.melreren.asifali.entityadminapp.model.requestmodel.EntityLisRrequestModel
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork
import com.melreren.asifali.entityadminapp.preference.PreferenceService
import com.melreren.asifali.rigionapp.Model.BaseResponse2
import com.squareup.picasso.Picasso

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * listshop holds the full server result and templistshop holds what the adapter shows. Both start
 * empty, so the list shows nothing until a response arrives.
 */
class OnlinShopProductListActivity : AppCompatActivity() {
    /**
     * The row view fields (name, numb, location, popular, web, imageButton, more, whtsup, lc) are
     * reassigned on every getView call. They point at the last inflated row, not at any fixed one.
     */
    internal lateinit var name: TextView
    internal lateinit var popular:ImageView
    internal lateinit var nodata:LinearLayout
    internal lateinit var numb: TextView
    internal lateinit var location: TextView
    internal lateinit var listView: ListView
    internal lateinit var web: Button
    /**
     * urlid and img are overwritten for each row in getView, so they only hold the values of the
     * row most recently built.
     */
    internal var urlid: String?=null
    internal var conid: String?=null
    internal var searchname: String?=null
    internal var img: String?=null
    internal var shop: TextView?=null
    internal var dist: TextView?=null
    internal var time: TextView?=null
    internal var ok: Button?=null
    internal lateinit var more: Button
    internal var no: String?=null
    internal lateinit var imageButton: Button
    internal lateinit var id: String
    internal lateinit var lc: Button
    internal lateinit var title: String
    internal var listshop: ArrayList<EntityModel>? = ArrayList()
    internal var templistshop: ArrayList<EntityModel>? = ArrayList()
    internal lateinit var progressBar: ProgressBar
    internal var cityname: String? = ""
    internal lateinit var whtsup: Button
    /**
     * A single request object is reused; list_shop sets its region, sub-region and sub-category
     * before enqueueing.
     */
    var request = EntityLisRrequestModel();
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_shop_)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar()!!.setElevation(0F)

        nodata=findViewById<LinearLayout>(R.id.ll_no_data)
        listView=findViewById<ListView>(R.id.list_shop)
        progressBar=findViewById<ProgressBar>(R.id.progressbar)


            // Both extras are cast to String, so the caller must put "name" and "id" as strings.
            // title becomes the screen title and id is sent as sub_category_id.
            title = intent.getSerializableExtra("name") as String
            id = intent.getSerializableExtra("id") as String

        // Fall back to "All" when no usable city is stored
        cityname = SharedPreferenceUserApp(applicationContext).location
        if (cityname == "" || cityname!!.isEmpty() || cityname.equals("NULL")) {
            cityname = "All"
            // An empty value and the literal text "NULL" both count as missing. The fallback is
            // written back, so later reads of the preference return "All".
            val pref = SharedPreferenceUserApp(this@OnlinShopProductListActivity)
            pref.setLocation(cityname!!)
        }
        setTitle(title)
        // The progress bar is shown before the request; only the callbacks in list_shop hide it
        // again.
        progressBar.visibility=View.VISIBLE
        list_shop()
        findViewById<EditText>(R.id.searchBar).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                // An emptied search box restores the full list by copying listshop back into
                // templistshop.
                if (s == null || s.length == 0) {

                    templistshop!!.clear()
                    templistshop!!.addAll(listshop!!)
                } else {
                    templistshop!!.clear()

                    // Matching is a case-insensitive substring test on name, WhatsApp number,
                    // mobile and address. For example, typing "Main" keeps a shop whose address is
                    // "12 main road", because both sides are lowercased.
                    for (model in listshop!!) {
                        if (model.name.toLowerCase().contains(s.toString().toLowerCase()) || model.watsapp.toLowerCase().contains(s.toString().toLowerCase())
                            || model.mobile.toLowerCase().contains(s.toString().toLowerCase()) || model.address.toLowerCase().contains(s.toString().toLowerCase())
                        ) {

                            templistshop!!.add(model)

                        }
                    }
                }
                // A new adapter is attached instead of notifying the old one, so every row is
                // rebuilt from the current templistshop.
                listView.adapter = CustomAdapter()


            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, which is why they change
     * view visibility directly.
     */
    private fun list_shop() {
        request.setRegion_id(GlobalConstants.app_id_rigion)
        val preferenceService = PreferenceService.getInstance(applicationContext);
        var subRegions = preferenceService.subRegions;
        // A sub-region named "ALL" is sent as an empty sub_region_id; any other sub-region is sent
        // by its id. The region id is always the app's region.
        if(subRegions.name.equals("ALL")){
            request.setSub_region_id("");

        }else {
            // Concatenating with "" turns the sub-region id into its string form for the request.
            request.setSub_region_id("" + subRegions.id);
        }
        // id is the intent extra read in onCreate, so this call depends on onCreate having set it
        // first.
        request.setSub_category_id("" + id);
        val apiInterface = ApiNetwork.getClient().create(ApiInterface::class.java)
        apiInterface.geEnttitylist(request).enqueue(object : Callback<BaseResponse2> {
            // A failed call shows the no-data view, just like an empty result, and is not retried.
            override fun onFailure(call: Call<BaseResponse2>, t: Throwable) {
                progressBar.visibility=View.GONE
                nodata.visibility=View.VISIBLE
                listView.visibility=View.GONE

            }

            override fun onResponse(call: Call<BaseResponse2>, response: Response<BaseResponse2>) {

                // A null body, as with an unsuccessful HTTP response, becomes an empty list and
                // takes the no-data branch.
                val data = response.body()?.data ?: ArrayList()
                // An error status, an empty data list, an empty entity_list and a failed call all
                // end in the same state: progress hidden, no-data view shown, list hidden.
                if (data.size != 0){
                // Only the first data element's entity_list is used; any further elements are
                // ignored.
                listshop = data.get(0).entity_list
                if(listshop!!.size!=0) {

                    // The entries are copied into templistshop, so the search filter can clear it
                    // without losing listshop.
                    templistshop!!.addAll(listshop!!)

                    listView.visibility=View.VISIBLE
                    progressBar.visibility=View.GONE
                    nodata.visibility=  View.GONE

                    listView.adapter = CustomAdapter()
                }else{
                    nodata.visibility=  View.VISIBLE
                    progressBar.visibility=View.GONE
                    listView.visibility=View.GONE

                }
                }else{
                    progressBar.visibility=View.GONE
                    nodata.visibility=  View.VISIBLE
                    listView.visibility=View.GONE
                }

            }
        })
    }

    /**
     * The action bar's up arrow behaves like the back button.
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
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    fun dialContactPhone(phoneNumber: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }
    /**
     * The adapter reads templistshop each time a row is drawn. getItem and getItemId return no
     * data, so position is the only link from a row to its model.
     */
    inner class CustomAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return templistshop!!.size
        }
        override fun getItem(i: Int): Any? {
            return null
        }
        override fun getItemId(i: Int): Long {
            return 0
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Each call inflates a new row, so no state carries over from recycled views. Any
            // visibility not set below keeps the layout's default.
            val convertView = LayoutInflater.from(applicationContext).inflate(R.layout.list_shopitem, parent, false)
            name = convertView.findViewById<TextView>(R.id.name)
            numb = convertView.findViewById<TextView>(R.id.number)
            location = convertView.findViewById<TextView>(R.id.location)
            val cardView = convertView.findViewById<CardView>(R.id.cardlist)
            // The image view is looked up with an id from the mediarouter library's R class, not
            // the app's own.
            val imageView = convertView.findViewById<ImageView>(androidx.mediarouter.R.id.image)
            imageButton=convertView.findViewById<Button>(R.id.imagebutt)
            more=convertView.findViewById<Button>(R.id.more)
            popular=convertView.findViewById<ImageView>(R.id.popular)
            web=convertView.findViewById<Button>(R.id.web)
            whtsup=convertView.findViewById<Button>(R.id.imagewht)
            lc=convertView.findViewById<Button>(R.id.loc)
            img = templistshop!!.get(position).image
              // The image loads only when the model has one; its path is appended to the base
              // image URL.
              if(img!=null){
            Picasso.get().load(GlobalConstants.BASE_IMAGE_URL2 + img).into(imageView)             }
            urlid=templistshop!!.get(position).slug.toString()
            // url is the shop's mini-site address built from its slug, and both the more button
            // and the card open it.
            val url="https://shop-directory.example/index.php/entity/"+urlid!!

            Log.e("url","$url")

            whtsup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    try {
                        var watsapp = templistshop!![position].watsapp

                        // The shop's WhatsApp number becomes the phone parameter of the chat link.
                        // If no app handles the link, the catch shows a toast instead.
                        val uri = Uri.parse("http://api.whatsapp.com/send?phone=$watsapp&text=This is a test")

                        val intent = Intent(Intent.ACTION_VIEW, uri)

                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            applicationContext,
                            "Unable to open Whatsapp.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
            lc.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        // The location field is parsed as a URI as-is, so it must already be a
                        // link the Maps app can open.
                        val uri = Uri.parse(templistshop!![position].location)

                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // Pinning the Maps package makes startActivity throw when that app is
                        // absent; the catch below logs it and tells the user instead of crashing.
                        intent.setPackage("com.google.android.apps.maps")
                        startActivity(intent)

                    } catch (e: Exception) {
                        Log.e("", e.message)
                        Toast.makeText(applicationContext, "Unable to open Maps.", Toast.LENGTH_SHORT).show()


                    }
                }
            })
            imageButton.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The call button dials the shop's mobile number.
                    dialContactPhone(templistshop!![position].mobile)
                }
            })
            name.setText(templistshop!![position].name)
            numb.setText(templistshop!![position].mobile)
            // The location text view shows the shop's working time.
            location.setText(templistshop!![position].working_time)
            // A mini_web_status of 1 shows the more button and 0 hides it. Any other value keeps
            // the layout default.
            if (templistshop!![position].mini_web_status==1){
                more.visibility=View.VISIBLE
            }
            if (templistshop!![position].mini_web_status==0){
                more.visibility=View.GONE
            }
            more.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The click checks the status again before opening the mini-site.
                    if(templistshop!![position].mini_web_status==1){
                        val openURL = Intent(Intent.ACTION_VIEW)
                        openURL.data = Uri.parse(url)
                        startActivity(openURL)
                    }
                }
            })
            // Only shops with mini_web_status 1 get a clickable card; other cards have no click
            // listener.
            if (templistshop!![position].mini_web_status==1){

                cardView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val openURL = Intent(Intent.ACTION_VIEW)
                        openURL.data = Uri.parse(url)
                        startActivity(openURL)
                    }
                })


            }

            // A shop without a website gets no web button
            if (templistshop!![position].website.equals("")){
                // INVISIBLE, rather than GONE, keeps the button's space so the row layout does not
                // shift.
                web.visibility=View.INVISIBLE
            }
            web.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // A website written without its scheme opens over https, as on the other lists
                    val website = templistshop!![position].website
                    val uri = Uri.parse(if (website.contains("http")) website else "https://" + website)

                    val intent = Intent(Intent.ACTION_VIEW, uri)

                    startActivity(intent)
                }
            })
            // The popular badge is shown only when popular is 1; otherwise it keeps its layout
            // visibility.
            if (templistshop!![position].popular==1){
                popular.visibility=View.VISIBLE
            }

            return convertView
        }
    }
}
