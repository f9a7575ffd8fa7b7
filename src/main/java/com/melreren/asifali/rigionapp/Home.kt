/*
 * Builds the region app's home screen. onCreate wires the toolbar, drawer, search box and shop
 * button, then enqueues several independent Retrofit requests whose callbacks fill the banner
 * pager, the single banner, the pop-up ad, the notification badge and the category lists. The
 * typed category request chains: its list is reordered by type and split into popular and grid
 * lists, and its type 7 entries drive a subcategory request that ends in setDataToViews. The
 * all-category request runs alongside and also ends in setDataToViews, so the many list fields are
 * shared state written by callbacks in whatever order the responses arrive. Menu and drawer items
 * open other activities or start a share flow.
 */
package com.melreren.asifali.rigionapp

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melreren.asifali.About
import com.melreren.asifali.Adapters.HomeAllCategroriesAdapter
import com.melreren.asifali.Adapters.HomeShopNowAdapter
import com.melreren.asifali.Adapters.ImageSwipeAddAdapter
import com.melreren.asifali.Adapters.PopularCategoriesAdapternew
import com.melreren.asifali.GlobalConstants
import com.melreren.asifali.MediaMainActivity
import com.melreren.asifali.OffersActivity
import com.melreren.asifali.R
import com.melreren.asifali.Rigion.Model.AddBanerModel
import com.melreren.asifali.Rigion.Model.AddImageModel
import com.melreren.asifali.Rigion.Model.AllCategoriesModel
import com.melreren.asifali.Rigion.Model.AllCategoryArrayModel
import com.melreren.asifali.Rigion.Model.SubCR
import com.melreren.asifali.Rigion.Model.SubCategrories
import com.melreren.asifali.entityadminapp.activity.EntitySplashActivity
import com.melreren.asifali.entityadminapp.model.ApplicationModel
import com.melreren.asifali.entityadminapp.model.CategoriesModel
import com.melreren.asifali.entityadminapp.model.base.BaseResponse
import com.melreren.asifali.entityadminapp.model.requestmodel.ApprequestModel
import com.melreren.asifali.entityadminapp.model.requestmodel.CategoriesRequest
import com.melreren.asifali.entityadminapp.network.ApiInterface
import com.melreren.asifali.entityadminapp.network.ApiNetwork
import com.melreren.asifali.rigionapp.Model.AddModel
import com.melreren.asifali.rigionapp.Model.BaseResponse2
import com.melreren.asifali.rigionapp.Model.NotificetionModel
import com.melreren.asifali.rigionapp.Model.requestModel.AddRequest
import com.melreren.asifali.rigionapp.Model.requestModel.SubRegionsRequestModel
import com.melreren.asifali.rigionapp.Utils.Utils
import com.github.demono.AutoScrollViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.squareup.picasso.Picasso

import java.util.ArrayList

import retro.ApiUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own drawer listener, so onNavigationItemSelected below receives taps on the
 * NavigationView registered in onCreate.
 */
