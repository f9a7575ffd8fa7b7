/*
 * Fetches the notices for the app id held in GlobalConstants and lists their names, and tapping
 * one opens a dialog with the full notice. show() hides the empty-state text, shows the progress
 * bar and queues the request. A response replaces models, attaches a CustomAdapter and chooses
 * between the list and the empty-state text, while a failure only hides the progress bar.
 * CustomAdapter is an inner class that reads the activity's models on each call, so it reflects
 * whatever list the latest response stored.
 */
package com.melreren.asifali.rigionapp

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.NotificationModel
import retro.ApiUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationActivity : AppCompatActivity() {

    internal var models: MutableList<NotificationModel>? = ArrayList()
    internal lateinit var listView: ListView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_notification)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        show()


    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun show() {
        val txt = findViewById<TextView>(R.id.nonotifi)
        // The empty-state text is reset first so it never shows while the request is still
        // loading.
        txt.visibility = View.GONE
        val loader = findViewById<ProgressBar>(R.id.progress)
        loader.visibility = View.VISIBLE
        val api = ApiUtil.getServiceClass()
        api.notification(GlobalConstants.app_id).enqueue(object : Callback<ArrayList<NotificationModel>> {
            override fun onResponse(call: Call<ArrayList<NotificationModel>>, response: Response<ArrayList<NotificationModel>>) {
                // An error status has no body and shows the empty state
                models = response.body() ?: ArrayList()
                val listView = findViewById<ListView>(R.id.listsnot)
                listView.adapter = CustomAdapter()
                val loader = findViewById<ProgressBar>(R.id.progress)
                loader.visibility = View.GONE
                // With zero items only the message is visible; with one or more items the list
                // shows them and the message stays hidden.
                if (models!!.isEmpty()) {
                    val txt = findViewById<TextView>(R.id.nonotifi)
                    txt.visibility = View.VISIBLE
                } else {
                    val txt = findViewById<TextView>(R.id.nonotifi)
                    txt.visibility = View.GONE
                }
            }

            // The empty-state text stays hidden as show() left it, so a failed request shows a
            // blank screen rather than the no-notices message.
            override fun onFailure(call: Call<ArrayList<NotificationModel>>, t: Throwable) {
                val loader = findViewById<ProgressBar>(R.id.progress)
                loader.visibility = View.GONE

            }
        })


    }

    override fun onResume() {
        super.onResume()
    }

    inner class CustomAdapter : BaseAdapter() {
        override fun getCount(): Int {

            // Reads the list stored by the latest response, so the row count follows models.
            return models!!.size
        }

        override fun getItem(i: Int): Any? {
            return null
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
            // Each call inflates a new row, and viewGroup is passed only for layout parameters
            // because attachToRoot is false.
            val view = LayoutInflater.from(this@NotificationActivity.applicationContext)
                    .inflate(R.layout.notification, viewGroup, false)

            val cardView = view.findViewById<CardView>(R.id.noticard)
            val title = view.findViewById<TextView>(R.id.notification)
            title.text = models!![position].txtAttributeName




            // The lambda captures position, and the dialog reads the title and notice from models
            // when tapped, so it shows the entry at that index in the list current at tap time.
            cardView.setOnClickListener {
                val dialog = Dialog(this@NotificationActivity)
                dialog.setContentView(R.layout.dialog_notification_list)
                val header = dialog.findViewById<TextView>(R.id.nothead)
                header.text = models!![position].txtAttributeName
                val message = dialog.findViewById<TextView>(R.id.notmsg)
                message.text = models!![position].txtAttributeNotice
                dialog.show()
            }

            return view
        }


    }


}
