/*
 * Fills the profile screen's name, mobile and email fields from the details held by
 * SessionManagement, read under the keys NAME, MOBILE and EMAIL, and makes every action-bar item,
 * including the up arrow enabled here, act like the back button.
 */
package `in`.sybera.sybera.Activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.EditText
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Support.SessionManagement

class MyProfile : AppCompatActivity() {
     internal var session : SessionManagement ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myprofile)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        title="My Profile"

        session = SessionManagement(applicationContext)
        // A key missing from the map yields null, and setText(null) leaves that field empty.
        val user = session!!.userDetails
        val NAME = user["NAME"]
        val MOBILE = user["MOBILE"]
        val EMAIL = user["EMAIL"]

        findViewById<EditText>(R.id.my_email).setText(EMAIL);
        findViewById<EditText>(R.id.my_mobile).setText(MOBILE);
        findViewById<EditText>(R.id.my_name).setText(NAME);

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
}