class Home : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    internal lateinit var shopNowBtn: Button
    /**
     * Bound to the main looper, so anything setDataToViews posts here runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val mainHandler2 = Handler(Looper.getMainLooper())
    var bannerAdsList = ArrayList<AddBanerModel>()
    internal lateinit var nestedView: NestedScrollView
    internal lateinit var progressBar: ProgressBar
    internal lateinit var materialSearchBar: EditText
    internal lateinit var search: ImageView
    lateinit var ll_search:View
    /**
     * The count drawn on the notification badge; updateNotificationsBadge writes it, and
     * onCreateOptionsMenu reads it each time the menu is rebuilt.
     */
    var notificetion_count = 0
    /**
     * Sent unchanged to getCategorieslistByTyp; no field of it is set anywhere in this class.
     */
    var categoriesRequest = CategoriesRequest()
    var categoryArrayModelnew = ArrayList<CategoriesModel>()
    /**
     * categorysplitsort appends its ordered result here, then makes categoryArrayModelnew point at
     * this same list.
     */
    var categoryArraysorted = ArrayList<CategoriesModel>()
    var fullallC = ArrayList<CategoriesModel>()
    var subCR = SubCR()
    var oneallC = ArrayList<CategoriesModel>()
    var twoAllc = ArrayList<CategoriesModel>()
    var threeAllct = ArrayList<CategoriesModel>()
    /**
     * Holds the type 7 categories, in sorted order.
     */
    var categoriesModelOnloinList = ArrayList<CategoriesModel>()
    /**
     * Categories whose popular flag is 0, shown in the four-column grid.
     */
    var categorylistnew = ArrayList<CategoriesModel>()
    /**
     * Categories with any non-zero popular flag, except the one whose id equals
     * GlobalConstants.Sub_Oline, shown in the horizontal popular row.
     */
    var categorylistnewpopu= ArrayList<CategoriesModel>()
    var apprequestModel =ApprequestModel()
    var count_request=SubRegionsRequestModel()
    var about = ApplicationModel()
    /**
     * Shared by callBanner and showAdDialog, which set category_id to "1" and "3" respectively
     * just before each enqueues its request.
     */
    var addreq=AddRequest()
    var addList = ArrayList<AddModel>()
    var list = ArrayList<NotificetionModel>()
    /**
     * Pop-up ads from the category "3" banner request; only element 0 is displayed.
     */
    var addListpoppup = ArrayList<AddModel>()
    var addListsingel = ArrayList<AddModel>()
    var addImage = ArrayList<AddImageModel>()
    var allCatgryList = ArrayList<AllCategoriesModel>()
    var oneCatgryList = ArrayList<AllCategoryArrayModel>()
    var twoCatgryList = ArrayList<AllCategoryArrayModel>()
    var threeCatgryList = ArrayList<AllCategoryArrayModel>()
    /**
     * callAllCategory splits its response into this list and allCategoryArray by the string
     * popular flag.
     */
    var popularCatArray = ArrayList<AllCategoryArrayModel>()
    var allCategoryArray = ArrayList<AllCategoryArrayModel>()
    var subCategrorieslistOnlin= ArrayList<SubCategrories>()
    var k=0
    var v=0
    var a = 1
    /**
     * setContentView must come before every findViewById below. The scroll view starts hidden and
     * the progress bar visible, and only setDataToViews reverses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_home)
        nestedView=findViewById(R.id.ll_Nested)
        shopNowBtn=findViewById(R.id.shopNowBtn)
        ll_search=findViewById(R.id.include)
        // The search row starts hidden; the toolbar's search action toggles it.
        ll_search.visibility = View.GONE
        shopNowBtn.setOnClickListener {
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
            // Until a type 7 category has arrived there is no online cart to open.
            if (categoriesModelOnloinList.isEmpty()) return@setOnClickListener
            applicationContext.startActivity(Intent(applicationContext, Sub_Oline_catehory_Activity::class.java)
                .putExtra("id",categoriesModelOnloinList[0].id)
                .putExtra("name","Online Cart")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        materialSearchBar=findViewById(com.melreren.ernadlive.R.id.searchBar)
        search=findViewById(R.id.searchclick)
        progressBar=findViewById(R.id.progressbar)
        nestedView.visibility=View.GONE
        progressBar.visibility = View.VISIBLE

        search.setOnClickListener {
            var searchText = materialSearchBar.text.toString()
            // An empty box only shows a toast; otherwise the raw text goes to SearchlistActivity
            // as "searchname".
            if (searchText.length==0){
                Toast.makeText(applicationContext,"Enter a serchkey",Toast.LENGTH_SHORT).show()
            }else{
                startActivity(Intent(applicationContext, SearchlistActivity::class.java)
                    .putExtra("searchname",searchText)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }}

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle ties the toolbar's navigation button to the drawer; it is registered and
        // synced further down, after the update check and ad request are launched.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        // Asks Play for update info. The blocking update flow starts, with request code 10001,
        // only when an update is available and the IMMEDIATE type is allowed.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    10001
                )
            }
        }
        // Only starts the pop-up ad request; the dialog appears later, and only if the response
        // carries an ad.
        showAdDialog()
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()


        var onlineShop = findViewById<LinearLayout>(R.id.ll_onlinshop)
        onlineShop.visibility = View.VISIBLE

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        // These four requests are enqueued together and may complete in any order. Retrofit
        // delivers their callbacks on the Android main thread, so the callbacks never run at the
        // same time.
        callBanner()
        callAllCategory()
        homeaddsingel()
        getCategorieslistByTyp_Shop()
    }

    /**
     * This also receives the result of the update flow started with code 10001; nothing beyond the
     * superclass handling is done with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On a non-empty answer only data[0].categories is used. It is reordered, and the notification
     * count is requested. The subcategory request that categorysplitsort starts is what finally
     * shows the views on this path.
     */
    private fun getCategorieslistByTyp_Shop() {
        ApiNetwork.getClient().create(ApiInterface::class.java).getCategorieslistByTyp(categoriesRequest).enqueue(object :
            Callback<BaseResponse2> {
            override fun onResponse(
                call: Call<BaseResponse2>,
                response: Response<BaseResponse2>
            ){
                // An error status or an empty answer shows the views as a failure does.
                if ((response.body()?.data?.size ?: 0) == 0) {
                    setDataToViews()
                    return
                }
                // From here fullallC and categoryArrayModelnew refer to the same list object.
                categoryArrayModelnew= response.body()!!.data!![0].categories
                fullallC = categoryArrayModelnew
                categorysplitsort()
                get_notificetion_count()

            }

            override fun onFailure(call: Call<BaseResponse2>, t: Throwable) {
                setDataToViews()
            }
        })
    }

    // Orders the categories by type 1, 2, 4, 5, 6, 7, 8, 3; other types are left out
    private fun categorysplitsort() {
        progressBar.visibility = View.VISIBLE
        var twoAllc = ArrayList<CategoriesModel>()
        var threeAllc = ArrayList<CategoriesModel>()
        var fourAllc = ArrayList<CategoriesModel>()
        var fiveAllc = ArrayList<CategoriesModel>()
        var sixAllc = ArrayList<CategoriesModel>()
        var sevenAllc = ArrayList<CategoriesModel>()
        var eightAllc = ArrayList<CategoriesModel>()
        var nineAllc = ArrayList<CategoriesModel>()
        var tenAllc = ArrayList<CategoriesModel>()
        // Each pass moves one type into categoryArraysorted and hands the rest to the next list,
        // so entries keep their relative order within a type. For example, types [3,1,7,1,9] come
        // out as [1,1,7,3], and the 9 is left in tenAllc.
        for (i in (0 until fullallC.size)) {
            if(fullallC[i].category_type_id == 1 ){
                categoryArraysorted.add(fullallC[i])
            }else{
                twoAllc.add(fullallC[i])

            }
        }
        for (i in (0 until twoAllc.size)) {
            if(twoAllc[i].category_type_id == 2 ){
                categoryArraysorted.add(twoAllc[i])
            }else{
                threeAllc.add(twoAllc[i])

            }
        }
        for (i in (0 until threeAllc.size)) {
            if(threeAllc[i].category_type_id == 4 ){
                categoryArraysorted.add(threeAllc[i])
            }else{
                fourAllc.add(threeAllc[i])

            }
        }
        for (i in (0 until fourAllc.size)) {
            if(fourAllc[i].category_type_id == 5 ){
                categoryArraysorted.add(fourAllc[i])
            }else{
                fiveAllc.add(fourAllc[i])

            }
        }
        for (i in (0 until fiveAllc.size)) {
            if(fiveAllc[i].category_type_id == 6 ){
                categoryArraysorted.add(fiveAllc[i])
            }else{
                sixAllc.add(fiveAllc[i])

            }
        }
        for (i in (0 until sixAllc.size)) {
            if(sixAllc[i].category_type_id == 7 ){
                categoryArraysorted.add(sixAllc[i])
            }else{
                sevenAllc.add(sixAllc[i])

            }
        }
        for (i in (0 until sevenAllc.size)) {
            if(sevenAllc[i].category_type_id == 8 ){
                categoryArraysorted.add(sevenAllc[i])
            }else{
                eightAllc.add(sevenAllc[i])

            }
        }

        for (i in (0 until eightAllc.size)) {
            if(eightAllc[i].category_type_id == 3 ){
                categoryArraysorted.add(eightAllc[i])
            }else{
                nineAllc.add(eightAllc[i])

            }
        }
        for (i in (0 until nineAllc.size)) {
            if(nineAllc[i].category_type_id == 6 ){
                categoryArraysorted.add(nineAllc[i])
            }else{
                tenAllc.add(nineAllc[i])

            }
        }
        // categoryArrayModelnew now aliases categoryArraysorted, so both names refer to the
        // reordered list.
        categoryArrayModelnew = categoryArraysorted
        // Splits by popular flag. A value of 0 goes to the grid, and any other value goes to the
        // popular row unless the id matches GlobalConstants.Sub_Oline; that category then appears
        // in neither list.
        for (i in (0 until categoryArrayModelnew.size)) {
            if(categoryArrayModelnew[i].popular == 0 ){
                categorylistnew.add(categoryArrayModelnew[i])
            }else{
                if(categoryArrayModelnew[i].id != GlobalConstants.Sub_Oline){
                    categorylistnewpopu.add(categoryArrayModelnew[i])
                }
            }
        }
        // Type 7 entries feed the online-cart flow. The shop button and getOnlinCartSubcategories
        // both use element 0, and do without it while this list is empty.
        for (i in (0 until categoryArrayModelnew.size)) {
            if(categoryArrayModelnew[i].category_type_id ==7 ){
                categoriesModelOnloinList.add(categoryArrayModelnew[i])
            }
        }
        // This is the last step of the chain, and on every path it ends by calling setDataToViews.
        getOnlinCartSubcategories()

    }

    private fun callAllCategory() {
        // Uses the ApiUtil client rather than ApiNetwork, and the response is a bare array whose
        // popular flag is a string.
        ApiUtil.getServiceClass().allcategory().enqueue(object :
            Callback<ArrayList<AllCategoriesModel>> {
            override fun onResponse(
                call: Call<ArrayList<AllCategoriesModel>>,
                response: Response<ArrayList<AllCategoriesModel>>
            ) {
                // An error status has no body and is left alone, like a failed banner request
                allCatgryList = response.body() ?: return
                for(category in allCatgryList) {
                    // Only the string "1" counts as popular; any other value, including null, goes
                    // to allCategoryArray. The !! on id, name and image throws if the server omits
                    // any of them.
                    if (category.popular== "1") {
                        popularCatArray.add(AllCategoryArrayModel(category.id!!, category.name!!,category.image!!))
                    }else{
                        allCategoryArray.add(AllCategoryArrayModel(category.id!!, category.name!!,category.image!!))
                    }
                }
                if (popularCatArray.size == 0) {
                    val popu = findViewById<LinearLayout>(R.id.ll_popular)
                    popu.visibility = View.GONE
                }else{
                    val popu = findViewById<LinearLayout>(R.id.ll_popular)
                    popu.visibility = View.VISIBLE
                }

                // These slices read indices 0–4, 5–10 and 11–16, as far as allCategoryArray
                // reaches.
                for (i in (0..minOf(4, allCategoryArray.lastIndex))) {
                    oneCatgryList.add(allCategoryArray[i])
                }
                for (i in (5..minOf(10, allCategoryArray.lastIndex))) {
                    twoCatgryList.add(allCategoryArray[i])
                }

                for (i in (11..minOf(16, allCategoryArray.lastIndex))) {
                    threeCatgryList.add(allCategoryArray[i])
                }

                setDataToViews()
            }

            override fun onFailure(call: Call<ArrayList<AllCategoriesModel>>, t: Throwable) {
                // Re-enqueues the same request straight away, with no delay and no attempt limit,
                // until some response arrives.
                callAllCategory()
            }
        })
    }
    /**
     * Three paths call this: the category request when it fails or brings nothing, all-category
     * success and the end of the online subcategory request. Each call rebuilds every adapter from
     * the lists as they stand, so the last response to arrive decides what is shown.
     */
    private fun setDataToViews() {

        // Layout managers and adapters are created afresh on each call, so any scroll position in
        // these rows resets.
        val homeCategory = findViewById<RecyclerView>(R.id.popularCatRv)
        homeCategory.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val shopnow = findViewById<RecyclerView>(R.id.shopeNowRv)
        shopnow.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL, false)

        val allshopsOne = findViewById<RecyclerView>(R.id.allCategoriesOneRv)
        allshopsOne.layoutManager = GridLayoutManager(this,4)

        // Each adapter gets the list reference held at this moment. subCategrorieslistOnlin is
        // reassigned by its request, so a new list shows only after the next call here.
        homeCategory.adapter = PopularCategoriesAdapternew(applicationContext,categorylistnewpopu)

        shopnow.adapter = HomeShopNowAdapter(applicationContext, subCategrorieslistOnlin)
        allshopsOne.adapter =HomeAllCategroriesAdapter(applicationContext,categorylistnew)

        // Each call posts another SetDataToViewsRunnable two seconds later; earlier posts are not
        // removed, so several can be pending at once.
        mainHandler.postDelayed(SetDataToViewsRunnable(this@Home), 2000)
        nestedView.visibility=View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * Runs when the menu is first shown and again after each invalidateOptionsMenu. The
     * notification icon must be a LayerDrawable or the cast throws.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home, menu)

        val notificationsMenuItem = menu.findItem(R.id.action_notification)
        val badge = notificationsMenuItem.icon as LayerDrawable
        Utils.setBadgeCount(this, badge, notificetion_count)

        return true
    }
    /**
     * Stores the count and forces the menu to rebuild, which makes onCreateOptionsMenu redraw the
     * badge with the new value.
     */
    private fun updateNotificationsBadge(count: Int) {
        notificetion_count = count
        invalidateOptionsMenu()
    }
    /**
     * Always returns true, so even items not matched here are reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_serch ->if (ll_search.visibility == View.GONE) {
                ll_search.visibility = View.VISIBLE
            } else {
                ll_search.visibility = View.GONE
            }
            R.id.action_location->startActivity(Intent(this,
                LocationActivity::class.java))

            R.id.action_notification-> startActivity(Intent(this,
                NotificationActivity::class.java))
        }
        return true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_media -> {
                // Media opens with the fixed id "20" and category_type_id "8". It is started from
                // the application context, hence the new-task flag.
                applicationContext.startActivity(Intent(applicationContext, MediaMainActivity::class.java)
                    .putExtra("id","20")
                    .putExtra("name","Media")
                    .putExtra("category_type_id","8")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            R.id.nav_offers -> {
                // Offers gets only a display name, and it is started from the activity context, so
                // it needs no flag.
                val intent = Intent(this, OffersActivity::class.java)
                intent.putExtra("name","Offer")
                startActivity(intent)
            }
            R.id.nav_about -> {
                startActivity(Intent(this, About::class.java))
            }
            R.id.nav_share -> {
                 shertheAppLink()
            }
            R.id.nav_login -> {
                startActivity(
                    Intent(
                        this,
                        EntitySplashActivity::class.java
                    )
                )
            }
        }
        // The drawer closes after every selection, including ids no branch matches.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    private fun callBanner() {
        // Category "1" selects the sliding banners; showAdDialog later sets the same shared addreq
        // to "3".
        addreq.category_id = "1"
        addreq.region_id= GlobalConstants.app_id_rigion
        ApiNetwork.getClient().create(ApiInterface::class.java).getappBannar(addreq)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    // Only data[0] is used; an error status or an empty data array leaves the
                    // pager without an adapter.
                    if ((response.body()?.data?.size ?: 0) != 0) {
                        addList = response.body()!!.data!![0].advertisement
                        findViewById<AutoScrollViewPager>(R.id.mViewPager).adapter =
                            ImageSwipeAddAdapter(this@Home,addList)
                        findViewById<AutoScrollViewPager>(R.id.mViewPager).startAutoScroll()
                    }
                }
                override fun onFailure(
                    call: Call<BaseResponse>,
                    t: Throwable
                ) {
                }
            })
    }

    /**
     * Reached only after the typed category request returns data; it builds its own request model
     * instead of reusing count_request.
     */
    private fun get_notificetion_count(){
        val model = SubRegionsRequestModel()
        model.region_id= GlobalConstants.app_id_rigion
        ApiNetwork.getClient().create(ApiInterface::class.java).getNotificetion(model)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    assert(response.body() != null)
                    // Only a successful response with at least one data item changes the badge;
                    // the count is the size of data[0].notifications.
                    if (response.isSuccessful) {
                        if (response.body()!!.data.isNotEmpty()) {
                            list = response.body()!!.data[0].notifications

                            updateNotificationsBadge(list.size)

                        }
                    }
                }
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                }
            })
    }

    private fun homeaddsingel() {
       // The same application request is made by shertheAppLink; here only banner_image is used,
       // appended to BASE_IMAGE_URL.
       apprequestModel.application_id =GlobalConstants.app_id_new
        ApiNetwork.getClient().create(ApiInterface::class.java).application(apprequestModel)
            .enqueue(object : Callback<BaseResponse2>{
                override fun onFailure(call: Call<BaseResponse2>, t: Throwable) {
                    // Without its data the single banner stays hidden
                }

                override fun onResponse(
                    call: Call<BaseResponse2>,
                    response: Response<BaseResponse2>
                ){
                    if ((response.body()?.data?.size ?: 0) != 0) {
                        about =response.body()!!.data!![0].application
                        Picasso.get().load(GlobalConstants.BASE_IMAGE_URL+about.banner_image)
                            .into(findViewById<ImageView>(R.id.singleAddView))
                        // The view is made visible only after the load has been requested, so it
                        // stays hidden when the response has no data.
                        findViewById<ImageView>(R.id.singleAddView).visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun showAdDialog() {
        // Category "3" selects the pop-up ads from the same banner endpoint that callBanner uses.
        addreq.category_id = "3"
        addreq.region_id = GlobalConstants.app_id_rigion
        ApiNetwork.getClient().create(ApiInterface::class.java).getappBannar(addreq)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>)
                {
                    if ((response.body()?.data?.size ?: 0) != 0) {
                        addListpoppup =response.body()!!.data[0].advertisement
                        // A full-screen, no-title theme plus a transparent window background
                        // leaves only the adimage layout visible.
                        val dialog = Dialog(
                            this@Home,
                            android.R.style.Theme_Black_NoTitleBar_Fullscreen
                        )
                        dialog.setContentView(R.layout.adimage)
                        dialog.window!!.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                applicationContext,
                                android.R.color.transparent
                            )
                        )

                        // A response whose data has no advertisements builds the dialog but never
                        // shows it.
                        if (addListpoppup.isNotEmpty()) {
                            Picasso.get().load(GlobalConstants.BASE_IMAGE_URL + addListpoppup[0].image)
                                .into(dialog.findViewById<ImageView>(R.id.addimage))
                            // The close button gets a listener built around this dialog instance.
                            dialog.findViewById<Button>(R.id.closebtn)
                                .setOnClickListener(CloseAdClickListener(dialog))
                            dialog.show()

                        }
                    }
                }



                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {}
            })
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    private fun shertheAppLink() {
        // The application record is fetched again on every share, so the link reflects the server
        // at tap time; a failed request shows GlobalConstants.NO_INTERNET.
        apprequestModel.application_id =GlobalConstants.app_id_new
        ApiNetwork.getClient().create(ApiInterface::class.java).application(apprequestModel)
            .enqueue(object : Callback<BaseResponse2>{
                override fun onFailure(call: Call<BaseResponse2>, t: Throwable) {
                    Toast.makeText(this@Home, GlobalConstants.NO_INTERNET, Toast.LENGTH_LONG).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse2>,
                    response: Response<BaseResponse2>
                ){
                    if ((response.body()?.data?.size ?: 0) != 0) {
                        about =response.body()!!.data!![0].application
                    // The chooser opens only when application_link is non-empty; otherwise a tap
                    // on share does nothing visible.
                    if (about.application_link != ""){
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "\nLet me recommend you this application" + "\n\n" + about.application_link
                        )
                        shareIntent.type = "text/plain"
                        startActivity(Intent.createChooser(shareIntent,"send to"))
                    }
                }
                }

            })
    }
    private fun getOnlinCartSubcategories() {
        progressBar.visibility = View.VISIBLE
        // With no type 7 category there is nothing to request, and the views are shown as they are
        if (categoriesModelOnloinList.isEmpty()) {
            setDataToViews()
            return
        }
        // Only the first type 7 category's subcategories are requested, for the configured region.
        subCR.category_id=categoriesModelOnloinList[0].id
        subCR.rigion_id=GlobalConstants.app_id_rigion
        ApiNetwork.getClient().create(ApiInterface::class.java).getSubCategorieslist(subCR)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    if ((response.body()?.data?.size ?: 0) != 0) {
                        // The list is replaced rather than appended to, so the setDataToViews call
                        // below binds the new object to the shop-now row.
                        subCategrorieslistOnlin= response.body()!!.data!![0].sub_categories
                    }
                    // An error status or an empty data array still ends the chain by showing the
                    // views, which hides the progress bar shown above.
                    setDataToViews()
                }
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    // Same unbounded immediate retry as the all-category request.
                    getOnlinCartSubcategories()
                }
            })
    }
}
