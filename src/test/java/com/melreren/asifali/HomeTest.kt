/*
 * Tests the Home screen: its first fill from the server, how categories are ordered and split
 * between lists, staying usable when requests fail, search, and the drawer's share and login
 * items. home() builds Home and waits until the notification count, the online sub-categories and
 * the popular categories have all arrived, so tests that use it start from a loaded screen.
 * names() reads the category names from the adapter of either category RecyclerView. Failure cases
 * build Home inside AppHost.serverErrors or AppHost.withData.
 */
package com.melreren.asifali

import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.github.demono.AutoScrollViewPager
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonArray
import com.melreren.asifali.Adapters.PopularCategoriesAdapternew
import com.melreren.asifali.entityadminapp.activity.EntitySplashActivity
import com.melreren.asifali.rigionapp.Home
import com.melreren.asifali.rigionapp.SearchlistActivity
import com.melreren.asifali.rigionapp.Utils.BadgeDrawable

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {
    private fun home(): Home {
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        idleUntil { home.notificetion_count > 0 && home.subCategrorieslistOnlin.isNotEmpty() && home.popularCatArray.isNotEmpty() }
        return home
    }

    /**
     * Both category lists use PopularCategoriesAdapternew, so one cast serves popularCatRv and
     * allCategoriesOneRv.
     */
    private fun names(home: Home, list: Int) =
        (home.findViewById<RecyclerView>(list).adapter as PopularCategoriesAdapternew).categoriesList.map { it.name }

    @Test
    fun homeFillsFromTheServer() {
        val home = home()
        // From the server data come three banner ads, three popular categories, twenty entries in
        // the all-categories list and three shop-now rows.
        assertEquals(3, home.findViewById<AutoScrollViewPager>(R.id.mViewPager).adapter!!.count)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.singleAddView).visibility)
        assertEquals(listOf("Hospitals", "Gyms", "Restaurants"), names(home, R.id.popularCatRv))
        assertEquals(20, names(home, R.id.allCategoriesOneRv).size)
        assertEquals(3, home.findViewById<RecyclerView>(R.id.shopeNowRv).count())

        // A popup dialog is shown on start, and its close button must dismiss it.
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        popup.findViewById<Button>(R.id.closebtn).performClick()
        assertFalse(popup.isShowing)

        // Kept as a lambda so every poll looks the badge layer up afresh; its count is the string
        // "3", matching the three notifications.
        val badge = { (home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_notification).icon as LayerDrawable)
            .findDrawableByLayerId(R.id.ic_badge) as BadgeDrawable }
        idleUntil { badge().count == "3" }
    }

    @Test
    fun categoriesAreOrderedByTypeAndSplitWithoutTheOnlineCart() {
        val home = home()
        // This is the expected category_type_id order, with type 3 last. Sorting by position in
        // this list must leave types unchanged: [1, 4, 3] stays as it is, but [3, 1] would become
        // [1, 3] and fail.
        val order = listOf(1, 2, 4, 5, 6, 7, 8, 3)
        val types = home.categoryArraysorted.map { it.category_type_id }
        assertEquals(24, types.size)
        assertEquals(types.sortedBy { order.indexOf(it) }, types)
        // The Online Cart category is kept out of both lists, and the online list starts with the
        // id GlobalConstants.Sub_Oline.
        assertFalse(names(home, R.id.popularCatRv).contains("Online Cart"))
        assertFalse(names(home, R.id.allCategoriesOneRv).contains("Online Cart"))
        assertEquals(GlobalConstants.Sub_Oline, home.categoriesModelOnloinList[0].id)
    }

    @Test
    fun homeOpensThroughServerErrors() {
        // With categories, ads and applications failing, Home must still reveal nestedView, and
        // the shop-now tap must start nothing.
        AppHost.serverErrors("categories", "ads", "applications") {
            val home = Robolectric.buildActivity(Home::class.java).setup().get()
            home.findViewById<View>(R.id.shopNowBtn).performClick()
            idleUntil { home.nestedView.visibility == View.VISIBLE }
            // One more second gives any late start time to appear before checking that none was
            // queued.
            idleFor(1000)
            assertNull(shadowOf(home.application).nextStartedActivity)
        }
    }

    @Test
    fun homeShowsAFewCategoriesWithoutAnOnlineCart() {
        // Copies the first six categories into a new array, leaving the full array untouched.
        val few = JsonArray().apply { AppHost.server.data.getAsJsonArray("categories").take(6).forEach { add(it) } }
        AppHost.withData("categories" to few) {
            val home = Robolectric.buildActivity(Home::class.java).setup().get()
            idleUntil { home.categoryArraysorted.isNotEmpty() && home.popularCatArray.isNotEmpty() }
            idleUntil { home.nestedView.visibility == View.VISIBLE }
            // From these six, two are popular and four go to the other list, none of them an
            // online cart, so shop now starts nothing.
            assertEquals(listOf("Hospitals", "Restaurants"), names(home, R.id.popularCatRv))
            assertEquals(listOf("Schools", "Pharmacies", "Tourist Places", "Health Tips"), names(home, R.id.allCategoriesOneRv))
            home.findViewById<View>(R.id.shopNowBtn).performClick()
            assertNull(shadowOf(home.application).nextStartedActivity)
        }
    }

    @Test
    fun aFailedBannerRequestOpensNoShareSheet() {
        // withData hands back the block's Home, and the waits go on after the block.
        val home = AppHost.withData("applications" to AppHost.unreadable("application_id" to "1", "title")) {
            val home = Robolectric.buildActivity(Home::class.java).setup().get()
            idleFor(1000)
            home
        }
        // Waiting for the notification count and one more second lets the remaining requests
        // finish; no share sheet or other activity may be queued.
        idleUntil { home.notificetion_count > 0 }
        idleFor(1000)
        assertNull(shadowOf(home.application).nextStartedActivity)
    }

    @Test
    fun searchOpensTheMatchingShops() {
        val home = home()
        home.findViewById<View>(R.id.searchclick).performClick()
        // An empty search bar is refused with this toast, spelled as the app shows it.
        assertEquals("Enter a serchkey", ShadowToast.getTextOfLatestToast())

        // "green" matches four shops, and the result rows start with Green Bakery.
        home.findViewById<EditText>(R.id.searchBar).setText("green")
        home.findViewById<View>(R.id.searchclick).performClick()
        val results = follow(nextStarted(), SearchlistActivity::class.java)
        val list = results.findViewById<ListView>(R.id.list_shop)
        idleUntil { list.adapter != null }
        assertEquals(4, list.adapter.count)
        assertEquals("Green Bakery", list.rowText(0, R.id.name))

        // Searching again from the results screen replaces the list; "MART" in capitals still
        // finds Green Mart, so the match ignores case.
        results.findViewById<EditText>(R.id.searchBar).setText("MART")
        results.findViewById<View>(R.id.searchclick).performClick()
        idleUntil { list.adapter.count == 1 }
        assertEquals("Green Mart", list.rowText(0, R.id.name))

        // A failing shops request shows the no-data panel.
        AppHost.serverErrors("shops") {
            val failed = open(SearchlistActivity::class.java, "searchname" to "green")
            idleUntil { failed.findViewById<View>(R.id.ll_no_data).visibility == View.VISIBLE }
        }
    }

    @Test
    fun drawerSharesTheLinkAndOpensLogin() {
        val home = home()
        val drawer = home.findViewById<NavigationView>(R.id.nav_view).menu
        drawer.performIdentifierAction(R.id.nav_share, 0)
        // The share starts only after an asynchronous step, so this waits, without taking the
        // intent, until an activity is queued.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text ends with the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.example/app"))

        drawer.performIdentifierAction(R.id.nav_login, 0)
        // Login leads to EntitySplashActivity.
        follow(nextStarted(), EntitySplashActivity::class.java)

        // An unreadable applications answer turns the share into the NO_INTERNET toast.
        AppHost.withData("applications" to AppHost.unreadable("application_id" to "1", "title")) {
            drawer.performIdentifierAction(R.id.nav_share, 0)
            idleUntil { ShadowToast.getTextOfLatestToast() == GlobalConstants.NO_INTERNET }
        }
    }
}
