/*
 * Walks the browse flows against the test server: Home's rows into sub-category screens and entity
 * lists, search boxes filtering those lists, category types choosing screens, the online cart, and
 * a saved sub-region narrowing results. Each screen is built from the intent the previous one
 * started, so routing and extras are checked along the way.
 */
package com.melreren.asifali

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.entityadminapp.preference.PreferenceService
import com.melreren.asifali.rigionapp.Home
import com.melreren.asifali.rigionapp.ListNonMiniActivity
import com.melreren.asifali.rigionapp.ListshopActivity
import com.melreren.asifali.rigionapp.LocationActivity
import com.melreren.asifali.rigionapp.MediaLangActivity
import com.melreren.asifali.rigionapp.OnlinShopProductListActivity
import com.melreren.asifali.rigionapp.Sub_NonMini_catehory_Activity
import com.melreren.asifali.rigionapp.Sub_Oline_catehory_Activity
import com.melreren.asifali.rigionapp.Sub_TIP_catehory_Activity
import com.melreren.asifali.rigionapp.Sub_TOURISM_catehory_Activity
import com.melreren.asifali.rigionapp.Sub_catehory_List_Activity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class BrowseTest : AppTest() {
    /**
     * Waits for either rows or the no-data view, so a category with nothing under it ends the wait
     * instead of timing out.
     */
    private fun subCategories(id: String, type: String): RecyclerView {
        val screen = open(Sub_catehory_List_Activity::class.java, "id" to id, "name" to "Category", "category_type_id" to type)
        val rows = screen.findViewById<RecyclerView>(R.id.subCategoriesOneRv)
        idleUntil { rows.count() > 0 || screen.nodata.visibility == View.VISIBLE }
        return rows
    }

    /**
     * The progress bar going away marks the answer as handled, with or without rows.
     */
    private fun entities(screen: ListshopActivity): ListView {
        val list = screen.findViewById<ListView>(R.id.list_shop)
        idleUntil { screen.progressBar.visibility == View.GONE }
        return list
    }

    /**
     * Reads each row's name in adapter order, after any filtering.
     */
    private fun ListView.names() = (0 until adapter.count).map { rowText(it, R.id.name) }

    @Test
    fun categoryOpensSubCategoriesThenEntities() {
        // Home is built with no extras; its popular row comes from the server, and its first
        // category has type 1.
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        val popular = home.findViewById<RecyclerView>(R.id.popularCatRv)
        idleUntil { popular.count() > 0 }
        popular.tapRow(0, R.id.ll)
        val screen = follow(nextStarted(), Sub_catehory_List_Activity::class.java)
        assertEquals("1", screen.category_type_id)
        val rows = screen.findViewById<RecyclerView>(R.id.subCategoriesOneRv)
        // Three sub-categories arrive, and typing GENERAL leaves one at once, so the search
        // filters on each change of text with no button.
        idleUntil { rows.count() == 3 }
        screen.findViewById<EditText>(R.id.searchBar).setText("GENERAL")
        assertEquals(1, rows.count())

        rows.tapRow(0, R.id.show_shopes)
        val shops = follow(nextStarted(), ListshopActivity::class.java)
        val list = entities(shops)
        // The three entity names are checked in the exact order the screen shows them.
        assertEquals(listOf("Lakeside Multispeciality Hospital", "Care Hospital North", "City General Hospital"), list.names())

        val search = shops.findViewById<EditText>(R.id.searchBar)
        // A number, and then lower-case words that aren't in any name, each narrow the list to one
        // entity, so the search looks beyond names.
        search.setText("9800000001")
        assertEquals(listOf("City General Hospital"), list.names())
        search.setText("station road")
        assertEquals(listOf("Care Hospital North"), list.names())
        search.setText("lake")
        // The row is built after filtering to lake, so its buttons act for the one entity left:
        // the first dials its number, and the second opens a link whose phone parameter is that
        // number with a prefix.
        val row = list.adapter.getView(0, null, list)
        row.findViewById<Button>(R.id.imagebutt).performClick()
        val dial = nextStarted()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.fromParts("tel", "9800000002", null), dial.data)
        row.findViewById<Button>(R.id.imagewht).performClick()
        assertEquals("919800000002", nextStarted().data!!.getQueryParameter("phone"))
    }

    @Test
    fun entityListsShowNoDataForNothingFound() {
        val shops = open(ListshopActivity::class.java, "id" to "101", "name" to "Hospitals", "searchname" to "")
        val list = entities(shops)
        // Text that matches nothing hides the list and shows the no-data view.
        shops.findViewById<EditText>(R.id.searchBar).setText("no such shop")
        assertEquals(View.VISIBLE, shops.nodata.visibility)
        assertEquals(View.GONE, list.visibility)

        // Id 999 has nothing under it, so both the entity screen and the sub-category screen end
        // on no-data.
        val empty = open(ListshopActivity::class.java, "id" to "999", "name" to "None", "searchname" to "")
        entities(empty)
        assertEquals(View.VISIBLE, empty.nodata.visibility)
        assertEquals(View.VISIBLE, subCategories("999", "1").let { (it.context as Sub_catehory_List_Activity).nodata.visibility })

        // While those lists can't be read, every screen, given the union of extras any of them
        // reads, must still reach ll_no_data.
        AppHost.serverErrors("entities", "sub_categories") {
            for (screen in listOf(ListshopActivity::class.java, ListNonMiniActivity::class.java, OnlinShopProductListActivity::class.java,
                    Sub_catehory_List_Activity::class.java, Sub_NonMini_catehory_Activity::class.java,
                    Sub_Oline_catehory_Activity::class.java, Sub_TOURISM_catehory_Activity::class.java)) {
                val failed = open(screen, "id" to "101", "name" to "Hospitals", "searchname" to "", "category_type_id" to "1")
                idleUntil { failed.findViewById<View>(R.id.ll_no_data).visibility == View.VISIBLE }
            }
        }
    }

    @Test
    fun typesOpenTourismTipsAndMedia() {
        // Each type routes a tapped sub-category to its own screen with that row's id: type 4 to
        // Sub_TOURISM_catehory_Activity, 6 to Sub_TIP_catehory_Activity and 8 to
        // MediaLangActivity, while type 7 only shows a Coming Soon toast.
        subCategories("4", "4").tapRow(0, R.id.show_shopes)
        val tourism = follow(nextStarted(), Sub_TOURISM_catehory_Activity::class.java)
        assertEquals("110", tourism.id)
        subCategories("6", "6").tapRow(0, R.id.show_shopes)
        assertEquals("112", follow(nextStarted(), Sub_TIP_catehory_Activity::class.java).id)
        subCategories("20", "8").tapRow(0, R.id.show_shopes)
        assertEquals("120", follow(nextStarted(), MediaLangActivity::class.java).id)
        subCategories("7", "7").tapRow(0, R.id.show_shopes)
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun screensListWhatStandsUnderTheirId() {
        val lists = listOf(
            open(Sub_TOURISM_catehory_Activity::class.java, "id" to "110", "name" to "Beaches") to 2,
            open(Sub_TIP_catehory_Activity::class.java, "id" to "112", "name" to "Diet Tips") to 2,
            open(Sub_NonMini_catehory_Activity::class.java, "id" to "111", "name" to "Hill Stations") to 1)
        // Each pair's number is how many rows that screen must list for its id.
        for ((screen, count) in lists) {
            val rows = screen.findViewById<RecyclerView>(R.id.subCategoriesOneRv)
            idleUntil { rows.count() == count }
        }
        // An id with nothing under it ends on the no-data view.
        val tips = open(Sub_TIP_catehory_Activity::class.java, "id" to "999", "name" to "None")
        idleUntil { tips.nodata.visibility == View.VISIBLE }

        val nonMini = open(ListNonMiniActivity::class.java, "id" to "104", "name" to "Fast Food")
        val list = nonMini.findViewById<ListView>(R.id.list_shop)
        idleUntil { (list.adapter?.count ?: 0) == 2 }
        // Row 1's web view is visible, and tapping it starts an intent whose data is the entity's
        // website.
        val web = list.row(1).findViewById<View>(R.id.web)
        assertEquals(View.VISIBLE, web.visibility)
        web.performClick()
        assertEquals(Uri.parse("https://www.tastybites.example"), nextStarted().data)
        nonMini.findViewById<EditText>(R.id.searchBar).setText("burger")
        assertEquals(1, list.adapter.count)
    }

    @Test
    fun onlineCartOpensShopsThenProducts() {
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        val row = home.findViewById<RecyclerView>(R.id.shopeNowRv)
        // Home's shop-now row lists three shops, and the first opens product list 107.
        idleUntil { row.count() == 3 }
        row.tapRow(0, R.id.show_shopes)
        assertEquals("107", follow(nextStarted(), OnlinShopProductListActivity::class.java).id)

        // The shop-now button opens the cart screen with Sub_Oline as its id, and that screen
        // lists the same three shops.
        home.findViewById<View>(R.id.shopNowBtn).performClick()
        val cart = follow(nextStarted(), Sub_Oline_catehory_Activity::class.java)
        assertEquals(GlobalConstants.Sub_Oline, cart.id)
        val shops = cart.findViewById<RecyclerView>(R.id.subCategoriesOneRv)
        idleUntil { shops.count() == 3 }
        shops.tapRow(0, R.id.show_shopes)
        val products = follow(nextStarted(), OnlinShopProductListActivity::class.java)
        val list = products.findViewById<ListView>(R.id.list_shop)
        idleUntil { (list.adapter?.count ?: 0) == 2 }
        // The product list filters by search text too.
        products.findViewById<EditText>(R.id.searchBar).setText("daily")
        assertEquals(listOf("Daily Needs Supermart"), list.names())
        list.row(0).findViewById<View>(R.id.web).performClick()
        assertEquals(Uri.parse("https://www.dailyneeds.example"), nextStarted().data)

        val fruits = open(OnlinShopProductListActivity::class.java, "id" to "108", "name" to "Fruits").findViewById<ListView>(R.id.list_shop)
        idleUntil { (fruits.adapter?.count ?: 0) == 1 }
        // The only row under 108 hides its web view with INVISIBLE rather than GONE, so the view
        // keeps its space.
        assertEquals(View.INVISIBLE, fruits.row(0).findViewById<View>(R.id.web).visibility)
    }

    @Test
    fun chosenLocationNarrowsTheEntityLists() {
        val location = open(LocationActivity::class.java)
        val spinner = location.findViewById<Spinner>(R.id.subRegions)
        // Three entries arrive, the first named ALL.
        idleUntil { (spinner.adapter?.count ?: 0) == 3 }
        assertEquals("ALL", location.subregionslist[0].name)
        // Spinner selections reach the listener through the looper, hence the wait before pressing
        // the button.
        spinner.setSelection(1)
        idleUntil { location.selectedSubRegions.name == "North Town" }
        location.findViewById<Button>(R.id.button).performClick()
        // The button saves the choice where PreferenceService reads it back, here as id 1.
        assertEquals(1, PreferenceService.getInstance(location).subRegions.id)

        val list = entities(open(ListshopActivity::class.java, "id" to "101", "name" to "Hospitals", "searchname" to ""))
        // With sub-region 1 saved, the same list drops to two of its three entities.
        assertEquals(listOf("Care Hospital North", "City General Hospital"), list.names())
    }
}
