/*
 * Account menu with back, logout, profile and orders buttons. The session created in onCreate is
 * used only by logout, which clears it before opening SplashScreen. Back, whether from ma_back or
 * the system button, opens MainActivity.
 */
package `in`.sybera.sybera.Activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import `in`.sybera.sybera.MainActivity
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Support.SessionManagement
import kotlinx.android.synthetic.main.my_account.*

class MyAccount : Activity() {

    internal var session :SessionManagement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_account)
        session = SessionManagement(applicationContext)
        ma_back.setOnClickListener {
           onBackPressed()
        }
        ma_logout.setOnClickListener {
            // The session is cleared before SplashScreen starts, so that screen starts with the
            // user logged out.
            session!!.logoutUser()
            val splashscreen = Intent(applicationContext, SplashScreen::class.java)
            startActivity(splashscreen)
        }

        ma_profile.setOnClickListener {
            val myprofile = Intent(applicationContext, MyProfile::class.java)
            startActivity(myprofile)
        }
        ma_orders.setOnClickListener {
            val orders = Intent(applicationContext, Order1::class.java)
            startActivity(orders)
        }
    }
// The default finish is replaced, so Back starts a new MainActivity and MyAccount stays on the
// stack.
override fun onBackPressed() {
    val home = Intent(this, MainActivity::class.java)
    startActivity(home)
}
}
