/*
 * Exercises the product screen reached from a category card: its detail rows, the add-to-cart
 * dialog, the cart button's other outcomes, image selection and sharing, download and the
 * full-screen image viewer. A product is fetched from ShopServer's first catalog page of its
 * category and copied into an Album. AlbumsAdapter binds that Album to a card, and the card's
 * thumbnail tap leaves the intent that is launched here. Cart effects are checked through
 * ShopServer's view_cart answer for user 7, the id login() stores. Answers arrive from background
 * threads, so every wait goes through idleMainLooperUntil.
 */
package `in`.sybera.sybera

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import `in`.sybera.sybera.Activities.ImageSingleView
import `in`.sybera.sybera.Activities.LoginActivity
import `in`.sybera.sybera.Activities.ProductView
import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.CardView.Album
import `in`.sybera.sybera.CardView.AlbumsAdapter
import `in`.sybera.sybera.CardView.MultiImageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The product view, opened as a tap on a category list card (AlbumsAdapter) opens it. */
class ProductViewTest : ShopTest() {
    /** Product [pid] of category [cid], fetched from the server as the list does. */
    private fun album(cid: String, pid: Int): Album {
        // Only page 1 is fetched, and ShopServer pages by ten, so the product must be among its
        // category's first ten or first throws NoSuchElementException.
        val p = ApiInterface.create().getCategorySub1(cid, 1).execute().body()!!.categories!!.first { it.pid == pid }
        // The arguments are positional, so their order has to follow Album's constructor.
        return Album(p.pid, p.name, p.image, p.price, p.psc, p.outof, p.cname, p.moq, p.subimage, p.weight, p.size,
                p.other_detail, p.protid, p.stock_text, p.upload, p.fullrate, p.fabrice_description, p.stitching, p.expiry_date)
    }

    /** Binds [album] to a card and taps its image. */
    private fun open(album: Album): ProductView {
        val adapter = AlbumsAdapter(context, listOf(album))
        // Created and bound by hand with a bare FrameLayout as parent; one card needs no
        // RecyclerView.
        val card = adapter.createViewHolder(FrameLayout(context), 0)
        adapter.bindViewHolder(card, 0)
        card.thumbnail.performClick()
        // The tap only records the start on the application's shadow; launching that intent builds
        // the ProductView with the extras the card set.
        return launch(shadowOf(context).nextStartedActivity)
    }

    private fun open(cid: String, pid: Int) = open(album(cid, pid))

