/*
 * Binds online-shop sub-categories to RecyclerView rows inflated from subcategoriesitem, loading
 * images through Universal Image Loader, which DirectoryApp sets up when the process starts. Every
 * bind replaces the card's click listener, so a recycled row always opens the shop it now shows.
 * HomeShopNowAdapter inherits all of this unchanged.
 */
package com.melreren.asifali.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.SubCategrories
import com.melreren.asifali.rigionapp.OnlinShopProductListActivity
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * Each row shows an online shop's name and image. Tapping it opens that shop's product list.
 */
open class OnlinShopSubCategroriesAdapter(
    val applicationContext: Context,
    val subCategrorieslist: ArrayList<SubCategrories>
) : RecyclerView.Adapter<OnlinShopSubCategroriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.subcategoriesitem, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return subCategrorieslist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = subCategrorieslist[position]
        holder.title.text = model.name
        // imag is appended to the image host as it stands, so it has to be a path relative to that
        // host.
        ImageLoader.getInstance().displayImage(GlobalConstants.BASE_IMAGE_URL + model.imag, holder.image)
        holder.base.setOnClickListener {
            // The id and name go as extras, and the new-task flag lets startActivity work on a
            // context that may not be an activity.
            applicationContext.startActivity(
                Intent(applicationContext, OnlinShopProductListActivity::class.java)
                    .putExtra("id", model.id)
                    .putExtra("name", model.name)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * The holder looks its views up once; the tap target is the card show_shopes, the view the
     * tests click.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)
        val title = itemView.findViewById<TextView>(R.id.title)
        val base = itemView.findViewById<CardView>(R.id.show_shopes)
    }
}
