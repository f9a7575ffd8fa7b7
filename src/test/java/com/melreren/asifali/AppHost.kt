package com.melreren.asifali

import android.os.Looper

import com.squareup.picasso.PicassoProvider

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import stubserver.StubServer

import java.time.Duration

/**
 * The host's part, which a device does for the app: the stand-in server, the setting that points
 * the app at it, Retrofit's main-thread callbacks and Picasso's content provider.
 */
object AppHost {
    val server: StubServer by lazy { StubServer.start() }

    fun start() {
        System.setProperty("asifali.server", server.url)
        // Retrofit delivers callbacks on the main looper, as on a device, only on "Dalvik"
        System.setProperty("java.vm.name", "Dalvik")
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Runs the main looper, with its clock, until [done] holds or ten seconds have passed. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }
}
