/*
 * Shows an About screen filled from one application record fetched from the backend when the
 * screen opens. onCreate binds every view and then calls show, which posts a request carrying the
 * application id. On a non-empty reply, the first entry's application replaces `about`, and
 * seteall copies its fields into the views, loads two images and sets up the call and mail
 * buttons. Until that reply arrives, `about` stays a default instance and neither button has a
 * listener.
 */
package com.melreren.asifali

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.melreren.asifali.entityadminapp.model.ApplicationModel
import com.melreren.asifali.entityadminapp.model.requestmodel.ApprequestModel
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork
import com.melreren.asifali.rigionapp.Model.BaseResponse2
import com.squareup.picasso.Picasso

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class About : AppCompatActivity() {


    /**
     * Request body that show fills with the application id before each call.
     */
    var apprequestModel =ApprequestModel()
   /**
    * seteall reads only this field, so every value it shows comes from the last successful reply.
    */
   var about= ApplicationModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        this.supportActionBar!!.setTitle("About Us")
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        taitil=findViewById(R.id.tv_titil)
        candant=findViewById(R.id.tv_candant)
        name=findViewById(R.id.name)
        version=findViewById(R.id.txt_version)
        mobil=findViewById(R.id.mobil)
        call=findViewById(R.id.btn_call)
        mail=findViewById(R.id.btn_mail)
        email=findViewById(R.id.email)
        image=findViewById(R.id.image)
        cad=findViewById(R.id.cad)
        // Must come after all the findViewById calls, because seteall writes into these lateinit
        // views and reading one before it is assigned throws.
        show()


    }
    internal lateinit var taitil :TextView
    internal lateinit var name :TextView
    internal lateinit var mobil :TextView
    internal lateinit var candant :TextView
    internal lateinit var call :ImageView
    internal lateinit var mail :ImageView
    internal lateinit var version :TextView
    internal lateinit var image: ImageView
    internal lateinit var cad: ImageView
    internal lateinit var email:TextView
    /**
     * Sends the toolbar Up arrow through the same path as the back key, so both close the screen
     * the same way.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        super.onBackPressed()

    }
    private fun seteall() {
     taitil.setText(about.title)
        candant.setText(about.description)
        name.setText(about.username)
        mobil.setText(about.phone)
        email.setText(about.email)
        // This label is fixed text and does not come from the response.
        version.setText("Version : 5")
        // Hide the contact buttons when there is nothing to contact
        if (about.email.length==0){
            mail.visibility=View.GONE
        }
        if (about.phone.length==0){
            call.visibility=View.GONE
        }
// Each URL is the base prefix joined with the file name from the record. Picasso loads it
// asynchronously, so the image appears after seteall has returned.
Picasso.get().load(GlobalConstants.BASE_IMAGE_URL+about.profile_image).into(image)
        Picasso.get().load(GlobalConstants.BASE_IMAGE_URL+about.visit_card).into(cad)
        call.setOnClickListener {
            dialContactPhone(about.phone)
        }
        mail.setOnClickListener(){
            dialContactMail(about.email)
        }
    }
    /**
     * Builds a mailto URI from about.email and opens it with ACTION_VIEW. If no app can handle it,
     * startActivity throws, and the catch shows a toast instead.
     */
    private fun dialContactMail(email: String) {
        try {
            val mailto = "mailto:" + about.email

            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mailto)))
        }
        catch (e : Exception ) {
            Toast.makeText(this, "Sorry...You don't have any mail app", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and never places the call
     * itself.
     */
    private fun dialContactPhone(phoneNumber: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }
    private fun show() {
        apprequestModel.application_id=GlobalConstants.app_id_new
        val api: ApiInterface = ApiNetwork.getClient().create(ApiInterface::class.java)
        api.application(apprequestModel).enqueue(object : Callback<BaseResponse2> {
            override fun onResponse(
                call: Call<BaseResponse2>,
                response: Response<BaseResponse2>
            ) {
                // Only the first entry is shown. With an error status or an empty list, seteall
                // never runs and the layout's defaults stay on screen.
                if ((response.body()?.data?.size ?: 0) != 0) {
                    // The !! operators throw if the first entry has no application object.
                    this@About.about  = response.body()!!.data!![0].application!!


                    seteall()


                }

            }

            // Every transport error gets the same no-internet toast, and the views keep their
            // layout defaults.
            override fun onFailure(call: Call<BaseResponse2>, t: Throwable) {
                Toast.makeText(this@About, GlobalConstants.NO_INTERNET, Toast.LENGTH_LONG).show()
            }
        })
    }

}
