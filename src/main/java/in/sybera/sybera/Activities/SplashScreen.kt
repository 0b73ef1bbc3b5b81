/*
 * Waits for the slider request before leaving. On any response it turns the slider list into one
 * comma-joined image string and a count. It writes both into the session and into MainActivity's
 * extras, then finishes.
 */
package `in`.sybera.sybera.Activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.MainActivity
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.SliderResponse
import `in`.sybera.sybera.Support.SessionManagement

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the home slider, keeps it in the session and opens MainActivity with it.
 */
class SplashScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ApiInterface.create().getSlider().enqueue(object : Callback<SliderResponse> {
            override fun onResponse(call: Call<SliderResponse>, response: Response<SliderResponse>?) {
                // A missing body or slider list counts as no slides, so images becomes "" and
                // count "0".
                val slider = response?.body()?.slider ?: ArrayList()
                // Images a.jpg and b.jpg give "a.jpg,b.jpg" and count "2"; a null image still
                // takes a slot as an empty entry.
                val images = slider.joinToString(",") { it.image ?: "" }
                val count = slider.size.toString()
                // The user's fields and login state stay as they are.
                val session = SessionManagement(applicationContext)
                val user = session.userDetails
                session.setId(user["FID"], user["NAME"], user["EMAIL"], user["MOBILE"], images, count, session.isLoggedIn)
                val i = Intent(applicationContext, MainActivity::class.java)
                i.putExtra("slider", images)
                i.putExtra("countslider", count)
                startActivity(i)
                // Finished, so Back from MainActivity does not return to the splash.
                finish()
            }

            override fun onFailure(call: Call<SliderResponse>?, t: Throwable?) {
                // There is no retry: the screen stays on the splash layout.
                Toast.makeText(applicationContext, "Something went wrong! Please re-open the app.", Toast.LENGTH_LONG).show()
            }
        })
    }
}
