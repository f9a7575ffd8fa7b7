/*
 * Shows SubCategrories as rows of the row_media layout, each with a name and an image loaded from
 * GlobalConstants.BASE_IMAGE_URL joined with imag. The type passed at construction is stored in
 * category_type and decides what a tap on a row's ll layout does. "8" opens MediaLangActivity and
 * "6" opens Sub_TIP_catehory_Activity, each with the row's id, name and the type. Any other type
 * makes the tap do nothing.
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

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.SubCategrories
import com.melreren.asifali.rigionapp.MediaLangActivity
import com.melreren.asifali.rigionapp.Sub_TIP_catehory_Activity
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class TvHomeAdapter(
    internal var context: Context,
    models: List<SubCategrories>,
    category_type_id: String
) :
    RecyclerView.Adapter<TvHomeAdapter.ViewHolder>() {
    /**
     * Overwritten on every bind with the id of the most recently bound row, so it follows bind
     * order, not any selection.
     */
    internal var id: String? = null
    internal var models: List<SubCategrories> = ArrayList()
    internal var category_type: String

    init {
        this.category_type = category_type_id
        this.models = models
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, the row's own layout_width and layout_height are ignored, and
        // RecyclerView gives it default params from its LayoutManager.
        val view = inflater.inflate(R.layout.row_media, null)


        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = models[position].name
        id = models[position].id

        val path = models[position].imag
        // The !! throws NullPointerException when a model's imag is null.
        ImageLoader.getInstance().displayImage(GlobalConstants.BASE_IMAGE_URL + path!!, holder.image)



        // The listener reads models[position] at tap time, using the position captured when the
        // row was bound.
        holder.ll.setOnClickListener {
            if (category_type=="8"){
                context.startActivity(
                    Intent(
                        context,
                        MediaLangActivity::class.java
                    ).putExtra("id", models[position].id).putExtra("name", models[position].name)
                        .putExtra("category_type_id", category_type).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
           // This is a separate if, not else-if, but only one branch can run because category_type
           // holds a single value.
           if (category_type=="6"){
               context.startActivity(
                   Intent(
                       context,
                       Sub_TIP_catehory_Activity::class.java
                   ).putExtra("id", models[position].id).putExtra("name", models[position].name)
                       .putExtra("category_type_id", category_type).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
               )
           }

        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        val name: TextView
        val cardView: CardView
        val ll: LinearLayout

        init {
            cardView = itemView.findViewById(R.id.show_titile)
            image = itemView.findViewById(R.id.allCatImg)
            name = itemView.findViewById(R.id.allCatText)
            ll = itemView.findViewById(R.id.ll)
        }
    }
}
