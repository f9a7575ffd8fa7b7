/*
 * Shows a region's offers in a two-column grid, with one tab per entity to filter them. onCreate
 * reads the screen title from the intent and builds the API client. iniViews then sets up the grid
 * and the tab listener, and getData fetches the offers and builds the tabs. The full response list
 * is kept in offersArrayList, while tempoffersArrayList is the list the adapter draws and the tab
 * listener refills in place. arrayList holds the tab labels in tab order, so a tab's position is
 * also its index there.
 */
package com.melreren.asifali

import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.melreren.asifali.Adapters.OffersAdapter
import com.melreren.asifali.entityadminapp.model.OfferModel
import com.melreren.asifali.entityadminapp.model.base.BaseResponse
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork
import com.melreren.asifali.entityadminapp.preference.PreferenceService
import com.melreren.asifali.rigionapp.Model.requestModel.SubRegionsRequestModel
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OffersActivity : AppCompatActivity() {


    private lateinit var apiService: ApiInterface
    private var sh: PreferenceService? = null
    private var models: List<OfferModel>? = null
    internal lateinit var name: TextView
    internal lateinit var title: String
    internal lateinit var imag: CircleImageView
    /**
     * Full offer list from the last response; tab filtering reads from it but never changes it.
     */
    private var offersArrayList: ArrayList<OfferModel> = ArrayList()
    /**
     * Tab labels, index-aligned with the tabs: index 0 is "All", then each distinct entity_name in
     * the order it first appears.
     */
    private var arrayList: ArrayList<String> = ArrayList()
    /**
     * The same instance is handed to OffersAdapter, so it must be mutated in place, never
     * reassigned, for notifyDataSetChanged to show the change.
     */
    private var tempoffersArrayList: ArrayList<OfferModel> = ArrayList()
    internal lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers)
        tabLayout = findViewById(R.id.tabLayout)
        // The cast throws if the "name" extra is missing or is not a String, so callers must
        // always supply it.
        title = intent.getSerializableExtra("name") as String
        sh = PreferenceService(this@OffersActivity)
        apiService = ApiNetwork.getClient().create(ApiInterface::class.java)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle(title)
        // iniViews must run before getData so the layout manager and tab listener exist before any
        // response arrives.
        iniViews()
        getData()


    }

    var customview: View? = null


    private fun getData() {

        val progressDialog = ProgressDialog(this@OffersActivity)
        progressDialog.setMessage("Getting Details")
        progressDialog.show()
        val regionsRequestModel = SubRegionsRequestModel()
        regionsRequestModel.region_id = GlobalConstants.app_id_rigion
        val call = apiService.getregionOffer(regionsRequestModel)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                progressDialog.dismiss()
                if (response.body() != null) {
                    // Only the first element of data is read; an empty data list throws here.
                    offersArrayList = response.body()!!.data[0].regions_offers_list
                    tempoffersArrayList.addAll(offersArrayList)

                    val recyclerView: RecyclerView = findViewById(R.id.offersRv)
                    // The adapter is attached before any tab is added, since the tab listener
                    // calls notifyDataSetChanged on it with !!.
                    recyclerView.adapter = OffersAdapter(this@OffersActivity, tempoffersArrayList)

                    // The "All" tab goes in first so it sits at position 0, matching the "All"
                    // entry added to arrayList below.
                    customview = LayoutInflater.from(applicationContext).inflate(R.layout.customtab, tabLayout, false)
                    name = customview!!.findViewById(R.id.name)
                    imag = customview!!.findViewById(R.id.cusTabItem)
                    name.text = "All"
                    imag.setImageResource(R.drawable.ic_more)
                    tabLayout.addTab(tabLayout.newTab().setCustomView(customview))

                    arrayList.add("All")

                    // One tab per distinct entity name
                    for (i in 0 until offersArrayList.size) {
                        // The contains check removes duplicate entities: offers from entities A,
                        // B, A give tabs All, A, B and arrayList ["All", "A", "B"].
                        if (!arrayList.contains(offersArrayList[i].entity_name)) {

                            customview = LayoutInflater.from(applicationContext).inflate(R.layout.customtab, tabLayout, false)
                            name = customview!!.findViewById(R.id.name)
                            imag = customview!!.findViewById(R.id.cusTabItem)
                            arrayList.add(offersArrayList[i].entity_name)
                            name.text = offersArrayList[i].entity_name
                            // The tab shows the logo of the first offer seen for that entity.
                            Picasso.get().load(GlobalConstants.BASE_IMAGE_URL + offersArrayList[i].entity_logo).into(imag)
                            tabLayout.addTab(tabLayout.newTab().setCustomView(customview))
                        }
                    }
                    // Two tabs means a single entity plus "All", which fits at fixed width; one
                    // tab (no offers) or three or more tabs scroll.
                    if (tabLayout.tabCount == 2) {
                        tabLayout.tabMode = TabLayout.MODE_FIXED
                    } else {
                        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                    }


                } else {

                    // A null body, as Retrofit gives for non-2xx responses, shows the server error
                    // toast and adds no tabs.
                    Toast.makeText(this@OffersActivity, GlobalConstants.INTERNAL_SERVER_ERROR, Toast.LENGTH_SHORT).show()
                }


            }

            // Any transport or conversion failure is reported as no internet.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                progressDialog.dismiss()
                Toast.makeText(this@OffersActivity, GlobalConstants.NO_INTERNET, Toast.LENGTH_LONG).show()

            }
        })

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty()) {

            grantResults[0] == PackageManager.PERMISSION_GRANTED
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

    private fun iniViews() {

        val recyclerView: RecyclerView = findViewById(R.id.offersRv)
        // Two vertical columns; the adapter itself is attached later, once the response arrives.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.e("position", "" + tab!!.position)


                // Clearing in place keeps the adapter's list reference valid.
                tempoffersArrayList.clear()
                if (tab.position == 0) {
                    tempoffersArrayList.addAll(offersArrayList)
                    recyclerView.adapter!!.notifyDataSetChanged()
                } else {
                    tempoffersArrayList.clear()
                    for (i in 0 until offersArrayList.size) {

                        // The tab position looks up the entity name: selecting tab 2 with
                        // arrayList ["All", "A", "B"] keeps only the offers whose entity_name is
                        // "B".
                        if (offersArrayList[i].entity_name == arrayList[tab.position]) {
                            tempoffersArrayList.add(offersArrayList[i])

                        }
                    }
                    recyclerView.adapter!!.notifyDataSetChanged()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }


        })

    }


}