    /** [count] small images on this machine, as a comma-separated subimage list, for the image loads to succeed. */
    private fun localImages(count: Int) = List(count) {
        // Real 8×8 PNG files in the temp folder, so loading a subimage succeeds without a network;
        // their paths take the place of image URLs in the list.
        File.createTempFile("image", ".png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.path
    }.joinToString(",")

    /**
     * Reads user 7's cart through the same call the app uses; for view_cart, ShopServer.carts
     * reads only the user id.
     */
    private fun cart() = ApiInterface.create().GetSetCart("view_cart", 7, 0, 0, 0, "", "", 0).execute().body()!!
    private fun ProductView.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun ProductView.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun oneCardShowsEachProductsPieceCountStockAndFullRate() {
        // Kanjivaram: psc "0", stock 0; Cotton Anarkali: psc "2", stock 1 (out of stock); Royal Banarasi: psc "1", fullrate 2990.
        val adapter = AlbumsAdapter(context, listOf(album("357", 107), album("894", 102), album("894", 101)))
        // One holder is rebound to each product in turn, so each bind must set every badge both
        // ways, not only make it visible.
        val card = adapter.createViewHolder(FrameLayout(context), 0)
        val shown = { listOf(card.count, card.outstock, card.outofimage).map { it.visibility == View.VISIBLE } }
        adapter.bindViewHolder(card, 0)
        assertEquals(listOf(false, false, false), shown())
        adapter.bindViewHolder(card, 1)
        assertEquals(listOf(true, true, true), shown())
        adapter.bindViewHolder(card, 2)
        assertEquals(listOf(true, false, false), shown())

        // Both the thumbnail and the title open the product with ProductFullprice. The holder was
        // last bound to the product with fullrate 2990, so both intents carry that value.
        card.thumbnail.performClick()
        card.title.performClick()
        assertEquals(listOf("2990", "2990"), List(2) { shadowOf(context).nextStartedActivity.getStringExtra("ProductFullprice") })
    }

    @Test
    fun detailRowsShowTheirValuesAndHideThoseThatAreZero() {
        // ShopServer.productJson sends "0" for any text field a seed product lacks, and "0" is the
        // value these rows treat as absent.
        val kanjivaram = open("357", 107) // moq "2", psc and size "0"
        assertTrue(kanjivaram.shown(R.id.brand_tab))
        assertEquals("Minimum 2 Pcs.", kanjivaram.text(R.id.brand_text))
        assertFalse(kanjivaram.shown(R.id.psc_tab))
        assertFalse(kanjivaram.shown(R.id.size_row))

        val gown = open("894", 103) // moq "0"
        assertEquals("Georgette Party Gown", gown.text(R.id.subtoolbar))
        assertEquals("Best Sellers", gown.text(R.id.prod_name))
        assertFalse(gown.shown(R.id.brand_tab))
        // With moq "0", only the brand row hides; each row with a real value shows.
        for (row in listOf(R.id.catalog_tab, R.id.avail, R.id.psc_tab, R.id.fabric_tab, R.id.full_tab, R.id.size_row))
            assertTrue(gown.shown(row))
        assertEquals("Georgette Party Gown", gown.text(R.id.cname))
        assertEquals("In Stock", gown.text(R.id.avail_text))
        assertEquals("3", gown.text(R.id.pcs_text))
        assertEquals("Georgette", gown.text(R.id.fabric_text))
        assertEquals("3200", gown.text(R.id.full_text))
        assertEquals("S,M,L,XL", gown.text(R.id.size_text))
    }

    @Test
    fun addPutsThePickedStitchAndQuantityIntoTheCart() {
        login()
        val gown = open("894", 103) // stitching "Semi Stitched,Stitched"
        gown.findViewById<Button>(R.id.btn_cart).performClick()
        // The dialog may be shown after the click has returned, so it is polled for.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's controls are reached through the activity's mView rather than through the
        // dialog.
        val stitch = gown.mView.findViewById<Spinner>(R.id.stitch)
        val add = gown.mView.findViewById<Button>(R.id.donecart)
        // A prompt comes first, then the product's stitching value split at its comma.
        assertEquals(listOf("Select Stitch", "Semi Stitched", "Stitched"), (0 until stitch.count).map { stitch.getItemAtPosition(it) })

        // With the prompt still selected, Add must make no server call, so the cart stays empty.
        add.performClick() // "Select Stitch" is still selected
        assertEquals("Please Select Stitch", ShadowToast.getTextOfLatestToast())
        assertEquals(0, cart().count)

        stitch.setSelection(2, false) // as a tap: the listener fires from layout, with the row view
        // Add becoming enabled is taken as the sign that the selection has been handled.
        idleMainLooperUntil { add.isEnabled }
        gown.mView.findViewById<Button>(R.id.pluqty).performClick()
        gown.mView.findViewById<Button>(R.id.pluqty).performClick()
        // Two taps from the starting quantity of 1 give 3.
        assertEquals("3", gown.mView.findViewById<EditText>(R.id.proqty).text.toString())
        add.performClick()
        // Waiting for the dialog to close lets the add answer arrive before the toast and the cart
        // are read.
        idleMainLooperUntil { !dialog.isShowing }
        assertEquals("Product added to cart.", ShadowToast.getTextOfLatestToast())
        // single() also proves the rejected first try added nothing. ShopServer sends pid and qty
        // as strings.
        val row = cart().products!!.single()
        assertEquals(listOf("103", "Stitched", "3"), listOf(row.pid, row.stitch, row.qty))

        // A cleared quantity adds one.
        gown.findViewById<Button>(R.id.btn_cart).performClick()
        // The second tap reuses the dialog with the earlier stitch still selected, so only the
        // cleared quantity differs.
        gown.mView.findViewById<EditText>(R.id.proqty).setText("")
        add.performClick()
        idleMainLooperUntil { !dialog.isShowing }
        // A second row, not a merged one: ShopServer's add_to_cart always appends, so the first
        // row's 3 stays.
        assertEquals(listOf("3", "1"), cart().products!!.map { it.qty })

        // An "Out Of Stock" product opens no dialog.
        val patola = open("357", 110)
        patola.findViewById<Button>(R.id.btn_cart).performClick()
        assertEquals("This Product is out of stock", ShadowToast.getTextOfLatestToast())
        // No dialog is showing: none opened for this product, and the gown's dialog had already
        // closed.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        // An error answer, or no server, leaves Add ready for another try.
        for (fail in listOf({ serverAnswersErrors() }, { serverDown() })) {
            // serverDown follows serverAnswersErrors, so the second round fails on the connection
            // itself and not with a 404.
            fail()
            gown.findViewById<Button>(R.id.btn_cart).performClick()
            add.performClick()
            idleMainLooperUntil { add.isEnabled }
            assertEquals("Something went wrong! Please re-open the app.", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun cartButtonAsksOnWhatsappWhenExpiredOrStockOneElseSendsToLogin() {
        val gown = open("894", 103)
        val button = gown.findViewById<Button>(R.id.btn_cart)
        assertEquals("Add to cart", button.text.toString())
        button.performClick() // logged out
        val login = shadowOf(context).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen is started with New set to "1".
        assertEquals("1", login.getStringExtra("New"))

        val expired = open("1906", 104).findViewById<Button>(R.id.btn_cart)
        assertEquals("Ask On Whatsapp", expired.text.toString())
        // Robolectric has no other app installed, so the tap starts nothing and a toast explains
        // instead.
        expired.performClick()
        assertNull(shadowOf(context).nextStartedActivity)
        assertEquals("App is not currently installed on your phone", ShadowToast.getTextOfLatestToast())

        assertEquals("Ask On Whatsapp", open("894", 102).text(R.id.btn_cart)) // ss "1"
    }

    @Test
    fun selectAllMarksEveryImageAndSharingNoneWarns() {
        val subimages = localImages(2)
        // The subimage list is replaced before the card is bound, so the screen's images load from
        // the two local files.
        val royal = open(album("894", 101).apply { subimage = subimages })
        royal.findViewById<View>(R.id.share_image).performClick()
        // Share with nothing selected warns in a snackbar and starts nothing.
        assertEquals("Please Select Image!", snackText(royal))
        assertNull(shadowOf(context).nextStartedActivity)

        val images = MultiImageAdapter.MultiAlbum
        // MultiAlbum holds one entry per subimage in list order, and its flags are what Select All
        // changes.
        assertEquals(subimages.split(","), images.map { it.mImage })
        royal.findViewById<View>(R.id.check_all).performClick()
        assertTrue(images.all { it.selected })
        // rows() lays the grid out so its holders exist; each row's checkbox must follow its
        // entry's selected flag.
        assertTrue(rows(royal.findViewById(R.id.recycler_multi_view)).all { it.findViewById<CheckBox>(R.id.multi_check).isChecked })
        assertEquals("Uncheck All", royal.text(R.id.text_action4))

        // The chooser opens once both images are saved, and shares those files: if it opened at
        // once, they are looked at at once.
        royal.findViewById<View>(R.id.share_image).performClick()
        // The chooser carries the share intent in EXTRA_INTENT. The start may already be recorded
        // or may come later, so it is read at once first and awaited only if missing.
        val share = (shadowOf(context).nextStartedActivity ?: awaitStarted()).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // Each shared Uri must name a file that exists by the time the chooser is started.
        assertEquals(listOf(true, true), share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { File(it.path!!).exists() })

        royal.findViewById<View>(R.id.check_all).performClick()
        // A second tap clears every flag and turns the label back.
        assertTrue(images.none { it.selected })
        assertEquals("Select All", royal.text(R.id.text_action4))
    }

    @Test
    fun downloadAllWritesTheImageBeforeSayingSo() {
        val gown = open(album("894", 103).apply { subimage = localImages(1) }) // one image: no comma
        gown.findViewById<View>(R.id.download_all).performClick()
        // The folder is checked as soon as the dialog shows, so the image must be on disk by then.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Example Traders/Georgette Party Gown")
        // folder.list() gives null for a missing folder, and the comparison then fails instead of
        // throwing; exactly one file is expected.
        assertEquals(listOf("JPEG_P0.jpg"), folder.list()?.toList())
    }

    @Test
    fun imageTapsOpenTheViewerAtThatImage() {
        val royal = open("894", 101)
        val grid = royal.findViewById<RecyclerView>(R.id.recycler_multi_view)
        // Called only to lay the grid out, so that findViewHolderForAdapterPosition(1) finds a
        // holder.
        rows(grid)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.multi_image).performClick()
        val tapped = shadowOf(context).nextStartedActivity
        assertEquals(ImageSingleView::class.java.name, tapped.component!!.className)
        // The viewer gets the whole comma-joined subimage list and the tapped position as a
        // string.
        assertEquals("http://img.example/p101a.jpg,http://img.example/p101b.jpg", tapped.getStringExtra("ImageUrls"))
        assertEquals("1", tapped.getStringExtra("ImagePos"))
        // The viewer's pager opens at the passed position.
        assertEquals(1, launch<ImageSingleView>(tapped).findViewById<ViewPager>(R.id.viewpager_image).currentItem)

        // The main image opens the viewer on its single URL at position 0.
        royal.findViewById<View>(R.id.main_title).performClick()
        val main = shadowOf(context).nextStartedActivity
        assertEquals(ImageSingleView::class.java.name, main.component!!.className)
        assertEquals("http://img.example/p101.jpg", main.getStringExtra("ImageUrls"))
        assertEquals("0", main.getStringExtra("ImagePos"))
    }
}
