/*
 * Lets the user request a password reset by email and then returns them to the login screen. The
 * btnloginnow listener does the work: it checks the field, shows a progress dialog and sends the
 * email through ApiInterface.goForgot asynchronously. The response callback opens LoginActivity on
 * status "ok" or shows the server message on "error". A missing body is passed to onFailure, so it
 * gets the same generic message as a network failure. All user feedback goes through showSnack,
 * which shows the text on a red bar anchored to the cordinate view.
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
import `in`.sybera.sybera.Response.ForgotResponse
import `in`.sybera.sybera.Support.SessionManagement
import kotlinx.android.synthetic.main.activity_forgot.*
import retrofit2.Call
import retrofit2.Callback

class ForgotActivity : AppCompatActivity() {

    internal var session : SessionManagement? = null

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setTitle("Forgot Password")

        btnloginnow.setOnClickListener{
            // Only a completely empty field is rejected, so an entry of just spaces is still sent
            // to the server.
            if(input_email.text.toString() == "")
            {
                showSnack("Enter Email Id!")
            }
            else
            {
                // Not cancelable, so Back cannot dismiss it; only the response or failure
                // callbacks dismiss it.
                val progressDialog = ProgressDialog(this, R.style.AppTheme_Dark_Dialog)
                progressDialog.setMessage("Loading..")
                progressDialog.setCancelable(false)
                progressDialog.isIndeterminate = false
                progressDialog.show()
                val ai = ApiInterface.create()
                // enqueue returns at once, and Retrofit on Android runs these callbacks on the
                // main thread, so they can touch the dialog and views directly.
                ai.goForgot(input_email.text.toString()).enqueue(object : Callback<ForgotResponse>
                {
                    override fun onResponse(call: Call<ForgotResponse>, response: retrofit2.Response<ForgotResponse>?) {
                        if (response?.body() != null) {
                            // The !! operators throw if a body arrives without status or message,
                            // so both fields must be present even when the status is "ok".
                            val status = response.body()!!.status!!
                            val msg = response.body()!!.message!!

                            if (status == "ok") {
                                progressDialog.dismiss()
                                val i = Intent(applicationContext, LoginActivity::class.java)
                                // LoginActivity checks this exact "msg" value to show the reset
                                // notice and to turn its snackbars green.
                                i.putExtra("New","msg")
                                startActivity(i)
                            } else if (status == "error") {
                                showSnack(msg)
                                progressDialog.dismiss()
                            }
                        } else onFailure(call, null)

                    }

                    override fun onFailure(call: Call<ForgotResponse>?, t: Throwable?) {
                        println(t)
                        println("4")
                        progressDialog.dismiss()
                        showSnack("Something went wrong! Please try again.")
                    }
                })
            }
        }
        link_login.setOnClickListener {
            val gologin = Intent(applicationContext, LoginActivity::class.java)
            startActivity(gologin)
        }
    }

    /**
     * Every menu item, including the action-bar up arrow, is treated as Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.onBackPressed()
        return true
    }

    fun showSnack(msg : String){
        val snack = Snackbar.make(cordinate, msg, Snackbar.LENGTH_LONG)
        val view = snack.view
        val tv = view.findViewById(R.id.snackbar_text) as TextView
        view.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.colorRed))
        // textAlignment only exists from API 17, so older devices centre the snackbar text with
        // gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        else
            tv.gravity = Gravity.CENTER_HORIZONTAL
        snack.show()
    }

}
