/*
 * Gives tests one server for the whole run, started lazily and kept across tests; before each test
 * it points the app at that server and readies Picasso. Answers come back on network threads and
 * are posted to a paused main looper, so tests poll with idleUntil instead of blocking. withData
 * and serverErrors swap the server's data lists for one block and restore them afterwards.
 */
package com.melreren.asifali

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.squareup.picasso.PicassoProvider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import stubserver.StubServer

import java.time.Duration

/**
 * The host's part, which a device does for the app: the stand-in server, the setting that points
 * the app at it, Retrofit's main-thread callbacks and Picasso's content provider.
 */
object AppHost {
    /**
     * lazy starts the server once per JVM, at its first use, and every later test shares it.
     */
    val server: StubServer by lazy { StubServer.start() }

    fun start() {
        System.setProperty("asifali.server", server.url)
        // Retrofit delivers callbacks on the main looper, as on a device, only on "Dalvik"
        System.setProperty("java.vm.name", "Dalvik")
        // Picasso.get needs its provider to have been created, which Robolectric does only when
        // asked; the ad pager calls it.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Runs the main looper, with its clock, until [done] holds or ten seconds have passed. */
    fun idleUntil(done: () -> Boolean): Boolean {
        // The deadline is real time, while each round moves the looper's own clock by 100 ms; the
        // short real sleep lets network threads post their answers before the next round.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Runs the main looper for [millis], so that answers still under way arrive. */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // The condition turns true once the time is up, so this only idles, and a wait past
        // idleUntil's limit stops at that limit.
        idleUntil { System.currentTimeMillis() > end }
    }

    /** Runs [block] with the server's data [lists] swapped for other values, then puts the old ones back. */
    fun <T> withData(vararg lists: Pair<String, JsonElement>, block: () -> T): T {
        val saved = lists.map { it.first to server.data.remove(it.first) }
        lists.forEach { server.data.add(it.first, it.second) }
        try {
            return block()
        } finally {
            // The old values go back in finally, so a block that throws can't leave its data for
            // the next test.
            saved.forEach { server.data.add(it.first, it.second) }
        }
    }

    /** Runs [block] while every request that reads the server's [lists] gets an error status. */
    fun <T> serverErrors(vararg lists: String, block: () -> T): T =
        withData(*lists.map { it to JsonPrimitive("unreadable") }.toTypedArray(), block = block)

    /** A list of one item that the request [key] finds but the app can't read: its [field] is no text. */
    fun unreadable(key: Pair<String, String>, field: String) = JsonArray().apply {
        // The key pair makes the server return this item, and the object under field makes reading
        // the answer fail where a string is expected.
        add(JsonObject().apply { addProperty(key.first, key.second); add(field, JsonObject()) })
    }
}

/**
 * A test of the app as it joins itself: screens open with the extras their callers pass, and
 * each started activity is opened from the intent that started it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startHost() = AppHost.start()

    fun idleUntil(done: () -> Boolean) = assertTrue(AppHost.idleUntil(done))

    fun idleFor(millis: Long) = AppHost.idleFor(millis)

    /**
     * Removes and returns the oldest recorded start, so successive calls walk the started screens
     * in order.
     */
    fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * setup drives the activity to resumed and visible. Extras go as Strings, the type the screens
     * cast them to.
     */
    fun <T : Activity> open(screen: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), screen)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Opens the activity that [intent] starts, checking that it is [screen]. */
    fun <T : Activity> follow(intent: Intent, screen: Class<T>): T {
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Waits for row [position] of a list to be laid out, then taps its view [id]. */
    fun RecyclerView.tapRow(position: Int, id: Int) {
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        // A holder exists only after layout, and the click goes to the child view where the
        // adapter sets its listener.
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    fun RecyclerView.count() = adapter?.itemCount ?: 0

    /**
     * Asks the adapter for a fresh view instead of a visible child, so this works before the
     * ListView is laid out.
     */
    fun ListView.row(position: Int): View = adapter.getView(position, null, this)

    /** The text of view [id] in row [position] of a ListView's adapter. */
    fun ListView.rowText(position: Int, id: Int): String = row(position).findViewById<TextView>(id).text.toString()
}
