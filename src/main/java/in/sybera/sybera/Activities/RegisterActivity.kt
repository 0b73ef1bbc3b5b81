/*
 * Collects name, email, mobile and password, checks only that none is empty, and sends them to the
 * register call. On status "ok" it stores the returned user in SessionManagement as logged in and
 * opens SplashScreen. On "error" it shows the server's message. Every message, local or from the
 * server, goes through showSnack.
 */
package `in`.sybera.sybera.Activities

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.RegisterResponse
import `in`.sybera.sybera.Support.SessionManagement
import kotlinx.android.synthetic.main.activity_register.*
import retrofit2.Call
import retrofit2.Callback

class RegisterActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        supportActionBar!!.setTitle("Register")

        btn_signup.setOnClickListener {
            val name = input_name.text.toString()
            val email = input_email.text.toString()
            val mobile = input_mobile.text.toString()
            val password = input_password.text.toString()
            // This is an exact comparison with "", so a field of only spaces passes and is sent as
            // typed.
            if (name == "" || email == "" || mobile == "" || password == "") {
                showSnack("Fill in all the fields!")
            } else {
                ApiInterface.create().goRegister(name, email, mobile, password).enqueue(object : Callback<RegisterResponse> {
                    override fun onResponse(call: Call<RegisterResponse>, response: retrofit2.Response<RegisterResponse>?) {
                        // A null response or body ends here with no message shown.
                        val body = response?.body() ?: return
                        // Any status other than "ok" or "error" is ignored.
                        if (body.status == "ok") {
                            // Signed in as the new user, as after a login.
                            SessionManagement(applicationContext).setId(body.uid, body.name, body.email, body.mobile, "", "", true)
                            // SplashScreen refills the two empty slider fields just stored: it
                            // reloads the slider and rewrites the session while keeping these user
                            // fields.
                            startActivity(Intent(applicationContext, SplashScreen::class.java))
                        } else if (body.status == "error") {
                            // A null message shows an empty snackbar rather than none.
                            showSnack(body.message ?: "")
                        }
                    }

                    override fun onFailure(call: Call<RegisterResponse>?, t: Throwable?) {
                        showSnack("Something went wrong! Please try again.")
                    }
                })
            }
        }
        // This screen is not finished, so Back from login returns here.
        link_login.setOnClickListener {
            startActivity(Intent(applicationContext, LoginActivity::class.java))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.onBackPressed()
        return true
    }

    /**
     * The snackbar is anchored to cordinate, lasts long and is red whatever kind of message it
     * carries.
     */
    fun showSnack(msg: String) {
        val snack = Snackbar.make(cordinate, msg, Snackbar.LENGTH_LONG)
        snack.view.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.colorRed))
        snack.show()
    }
}
