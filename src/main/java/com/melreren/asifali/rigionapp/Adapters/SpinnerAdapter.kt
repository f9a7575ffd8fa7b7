/*
 * Feeds a Spinner with sub-regions. ArrayAdapter inflates and recycles each row's TextView, and
 * both overrides then replace its text with the region's name. Without them the rows would show
 * the default toString of SubRegions, since that class defines none.
 */
package com.melreren.asifali.rigionapp.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.melreren.asifali.entityadminapp.model.SubRegions

import java.util.ArrayList

/**
 * Shows each sub-region's name, in the spinner and in its drop-down. The Int it is given is not a
 * layout; the rows use the platform's spinner item.
 */
class SpinnerAdapter(context: Context, textViewResourceId: Int, val values: ArrayList<SubRegions>) :
    ArrayAdapter<SubRegions>(context, android.R.layout.simple_spinner_item, values) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val label = super.getView(position, convertView, parent) as TextView
        label.text = values[position].name
        return label
    }

    /**
     * The open drop-down repeats the closed spinner's label, so the two always match.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val label = super.getDropDownView(position, convertView, parent) as TextView
        label.text = values[position].name
        return label
    }
}
