/*
 * Shows the order-placement page in a WebView. onCreate reads the user's FID from the session and
 * the paytype and country extras, then loads the place-order endpoint with them as query
 * parameters. A progress bar stays up until a page finishes loading. The inner WebViewClient keeps
 * all navigation in this view, routes the newer error callback into the older one, and strips the
 * 'appdown' element from each finished page. WebView history survives recreation, and Back always
 * returns to Order1.
 */
package `in`.sybera.sybera.Activities

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.net.Uri
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Support.SessionManagement
import kotlinx.android.synthetic.main.activity_paymentgatway.*

class paymentgatway : Activity() {
    internal var doubleBackToExitPressedOnce: Boolean = false
    private var session: SessionManagement? = null
    var UID = ""
    var PAYTYPE = ""
    var CountryName = ""
    var TOTAL = ""
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paymentgatway)
        // The spinner shows and the WebView stays hidden until onPageFinished swaps them, so a
        // half-loaded page is never visible.
        progressBar12.visibility=View.VISIBLE
        home_web.visibility=View.GONE
        home_web.settings.setDomStorageEnabled(true)
        // myWebClient is installed before any loadUrl, so the first request's redirects and
        // onPageFinished already pass through it.
        home_web.setWebViewClient(myWebClient())
        home_web.settings.javaScriptEnabled = true
        home_web.settings.domStorageEnabled = true
        home_web.settings.allowFileAccess = false
        home_web.settings.allowFileAccessFromFileURLs = false;
        home_web.settings.allowUniversalAccessFromFileURLs = false;
        home_web.settings.setAllowContentAccess(true)
        home_web.setLongClickable(false);
        home_web.settings.setLoadWithOverviewMode(true);
        home_web.settings.domStorageEnabled = true;
        // Third-party cookies are enabled per WebView through a Lollipop-level API, which is why
        // onCreate carries @RequiresApi(LOLLIPOP).
        CookieManager.getInstance().setAcceptThirdPartyCookies(home_web, true)
        session = SessionManagement(applicationContext)
        val FID = session!!.userDetails["FID"]
        val i = intent
        TOTAL = i.getStringExtra("total")
        PAYTYPE = i.getStringExtra("paytype")
        CountryName = i.getStringExtra("CountryName")
        // A recreated page comes back from its saved state (onRestoreInstanceState), not from a new order request.
        if (savedInstanceState == null)
            // Only the country and payment type pass through Uri.encode; for example, "South
            // Africa" becomes "South%20Africa" in the query.
            home_web.loadUrl("https://www.shop.example/mob_api/api/place_order.php?UserID=" + FID+"&CountryName="+Uri.encode(CountryName)+"&PaymentType="+Uri.encode(PAYTYPE))

    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // saveState writes the WebView's back/forward list into the bundle, so a recreated
        // activity rebuilds the page instead of requesting the order again.
        home_web.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        home_web.restoreState(savedInstanceState)
    }
    // Back never steps through WebView history; it always opens Order1 and finishes this screen.
    override fun onBackPressed() {
        val back = Intent(this, Order1::class.java)
        startActivity(back)
        finish()
    }
    inner class myWebClient : WebViewClient() {
        /**
         * Loading the URL here and returning true keeps every link and redirect inside home_web
         * instead of handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url.toString())
            return true
        }
        /**
         * This overload exists only from API 23. It passes the code, description and URL to the
         * older overload, so one handler covers every version.
         */
        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView, req: WebResourceRequest, rerr: WebResourceError) {
            // Redirect to deprecated method, so you can use it in all SDK versions
            onReceivedError(view, rerr.errorCode, rerr.description.toString(), req.url.toString())
        }

        /**
         * The body is empty, so both error callbacks end here and the user sees no message.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        }
        /**
         * This runs for every finished page, including redirects, so the spinner swap repeats and
         * the removal script is injected into each page.
         */
        override fun onPageFinished(view: WebView, url: String) {
            progressBar12.visibility = View.GONE
            home_web.visibility = View.VISIBLE
            super.onPageFinished(view, url)

            // Remove the 'appdown' element from the loaded page
            view.loadUrl("javascript:(function() { var element = document.getElementById('appdown');element.parentNode.removeChild(element);})()");
        }


    }

}
