/*
 * Lets the user pick a sub region and stores the choice in preferences. onCreate starts call(),
 * which requests the sub regions for GlobalConstants.app_id_rigion and puts an ALL entry at the
 * front of the returned list. It then binds that list to the spinner and selects the entry whose
 * name matches the stored one. Spinner selections update selectedSubRegions by position, and the
 * button saves that value under pref_key_sub and closes the screen.
 */
package com.melreren.asifali.rigionapp

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.entityadminapp.model.SubRegions
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork
import com.melreren.asifali.entityadminapp.preference.PreferenceService
import com.melreren.asifali.rigionapp.Adapters.SpinnerAdapter
import com.melreren.asifali.rigionapp.Model.BaseResponse2
import com.melreren.asifali.rigionapp.Model.requestModel.SubRegionsRequestModel

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationActivity : AppCompatActivity() {
    internal lateinit var spinnerAdapter: SpinnerAdapter
    var subRegionsRequestModel: SubRegionsRequestModel = SubRegionsRequestModel()
    val subregions = ArrayList<String>()
    /**
     * Replaced by the response list in onResponse; spinner positions index straight into it, so it
     * must stay the list the adapter was built from.
     */
    var subregionslist: ArrayList<SubRegions> = ArrayList()
    /**
     * Holds the latest spinner choice and is the value the button saves.
     */
    var selectedSubRegions: SubRegions = SubRegions()
    var selectedSubRegionsPH: SubRegions = SubRegions()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)

        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        subregions.add("All")
        // The request runs asynchronously, so the spinner has no adapter yet when the listener
        // below is attached.
        call()
        val subRegions = findViewById<Spinner>(R.id.subRegions)

        subRegions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position N maps to subregionslist[N]: with ALL at index 0, position 0 picks ALL
                // and position 1 the first server sub region.
                selectedSubRegions =subregionslist[position]
                Toast.makeText(applicationContext, selectedSubRegions.name,
                        Toast.LENGTH_SHORT).show()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        val button = findViewById<Button>(R.id.button)
        button.setOnClickListener(View.OnClickListener {
            val subRegions = findViewById<Spinner>(R.id.subRegions)
            Log.e("location", subRegions.selectedItem.toString())
            // Saves selectedSubRegions, not the spinner's selectedItem, which is only logged.
            PreferenceService.getInstance(applicationContext).saveubRegions("pref_key_sub", selectedSubRegions)
            finish()

        })

    }

    override fun onSupportNavigateUp(): Boolean {

        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun call() {
        val pd = ProgressDialog(this)
        pd.setMessage("Getting Details")
        pd.show()
        // The region id sent to the server comes from GlobalConstants.
        subRegionsRequestModel.setRegion_id(GlobalConstants.app_id_rigion)
        ApiNetwork.getClient().create(ApiInterface::class.java).getSubregionslist(subRegionsRequestModel).enqueue(object : Callback<BaseResponse2> {
            override fun onFailure(call: Call<BaseResponse2>, t: Throwable) {
                pd.dismiss()

            }

            override fun onResponse(call: Call<BaseResponse2>, response: Response<BaseResponse2>) {
                pd.dismiss()
                if (response.isSuccessful) {
                    // Only the first data element's sub_regions are used; an empty data list
                    // leaves the spinner without an adapter.
                    if (!response.body()!!.data!!.isEmpty()) {


                        subregionslist = response.body()!!.data!!.get(0).sub_regions
                        // "ALL" entry placed first in the spinner
                        val dummy_all = SubRegions()
                        dummy_all.setName("ALL")
                        // Inserting at index 0 turns three server sub regions into four entries,
                        // with ALL first.
                        subregionslist.add(0, dummy_all)

                        spinnerAdapter = SpinnerAdapter(getApplicationContext(), 1, subregionslist)
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        val spinner = findViewById<Spinner>(R.id.subRegions)
                        spinner.adapter = spinnerAdapter
                        // Runs after the adapter is set, because setSelection needs the entries in
                        // place.
                        setSpinar(subregionslist)

                    }
                }
            }
        })
    }

    // Selects the sub region saved in preferences
    private fun setSpinar(subregionslist: ArrayList<SubRegions>) {

        // Every match calls setSelection, so with duplicate names the last matching index wins;
        // with no match the spinner keeps its default position.
        for (i in subregionslist.indices) {
            val sub_name = subregionslist[i].name
            // Reads the stored sub region from PreferenceService on each pass and compares names
            // only.
            if (sub_name.equals(PreferenceService.getInstance(applicationContext).subRegions.name)) {
                val subRegions = findViewById<Spinner>(R.id.subRegions)
                subRegions.setSelection(i)
            }

        }
    }

}
