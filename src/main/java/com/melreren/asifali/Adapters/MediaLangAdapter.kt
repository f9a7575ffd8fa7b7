/*
 * Shows a list of TvHomeModel items as titled image cards, and opens MediaActivity with the tapped
 * item's id and name. Each ViewHolder finds its views and attaches its click listener once, when
 * it is created. Binding only fills in the title and the Picasso image, and records the item's id
 * in a field.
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

import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.TvHomeModel
import com.melreren.asifali.network.PublicUrls
import com.melreren.asifali.rigionapp.MediaActivity
import com.squareup.picasso.Picasso

class MediaLangAdapter(context: Context, models: List<TvHomeModel> ) : RecyclerView.Adapter<MediaLangAdapter.ViewHolder>() {
    internal var  context: Context
    internal var  models: List<TvHomeModel> = ArrayList()
    /**
     * Overwritten on each bind, so it holds the id of whichever row was bound last, not the one
     * that was tapped.
     */
    internal  var id: String? =null
    init {
        this.context=context
        this.models=models
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaLangAdapter.ViewHolder {
        var    inflater: LayoutInflater =context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated against parent with attachToRoot false. The item's layout_
        // attributes then resolve against the RecyclerView, and the RecyclerView attaches the view
        // itself.
        var    view: View=inflater.inflate(R.layout.media_lang, parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaLangAdapter.ViewHolder, position: Int) {
        holder.name.text = models.get(position).txtAttributeName
        id=models.get(position).pkIntAttributeId
        // The URL is PublicUrls.imurl plus txtGalleryName. A null gallery name throws through the
        // !! assertion.
        Picasso.get().load(PublicUrls.imurl + models.get(position).txtGalleryName!!).into(holder.image)

    }

    override fun getItemCount(): Int {
        return models.size }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var cardView: CardView
        internal var name: TextView
        internal var image: ImageView

        init {
            cardView = v.findViewById(R.id.tvshow_titile)
            image=v.findViewById(R.id.tvimage)
            name=v.findViewById(R.id.tvtitle)
            cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The extras are read through adapterPosition when the tap happens. The
                    // new-task flag lets a non-Activity context start MediaActivity.
                    context.startActivity(
                        Intent(context, MediaActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        ).putExtra("id", models[adapterPosition].pkIntAttributeId)
                            .putExtra("name",  models[adapterPosition].txtAttributeName)
                    )
                }
            })
        }
    }
}
