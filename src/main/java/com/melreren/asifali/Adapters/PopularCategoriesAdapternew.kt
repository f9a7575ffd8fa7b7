/*
 * Turns categories into RecyclerView rows inflated from row_media, each showing the name and an
 * image that Universal Image Loader fetches from the image host plus the file name. Because
 * binding replaces the row's listener, a recycled row always carries the current category into
 * Sub_catehory_List_Activity. HomeAllCategroriesAdapter reuses this without change.
 */
package com.melreren.asifali.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.entityadminapp.model.CategoriesModel
import com.melreren.asifali.rigionapp.Sub_catehory_List_Activity
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * Each row shows a category's name and image. Tapping it opens the category's sub-categories with
 * its id, name and type.
 */
open class PopularCategoriesAdapternew(
    val applicationContext: Context,
    val categoriesList: ArrayList<CategoriesModel>
) : RecyclerView.Adapter<PopularCategoriesAdapternew.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_media, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = categoriesList[position]
        holder.name.text = model.name
        ImageLoader.getInstance().displayImage(GlobalConstants.BASE_IMAGE_URL + model.image, holder.image)
        // The listener captures this row's model. category_type_id is an Int here but goes as
        // text, so type 1 arrives as "1", the String BrowseTest reads back from the opened screen.
        holder.ll.setOnClickListener {
            // The context may be the application's, so the activity starts in a new task.
            applicationContext.startActivity(
                Intent(applicationContext, Sub_catehory_List_Activity::class.java)
                    .putExtra("id", model.id)
                    .putExtra("name", model.name)
                    .putExtra("category_type_id", model.category_type_id.toString())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Views are found once per holder; the tap target is the LinearLayout ll, not the whole item
     * view.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.allCatImg)
        val name = itemView.findViewById<TextView>(R.id.allCatText)
        val ll = itemView.findViewById<LinearLayout>(R.id.ll)
    }
}
