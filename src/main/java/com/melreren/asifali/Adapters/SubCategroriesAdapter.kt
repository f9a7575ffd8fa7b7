/*
 * Lists SubCategrories entries in a RecyclerView, each row showing its name and an image loaded
 * from GlobalConstants.BASE_IMAGE_URL joined with the entry's imag path. The adapter's
 * category_type_id decides what a tap on a row's card does: "1" and "2" open ListshopActivity, "4"
 * opens Sub_TOURISM_catehory_Activity, "6" opens Sub_TIP_catehory_Activity and "8" opens
 * MediaLangActivity. Any other value, null included, only shows a "Coming Soon..." toast. Every
 * launch passes the row's id and name as extras.
 */
package com.melreren.asifali.Adapters

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.SubCategrories
import com.melreren.asifali.rigionapp.ListshopActivity
import com.melreren.asifali.rigionapp.MediaLangActivity
import com.melreren.asifali.rigionapp.Sub_TIP_catehory_Activity
import com.melreren.asifali.rigionapp.Sub_TOURISM_catehory_Activity
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * category_type_id defaults to null, which matches no branch and so gives the toast. It is a var
 * read at tap time, so changing it alters taps on rows already bound.
 */
class SubCategroriesAdapter(
    val applicationContext: Context,
    val allCatgryList: ArrayList<SubCategrories>,
    var category_type_id: String? = null
) : RecyclerView.Adapter<SubCategroriesAdapter.ViewHolder>()
{   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.subcategoriesitem, parent, false)
    return ViewHolder(view)
   }

    override fun getItemCount(): Int {
      return allCatgryList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model=allCatgryList[position]
        // Logs the id of each row at error level every time it is bound.
        Log.e("id",model.id)
        // The Universal Image Loader singleton must be configured with init before this call, or
        // displayImage throws.
        ImageLoader.getInstance().displayImage(
            GlobalConstants.BASE_IMAGE_URL+model.imag, holder.allImge
        )

        holder.allText.text=model.name
        // Each bind replaces the card's listener, so it captures the model for the position now
        // shown.
        holder.base.setOnClickListener {
            if (category_type_id=="1"){
                // FLAG_ACTIVITY_NEW_TASK is required because starting an activity from a
                // non-Activity context without it throws.
                applicationContext.startActivity(Intent(applicationContext,
                    ListshopActivity::class.java)
                    .putExtra("id",model.id)
                    .putExtra("name",model.name)
                    .putExtra("searchname", "")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else if (category_type_id=="2"){
                // Type "2" builds the same intent as type "1", with searchname passed empty in
                // both.
                applicationContext.startActivity(
                    Intent(applicationContext, ListshopActivity::class.java)
                        .putExtra("id",model.id)
                        .putExtra("name",model.name)
                        .putExtra("searchname", "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            else if (category_type_id =="4"){
                // The tourism screen gets only id and name, with no searchname or
                // category_type_id.
                applicationContext.startActivity(
                    Intent(applicationContext, Sub_TOURISM_catehory_Activity::class.java)
                        .putExtra("id",model.id)
                        .putExtra("name",model.name)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else if (category_type_id=="6"){
                // Types "6" and "8" also forward category_type_id, which here is always "6".
                applicationContext.startActivity(
                    Intent(applicationContext, Sub_TIP_catehory_Activity::class.java)
                        .putExtra("id",model.id)
                        .putExtra("name",model.name)
                        .putExtra("category_type_id",category_type_id)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

            }
            else if (category_type_id=="8"){
                // The forwarded category_type_id is always "8" in this branch.
                applicationContext.startActivity(
                    Intent(applicationContext, MediaLangActivity::class.java)
                        .putExtra("id",model.id)
                        .putExtra("name",model.name)
                        .putExtra("category_type_id",category_type_id)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else{
                Toast.makeText(applicationContext, "Coming Soon...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
  {
          val allImge=itemView.findViewById<ImageView>(R.id.image)
          val allText=itemView.findViewById<TextView>(R.id.title)
          /**
           * base is the CardView whose click drives all of the navigation above.
           */
          val base=itemView.findViewById<CardView>(R.id.show_shopes)


  }

}
