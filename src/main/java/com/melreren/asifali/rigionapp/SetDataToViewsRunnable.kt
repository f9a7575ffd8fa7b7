/*
 * Reaches into Home's nestedView and progressBar, so both must exist before this runs.
 */
package com.melreren.asifali.rigionapp

import android.view.View

/**
 * Shows Home's content and hides its progress bar, which a later fill may have shown again.
 */
class SetDataToViewsRunnable(val home: Home) : Runnable {
    override fun run() {
        home.nestedView.visibility = View.VISIBLE
        home.progressBar.visibility = View.GONE
    }
}
