/*
 * Binds a list of TvHomeModel items to cards that each show one gallery image, and opens
 * Youtube_Activity when a card is tapped. Rows are inflated from R.layout.media. Each row's
 * ViewHolder sets up its click listener once, at creation. On bind, the image is loaded with
 * Picasso, and the id and path fields are overwritten.
 */
package com.melreren.asifali.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.TvHomeModel
import com.melreren.asifali.network.PublicUrls
import com.melreren.asifali.rigionapp.Youtube_Activity
import com.squareup.picasso.Picasso

class MediaAdapter(context: Context, models: List<TvHomeModel> ) : RecyclerView.Adapter<MediaAdapter.ViewHolder>() {
    internal var  context: Context
    internal var  models: List<TvHomeModel> = ArrayList()
    /**
     * id and path are overwritten on every bind, so they hold the values of the row bound most
     * recently. That is not necessarily the row on screen or the row that was clicked.
     */
    internal  var id: String? =null
    internal  var path:String?=null
    init {
        this.context=context
        this.models=models
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaAdapter.ViewHolder {
        var    inflater: LayoutInflater =context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var    view: View=inflater.inflate(R.layout.media, null)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: MediaAdapter.ViewHolder, position: Int) {
        id=models.get(position).pkIntAttributeId
        path=models.get(position).txtAttributeNotice
        // The image URL is PublicUrls.imurl followed by the gallery name. A null txtGalleryName
        // throws here because of the !! assertion.
        Picasso.get().load(PublicUrls.imurl + models.get(position).txtGalleryName!!).into(holder.image)

    }

    override fun getItemCount(): Int {
        return models.size }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var cardView: CardView
        internal var image: ImageView

        init {
            cardView = v.findViewById(R.id.show_media)
            image=v.findViewById(R.id.media_image)
            cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // adapterPosition is read when the click happens, so the extras come from the
                    // model at the row's current position. FLAG_ACTIVITY_NEW_TASK lets the launch
                    // work even when context is not an Activity.
                    context.startActivity(
                        Intent(context, Youtube_Activity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        ).putExtra("id", models[adapterPosition].pkIntAttributeId)
                            .putExtra("id", models[adapterPosition].pkIntAttributeId)
                            .putExtra("path", models[adapterPosition].txtAttributeNotice)
                    )
                }
            })
        }
    }
}
