/*
 * Shows the contact_us string resource as the entire screen: one TextView made in code, with no
 * layout resource.
 */
package `in`.sybera.sybera.Activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import `in`.sybera.sybera.R

class ContactUs : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Contact Us"
        val text = TextView(this)
        // These are raw pixels, so the gap looks smaller on denser screens.
        text.setPadding(48, 48, 48, 48)
        text.setText(R.string.contact_us)
        setContentView(text)
    }
}
