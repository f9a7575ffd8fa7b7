/*
 * Only inflates the splash layout: it starts no timer and opens no other screen, so the user stays
 * on it.
 */
package com.melreren.asifali.entityadminapp.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.melreren.asifali.R

/**
 * The entry of the entity-admin part: a plain splash screen.
 */
class EntitySplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }
}
