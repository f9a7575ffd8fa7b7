/*
 * Feeds a ViewPager one page per ad in addList, each page a centre-cropped ImageView that Picasso
 * fills from the image host followed by the ad's file name. The page view itself is the object
 * instantiateItem hands back, so isViewFromObject compares by identity and destroyItem detaches
 * that same view from the container.
 */
package com.melreren.asifali.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.rigionapp.Model.AddModel
import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * One banner page per ad, showing its image.
 */
class ImageSwipeAddAdapter(val context: Context, val addList: ArrayList<AddModel>) : PagerAdapter() {

    override fun getCount(): Int {
        return addList.size
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        Picasso.get().load(GlobalConstants.BASE_IMAGE_URL + addList[position].image).into(image)
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
