/*
 * Shows the app's home screen. It builds an image carousel from slider URLs taken from the
 * launching intent or the saved session, fills a category grid and two product rows from Retrofit
 * calls, and routes drawer items, bottom tabs and toolbar search to other screens. onCreate must
 * create every list and adapter before it starts the requests, because each callback appends to
 * those lists and then notifies its adapter. The session object, the shared countNext span value
 * and one progress spinner are used by several methods. The search suggestion arrays are filled by
 * a background fetch that onCreate starts.
 */
package `in`.sybera.sybera

import android.app.AlertDialog
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.CursorAdapter
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SimpleCursorAdapter
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener

import `in`.sybera.sybera.Activities.AboutUs
import `in`.sybera.sybera.Activities.Cart1
import `in`.sybera.sybera.Activities.CategoryList
import `in`.sybera.sybera.Activities.ContactUs
import `in`.sybera.sybera.Activities.LoginActivity
import `in`.sybera.sybera.Activities.MyAccount
import `in`.sybera.sybera.Activities.ProductFilter
import `in`.sybera.sybera.Activities.ProductViewSingle
import `in`.sybera.sybera.Activities.SearchResult
import `in`.sybera.sybera.Activities.SplashScreen
import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Album
import `in`.sybera.sybera.CardView.BestsellersAdapter
import `in`.sybera.sybera.CardView.BestsellersAdapter1
import `in`.sybera.sybera.CardView.CategorySliderAdapter
import `in`.sybera.sybera.CardView.categorySlider
import `in`.sybera.sybera.Response.CatalogListResponse
import `in`.sybera.sybera.Response.MenuData1
import `in`.sybera.sybera.Support.SessionManagement

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own drawer listener, so onNavigationItemSelected below handles every tap on
 * a drawer item.
 */
