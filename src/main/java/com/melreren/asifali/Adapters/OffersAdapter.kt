/*
 * Displays offers as cards with an offer image, the entity name and logo, a name line and a
 * description. Each card can be shared or have its image enlarged in a dialog. onBindViewHolder
 * loads the offer image through a per-row Picasso Target, which stores the bitmap and shows it.
 * The share button first checks storage permission. If it is granted, getBitmapFromView snapshots
 * the displayed image and onClickApp stores it in MediaStore and sends it with text through a
 * chooser. If not, the permission is requested from applicationContext, which must then be an
 * Activity.
 */
package com.melreren.asifali.Adapters

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.entityadminapp.model.OfferModel
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.util.ArrayList

class OffersAdapter(
    val applicationContext: Context,
    val offersArrayList: ArrayList<OfferModel>
) : RecyclerView.Adapter<OffersAdapter.ViewHolder>() {
    /**
     * Every bitmap delivered to any row's target is appended here, including repeats when a row is
     * rebound. The list only ever grows.
     */
    val bitmapArry = ArrayList<Bitmap>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ofrImg = itemView.findViewById<ImageView>(R.id.ofrImg)
        val oferText = itemView.findViewById<TextView>(R.id.ofByName)
         val discription = itemView.findViewById<TextView>(R.id.discription)
        val ofrDaysLeft = itemView.findViewById<TextView>(R.id.ofDaysLeft)
        val ofrOwnerImg = itemView.findViewById<CircleImageView>(R.id.ofrOwnerImg)
       val share = itemView.findViewById<ImageView>(R.id.ofShareBtn)
        // Picasso holds targets weakly, so the row keeps its own; loading into the same target
        // again cancels the load still pending from the row's earlier offer.
        var target: Target? = null

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.offeritem, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return offersArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = offersArrayList[position]
        // On the first bind the target is created and stored in holder.target by also. Later binds
        // of the same holder reuse it, so the callback keeps writing into that holder's ofrImg.
        Picasso.get()
            .load(GlobalConstants.BASE_IMAGE_URL + model.image)
            .into(holder.target ?: object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // Picasso passes a non-null bitmap to onBitmapLoaded, so the !! assertion
                    // holds here. Failures and placeholders leave ofrImg unchanged, and it may
                    // still show the previous offer's image.
                    bitmapArry.add(bitmap!!)
                    holder.ofrImg.setImageBitmap(bitmap)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }.also { holder.target = it })
        holder.oferText.text = model.entity_name
        holder.ofrDaysLeft.text = model.name
        holder.discription.text =model.description
        // The logo uses Picasso's normal ImageView loading, which cancels any earlier request into
        // the same view when the row is rebound.
        Picasso.get().load(GlobalConstants.BASE_IMAGE_URL + model.entity_logo).into(holder.ofrOwnerImg)

        holder.share.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // This produces three lines: the image URL, then the entity name, then the
                // description. For an image of "x.jpg", entity "Shop" and description "50% off",
                // the text is BASE_IMAGE_URL followed by "x.jpg", then "Shop", then "50% off".
                val shareText = GlobalConstants.BASE_IMAGE_URL + model.image+"\n"+model.entity_name+"\n"+model.description
                if(checkWriteExternalPermission())
                    // The shared image is a snapshot of ofrImg as currently drawn, not the
                    // downloaded file. This means it includes whatever the view shows at the
                    // moment of the tap.
                    onClickApp(shareText,getBitmapFromView(holder.ofrImg))
                else {
                    // The cast throws if applicationContext is not an Activity. After the request,
                    // nothing is shared on this tap; the user must tap again once permission is
                    // granted.
                    ActivityCompat.requestPermissions(
                        applicationContext as Activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
                }
            }
        })

        holder.ofrImg.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Dialog needs a context that can host a window, so this also depends on
                // applicationContext being an Activity. The image is downloaded again by URL
                // rather than taken from the card.
                val dialog = Dialog(applicationContext)
                val window: Window = dialog.getWindow()!!
                window.setBackgroundDrawable(
                    ContextCompat.getDrawable(applicationContext, android.R.color.transparent))
                dialog.setContentView(R.layout.adimage)
                Picasso.get()
                    .load(GlobalConstants.BASE_IMAGE_URL + model.image)
                    .into(dialog.findViewById<ImageView>(R.id.addimage))
                dialog.findViewById<Button>(R.id.closebtn).setOnClickListener { dialog.dismiss() }
                dialog.show()
            }

        })
    }

    /**
     * Outside an incoming IPC call, checkCallingOrSelfPermission checks this app's own grant.
     */
    private fun checkWriteExternalPermission(): Boolean {
        val permission:String= Manifest.permission.WRITE_EXTERNAL_STORAGE
        return applicationContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Stores the bitmap in MediaStore under the title "Title" and shares its URI together with
     * shareText. Any exception, not only a missing app, shows "App not Installed".
     */
    fun onClickApp(shareText: String,bitmap: Bitmap) {
        try {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage returns the new item's content URI as a string, or null if the insert
            // fails. A null then fails in the lines that follow and is handled by the catch block.
            val path = MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                bitmap,
                "Title",
                null
            )
            val imageUri = Uri.parse(path)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            applicationContext.startActivity(Intent.createChooser(shareIntent,"Share with"))
        } catch (e: Exception) {
            Log.e("Error on sharing", e.message)
            Toast.makeText(
                applicationContext,
                "App not Installed",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Renders the view at its current laid-out size. A view that has not been measured yet, with
     * width or height 0, makes createBitmap throw. The background, or white when there is none, is
     * painted first so that transparent areas are not left clear.
     */
    public fun getBitmapFromView(view: View): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(
            view.getWidth(),
            view.getHeight(), Bitmap.Config.ARGB_8888
        )
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //Get the view's background
        val bgDrawable = view.getBackground()
        if (bgDrawable != null) //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas) else  //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE)
        // draw the view on the canvas
        view.draw(canvas)
        //return the bitmap
        return returnedBitmap
    }
}
