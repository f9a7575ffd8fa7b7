/*
 * Shows a searchable list of entities for one sub-category, fetched from a remote API and drawn in
 * a ListView. onCreate reads the intent extras and the stored city, shows the progress bar and
 * calls list_shop. Its Retrofit callback fills listshop, reorders it so entries with popular == 1
 * come before those with popular == 0, and then applies the incoming search term. Both the text
 * watcher and searchList rebuild templistshoppopularsort from listshop and install a fresh
 * CustomAdapter, which reads only that list, so it alone decides what the rows show. Row buttons
 * pass work to other apps through ACTION_DIAL and ACTION_VIEW intents.
 */
package com.melreren.asifali.rigionapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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

class ListshopActivity : AppCompatActivity() {
    /**
     * These row views, and the buttons below, are reassigned on every getView call, so after
     * binding they point at the most recently inflated row.
     */
    internal lateinit var name: TextView
    internal lateinit var numb: TextView
    internal lateinit var location: TextView
    internal lateinit var listView: ListView
    internal lateinit var id: String
    internal lateinit var title: String
    internal lateinit var progressBar: ProgressBar
    internal lateinit var imageButton: Button
    internal lateinit var more: Button
    internal lateinit var web: Button
    internal lateinit var searchBar: EditText
    internal var img: String? = null
    internal lateinit var popular: ImageView
    internal lateinit var whtsup: Button
    internal lateinit var lc: Button

    internal var shop: TextView? = null
    internal var no: String? = null
    internal var time: TextView? = null
    internal var ok: Button? = null
    internal var conid: String? = null
    /**
     * Full fetched list, kept in popular-first order once loading finishes; every search filters
     * against it and never changes it.
     */
    internal var listshop: ArrayList<EntityModel> = ArrayList()
    /**
     * The list the adapter displays: the whole of listshop when the query is empty, otherwise the
     * entities that matched.
     */
    internal var templistshoppopularsort: ArrayList<EntityModel> = ArrayList()
    /**
     * Copy of the server order used only as the source for the popular-first sort; it is appended
     * to and never cleared.
     */
    internal var templistshop: ArrayList<EntityModel> = ArrayList()
    internal lateinit var nodata: LinearLayout
    internal lateinit var searchclick: ImageView
    internal var searchname: String? = null
    internal var cityname: String? = ""
    internal var urlid: String? = null
    internal var dist: TextView? = null


