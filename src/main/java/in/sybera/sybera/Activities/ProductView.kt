/*
 * Shows one product's detail screen, built entirely from string extras on the launching Intent;
 * each detail row whose extra is "0" is hidden. The product's images appear in a two-column
 * selectable grid. The main button takes one of two paths. It opens a quantity-and-stitch popup
 * that posts the item to the cart API, or, when the expiry date is not after today or the "ss"
 * extra is 1, it opens a WhatsApp inquiry. The share, download and select-all actions load image
 * URLs as bitmaps with Glide, write them as JPEG files to public storage, and act once the last
 * write finishes. onCreate must set up the popup state (mView, dialog, spinnerval, spinnervalpos)
 * before any listener reads it.
 */
package `in`.sybera.sybera.Activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.MultiImage
import `in`.sybera.sybera.CardView.MultiImageAdapter
import `in`.sybera.sybera.MainActivity
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.CartResponse
import `in`.sybera.sybera.Support.OnItemClick
import `in`.sybera.sybera.Support.SessionManagement

import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductView : Activity(), OnItemClick {
    override fun onshipping(value: String) {
        TODO("not implemented")
    }

    override fun onpayment(value: String) {
        TODO("not implemented")
    }


    override fun onDeleteCart(value: Int) {
        TODO("not implemented")
    }


    /**
     * Called by MultiImageAdapter, which receives this activity as its listener. value is not
     * used. The viewer gets the whole comma-separated ProductSub string and the tapped position as
     * text, so the viewer must split the string itself.
     */
    override fun onClick(value: String, position: Int) {
        val intent = Intent(applicationContext, ImageSingleView::class.java)
        intent.putExtra("ImageUrls", ProductSub)
        intent.putExtra("ImagePos", position.toString())
        startActivity(intent)
    }

    /**
     * Parsed from the "ProductID" extra in onCreate and sent as the product key in addtocart.
     */
    var ProductID: Int = 0
    internal var session: SessionManagement? = null

    /**
     * Raw URLs from ProductSub, in order and untrimmed; download-all trims each one before
     * loading.
     */
    internal var allImage: ArrayList<String> = ArrayList()
    /**
     * The pieces of a comma-separated ProductSub. It is only filled when ProductSub holds a comma.
     */
    internal var IntentImage: ArrayList<String> = ArrayList()
    /**
     * URLs of the grid items currently selected, rebuilt on each share_image click.
     */
    internal var CheckImage: ArrayList<String> = ArrayList()
    /**
     * File-name ids "P0", "P1", ..., one per entry of CheckImage. The share() helper turns them
     * back into paths that match what saveImage writes.
     */
    internal var imageIds: ArrayList<String> = ArrayList()
    /**
     * The stitching options split from the "Stitching" extra. spinval is the same list with the
     * "Select Stitch" prompt placed at index 0.
     */
    internal var sticharray: ArrayList<String> = ArrayList()
    internal var spinval: ArrayList<String> = ArrayList()

    /**
     * The stitch text sent to the cart. It is "0" when the product has no stitching, and holds the
     * selected spinner entry otherwise.
     */
    var spinnerval: String = ""
    /**
     * The "ss" extra. The value 1 sends the main button down the WhatsApp path even when the
     * product has not expired.
     */
    var outof: String = ""
    var ex: String = ""
    /**
     * Tracks which label check_all shows. true means every item was last marked selected.
     */
    private var checkstatus: Boolean = false
    lateinit var mView: View
    private var dialog: android.support.v7.app.AlertDialog? = null
    /**
     * Holds the same MultiImage objects as multiImages, so flipping selected here changes what the
     * adapter draws.
     */
    private val item_list = ArrayList<MultiImage>()
    /**
     * Index in spinval of the chosen stitch. 0 is the prompt, so a real option is 1 or more.
     */
    var spinnervalpos: Int = 0
    var ProductSub: String = ""

    private lateinit var multiImages: MutableList<MultiImage>

    private val NUM_COLUMNS = 2

    private var adapter: MultiImageAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_view)
        val scrollbar = findViewById<ScrollView>(R.id.scrollbar)
        scrollbar.setVisibility(View.VISIBLE)
        val bottombar = findViewById<LinearLayout>(R.id.bottombar)
        bottombar.setVisibility(View.VISIBLE)
        val progressBarview = findViewById<ProgressBar>(R.id.progressBarview)
        progressBarview.setVisibility(View.GONE)

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        session = SessionManagement(applicationContext)

        val ProductIDs = intent.getStringExtra("ProductID")
        // The "ProductID" extra must be a decimal integer string. Otherwise parseInt throws and
        // onCreate fails.
        ProductID = Integer.parseInt(ProductIDs)
        val ProductImage = intent.getStringExtra("ProductImage")
        val ProductName = intent.getStringExtra("ProductName")
        val ProductPrice = intent.getStringExtra("ProductPrice")
        val ProductCname = intent.getStringExtra("ProductCname")
        val ProductPsc = intent.getStringExtra("ProductPsc")
        val ProductMoq = intent.getStringExtra("ProductMoq")
        ProductSub = intent.getStringExtra("ProductSub")
        val ProductSize = intent.getStringExtra("ProductSize")
        val ProductOther = intent.getStringExtra("ProductOther")
        val ProductStock = intent.getStringExtra("ProductStock")
        val ProductFullprice = intent.getStringExtra("ProductFullprice")
        val ProductFabric = intent.getStringExtra("ProductFabric")

        val stitching = intent.getStringExtra("Stitching")
        val ExpityDate = intent.getStringExtra("ExpityDate")
        outof = intent.getStringExtra("ss")

        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        // Formatting and then re-parsing drops the time of day, so presentDate is today at
        // midnight. This lets days count whole calendar days.
        val presentDate = sdf.parse(sdf.format(calendar.time))
        val expDate = sdf.parse(ExpityDate)

        // Example: an expiry date of tomorrow gives days = 1 and allows the cart. An expiry of
        // today gives 0, and an expiry in the past gives a negative number; both go to WhatsApp.
        val diff = expDate.time - presentDate.time
        val days = diff / (1000 * 60 * 60 * 24)

        // Expired products can only be inquired about on WhatsApp
        if (days > 0 && outof.toInt() != 1) {
            val bt = findViewById<Button>(R.id.btn_cart)
            bt.setText("Add to cart")
        } else {
            val bt = findViewById<Button>(R.id.btn_cart)
            bt.setText("Ask On Whatsapp")
        }

        // A 25-character name shows its first 20 characters followed by "....". Names of 20
        // characters or fewer show as they are.
        if (ProductName.length > 20) {
            val subtool = findViewById<TextView>(R.id.subtoolbar)
            val st = ProductName.substring(0, 20)
            subtool.setText("$st....")
        } else {
            val subtool = findViewById<TextView>(R.id.subtoolbar)
            subtool.setText(ProductName)
        }


        val gocart = findViewById<ImageView>(R.id.gocart)

        val gohome = findViewById<ImageView>(R.id.gohome)


        gocart.setOnClickListener {
            if (session!!.isLoggedIn) {
                val intent = Intent(applicationContext, Cart1::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(applicationContext, LoginActivity::class.java)
                intent.putExtra("New", "1")
                startActivity(intent)
            }


        }
        gohome.setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
        }



        // Filled below from the cleaned "ProductOther" text. The share_detail listener also reads
        // it, so the shared text matches what the screen shows.
        var otherp = ""


        val othertab = findViewById<TableRow>(R.id.othertab)
        othertab.setVisibility(View.GONE)

        // Strips HTML-escaped paragraph and break tags and &nbsp; from the extra. Each escaped
        // "=>" becomes a line break, so "Work=&gt;Zari" displays as "Work" and "Zari" on separate
        // lines.
        otherp = ProductOther.replace("&lt;p&gt;", "").replace("&lt;/p&gt;", "")
                .replace("&lt;br /&gt;", "").replace("&nbsp;", "")
        otherp = otherp.replace("=&gt;", "\n")


        val other_text = findViewById<TextView>(R.id.other_text)
        other_text.setText(otherp)


        // Replacement runs in order. A doubly escaped "&amp;amp;" first becomes "&amp;", and then
        // its leftover "amp;" is removed, leaving "&".
        val coname = ProductCname.replace("&amp;", "&").replace("amp;", "")

        val prodname = findViewById<TextView>(R.id.prod_name)
        prodname.setText(coname)

        val btrate = findViewById<Button>(R.id.btn_rate)
        // The rate button shows ProductFullprice as it was received. prod_price below shows the
        // same value with locale number grouping.
        btrate.setText("Rs. $ProductFullprice")

        // "0" marks a missing value in every detail extra below; that row is hidden instead of
        // filled.
        if (ProductMoq == "0") {
            val brand_tab = findViewById<TableRow>(R.id.brand_tab)
            brand_tab.setVisibility(View.GONE)

        } else {
            val tv = findViewById<TextView>(R.id.brand_text)
            tv.setText("Minimum $ProductMoq Pcs.")

        }

        if (ProductCname == "0") {
            val row = findViewById<TableRow>(R.id.catalog_tab)
            row.setVisibility(View.GONE)

        } else {
            // The catalog row shows ProductName, while prod_name above shows the unescaped
            // ProductCname.
            val value = findViewById<TextView>(R.id.cname)
            value.setText(ProductName)
        }


        if (ProductStock == "0") {

            val row = findViewById<TableRow>(R.id.avail)
            row.setVisibility(View.GONE)

        } else {
            val value = findViewById<TextView>(R.id.avail_text)
            value.setText(ProductStock)
        }

        if (ProductPsc == "0") {
            val row = findViewById<TableRow>(R.id.psc_tab)
            row.setVisibility(View.GONE)

        } else {
            val value = findViewById<TextView>(R.id.pcs_text)
            value.setText(ProductPsc)
        }

        if (ProductFabric == "0") {
            val row = findViewById<TableRow>(R.id.fabric_tab)
            row.setVisibility(View.GONE)

        } else {
            val value = findViewById<TextView>(R.id.fabric_text)
            value.setText(ProductFabric)
        }

        if (ProductPrice == "0") {
            val row = findViewById<TableRow>(R.id.full_tab)
            row.setVisibility(View.GONE)

        } else {
            val value = findViewById<TextView>(R.id.full_text)
            value.setText(ProductPrice)
        }


        if (ProductSize == "0") {
            val row = findViewById<TableRow>(R.id.size_row)
            row.setVisibility(View.GONE)

        } else {
            val value = findViewById<TextView>(R.id.size_text)
            value.setText(ProductSize)
        }

        val priceText = findViewById<TextView>(R.id.prod_price)

        val numberFormat = NumberFormat.getInstance()

        // ProductFullprice must parse as a float, or this throws. In a locale that groups with
        // commas, "12500" shows as "Rs. 12,500".
        priceText.setText("Rs. ${numberFormat.format(ProductFullprice.toFloat())}")

        // With no disk cache, the main image is fetched again on every visit. The placeholder
        // covers both loading and a failed load.
        val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)

        val imageView = findViewById<ImageView>(R.id.main_title)
        Glide.with(applicationContext)
                .load(ProductImage)
                .apply(requestOptions)
                .into(imageView)


        // The popup is inflated and built only once. Every popup control below is looked up
        // through mView, and the same dialog is shown again on each tap.
        val mbuilder = AlertDialog.Builder(this)

        mView = layoutInflater.inflate(R.layout.custompopup, null)
        mbuilder.setView(mView)


        // Example: "Semi,Full" gives sticharray ["Semi","Full"] and spinval ["Select
        // Stitch","Semi","Full"]. Spaces are kept, because the pieces are not trimmed.
        if (stitching != "0") {
            val parts = stitching.split(",")
            sticharray = ArrayList(parts)

            spinval.add("Select Stitch")

            for (i in sticharray.indices) {
                spinval.add(sticharray[i])
            }

        }

        // With no stitching, the spinner section is hidden and spinval stays empty. spinnerval is
        // preset to "0" so that addtocart has a value to send.
        if (stitching == "0") {
            val stitchlayout = mView.findViewById<LinearLayout>(R.id.stitchlayout)
            stitchlayout.setVisibility(View.GONE)
            spinnerval = "0"
        } else {
            val stitchlayout = mView.findViewById<LinearLayout>(R.id.stitchlayout)
            stitchlayout.setVisibility(View.VISIBLE)
        }

        val stitchAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item, spinval)

        val sp = mView.findViewById<Spinner>(R.id.stitch)
        sp.adapter = stitchAdapter

        mView.findViewById<Spinner>(R.id.stitch)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Every selection re-enables Add, including a selection of the prompt at position 0.
            // addtocart then rejects the prompt by its text.
            override fun onItemSelected(
                    adapter: AdapterView<*>,
                    v: View, position: Int, id: Long
            ) {
                spinnerval = spinval[position]
                spinnervalpos = position
                mView.findViewById<Button>(R.id.donecart).setText("Add")
                mView.findViewById<Button>(R.id.donecart).setEnabled(true)
            }

            override fun onNothingSelected(adapter: AdapterView<*>) {
                return
            }
        }

        dialog = mbuilder.create()


        val btn_cart = findViewById<Button>(R.id.btn_cart)
        btn_cart.setOnClickListener {


            // This is the same test as the label choice above, so the action always matches the
            // button text.
            if (days > 0 && outof.toInt() != 1) {
                if (session!!.isLoggedIn) {
                    // Only the exact stock text "Out Of Stock" blocks the popup. Any other text
                    // opens it.
                    if(ProductStock=="Out Of Stock"){
                        Toast.makeText(applicationContext, "This Product is out of stock", Toast.LENGTH_LONG).show()
                    }else {
                        dialog!!.show()
                    }
                } else {
                    val intent = Intent(applicationContext, LoginActivity::class.java)
                    intent.putExtra("New", "1")
                    startActivity(intent)
                }
            } else {
                // getPackageInfo in appInstalledOrNot decides the branch. If no activity resolves
                // the Intent, resolveActivity returns null and the tap does nothing.
                if (appInstalledOrNot("com.whatsapp")) {

                    val message = "Inquiry for $ProductName"
                    val context = applicationContext

                    val packageManager = context.packageManager

                    val i = Intent(Intent.ACTION_VIEW)
                    try {
                        // URLEncoder uses form encoding, so "Inquiry for Silk" becomes
                        // "Inquiry+for+Silk" in the text parameter.
                        val url = "https://api.whatsapp.com/send?phone=" + "+91 0000000000" + "&text=" + URLEncoder.encode(message, "UTF-8")

                        i.setPackage("com.whatsapp")
                        i.data = Uri.parse(url)
                        if (i.resolveActivity(packageManager) != null) {
                            startActivity(i)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
                    }

                } else {
                    Toast.makeText(applicationContext, "App is not currently installed on your phone", Toast.LENGTH_LONG).show()
                }

            }


        }




        // popClose and popclose2 both dismiss the same dialog. A quantity typed in the popup stays
        // there for the next time it is shown.
        mView.findViewById<ImageView>(R.id.popClose).setOnClickListener {
            dialog!!.dismiss()
        }

        // The Add button is disabled before the request is sent. An "ok" response, a failed call or
        // a new stitch selection enables it again.
        mView.findViewById<Button>(R.id.donecart).setOnClickListener {
            mView.findViewById<Button>(R.id.donecart).setText("Loading")
            mView.findViewById<Button>(R.id.donecart).setEnabled(false)
            // addtocart reads an empty field as 1, the least quantity.
            val quantity = mView.findViewById<EditText>(R.id.proqty).text.toString()

            addtocart(quantity, spinnerval, spinnervalpos)
        }

        mView.findViewById<Button>(R.id.pluqty).setOnClickListener {
            // A cleared field counts up from 0. There is no upper limit.
            var count = mView.findViewById<EditText>(R.id.proqty).text.toString().toIntOrNull() ?: 0
            count = count + 1
            mView.findViewById<EditText>(R.id.proqty).setText(count.toString())

        }
        mView.findViewById<Button>(R.id.minqty).setOnClickListener {
            var countn = mView.findViewById<EditText>(R.id.proqty).text.toString().toIntOrNull() ?: 1
            // A value of 1, or an empty or non-numeric field, leaves the text unchanged. Any other
            // value is lowered by one, so 3 becomes 2.
            if (countn == 1) {
                countn = countn
            } else {
                countn = countn - 1
                mView.findViewById<EditText>(R.id.proqty).setText(countn.toString())
            }
        }

        mView.findViewById<Button>(R.id.popclose2).setOnClickListener {
            dialog!!.dismiss()
        }


        val share_detail = findViewById<LinearLayout>(R.id.share_detail)
        share_detail.setOnClickListener {
            // Asterisks wrap each label, and only fields not equal to "0" are appended. Each added
            // field starts on a new line.
            var string = "*Name:* $ProductCname"

            if (ProductPrice != "0") {
                string += "\n *Price:* ₹$ProductPrice"
            }
            if (ProductPsc != "0") {
                string += "\n *Piece:* $ProductPsc"
            }

            if (ProductSize != "0") {
                string += "\n *Size:* $ProductSize"
            }

            if (ProductStock != "0") {
                string += "\n *Availibility:* $ProductStock"
            }

            if (ProductMoq != "0") {
                string += "\n *Moq:* Minimum$ProductMoq Pcs."
            }

            if (ProductFabric != "0") {
                string += "\n *Fabric:* $ProductFabric"
            }


            if (ProductOther != "0") {
                string += "\n *Other Detail:* $otherp"
            }


            try {
                val sendIntent = Intent("android.intent.action.SEND")
                // A new-task flag is set on the send Intent before it is wrapped in the chooser.
                sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                sendIntent.putExtra("android.intent.extra.SUBJECT", "Example Traders")
                sendIntent.putExtra(Intent.EXTRA_TEXT, string)
                sendIntent.type = "text/plain"
                // Any failure to start the chooser is only printed to the log; the user sees
                // nothing.
                startActivity(Intent.createChooser(sendIntent, "Share"))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val downloadAll = findViewById<LinearLayout>(R.id.download_all)
        downloadAll.setOnClickListener {
            // allImage holds every image, one or many. Each bitmap is written when its own Glide
            // load completes, and the dialog shows once all are written.
            val intentImagesize = allImage.size
            var written = 0

            for (i in 0 until intentImagesize) {

                // i is the URL's position in allImage. It becomes the file index, so files are
                // numbered in ProductSub order whatever order the loads finish in.
                val imgp = allImage[i]
                val request = imgp.trim()
                println(request)

                Glide.with(applicationContext)
                        .asBitmap()
                        .load(request).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

                                downImage(bitmap, i, ProductName)
                                if (++written == intentImagesize) {
                                    AlertDialog.Builder(this@ProductView)
                                            .setTitle("Downloading Completed!")
                                            .setMessage("Images saved in Download Folder.")
                                            .setPositiveButton("Ok", null).show()
                                }
                            }
                        })

            }

        }

        val share_image = findViewById<LinearLayout>(R.id.share_image)

        share_image.setOnClickListener {
            CheckImage.clear()

            // Selection is read from MultiImageAdapter.MultiAlbum. Each entry's selected flag
            // decides whether its mImage URL is added.
            for (postn in MultiImageAdapter.MultiAlbum.indices) {
                if (MultiImageAdapter.MultiAlbum[postn].selected) {
                    CheckImage.add(MultiImageAdapter.MultiAlbum[postn].mImage)
                }
            }

            if (CheckImage.size > 0) {
                imageIds.clear()
                // The chooser opens once every selected image is saved, so that it shares the
                // files just written.
                fun share() {
                    val uris = ArrayList<Uri>()

                    for (string in imageIds) {
                        // This must build the same directory and "JPEG_" + id name that saveImage
                        // writes, because the Uris point at those files.
                        uris.add(Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Example Traders/" + ProductName + "/JPEG_" + string + ".jpg")))
                    }

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                    shareIntent.type = "image/jpeg"
                    // This flag is added to the share Intent before it goes to the chooser.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(shareIntent, "send"))
                }
                val selected = CheckImage.size
                var saved = 0
                for (i in CheckImage.indices) {

                    val imgp = CheckImage[i]
                    // Ids are added in CheckImage order before any load finishes, so the list is
                    // complete when share() reads it.
                    imageIds.add("P" + i.toString())
                    Glide.with(applicationContext)
                            .asBitmap()
                            .load(imgp).into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                    // i is the index within CheckImage, not the album position.
                                    // Picking album items 1 and 3 saves them as JPEG_P0 and
                                    // JPEG_P1. The shared Uris are built from the same i values.
                                    saveImage(bitmap, i, ProductName)
                                    if (++saved == selected) share()
                                }
                            })
                }
            } else {
                showSnack("Please Select Image!")
            }

        }

        val check_all = findViewById<LinearLayout>(R.id.check_all)
        check_all.setOnClickListener {

            // item_list holds the same MultiImage objects as multiImages, the list given to the
            // adapter. Flipping selected here changes the adapter's data directly before
            // notifyDataSetChanged.
            if (checkstatus) {
                checkstatus = false

                findViewById<TextView>(R.id.text_action4).setText(R.string.selectall)
                findViewById<ImageView>(R.id.checkim).setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp)
                for (image in item_list) {
                    image.selected = false
                }

                adapter!!.notifyDataSetChanged()
            } else {
                checkstatus = true
                findViewById<TextView>(R.id.text_action4).setText(R.string.uncheckall)

                findViewById<ImageView>(R.id.checkim).setImageResource(R.drawable.ic_check_box_black_24dp)
                for (image in item_list) {
                    image.selected = true
                }

                adapter!!.notifyDataSetChanged()
            }
        }

        val mainimage = findViewById<ImageView>(R.id.main_title)
        // The full-size viewer gets only the main image URL and position "0". Grid taps go through
        // onClick with the whole ProductSub list.
        mainimage.setOnClickListener {
            val intent = Intent(this, ImageSingleView::class.java)
            intent.putExtra("ImageUrls", ProductImage)
            intent.putExtra("ImagePos", "0")
            startActivity(intent)
        }

        recyclerView = findViewById(R.id.recycler_multi_view)

        multiImages = ArrayList()
        // The adapter holds multiImages, which is still empty here. It is filled below and then
        // refreshed with notifyDataSetChanged.
        adapter = MultiImageAdapter(this, multiImages, ProductName, this)

        val mLayoutManager = StaggeredGridLayoutManager(NUM_COLUMNS, StaggeredGridLayoutManager.VERTICAL)
        recyclerView!!.layoutManager = mLayoutManager
        recyclerView!!.adapter = adapter
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        // With nested scrolling off, the grid does not scroll on its own and moves together with
        // the enclosing ScrollView.
        recyclerView!!.isNestedScrollingEnabled = false




        // An empty ProductSub leaves the grid empty and allImage empty, so download-all then
        // writes nothing and shows no dialog.
        if (ProductSub != "") {
            // A single URL gets id 0 and is stored as given. In a list, each MultiImage gets a
            // trimmed URL and ids 0, 1, 2, ..., while allImage keeps the untrimmed piece. For
            // example, "a.jpg, b.jpg" gives "b.jpg" in the grid and " b.jpg" in allImage.
            if (ProductSub.indexOf(',')==-1){
                val image = MultiImage(0, ProductSub, false)
                multiImages.add(image)
                item_list.add(image)
                allImage.add(ProductSub)
            }
            else{
                val parts = ProductSub.split(",")
                IntentImage = ArrayList(parts)

                var imageid = 0

                for (i in IntentImage.indices) {
                    var url = IntentImage[i]
                    url = url.trim()
                    val image = MultiImage(imageid++, url, false)
                    multiImages.add(image)
                    item_list.add(image)
                    allImage.add(IntentImage[i])

                }
            }

            adapter!!.notifyDataSetChanged()
        }


    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. The catch turns that
     * into false.
     */
    private fun appInstalledOrNot(packageName: String): Boolean {
        val pm = packageManager
        var app_installed: Boolean
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            app_installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            app_installed = false
        }

        return app_installed
    }


    /**
     * Writes to Pictures/<app folder>/<ProductName>/JPEG_P<i>.jpg at JPEG quality 100, creating
     * the folders if needed. An existing file with the same index is overwritten. A write error is
     * only logged, and the path is still returned. null is returned only when the folders cannot
     * be created.
     */
    internal fun saveImage(myBitmap: Bitmap, i: Int, ProductName: String): String? {

        val fname = "JPEG_P$i.jpg"
        val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Example Traders/" + ProductName)
        var success = true

        if (!path.exists()) {
            success = path.mkdirs()
        }
        if (success) {
            val f = File(path, fname)
            val path2 = f.absolutePath
            try {
                val fos = FileOutputStream(f)
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return path2
        } else {
            return null
        }
    }

    /**
     * Same as saveImage but under Downloads. Download-all passes the URL's index in allImage,
     * so file names follow the ProductSub order.
     */
    internal fun downImage(myBitmap: Bitmap, i: Int, ProductName: String): String? {

        val fname = "JPEG_P$i.jpg"
        val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/Example Traders/" + ProductName)
        var success = true

        // Like saveImage, a second download of the same product replaces the files written for the
        // same indices.
        if (!path.exists()) {
            success = path.mkdirs()
        }
        if (success) {
            val f = File(path, fname)
            val path2 = f.absolutePath
            try {
                val fos = FileOutputStream(f)
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return path2
        } else {
            return null
        }
    }

    /**
     * Every menu item, not only the home arrow, acts as the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem):Boolean{
        onBackPressed()
        return true
    }

    /**
     * Converts density-independent pixels using the screen density and rounds to the nearest
     * pixel. At density 2.0, 10 dp gives 20 px.
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

       /**
        * Uses integer division. With spanCount 2 and spacing 10, includeEdge gives column 0 left
        * 10 and right 5, and column 1 left 5 and right 10. Every outer edge and every gap between
        * columns is then 10, and only the first row gets a top margin. Without includeEdge, column
        * 0 gets 0 and 5 and column 1 gets 5 and 0, and every row after the first gets a top
        * margin.
        */
       override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }

    internal fun showSnack(msg: String) {
        val window = this.window
        val viewbottom = window.decorView
        // The anchor is found through the window's decor view. The cast below needs the Snackbar
        // to be placed inside a CoordinatorLayout, so that Gravity.TOP can move it to the top of
        // the screen.
        val snackbar = Snackbar.make(viewbottom.findViewById(R.id.coordinatorLayout23), msg, Snackbar.LENGTH_LONG)
        val view = snackbar.view
        val params = view.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.TOP
        view.layoutParams = params
        val txtv = view.findViewById<TextView>(R.id.snackbar_text)
        view.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.colorRed))
        // textAlignment is only available from API 17. Older versions center the text with gravity
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txtv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else {
            txtv.gravity = Gravity.CENTER_HORIZONTAL
        }
        snackbar.show()
    }


    private fun addtocart(qty: String, spin: String, posval: Int) {

        // The session's "FID" entry must be present and numeric, or the !! and toInt below throw.
        val fid = session!!.userDetails["FID"]

        // Rejecting the prompt sends no request. The Add button stays in its "Loading" state until
        // the spinner reports another selection.
        if (spin == "Select Stitch") {
            Toast.makeText(applicationContext, "Please Select Stitch", Toast.LENGTH_LONG).show()
        } else {

            val apiInterface = ApiInterface.Factory.create()
            // qty falls back to 1 when the field is empty or not a number. spin and posval are the
            // stitch text and its spinval index, or "0" and 0 when the product has no stitching.
            val changeCall = apiInterface.GetSetCart("add_to_cart", fid!!.toInt(), qty.toIntOrNull() ?: 1, ProductID, 0, "", spin, posval)
            Log.d("REQUEST", "" + changeCall.toString())
            changeCall.enqueue(object : Callback<CartResponse> {
                override fun onResponse(call: Call<CartResponse>, response: Response<CartResponse>?) {
                    // A response with no body is passed to onFailure with a local Throwable, so
                    // the user gets the same toast and the button is reset. Only a body with
                    // status "ok" dismisses the dialog.
                    if (response?.body() != null) {
                        val body = response.body()
                        if (body!!.status == "ok") {
                            Toast.makeText(applicationContext, "Product added to cart.", Toast.LENGTH_LONG).show()
                            dialog!!.dismiss()
                            mView.findViewById<Button>(R.id.donecart).setText("Add")
                            mView.findViewById<Button>(R.id.donecart).setEnabled(true)
                        }
                    } else onFailure(call, Throwable("no answer"))
                }

                override fun onFailure(call: Call<CartResponse>, t: Throwable) {
                    // Runs for network errors and for empty bodies. It shows the toast and
                    // restores the Add button, but leaves the dialog open so the user can try
                    // again.
                    Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
                    mView.findViewById<Button>(R.id.donecart).setText("Add")
                    mView.findViewById<Button>(R.id.donecart).setEnabled(true)
                }
            })
        }
    }


}
