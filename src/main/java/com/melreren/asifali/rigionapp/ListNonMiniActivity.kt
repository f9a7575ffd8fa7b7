/*
 * Shows a searchable list of entities for one sub-category, whose title and id arrive as intent
 * extras. onCreate reads the extras, makes sure a stored location exists, shows the spinner and
 * calls list_shop, which posts one request and fills listshop when the response arrives. The full
 * result stays in listshop, and templistshop holds the rows on screen. Each filter rebuilds
 * templistshop from listshop, and CustomAdapter reads only templistshop. Filtering before the
 * response arrives finds nothing, because listshop is still empty.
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

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListNonMiniActivity : AppCompatActivity() {
    /**
     * Overwritten with the slug of each row as getView builds it, so it holds the value from the
     * last row built.
     */
    internal var urlid:String?=null
    internal var cityname: String? = ""
    internal var img:String?=null
    internal var ok:Button?=null
    /**
     * Reused by list_shop, which fills its region, sub-region and sub-category before sending.
     */
    var request: EntityLisRrequestModel = EntityLisRrequestModel()
    /**
     * These lateinit view fields are reassigned in every getView call, so they point at the views
     * of the row built most recently, not at any fixed row.
     */
    internal lateinit var name: TextView
    internal lateinit var numb: TextView
    internal lateinit var location: TextView
    internal lateinit var listView: ListView
    internal lateinit var progressBar: ProgressBar
    internal var time: TextView? = null
    internal lateinit var imageButton: Button
    internal lateinit var more: Button
    internal lateinit var popular: ImageView
    internal lateinit var web: Button
    internal lateinit var whtsup: Button
    internal lateinit var lc: Button
    internal lateinit var title: String
    internal lateinit var nodata: LinearLayout
    internal lateinit var id: String
    internal var conid: String? = null
    internal var no: String? = null
    internal lateinit var locationLink: String
    internal var searchname: String? = null
    internal var shop: TextView? = null
    internal var dist: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_shop_)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation =0f


        nodata = findViewById(R.id.ll_no_data)


        listView = findViewById(R.id.list_shop)
        progressBar = findViewById(R.id.progressbar)
        // Both extras must be present as strings, because a cast with as String throws when the
        // extra is missing or has another type.
        title = intent.getSerializableExtra("name") as String
        id = intent.getSerializableExtra("id") as String
        cityname = SharedPreferenceUserApp(applicationContext).location
        // An empty location or the text "NULL" becomes "All" and is saved back to preferences, so
        // later reads of the stored location see "All".
        if (cityname == "" || cityname!!.isEmpty() || cityname == "NULL") {
            cityname = "All"
            val sharedPreferenceUserApp = SharedPreferenceUserApp(this)
            sharedPreferenceUserApp.setLocation(
                cityname!!
            )
        }
        setTitle(title)

        // The spinner is shown before the request goes out, and every callback path of list_shop
        // hides it again.
        progressBar.visibility = View.VISIBLE
        list_shop()

        val editText = findViewById<EditText>(R.id.searchBar)

        // On every keystroke, templistshop is rebuilt from listshop. An entity is kept when its
        // name, watsapp, mobile or address contains the text, compared in lowercase using the
        // default locale. For example, typing "Cab" keeps an entity named "City Cab Stand".
        // Clearing the field restores the full list. Unlike searchList, this path never changes
        // the no-data view.
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s == null) || (s.length == 0)) {
                    templistshop.clear()
                    templistshop.addAll(listshop)
                } else {
                    templistshop.clear()
                    for (model in listshop) {
                        if (model.name.lowercase(Locale.getDefault())
                                .contains(s.toString().lowercase(Locale.getDefault())) ||
                            model.watsapp.lowercase(Locale.getDefault())
                                .contains(s.toString().lowercase(Locale.getDefault())) ||
                            model.mobile.lowercase(Locale.getDefault())
                                .contains(s.toString().lowercase(Locale.getDefault())) ||
                            model.address.lowercase(Locale.getDefault())
                                .contains(s.toString().lowercase(Locale.getDefault()))
                        ) {
                            templistshop.add(model)
                        }
                    }

                }
                // A new adapter is set instead of notifying the old one, so the list redraws from
                // templistshop.
                listView.adapter = CustomAdapter()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * listshop is only replaced by the server response, and templistshop is only cleared and
     * refilled from it, so filtering never loses entities.
     */
    internal var listshop = ArrayList<EntityModel>()
    internal var templistshop = ArrayList<EntityModel>()
    private fun list_shop() {

        // The region always comes from a constant. The sub-region is sent as an empty string when
        // the saved sub-region is named "ALL" or has id 0. Otherwise its id is sent as text, so id
        // 7 becomes "7".
        request.region_id = GlobalConstants.app_id_rigion


        if (PreferenceService.getInstance(applicationContext).subRegions.name == "ALL" ||
            PreferenceService.getInstance(applicationContext).subRegions.id == 0

        ) {
            request.sub_region_id = ""
        }
        else {
            request.sub_region_id =
                PreferenceService.getInstance(applicationContext).subRegions.id.toString()


        }
        // The sub-category comes from the "id" extra read in onCreate.
        request.sub_category_id = id
        ApiNetwork.getClient().create(ApiInterface::class.java).geEnttitylist(request)
            .enqueue(object :
                Callback<BaseResponse2> {
                override fun onResponse(
                    call: Call<BaseResponse2>,
                    response: Response<BaseResponse2>
                ) {
                    // Only the first element of data is read; its entity_list replaces the full
                    // list. An error status or an empty data array shows the no-data view.
                    if( (response.body()?.data?.size ?: 0) != 0 ){
                        // The list is replaced by reference with the entity_list of the first data
                        // element.
                        listshop = response.body()!!.data!![0].entity_list

                    // A successful response with an empty entity_list shows the same no-data view
                    // as a failure.
                    if (listshop.size == 0) {
                        nodata.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        listView.visibility = View.GONE
                    } else {
                        listView.visibility=View.VISIBLE
                        progressBar.visibility = View.GONE
                        nodata.visibility = View.GONE
                        // Copies the full list into the display list, so the first render shows
                        // every entity.
                        templistshop.addAll(listshop)
                        listView.adapter = CustomAdapter()
                    }
                }
                    else
                    {
                        progressBar.visibility = View.GONE
                        nodata.visibility = View.VISIBLE
                        listView.visibility = View.GONE

                    }


                }

                // A network or parsing failure leaves listshop empty and shows the no-data view.
                override fun onFailure(call: Call<BaseResponse2>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    nodata.visibility=View.VISIBLE
                    listView.visibility = View.GONE


                }

            })
    }

    /**
     * Backs the ListView with templistshop. getItem returns null and getItemId returns 0, so rows
     * read their entity straight from templistshop by position.
     */
    inner class CustomAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return templistshop.size
        }

        override fun getItem(i: Int): Any? {
            return null
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * A fresh row is inflated on every call and the recycled view is ignored, so no state from
         * an earlier row carries over.
         */
        override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
            val view = LayoutInflater.from(applicationContext)
                .inflate(R.layout.list_shopitem, viewGroup, false)

            // Click listeners set below read templistshop[position] when clicked, so they act on
            // whatever entity sits at that index at click time.
            name = view.findViewById(R.id.name)
            numb = view.findViewById(R.id.number)
            location = view.findViewById(R.id.location)
            val cardlist = view.findViewById<CardView>(R.id.cardlist)

            val image = view.findViewById<ImageView>(R.id.image)

            imageButton = view.findViewById(R.id.imagebutt)
            more = view.findViewById(R.id.more)
            popular = view.findViewById(R.id.popular)
            web = view.findViewById(R.id.web)
            whtsup = view.findViewById(R.id.imagewht)
            lc = view.findViewById(R.id.loc)



            // The image is loaded only when the entity has one, by appending its path to the image
            // base URL.
            img = templistshop[position].image
            if (img != null) {
                Picasso.get().load(GlobalConstants.BASE_IMAGE_URL2 + img)
                    .into(image)
            }

            // The slug is only used to build the logged URL.
            urlid = templistshop[position].slug.toString()
            Log.e("url", "https://directory.example/index.php/entity/" + urlid!!)

            whtsup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                   try {
                       val no = templistshop[position].watsapp
                       // The entity's watsapp value is put unchanged into the phone query of the
                       // URL. If no app can handle the intent, startActivity throws, and the catch
                       // shows a toast instead.
                       val url = "http://api.whatsapp.com/send?phone=$no&text=This is a test"
                       val intent = Intent(Intent.ACTION_VIEW)
                       intent.data = Uri.parse(url)
                       startActivity(intent)
                   }
                    catch (e:Exception)
                   {
                       Toast.makeText(applicationContext, "Unable to open Whatsapp.", Toast.LENGTH_SHORT)
                           .show()
                   }
                }
            })
            if (templistshop[position].location != "") {
                locationLink = templistshop[position].location
                if ("WWWW".contains(locationLink)) {
                    if ("www".contains(locationLink)) {
                        lc.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {

                                val uri = Uri.parse(templistshop[position].location)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intent)
                            }
                        })
                    }

                }
            }


            imageButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the dialer with the entity's mobile number through dialContactPhone.
                    dialContactPhone(templistshop[position].mobile)
                }
            })

            name.setText(templistshop[position].name)
            numb.setText(templistshop[position].mobile)
            // The view held in the location field shows the working time, not the location.
            location.setText(templistshop[position].working_time)
            // The "more" button is hidden on every row.
            more.visibility = View.GONE
            if (templistshop[position].website!="")
            {
                // The link button stays active only when the website contains "www", in either
                // case. Otherwise it is hidden but keeps its space.
                if (templistshop[position].website.contains("WWW", ignoreCase = true))
                {
                    web.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(view: View?) {
                            if(templistshop[position].website.contains("http")) {
                                val uri = Uri.parse(templistshop[position].website.toString())
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intent)
                            }
                            else {
                                val uri = Uri.parse("https://" + templistshop[position].website.toString())
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intent)
                            }

                        }

                    })                }
                else
                {
                    web.visibility = View.INVISIBLE

                }
            }
            else
            {
            web.visibility = View.INVISIBLE
            }
            // A popular value of 1 hides the marker. Any other value leaves the layout's default
            // visibility.
            if (templistshop[position].popular.toInt() == 1) {
                popular.visibility = View.GONE
            }

            if (templistshop[position].location != "") {
                var locationLink = templistshop[position].location
                // This check is case-sensitive, so only an uppercase "WWW" in the location gives
                // the location button its click action, unlike the case-insensitive website check.
                if (locationLink.contains("WWW")) {
                    lc.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            val uri = Uri.parse(templistshop[position].location)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    })
                }


            }



            return view
        }
    }

    /**
     * The toolbar up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }



    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun search() {
        // Setting the text also fires the TextWatcher from onCreate, which filters once.
        // searchList then filters again with its own rules.
        findViewById<EditText>(R.id.searchBar).setText(searchname)
        if (!searchname.isNullOrEmpty()) {
            searchList("$searchname")
        }
    }

    //search on list
    private fun searchList(text: String) {
        // Differs from the TextWatcher filter in two ways: it does not match on watsapp, and it
        // switches between the list and the no-data view. For example, with entities "Ali Store"
        // and "Bakery", the text "ali" leaves one row and shows the list. The text "zzz" leaves
        // none and shows the no-data view.
        if (text.isEmpty()) {
            templistshop.clear()
            templistshop.addAll(listshop)
            nodata.visibility = View.GONE
            listView.visibility = View.VISIBLE
        } else {
            templistshop.clear()
            for (item in listshop) {
                if (item.name.lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault())) ||
                    item.mobile.lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault())) ||
                    item.address.lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault()))
                ) {
                    templistshop.add(item)
                    nodata.visibility = View.GONE
                    listView.visibility = View.VISIBLE
                }
            }
            if (templistshop.size == 0) {
                nodata.visibility = View.VISIBLE
                listView.visibility = View.GONE
            }
        }
        listView.adapter = CustomAdapter()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Uri.fromParts builds a tel: URI from the number. ACTION_DIAL opens the dialer prefilled with
     * it but does not place the call.
     */
    fun dialContactPhone(phoneNumber: String?) {
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts(
                    "tel",
                    phoneNumber,
                    null
                )
            )
        )
    }
}