    /**
     * Single request object reused by list_shop, which sets its region, sub-region and
     * sub-category fields before sending.
     */
    var request: EntityLisRrequestModel = EntityLisRrequestModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_shop_)

        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar!!.elevation = 0f
        nodata = findViewById<LinearLayout>(R.id.ll_no_data)
        searchBar = findViewById<EditText>(R.id.searchBar)
        listView = findViewById<ListView>(R.id.list_shop)
        progressBar = findViewById<ProgressBar>(R.id.progressbar)
        // The starting intent must carry "searchname", "name" and "id" as String extras; if one is
        // missing, the cast throws and onCreate stops here.
        searchname = intent.getSerializableExtra("searchname") as String
        title = intent.getSerializableExtra("name") as String
        searchclick = findViewById<ImageView>(R.id.searchclick)
        // The search icon filters with searchList, whose matching rules differ slightly from the
        // text watcher's.
        searchclick.setOnClickListener { searchList(searchBar.text.toString()) }
        id = intent.getSerializableExtra("id") as String
        // Read from the stored preferences; when the value is unusable, the fallback below also
        // writes "All" back to the same preference.
        cityname = SharedPreferenceUserApp(this.applicationContext).location
        // Fall back to "All" when no usable city is stored
        if (cityname == "" || cityname!!.length == 0 || cityname == "NULL") {
            cityname = "All"
            val pref = SharedPreferenceUserApp(this)
            pref.location = this.cityname!!
        }
        setTitle(title)
        // Stays visible until the list_shop callback hides it on success, on an empty answer or on
        // failure.
        progressBar.visibility = View.VISIBLE

        // The call is asynchronous, so listshop stays empty until the callback runs, and typing
        // before then filters an empty list.
        list_shop()



        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Name and address match case-insensitively, while mobile and watsapp match the text
            // as typed; the else-if chain adds each entity at most once, on its first matching
            // field. For example, typing "ab" keeps a name of "Abc Store".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.length == 0) {
                    templistshoppopularsort.clear()
                    templistshoppopularsort.addAll(listshop)
                    nodata.visibility = GONE
                    listView.visibility = VISIBLE
                } else {
                    templistshoppopularsort.clear()
                    for (entity in listshop) {
                        if (entity.name.toLowerCase().contains(s.toString().toLowerCase())) {
                            templistshoppopularsort.add(entity)
                            nodata.visibility = GONE
                            listView.visibility = VISIBLE

                        } else if (entity.mobile.contains(s.toString())) {
                            templistshoppopularsort.add(entity)
                            nodata.visibility = GONE
                            listView.visibility = VISIBLE

                        } else if (entity.address.toLowerCase().contains(s.toString().toLowerCase())) {
                            templistshoppopularsort.add(entity)
                            nodata.visibility = GONE
                            listView.visibility = VISIBLE
                        } else if (entity.watsapp != null && entity.watsapp.contains(s.toString())) {
                            templistshoppopularsort.add(entity)
                            nodata.visibility = GONE
                            listView.visibility = VISIBLE
                        }
                    }

                    // Each match already set the list visible, so the no-data view is shown only
                    // when not a single entity matched.
                    if (templistshoppopularsort.size == 0) {

                        nodata.visibility = VISIBLE
                        listView.visibility = GONE
                    }

                }

                // A new adapter is set on every keystroke, which rebuilds all rows from the
                // current filtered list.
                listView.adapter = CustomAdapter()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Called once the list has loaded. setText fires the text watcher, which filters first;
     * searchList then filters again, and its result is the one left shown. An empty searchname
     * leaves the full list through the watcher alone.
     */
    private fun search() {
        searchBar.setText(searchname)
        if (searchname != "")
            searchList(searchname + "")
    }

    /**
     * Same filtering as the text watcher, except that mobile is compared case-insensitively and
     * watsapp is not checked.
     */
    private fun searchList(text: String) {
        if (text.isEmpty()) {
            templistshoppopularsort.clear()
            templistshoppopularsort.addAll(listshop)
            nodata.visibility = GONE
            listView.visibility = VISIBLE
        } else {
            templistshoppopularsort.clear()
            for (entity in listshop) {
                if (entity.name.toLowerCase().contains(text.toLowerCase())) {
                    templistshoppopularsort.add(entity)
                    nodata.visibility = GONE
                    listView.visibility = VISIBLE

                } else if (entity.mobile.toLowerCase().contains(text.toLowerCase())) {
                    templistshoppopularsort.add(entity)
                    nodata.visibility = GONE
                    listView.visibility = VISIBLE

                } else if (entity.address.toLowerCase().contains(text.toLowerCase())) {
                    templistshoppopularsort.add(entity)
                    nodata.visibility = GONE
                    listView.visibility = VISIBLE
                }

            }

            if (templistshoppopularsort.size == 0) {

                nodata.visibility = VISIBLE
                listView.visibility = GONE
            }

        }

        listView.adapter = CustomAdapter()
    }


    /**
     * Sets region_id from the app constant. sub_region_id is the stored sub-region's id only when
     * its name is not "ALL" and its id is non-zero; otherwise it is "". For example, a name of
     * "North" with id 7 gives "7", and a name of "ALL" gives "". sub_category_id comes from the
     * intent's id.
     */
    private fun list_shop() {
        request.region_id = GlobalConstants.app_id_rigion
        if (PreferenceService.getInstance(this.applicationContext).subRegions.name != "ALL") {
            if (PreferenceService.getInstance(this.applicationContext).subRegions.id != 0) {
                request.sub_region_id = PreferenceService.getInstance(this.applicationContext).subRegions.id.toString()

            } else {
                request.sub_region_id = ""
            }

        } else {
            request.sub_region_id = ""

        }
        request.sub_category_id = id

        val apiInterface = ApiNetwork.getClient().create(ApiInterface::class.java)
        val call = apiInterface.geEnttitylist(request)
        // Retrofit on Android delivers these callbacks on the main thread, so they update views
        // directly.
        call.enqueue(object : Callback<BaseResponse2> {


            override fun onResponse(call: Call<BaseResponse2>, response: Response<BaseResponse2>) {

                // An error status has no body and shows the no-data view, as an empty answer does
                if ((response.body()?.data?.size ?: 0) != 0) {
                    // Only the first element of data is used, and its entity_list becomes listshop
                    // itself.
                    listshop = response.body()!!.data!!.get(0).entity_list!!


                    if (listshop.size == 0) {
                        nodata.visibility = VISIBLE
                        progressBar.visibility = GONE
                        listView.visibility = GONE

                    } else {
                        // list_shop runs once per onCreate, so templistshop starts empty and holds
                        // exactly this response.
                        templistshop.addAll(listshop)

                        // Popular entries first, then the rest
                        for (i in 0 until templistshop.size) {
                            if (templistshop[i].popular == 1) {
                                templistshoppopularsort.add(templistshop[i])
                            }

                        }
                        // Two passes give the popular-first order; an entity whose popular value
                        // is neither 1 nor 0 lands in neither pass and is not listed.
                        for (i in 0 until templistshop.size) {
                            if (templistshop[i].popular == 0) {
                                templistshoppopularsort.add(templistshop[i])
                            }
                        }
                        // listshop is refilled from the sorted list, so later searches keep the
                        // popular-first order.
                        listshop.clear()

                        listshop.addAll(templistshoppopularsort)

                        listView.visibility = VISIBLE
                        listView.adapter = CustomAdapter()
                        // Applies the search term from the intent right after the full list is
                        // set.
                        search()
                        progressBar.visibility = View.GONE
                        nodata.visibility = GONE
                    }

                } else {
                    progressBar.visibility = GONE
                    nodata.visibility = VISIBLE
                    listView.visibility = GONE

                }
            }

            // Network or parsing errors end the same way as an empty answer: the progress bar is
            // hidden and the no-data view is shown.
            override fun onFailure(call: Call<BaseResponse2?>, t: Throwable) {
                progressBar.visibility = View.GONE
                nodata.visibility = VISIBLE
                listView.visibility = GONE

            }
        })

    }


    /**
     * The action bar's up arrow acts exactly like the back button.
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
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    fun dialContactPhone(phoneNumber: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    /**
     * Reassigned for each row that has a location, so it holds the location of the last row bound.
     */
    internal lateinit var locationLink: String

    /**
     * Reads templistshoppopularsort both when binding and when a row's button is clicked; getItem
     * and getItemId return placeholders and are not used for lookups.
     */
    inner class CustomAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return templistshoppopularsort.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Inflates a new view on every call and ignores convertView, so each row starts from the
         * layout's default visibilities.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view = LayoutInflater.from(applicationContext).inflate(R.layout.list_shopitem, parent, false)
            name = view.findViewById<TextView>(R.id.name)
            numb = view.findViewById<TextView>(R.id.number)
            location = view.findViewById<TextView>(R.id.location)
            val cardlist = view.findViewById<CardView>(R.id.cardlist)
            val imageview = view.findViewById<ImageView>(R.id.image)
            imageButton = view.findViewById<Button>(R.id.imagebutt)
            more = view.findViewById<Button>(R.id.more)
            popular = view.findViewById<ImageView>(R.id.popular)
            web = view.findViewById<Button>(R.id.web)
            whtsup = view.findViewById(R.id.imagewht)
            lc = view.findViewById(R.id.loc)
            img = templistshoppopularsort.get(position).image
            if (img != null) {
                // The image URL is BASE_IMAGE_URL followed by the entity's image path; with no
                // image, the layout's own drawable stays.
                Picasso.get().load(GlobalConstants.BASE_IMAGE_URL + img).into(imageview)
            }
            // The slug completes the entity's mini-site link used by the more button and the card.
            urlid = templistshoppopularsort.get(position).slug.toString()
            val url = "https://directory.example/index.php/entity/" + urlid!!

            // Opens a messaging link for the entity's watsapp number; if no app can handle the
            // intent, the exception is caught and a toast is shown.
            whtsup.setOnClickListener(View.OnClickListener {
                try {
                    val wtsup = templistshoppopularsort.get(position).watsapp
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + wtsup + "&text=This is a test"))
                    startActivity(intent)

                } catch (e: Exception) {
                    Toast.makeText(this@ListshopActivity.applicationContext, "Unable to open Whatsapp.", Toast.LENGTH_SHORT).show()
                }
            })
            if (templistshoppopularsort.get(position).location != "" && templistshoppopularsort.get(position).location != null) {
                locationLink = templistshoppopularsort.get(position).location
                if (locationLink.contains("www.") || locationLink.contains("WWW.")) {
                    lc.setOnClickListener {
                        locationLink = templistshoppopularsort.get(position).location
                        val gmmIntentUri = Uri.parse(templistshoppopularsort.get(position).location)
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                        startActivity(mapIntent)
                    }
                }

            } else {
                lc.visibility = View.GONE

            }



            imageButton.setOnClickListener { dialContactPhone(templistshoppopularsort.get(position).mobile) }

            name.text = templistshoppopularsort.get(position).name
            numb.text = templistshoppopularsort.get(position).mobile
            location.text = templistshoppopularsort.get(position).working_time

            // With mini_web_status 1, both the more button and a tap anywhere on the card open the
            // mini-site link; otherwise the button is hidden and the card does nothing.
            if (templistshoppopularsort.get(position).mini_web_status == 1) {
                more.visibility = View.VISIBLE
                more.setOnClickListener {
                    if (templistshoppopularsort.get(position).mini_web_status == 1) {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    }
                }

                cardlist.setOnClickListener {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(i)
                }

            } else {
                more.visibility = View.GONE

            }

            if (templistshoppopularsort.get(position) != null && templistshoppopularsort.get(position).website != "") {

                if (templistshoppopularsort.get(position).website.contains("WWW") || templistshoppopularsort.get(position).website.contains("www")) {
                    web.setOnClickListener {
                        if (templistshoppopularsort.get(position).website.contains("http")) {
                            val i = Intent(Intent.ACTION_VIEW, Uri.parse(templistshoppopularsort.get(position).website.toString()))
                            startActivity(i)

                        } else {
                            val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://" + templistshoppopularsort.get(position).website.toString()))
                            startActivity(i)

                        }
                    }
                } else {
                    web.visibility = View.INVISIBLE
                }
            } else {
                web.visibility = View.INVISIBLE

            }
            // Only a value of 1 shows the badge; any other value keeps the layout's default
            // visibility.
            if (templistshoppopularsort.get(position).popular == 1) {
                popular.visibility = View.VISIBLE
            }


            return view
        }


    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
}
