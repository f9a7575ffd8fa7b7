/*
 * Shows each ShopeNowModel in shopNowArray as one row of the shopnowitem layout, showing only its
 * title. RecyclerView inflates a row and caches its TextView in ViewHolder, then binds a
 * position's title into it. Tapping the title only shows a short "Coming Soon..." toast.
 */
package com.melreren.asifali.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.ShopeNowModel

import java.util.ArrayList

class ShopNowAdapter (val applicationContext: Context, val shopNowArray: ArrayList<ShopeNowModel>) : RecyclerView.Adapter<ShopNowAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.shopnowitem, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return shopNowArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model=shopNowArray[position]
        holder.itemname.text=model.title
        holder.itemname.setOnClickListener {
            Toast.makeText(applicationContext, "Coming Soon...", Toast.LENGTH_SHORT).show()
        }
    }

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
    {
        val itemname=itemView.findViewById<TextView>(R.id.itemsname)
    }


}
