/*
 * Shows the about_us string resource as the entire screen, in one TextView built in code rather
 * than from a layout.
 */
package `in`.sybera.sybera.Activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import `in`.sybera.sybera.R

class AboutUs : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "About Us"
        val text = TextView(this)
        // setPadding takes pixels, not dp.
        text.setPadding(48, 48, 48, 48)
        text.setText(R.string.about_us)
        setContentView(text)
    }
}
