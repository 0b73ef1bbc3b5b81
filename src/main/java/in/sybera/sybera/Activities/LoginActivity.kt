/*
 * Login screen that checks the credentials with the server, saves the returned user in
 * SessionManagement and then opens SplashScreen. The "New" extra from the caller chooses a banner
 * on entry: "1" asks the user to log in first, and "msg" shows the reset notice sent by
 * ForgotActivity. The request follows the same pattern as the reset screen: a progress dialog that
 * cannot be cancelled, an async call, and a null body treated as a failure. Links open the
 * registration and forgot-password screens.
 */
package `in`.sybera.sybera.Activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import `in`.sybera.sybera.Api.ApiInterface
import `in`.sybera.sybera.R
import `in`.sybera.sybera.Response.LoginResponse
import `in`.sybera.sybera.Support.SessionManagement
import kotlinx.android.synthetic.main.activity_login.*
import retrofit2.Call
import retrofit2.Callback

class LoginActivity : AppCompatActivity() {

    internal var session: SessionManagement? = null
    /**
     * This value is kept for the life of the screen, so after arriving with "msg" every later
     * snackbar, including errors, is green.
     */
    private var New = ""

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setTitle("Login")

        // getStringExtra returns null when the extra is absent, and the elvis operator turns that
        // into "", which matches neither banner.
        New = intent.getStringExtra("New") ?: ""

        if (New == "1") {
            showSnack("You must be login first!")
        }
        if (New == "msg") {
            showSnack("Please check your email for reset password")
        }

        btnloginnow.setOnClickListener {

            // Both fields must be non-empty, although the message only mentions the email or
            // username.
            if (input_email.text.toString() == "" || input_password.text.toString() == "") {
                showSnack("Enter Email Id or Username!")
            } else {
                val progressDialog = ProgressDialog(this, R.style.AppTheme_Dark_Dialog)
                progressDialog.setMessage("Loading..")
                progressDialog.setCancelable(false)
                progressDialog.isIndeterminate = false
                progressDialog.show()

                val ai = ApiInterface.create()
                ai.goLogin(input_email.text.toString(), input_password.text.toString()).enqueue(object : Callback<LoginResponse> {
                    override fun onResponse(call: Call<LoginResponse>, response: retrofit2.Response<LoginResponse>?) {
                        if (response?.body() != null) {
                            val status = response.body()!!.status!!
                            if (status == "ok") {
                                progressDialog.dismiss()
                                // All four user fields are force-unwrapped, so an "ok" reply that
                                // lacks any of them throws inside this callback after the dialog
                                // has been dismissed.
                                val userid = response.body()!!.userid!!
                                val email = response.body()!!.email!!
                                val mobile = response.body()!!.mobile!!
                                val firstname = response.body()!!.name!!
                                // The session object is only created after a successful login, so
                                // session stays null until then.
                                session = SessionManagement(applicationContext)
                                session!!.setId(userid, firstname, email, mobile, "", "", true)
                                // LoginActivity is not finished, so it stays on the back stack
                                // under SplashScreen.
                                val i = Intent(applicationContext, SplashScreen::class.java)
                                startActivity(i)
                            } else if (status == "error") {
                                showSnack("Invalid Username and Password!")
                                progressDialog.dismiss()
                            }
                        } else onFailure(call, null)

                    }

                    override fun onFailure(call: Call<LoginResponse>?, t: Throwable?) {
                        println(t)
                        println("4")
                        progressDialog.dismiss()
                        showSnack("Something went wrong! Please try again.")
                    }
                })
            }
        }
        link_signup.setOnClickListener {
            val goregister = Intent(applicationContext, RegisterActivity::class.java)
            startActivity(goregister)
        }
        forgot.setOnClickListener {
            val forgot = Intent(applicationContext, ForgotActivity::class.java)
            startActivity(forgot)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.onBackPressed()
        return true
    }

    fun showSnack(msg: String) {
        val snack = Snackbar.make(cordinate, msg, Snackbar.LENGTH_LONG)
        val view = snack.view
        val tv = view.findViewById(R.id.snackbar_text) as TextView
        // The colour depends on how the screen was opened, not on the message, so "msg" turns
        // error text green as well.
        if (New == "msg") {
            view.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.colorgreen))
        } else {
            view.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.colorRed))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        else
            tv.gravity = Gravity.CENTER_HORIZONTAL
        snack.show()
    }

}
