/*
 * Holds the dialog it was built with and dismisses exactly that dialog on any click.
 */
package com.melreren.asifali.rigionapp

import android.app.Dialog
import android.view.View

/**
 * The popup ad's close button: dismisses the ad's dialog.
 */
class CloseAdClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
