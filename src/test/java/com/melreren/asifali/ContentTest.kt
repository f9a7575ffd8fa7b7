/*
 * Drives the content screens through Robolectric: notifications, the media path from the Home
 * drawer to the video player, video links, offers with entity tabs and sharing, and the About
 * screen. Each test opens an activity with open() or Robolectric.buildActivity. It then waits with
 * idleUntil for a condition that the network answers make true, or uses idleFor when a failure
 * gives nothing to wait on. Finally it checks views, dialogs, toasts and queued intents.
 * follow(nextStarted(), X) is how one screen's started intent becomes the next screen, so the
 * media test must make its taps in order. Failure cases repeat the steps inside
 * AppHost.serverErrors or AppHost.withData, and edits made straight to AppHost.server.data are
 * undone in finally blocks.
 */
package com.melreren.asifali

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.demono.AutoScrollViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.melreren.asifali.Adapters.OffersAdapter
import com.melreren.asifali.entityadminapp.model.OfferModel
import com.melreren.asifali.rigionapp.Home
import com.melreren.asifali.rigionapp.MediaActivity
import com.melreren.asifali.rigionapp.MediaLangActivity
import com.melreren.asifali.rigionapp.NotificationActivity
import com.melreren.asifali.rigionapp.Youtube_Activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ContentTest : AppTest() {
    @Test
    fun notificationsListAndOpenTheFullNotice() {
        val screen = open(NotificationActivity::class.java)
        val list = screen.findViewById<ListView>(R.id.listsnot)
        idleUntil { list.adapter != null }
        // 3 is the number of notifications the server data holds for this app.
        assertEquals(3, list.adapter.count)
        // getView with a null convertView inflates a fresh row 0; tapping its card opens a dialog,
        // and that dialog's notmsg must hold the first notice.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.noticard).performClick()
        val notice = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.notmsg).text.toString()
        assertTrue(notice.startsWith("Welcome to the regional directory"))
        // nonotifi is the empty-list text, so it stays GONE once rows exist.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.nonotifi).visibility)
    }

    @Test
    fun noNotificationsShowTheEmptyText() {
        // JsonObject.remove returns the array it took out; saved keeps it so finally can put it
        // back even if the wait times out.
        val saved = AppHost.server.data.remove("notifications")
        try {
            val screen = open(NotificationActivity::class.java)
            idleUntil { screen.findViewById<View>(R.id.nonotifi).visibility == View.VISIBLE }
        } finally {
            AppHost.server.data.add("notifications", saved)
        }
        // The same empty text is expected when the notifications request fails instead of
        // returning nothing.
        AppHost.serverErrors("notifications") {
            val screen = open(NotificationActivity::class.java)
            idleUntil { screen.findViewById<View>(R.id.nonotifi).visibility == View.VISIBLE }
        }
    }

    @Test
    fun mediaOpensSectionsLanguagesVideosAndThePlayer() {
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        // The media screen is reached through the drawer here, so Home is set up fully and the
        // nav_media item is fired as if tapped.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_media, 0)
        val media = follow(nextStarted(), MediaMainActivity::class.java)
        assertEquals("Media", media.title)
        val sections = media.findViewById<RecyclerView>(R.id.media)
        // The data has two media sections; tapRow taps the given view inside row 0, and the intent
        // that tap queues is what the next follow call uses.
        idleUntil { sections.count() == 2 }
        sections.tapRow(0, R.id.ll)

        val languages = follow(nextStarted(), MediaLangActivity::class.java).findViewById<RecyclerView>(R.id.mediaa)
        idleUntil { languages.count() == 2 }
        languages.tapRow(0, R.id.tvshow_titile)
        val videos = follow(nextStarted(), MediaActivity::class.java).findViewById<RecyclerView>(R.id.media)
        idleUntil { videos.count() == 3 }
        videos.tapRow(0, R.id.show_media)

        val player = follow(nextStarted(), Youtube_Activity::class.java)
        val screen = player.findViewById<View>(R.id.youtube_player) as android.view.ViewGroup
        // The player view's first child shows the id of the loaded video; a1b2c3d4e5f must be the
        // id handed on from the first video row.
        assertEquals("Playing video a1b2c3d4e5f", (screen.getChildAt(0) as TextView).text)
        // The banner pager under the player fills later, with two ads.
        idleUntil { player.findViewById<AutoScrollViewPager>(R.id.mViewPager).adapter?.count == 2 }
    }

    @Test
    fun mediaScreensStayOpenWhenTheServerFails() {
        // Opens the language and video screens straight away for section 120, then idles one
        // second, because a failed or unreadable answer gives no view change to wait for.
        fun lists(): List<RecyclerView> {
            val lists = listOf(open(MediaLangActivity::class.java, "id" to "120", "name" to "Songs").findViewById<RecyclerView>(R.id.mediaa),
                open(MediaActivity::class.java, "id" to "120", "name" to "Songs").findViewById(R.id.media))
            idleFor(1000)
            return lists
        }
        // With media and ads failing, the screens stay open with empty lists, and the player's
        // banner pager never gets an adapter.
        AppHost.serverErrors("media", "ads") {
            lists().forEach { assertEquals(0, it.count()) }
            val player = Robolectric.buildActivity(Youtube_Activity::class.java, Intent().putExtra("path", "a1b2c3d4e5f")).setup().get()
            idleFor(1000)
            assertNull(player.findViewById<AutoScrollViewPager>(R.id.mViewPager).adapter)
        }
        // Unreadable media rows for parent 120 must leave both lists without any adapter.
        AppHost.withData("media" to AppHost.unreadable("parent_id" to "120", "txtAttributeName")) {
            lists().forEach { assertNull(it.adapter) }
        }
    }

    @Test
    fun videoLinksNeedHttpOrWww() {
        // Builds a player whose websit extra is the link under test; path is the video id and disc
        // is blank.
        fun player(link: String) = Robolectric.buildActivity(Youtube_Activity::class.java,
            Intent().putExtra("path", "a1b2c3d4e5f").putExtra("websit", link).putExtra("disc", "")).setup().get()
        // A link with neither http nor www is refused with the Invalid Url toast.
        player("example.com/page").findViewById<View>(R.id.ll_Link).performClick()
        assertEquals("Invalid Url", ShadowToast.getTextOfLatestToast())
        player("www.example.com").findViewById<View>(R.id.ll_Link).performClick()
        assertEquals(Uri.parse("http://www.example.com"), nextStarted().data)
    }

    @Test
    fun offersHaveATabPerEntity() {
        val offers = open(OffersActivity::class.java, "name" to "Offer")
        val tabs = offers.findViewById<TabLayout>(R.id.tabLayout)
        // Tabs appear once the offers answer arrives: All first, then one for each entity found in
        // the offers.
        idleUntil { tabs.tabCount > 0 }
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.name).text }
        assertEquals(listOf("All", "Spice Garden Family Restaurant", "Fresh Basket Grocery"), names)
        val grid = offers.findViewById<RecyclerView>(R.id.offersRv)
        // The All tab shows all three offers.
        assertEquals(3, grid.count())

        // Selecting tab 1 narrows the adapter's list to that entity, leaving two of the three
        // offers.
        tabs.getTabAt(1)!!.select()
        val shown = (grid.adapter as OffersAdapter).offersArrayList
        assertEquals(listOf("Spice Garden Family Restaurant"), shown.map { it.entity_name }.distinct())
        assertEquals(2, shown.size)
        // Tapping an offer image opens a dialog in which addimage is shown.
        grid.tapRow(0, R.id.ofrImg)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.addimage).isShown)

        val share = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ofShareBtn)
        // Without storage permission, the first share click only asks for WRITE_EXTERNAL_STORAGE:
        // whatever intent is queued is not the chooser, and nothing else follows it.
        share.performClick()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(offers).lastRequestedPermission.requestedPermissions.toList())
        assertNotEquals(Intent.ACTION_CHOOSER, nextStarted().action)
        assertNull(shadowOf(offers.application).nextStartedActivity)
        // Once the permission is granted, the same button must open the chooser.
        shadowOf(offers.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        share.performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The wrapped send intent carries the image as a content: Uri, with text made of the image
        // URL, entity name and description on three lines.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("content", sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
        assertEquals(GlobalConstants.BASE_IMAGE_URL + shown[0].image + "\n" + shown[0].entity_name + "\n" +
            shown[0].description, sent.getStringExtra(Intent.EXTRA_TEXT))

        // When the offers request fails, the INTERNAL_SERVER_ERROR toast shows and the latest
        // dialog must not be left showing.
        AppHost.serverErrors("offers") {
            open(OffersActivity::class.java, "name" to "Offer")
            idleUntil { ShadowToast.getTextOfLatestToast() == GlobalConstants.INTERNAL_SERVER_ERROR }
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        // An unreadable offers answer is reported with the NO_INTERNET message, again with the
        // dialog closed.
        AppHost.withData("offers" to AppHost.unreadable("region_id" to "9", "entity_name")) {
            open(OffersActivity::class.java, "name" to "Offer")
            idleUntil { ShadowToast.getTextOfLatestToast() == GlobalConstants.NO_INTERNET }
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun aReboundOfferRowTakesOnlyItsNewImage() {
        val offers = open(OffersActivity::class.java, "name" to "Offer")
        // Two offers differ only in their image; one row holder is bound to position 0 and then at
        // once rebound to position 1.
        val images = listOf("rebound-first.png", "rebound-second.png").map { OfferModel().apply { image = it } }
        val adapter = OffersAdapter(offers, ArrayList(images))
        val row = adapter.onCreateViewHolder(offers.findViewById(R.id.offersRv), 0)
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        // After the first bitmap lands, one more second lets any late load arrive; exactly one
        // entry in bitmapArry shows that the row kept only its new image.
        idleUntil { adapter.bitmapArry.isNotEmpty() }
        idleFor(1000)
        assertEquals(1, adapter.bitmapArry.size)
    }

    @Test
    fun aboutShowsTheApplicationAndHidesMissingContacts() {
        val about = open(About::class.java)
        // The title comes from the applications answer, so its text marks the load as done.
        idleUntil { about.taitil.text == "Town Directory" }
        // The call button dials the application's phone number through an ACTION_DIAL tel: Uri.
        about.call.performClick()
        val dial = nextStarted()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.fromParts("tel", "9800000000", null), dial.data)

        // Removes email and phone from the first application and restores them in finally, so
        // later opens see the full record.
        val application = AppHost.server.data.getAsJsonArray("applications")[0].asJsonObject
        val email = application.remove("email")
        val phone = application.remove("phone")
        try {
            val bare = open(About::class.java)
            idleUntil { bare.taitil.text == "Town Directory" }
            // Missing contacts hide both the mail and the call buttons.
            assertEquals(View.GONE, bare.mail.visibility)
            assertEquals(View.GONE, bare.call.visibility)
        } finally {
            application.add("email", email)
            application.add("phone", phone)
        }
        // If the applications request fails, nothing hides the call button, so it stays VISIBLE.
        AppHost.serverErrors("applications") {
            val failed = open(About::class.java)
            idleFor(1000)
            assertEquals(View.VISIBLE, failed.call.visibility)
        }
    }
}
