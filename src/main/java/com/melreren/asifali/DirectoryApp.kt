/*
 * Runs once per process before any activity, giving Universal Image Loader its default
 * configuration; every adapter's displayImage call relies on this having run.
 */
package com.melreren.asifali

import android.app.Application

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/**
 * The adapters display images with Universal Image Loader, which must be initialised once.
 */
class DirectoryApp : Application() {
    override fun onCreate() {
        super.onCreate()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }
}