class MainActivity :AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Backing list for the category grid. It starts empty in onCreate and grows as the
     * getCategory1 callback in bestseller1 appends to it.
     */
    private var categoryList: MutableList<categorySlider>? = null
    private var adapter: CategorySliderAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Products from the bestseller1 request, shown in recyclerView1 through adapter1.
     */
    private var subList1: MutableList<Album>? = null
    private var adapter1: BestsellersAdapter? = null
    private var recyclerView1: RecyclerView? = null
    /**
     * Products from the bestseller2 request, shown in recyclerView2 through adapter2.
     */
    private var subList2: MutableList<Album>? = null
    private var adapter2: BestsellersAdapter1? = null
    private var recyclerView2: RecyclerView? = null
    private var pageInd = 1

    /**
     * Span count for whichever product row was laid out most recently. Both product callbacks
     * write it, so its value after loading depends on which response arrived last.
     */
    private var countNext = 1
    var lin: RelativeLayout ? =null
    /**
     * Timeouts in milliseconds for the HttpURLConnection opened by AsyncFetch: 10 seconds to
     * connect and 15 seconds to read.
     */
    val CONNECTION_TIMEOUT = 10000
    val READ_TIMEOUT = 15000
    private var CatID = ""
    /**
     * Suggestion titles and their ids. They start with a single placeholder entry, which
     * AsyncFetch.onPostExecute replaces with parsed titles and ids. The suggestion click handler
     * ignores the same "No Suggestions" text.
     */
    private var strArrData = arrayOf("No Suggestions")
    private var strArrID = arrayOf("No Suggestions")
    /**
     * Set in onCreateOptionsMenu. It stays null until the options menu has been created, which is
     * why onNewIntent checks it before use.
     */
    internal var searchView: SearchView? = null
    /**
     * Suggestion adapter for the search box. It maps the "Title" column of its cursor to the
     * single text view of the dropdown row layout.
     */
    private var myAdapter: SimpleCursorAdapter? = null
    /**
     * Holds login state and saved slider values. It is created in onCreate and created again in
     * addMenuItemInNavMenuDrawer.
     */
    private var session: SessionManagement? = null

    /**
     * Image URLs for the carousel, indexed by page position. It must hold at least countslider1
     * entries, because the carousel asks for each page from 0 up to that count.
     */
    internal var sampleImages = ArrayList<String>()
    private val arrImg = ""

    // Slider images here
    var sampleImages1:Array<Int> = arrayOf(R.drawable.logo)

    var categoryImages:IntArray = intArrayOf(R.drawable.saree,R.drawable.kurtis, R.drawable.lehenga, R.drawable.salwar)

    var categoryName:Array<String> = arrayOf("Sarees","Kurtis", "Lehengas", "Salwar-Kameez")
    var categoryId:IntArray = intArrayOf(357,358, 396, 359)
    /**
     * Number of carousel pages, parsed from the "countslider" extra or the session's COUNTSLIDER
     * value.
     */
    private var countslider1 = 0

    // setting to show slider
    var carouselView: CarouselView? = null

    // viewpagerlistner
    var imageListener: ImageListener = object : ImageListener {
        // Called by the carousel for each visible page. Glide loads sampleImages[position] into
        // that page's ImageView without blocking the UI thread.
        override fun setImageForPosition(position: Int, imageView: ImageView) {
            // You can use Glide or Picasso here
            Glide.with(this@MainActivity).load(sampleImages[position]).into(imageView)

        }
    }
    /**
     * Builds the whole screen. It sets up the toolbar and drawer, reads the slider data, creates
     * the carousel, the three lists and the bottom tabs, and finally starts the suggestion fetch
     * and the two product requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this@MainActivity, drawer, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState()
        session = SessionManagement(applicationContext)


        // Any extras on the launching intent select the intent branch. Otherwise the slider data
        // comes from the values stored in the session.
        if (intent.extras != null) {
            val slider = intent.getStringExtra("slider")
            val countSlider = intent.getStringExtra("countslider")

            // For example, countslider "3" with slider "a,b,c" gives three pages whose URLs are a,
            // b and c. A count of 1 keeps the whole string as one URL without splitting it. A
            // count of 0 leaves the carousel empty.
            countslider1 = countSlider.toInt()
            if (countslider1 == 0) {
                sampleImages = ArrayList()
            } else if (countslider1 == 1) {
                sampleImages = arrayListOf(slider)
            } else {
                sampleImages = (slider.split(",")) as ArrayList<String>
            }
        } else {
            // The session must already hold COUNTSLIDER, and also SLIDER when the count is above
            // zero, because both values are dereferenced with !!.
            val user = session!!.userDetails
            val slider = user["SLIDER"]
            val countSlider = user["COUNTSLIDER"]
            countslider1 = countSlider!!.toInt()
            if (countslider1 == 0) {
                sampleImages = ArrayList()
            } else if (countslider1 == 1) {
                sampleImages = arrayListOf(slider!!)
            } else {
                sampleImages = (slider!!.split(",")) as ArrayList<String>
            }
        }
        carouselView = findViewById(R.id.carouselView) as CarouselView
        // The page count comes from the stated count, not from the list size, so the two must
        // agree or imageListener will index past the end of the list.
        carouselView!!.setPageCount(countslider1)
        carouselView!!.setImageListener(imageListener)

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        // Passing null turns off the tint, so drawer icons keep their own drawable colours.
        navigationView.setItemIconTintList(null)

        categoryList = ArrayList()
        adapter = CategorySliderAdapter(this, categoryList)

        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        // The category grid has two fixed columns, unlike the product rows, which take their span
        // from the response count.
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView!!.layoutManager = mLayoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = adapter

        subList1 = ArrayList()
        adapter1 = BestsellersAdapter(applicationContext, subList1)

        recyclerView1 = findViewById(R.id.bestseller) as RecyclerView
        recyclerView1!!.itemAnimator = DefaultItemAnimator()
        recyclerView1!!.adapter = adapter1

        subList2 = ArrayList()
        adapter2 = BestsellersAdapter1(applicationContext, subList2)

        recyclerView2 = findViewById(R.id.bestseller1) as RecyclerView
        recyclerView2!!.itemAnimator = DefaultItemAnimator()
        recyclerView2!!.adapter = adapter2

        // Drawer items are added here at run time. Their titles are what onNavigationItemSelected
        // compares against.
        addMenuItemInNavMenuDrawer()


        val navshow = findViewById<NavigationView>(R.id.nav_view)
        navshow.setNavigationItemSelectedListener(this)
        //menubottom bar
        val tabLayout = findViewById<TabLayout>(R.id.btab)

        // Tab positions map to actions: 0 opens a new home screen, 1 opens the cart or the login
        // screen, and 2 opens the chat app.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position

                if (position == 2) {
                    callWhatsapp()
                }
                if (position == 1) {
                    // The cart is gated on login. Logged-out users go to LoginActivity with "New"
                    // set to "1" instead.
                    if (session!!.isLoggedIn) {
                        val i = Intent(getApplicationContext(), Cart1::class.java)
                        startActivity(i)
                    } else {
                        val i = Intent(getApplicationContext(), LoginActivity::class.java)
                        i.putExtra("New", "1")
                        startActivity(i)
                    }
                }
                if (position == 0) {
                    // No flags are set here, so each tap stacks another MainActivity on top of the
                    // current one.
                    val i = Intent(getApplicationContext(), MainActivity::class.java)
                    startActivity(i)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Repeats the onTabSelected actions, so tapping the tab that is already selected still
            // navigates.
            override fun onTabReselected(tab: TabLayout.Tab) {

                val position = tab.position

                if (position == 2) {
                    callWhatsapp()
                }
                if (position == 1) {
                    if (session!!.isLoggedIn) {
                        val i = Intent(getApplicationContext(), Cart1::class.java)
                        startActivity(i)
                    } else {
                        val i = Intent(getApplicationContext(), LoginActivity::class.java)
                        i.putExtra("New", "1")
                        startActivity(i)
                    }
                }
                if (position == 0) {
                    val i = Intent(getApplicationContext(), MainActivity::class.java)
                    startActivity(i)
                }
            }
        })

        val from = arrayOf("Title")
        val to = intArrayOf(android.R.id.text1)
        // The adapter is created with a null cursor, so the dropdown stays empty until a cursor is
        // supplied. FLAG_REGISTER_CONTENT_OBSERVER makes it refresh when that cursor's content
        // changes.
        myAdapter = SimpleCursorAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item, null,
            from,
            to,
            CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
        )


        // Runs in the background and fills strArrData and strArrID when it finishes.
        AsyncFetch().execute()

        // Both requests are enqueued at once, and their callbacks can run in either order.
        bestseller1()
        bestseller2()

    }
    /**
     * Loads the second product row. A Retrofit call with a fixed id fills subList2, and the row
     * and its heading t1 are shown once a response arrives.
     */
    private fun bestseller2() {


        val progressBar = findViewById(R.id.main_progresshome) as ProgressBar
        progressBar.visibility = View.VISIBLE

        val apiInterface = ApiInterface.create()

        val call = apiInterface.getCategorySub12("1906")


        call.enqueue(object : Callback<CatalogListResponse> {
            // Any exception in this block, including a null body hitting the !! checks, is caught
            // and ignored. The heading and spinner states then stay as they were at the moment of
            // the failure.
            override fun onResponse(call: Call<CatalogListResponse>, response: Response<CatalogListResponse>?) {
                if (response != null) {
                    try {
                        val progressBar = findViewById(R.id.main_progresshome) as ProgressBar
                        progressBar.visibility = View.GONE

                        val textView = findViewById(R.id.t1) as TextView
                        textView.visibility = View.VISIBLE
                        val count = response.body()!!.count


                        countNext = count
                        // The span count equals the number of returned products. For example, 4
                        // items give 4 spans, so the whole row sits on one line.
                        val mLayoutManager =
                            StaggeredGridLayoutManager(countNext, StaggeredGridLayoutManager.VERTICAL)
                        recyclerView2!!.layoutManager = mLayoutManager


                        if (count > 0) {

                            val data = response.body()!!.categories

                            // Items are appended, not replaced, so another run of this request on
                            // the same activity would add duplicates to the row.
                            for (catalogue in data!!) {
                                val album1 = Album(catalogue.pid, catalogue.name, catalogue.image, catalogue.price, catalogue.psc, catalogue.outof, catalogue.cname, catalogue.moq, catalogue.subimage, catalogue.weight, catalogue.size, catalogue.other_detail, catalogue.protid, catalogue.stock_text, catalogue.upload, catalogue.fullrate, catalogue.fabrice_description, catalogue.stitching, catalogue.expiry_date)
                                subList2!!.add(album1)
                            }

                            adapter2!!.notifyDataSetChanged()

                        } else {
                            if (countNext == 0) {
                                //no data to show as per category
                            }
                        }
                    } catch (e: Exception) {
                    }

                }
            }

            // A network or conversion failure shows a toast and hides the spinner with INVISIBLE,
            // so the spinner still takes up its layout space.
            override fun onFailure(call: Call<CatalogListResponse>?, t: Throwable?) {
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()

                val progressBar = findViewById(R.id.main_progresshome) as ProgressBar
                progressBar.visibility = View.INVISIBLE
            }
        })
    }

    // Loads the bestseller list and the category slider
    private fun bestseller1() {

        // Both bestseller1 and bestseller2 use this spinner, and the first response to arrive hides
        // it.
        val progressBar = findViewById(R.id.main_progresshome) as ProgressBar
        progressBar.visibility = View.VISIBLE

        val apiInterface = ApiInterface.create()

        val call = apiInterface.getCategorySub12("894")


        call.enqueue(object : Callback<CatalogListResponse> {
            override fun onResponse(call: Call<CatalogListResponse>, response: Response<CatalogListResponse>?) {
                if (response != null) {
                    try {
                        val progressBar = findViewById(R.id.main_progresshome) as ProgressBar
                        progressBar.visibility = View.GONE

                        val textView = findViewById(R.id.t2) as TextView
                        textView.visibility = View.VISIBLE
                        // The body also carries the server's current app version, which drives the
                        // update prompt below.
                        val count = response.body()!!.count
                        val version = response.body()!!.version

                        // "0" is the fallback if the package info lookup fails.
                        var versionName = "0"
                        try {
                            versionName = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }

                        // A server version of "0" turns the check off. Otherwise any difference
                        // triggers the prompt: for example, a server "2.1" against an installed
                        // "2.0" shows the dialog, and matching strings do not. The comparison is
                        // on text only, so a lower server version also prompts.
                        if (version != "0" && version != versionName) {
                            callUpdate()
                        }
                        // The span count equals the number of items returned, so the whole list
                        // lies in one row. For example, 5 items give 5 columns. countNext is
                        // shared with bestseller2(), and whichever response arrives last overwrites
                        // it.
                        countNext = count
                        val mLayoutManager = StaggeredGridLayoutManager(countNext, StaggeredGridLayoutManager.VERTICAL)
                        recyclerView1!!.layoutManager = mLayoutManager
                        if (count > 0) {

                            val data = response.body()!!.categories

                            for (catalogue in data!!) {
                                val album = Album(catalogue.pid, catalogue.name, catalogue.image, catalogue.price, catalogue.psc, catalogue.outof, catalogue.cname, catalogue.moq, catalogue.subimage, catalogue.weight, catalogue.size, catalogue.other_detail, catalogue.protid, catalogue.stock_text, catalogue.upload, catalogue.fullrate, catalogue.fabrice_description, catalogue.stitching, catalogue.expiry_date)
                                subList1!!.add(album)
                            }

                            adapter1!!.notifyDataSetChanged()

                        } else {
                            if (countNext == 0) {
                                //no data to show as per category
                            }
                        }
                    } catch (e: Exception) {
                    }

                }
            }

            override fun onFailure(call: Call<CatalogListResponse>?, t: Throwable?) {
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()

                val progressBar = findViewById(R.id.main_progresshome) as ProgressBar
                progressBar.visibility = View.INVISIBLE
            }
        })


        // A third request, independent of the product row, that loads the category grid.
        val call1 = apiInterface.getCategory1()


        // Category slider items are appended to categoryList, which backs the two-column grid.
        call1.enqueue(object : Callback<MenuData1> {
            override fun onResponse(call: Call<MenuData1>, response: Response<MenuData1>?) {
                // Unlike the product callbacks, this one checks for a null body before use, so an
                // empty response simply leaves the grid empty.
                if (response?.body() != null) {
                    val data = response.body()!!.data1


                    for (catalogue in data!!) {
                        val category = categorySlider(catalogue.name, catalogue.cid, catalogue.image)
                        categoryList!!.add(category)
                    }

                    adapter!!.notifyDataSetChanged()
                }
            }

            // Also hides the shared product spinner, even though this request never showed it.
            override fun onFailure(call: Call<MenuData1>?, t: Throwable?) {
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()

                val progressBar = findViewById(R.id.main_progresshome) as ProgressBar
                progressBar.visibility = View.INVISIBLE
            }
        })
    }

    //Whatsapp
    private fun callWhatsapp() {
        // Checks the app is installed first, so users without it get a toast instead of a failed
        // launch.
        if (appInstalledOrNot("com.whatsapp")) {
            val mainIntent = Intent(Intent.ACTION_VIEW)
            try {
                // Only the message text is URL-encoded, as UTF-8. The rest of the link is used as
                // written.
                val url = "https://api.whatsapp.com/send?phone=+91 0000000000&text=" + URLEncoder.encode("Hi", "UTF-8")
                mainIntent.setPackage("com.whatsapp")
                mainIntent.data = Uri.parse(url)
                // resolveActivity confirms some activity in that package can handle the link
                // before starting it. If none can, the tap does nothing.
                if (mainIntent.resolveActivity(this@MainActivity.getApplicationContext().getPackageManager()) != null) {
                    startActivity(mainIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            Toast.makeText(getApplicationContext(), "App is not currently installed on your phone", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns true when the package manager has info for the package. A NameNotFoundException
     * means the package is not installed and gives false.
     */
    private fun appInstalledOrNot(packageName: String): Boolean {
        val manager = this.getPackageManager()
        var installed = false
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            installed = false
        }

        return installed
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside it or pressing back, so the
     * Update button is the only way out.
     */
    private fun callUpdate() {

        val dialog = AlertDialog.Builder(this@MainActivity).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setTitle("Update Available")
        dialog.setMessage("A new version of Deepmala Exports is available. Please click the below to update to the latest version.")
        // Inside the click handler, callUpdate runs again and shows a new dialog before the store
        // page opens, so the prompt is still there when the user comes back.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update", object : android.content.DialogInterface.OnClickListener {
            public override fun onClick(dialogInterface: DialogInterface, i: Int) {
                callUpdate()
                val appPackageName = packageName // package name of the app
                try {
                    // Tries the store app's market URI first. If no activity handles it, the same
                    // page opens as a web link.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }

            }
        })

        // Any exception from show, for example if the activity is no longer in a state to show a
        // window, is swallowed.
        try {
            dialog.show()
        } catch (e: Exception) {

        }

    }



    // Builds the navigation drawer menu
    private fun addMenuItemInNavMenuDrawer() {
        // Item titles are the only link to the handlers in onNavigationItemSelected, so renaming
        // an item here also means changing the string compared there.
        val navView = findViewById<NavigationView>(R.id.nav_view)
        val menu = navView.menu

        val category = menu.addSubMenu("Shop for")
        category.add("Home").setIcon(R.drawable.ic_home_black_24dp)
        category.add("Shop by Category").setIcon(R.drawable.ic_shopping_store)


        val submenu = menu.addSubMenu("My Account")
        session = SessionManagement(applicationContext)
        // Logged-in users see My Account and Logout, while others see just Login. The menu is
        // built once in onCreate, so it does not change until the activity is created again.
        if (session!!.isLoggedIn) {
            submenu.add("My Account").setIcon(R.drawable.ic_person_black_24dp)
            submenu.add("Logout").setIcon(R.drawable.ic_exit_to_app_black_24dp)
        } else submenu.add("Login").setIcon(R.drawable.ic_login)

        val help = menu.addSubMenu("Help & Support")
        help.add("Share App").setIcon(R.drawable.ic_share)
        help.add("About Us").setIcon(R.drawable.ic_info)
        help.add("Contact Us").setIcon(R.drawable.ic_worldwide)

        navView.invalidate()

    }

    /**
     * Adds spacing between grid cells from each child's adapter position and column.
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

        /**
         * Example with spanCount 2, spacing 10 and includeEdge true: column 0 gets left 10 and
         * right 5, and column 1 gets left 5 and right 10. Outer edges are then 10 and the gap
         * between columns is 5+5. With includeEdge false, column 0 gets left 0 and right 5, and
         * column 1 gets left 5 and right 0. Integer division rounds each offset down.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // item position
            val column = position % spanCount
            // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount
                // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount
                // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels for this screen and rounds to the nearest
     * whole pixel. For example, 8 dp at density 2.0 gives 16 px.
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.getDisplayMetrics()))
    }


    // To close drawer
    var doubleBackToExitPressedOnce = false

    /**
     * The first back press closes an open drawer. Otherwise two presses within two seconds are
     * needed to leave: the first sets the flag and shows a toast, and the second ends the app.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            if (doubleBackToExitPressedOnce) {

                // finishAffinity closes this task's activities, and System.exit then ends the
                // whole process.
                finishAffinity()
                System.exit(0)
            }
            this.doubleBackToExitPressedOnce = true
            Toast.makeText(this@MainActivity, "Please click Back again to exit", Toast.LENGTH_SHORT).show()

            // The Handler posts to the main thread's looper. After 2000 ms it clears the flag, so
            // a later single press starts the countdown again.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    doubleBackToExitPressedOnce = false
                }
            }, 2000)
        }
    }


    //To inflate menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the toolbar menu and sets up the search box. It stores the SearchView in the
        // searchView field, wires in the suggestion adapter, and connects the submit and
        // suggestion-click actions.
        menuInflater.inflate(R.menu.main, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView

        //change color for search hint
        // The search text field inside SearchView is recoloured so that the query and hint show
        // white.
        val searchplate = searchView.findViewById(R.id.search_src_text) as EditText
        searchplate.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))
        searchplate.setHintTextColor(ContextCompat.getColor(applicationContext, R.color.colorWhite))

        // The searchable configuration for this activity's component is read from the
        // SearchManager and attached to the view.
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        if (searchItem != null) {
            this.searchView = searchItem.actionView as SearchView
        }
        if (this.searchView != null) {
            this.searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            // setIconified(false) opens the search field expanded, not as a collapsed icon.
            this.searchView!!.setIconified(false)

            this.searchView!!.setSuggestionsAdapter(myAdapter)
            this.searchView!!.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
                override fun onSuggestionSelect(arg0: Int): Boolean {
                    return true
                }

                override fun onSuggestionClick(pos: Int): Boolean {
                    val suggestionsAdapter = this@MainActivity.searchView!!.getSuggestionsAdapter()
                    val c = suggestionsAdapter.getCursor()
                    c.moveToPosition(pos)
                    this@MainActivity.searchView!!.setQuery(c.getString(c.getColumnIndex("Title")), false)

                    return true
                }
            })

            // Submitting a query opens SearchResult with the typed text in the "Search" extra.
            this.searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(s: String): Boolean {
                    val i = Intent(getApplicationContext(), SearchResult::class.java)
                    i.putExtra("Search", s)
                    startActivity(i)
                    return true
                }

                // Returning false leaves text changes to SearchView's default handling.
                override fun onQueryTextChange(s: String): Boolean {
                    return false
                }
            })

            // This listener reads the clicked row's cursor and opens the product screen by name.
            // Clicking the placeholder row does nothing.
            this.searchView!!.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
                override fun onSuggestionSelect(position: Int): Boolean {
                    return false
                }

                override fun onSuggestionClick(position: Int): Boolean {
                    val cursor = myAdapter!!.getItem(position) as Cursor
                    // Reads the product name from the column at index 1 of the adapter's cursor.
                    val txt = cursor.getString(1)
                    if (txt != "No Suggestions") {
                        val ToProduct = Intent(getApplicationContext(), ProductViewSingle::class.java)
                        ToProduct.putExtra("name", txt)
                        startActivity(ToProduct)
                    }

                    // Returning false lets SearchView carry on with its own suggestion-click
                    // handling after the product screen starts.
                    return false
                }
            })

        }
        return true
    }

    /**
     * Returns true for search and account once they are handled. The filter branch has no return,
     * so it also falls through to the superclass call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> return true
            R.id.action_filter -> {
                val i = Intent(getApplicationContext(), ProductFilter::class.java)
                startActivity(i)
            }
            R.id.myaccount -> {
                // Same login gate as the cart tab: guests go to LoginActivity with "New" set to
                // "1".
                if (session!!.isLoggedIn)
                    startActivity(Intent(applicationContext, MyAccount::class.java))
                else {
                    val i = Intent(getApplicationContext(), LoginActivity::class.java)
                    i.putExtra("New", "1")
                    startActivity(i)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    //To store search TextView
    private inner class AsyncFetch : AsyncTask<String, String, String>() {
        /**
         * conn is lateinit and set in the second try block. The finally block in the third try
         * block relies on that assignment having happened, which holds because an earlier failure
         * returns first.
         */
        internal lateinit var conn: HttpURLConnection
        internal var url: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()


            //this method will be running on UI thread

        }

        /**
         * Opens a GET connection with the timeouts above and returns the body as one string. On
         * failure it returns an exception's text or "Connection error", and onPostExecute then has
         * to tell these apart from real data.
         */
        override fun doInBackground(vararg params: String): String {

            try {

                url = URL("")

            } catch (e: MalformedURLException) {
                e.printStackTrace()
                return e.toString()
            }

            try {
                // Setup HttpURLConnection class to send and receive data
                conn = url!!.openConnection() as HttpURLConnection
                conn.setReadTimeout(READ_TIMEOUT)
                conn.setConnectTimeout(CONNECTION_TIMEOUT)
                conn.setRequestMethod("GET")

                conn.setDoOutput(true)
                conn.connect()


            } catch (e1: IOException) {
                e1.printStackTrace()
                return e1.toString()
            }

            try {

                // Any status other than HTTP_OK gives the fixed text "Connection error" without
                // the response body being read.
                val response_code = conn.getResponseCode()
                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    val input = conn.getInputStream()
                    val reader = BufferedReader(InputStreamReader(input))
                    val result = StringBuilder()
                    var line: String? = reader.readLine()
                    // Lines are joined without their line breaks. For example, a body of
                    // "[{...},\n{...}]" becomes "[{...},{...}]", which still parses as JSON.
                    while (line != null) {
                        result.append(line)
                        line = reader.readLine()
                    }

                    // Pass data to onPostExecute method
                    println(result.toString())
                    return result.toString()

                } else {

                    return "Connection error"
                }

            } catch (e: IOException) {
                e.printStackTrace()
                return e.toString()

            } finally {
                conn.disconnect()
            }
        }

        /**
         * Runs on the UI thread with the background result. Error strings and non-array text throw
         * JSONException, which is ignored, so the suggestion arrays then keep their previous
         * values.
         */
        override fun onPostExecute(result: String) {
            //this method will be running on UI thread
            var titleList = ArrayList<String>()
            val idList = ArrayList<String>()

            // The exact text "no rows" is treated as an empty result, and the parse is skipped.
            if (result != "no rows") {

                try {
                    val jArray = JSONArray(result)
                    var json_data: JSONObject? = null
                    // Each element must have both "Title" and "fish_id". If one is missing,
                    // getString throws and the arrays are not replaced at all, so partial results
                    // are never stored.
                    for (i in 0 until jArray.length()) {

                        json_data = jArray.getJSONObject(i)
                        val title = json_data!!.getString("Title")
                        val id = json_data.getString("fish_id")
                        titleList.add(title)
                        idList.add(id)
                    }

                    // Titles and ids are added in the same order, so index i in strArrData matches
                    // index i in strArrID.
                    strArrData = titleList.toTypedArray()
                    strArrID = idList.toTypedArray()

                } catch (ex: JSONException) {
                }


            }
        }
    }

    // Drawer menu navigation
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Dispatches on the item's title text, which must match the strings added in
        // addMenuItemInNavMenuDrawer exactly. An unmatched title just closes the drawer.
        val title = item.title

        if (title == "My Account") {
            val i = Intent(getApplicationContext(), MyAccount::class.java)
            startActivity(i)
        } else if (title == "Shop by Category") {
            startActivity(Intent(applicationContext, CategoryList::class.java))
        } else if (title == "Home") {
            val i = Intent(applicationContext, MainActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the
            // task, instead of stacking another one.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        } else if (title == "Login") {
            val i = Intent(getApplicationContext(), LoginActivity::class.java)
            // Login from the drawer passes an empty "New" extra, while the tab and toolbar paths
            // pass "1".
            i.putExtra("New", "")
            startActivity(i)
        } else if (title == "Logout") {
            // Clears the session before showing the splash screen.
            session!!.logoutUser()
            startActivity(Intent(applicationContext, SplashScreen::class.java))
        } else if (title == "About Us") {
            startActivity(Intent(applicationContext, AboutUs::class.java))
        } else if (title == "Contact Us") {
            startActivity(Intent(applicationContext, ContactUs::class.java))
        } else if (title == "Share App") {
            val Text = "Download Deepmala Exports App: https://play.google.com/store/apps/details?id=$packageName"
            val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
            // FLAG_ACTIVITY_NEW_TASK is set on the inner share intent, which is wrapped in a
            // chooser so the user picks the target app.
            sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Text)
            sharingIntent.type = "text/plain"
            startActivity(Intent.createChooser(sharingIntent, "Share"))
        }
        // The drawer is closed after every selection, including titles that match no branch.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(Gravity.START)
        return true
    }

    /**
     * When a search intent is delivered to this existing activity, focus is removed from the
     * search field if the menu has already created it.
     */
    override fun onNewIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            if (searchView != null) {
                this.searchView!!.clearFocus()
            }
        }
    }



}
