/*
 * Drives the account screens under Robolectric against the server the tests talk to, which holds a
 * seeded user with FID 7. Each test types into the real fields and taps the real buttons, then
 * checks the next started screen, the snackbar text or the stored session. After
 * serverAnswersErrors each screen is expected to show its generic failure message.
 */
package `in`.sybera.sybera

import android.widget.EditText
import `in`.sybera.sybera.Activities.ForgotActivity
import `in`.sybera.sybera.Activities.LoginActivity
import `in`.sybera.sybera.Activities.MyAccount
import `in`.sybera.sybera.Activities.MyProfile
import `in`.sybera.sybera.Activities.RegisterActivity
import `in`.sybera.sybera.Activities.SplashScreen
import `in`.sybera.sybera.Api.ApiInterface
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_register.*
import kotlinx.android.synthetic.main.my_account.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Login, register, forgot password, My Account and My Profile. */
class AccountTest : ShopTest() {
    /**
     * Types both fields and taps login; returning the screen lets callers read its snackbar.
     */
    private fun login(email: String, password: String): LoginActivity {
        val screen = launch<LoginActivity>()
        screen.findViewById<EditText>(R.id.input_email).setText(email)
        screen.findViewById<EditText>(R.id.input_password).setText(password)
        screen.btnloginnow.performClick()
        return screen
    }

    @Test
    fun loginStoresTheUserAndOpensSplashScreen() {
        login("asha@example.com", "secret1")
        // A good login starts SplashScreen and stores the seeded user's id 7, name, email and
        // mobile in the session.
        assertEquals(SplashScreen::class.java.name, awaitStarted().component!!.className)
        val user = session.userDetails
        assertEquals(listOf("7", "Asha Verma", "asha@example.com", "9876500000"), listOf(user["FID"], user["NAME"], user["EMAIL"], user["MOBILE"]))
        // The password travels in the body, not in the URL.
        assertFalse(ApiInterface.create().goLogin("asha@example.com", "secret1").request().url().toString().contains("secret1"))
    }

    @Test
    fun loginRefusesAWrongPasswordAndAnEmptyField() {
        // A wrong password must leave isLoggedIn false, with nothing written to the session.
        assertEquals("Invalid Username and Password!", snackText(login("asha@example.com", "wrong")))
        assertFalse(session.isLoggedIn)

        // An empty password is stopped on the screen itself: the message shows and no activity
        // starts.
        assertEquals("Enter Email Id or Username!", snackText(login("asha@example.com", "")))
        assertNull(shadowOf(context).nextStartedActivity)

        serverAnswersErrors()
        // With error answers, login shows the generic message and not the invalid-credentials one.
        assertEquals("Something went wrong! Please try again.", snackText(login("asha@example.com", "secret1")))
    }

    @Test
    fun registerCreatesAUserWhoCanLogInButNotTwice() {
        fun register(email: String): RegisterActivity {
            val screen = launch<RegisterActivity>()
            screen.input_name.setText("Ravi Kumar")
            screen.findViewById<EditText>(R.id.input_email).setText(email)
            screen.input_mobile.setText("9000000001")
            screen.findViewById<EditText>(R.id.input_password).setText("pass123")
            screen.btn_signup.performClick()
            return screen
        }
        // Registering a new email logs straight in: SplashScreen starts and the session holds the
        // new name.
        register("ravi@example.com")
        assertEquals(SplashScreen::class.java.name, awaitStarted().component!!.className)
        assertEquals("Ravi Kumar", session.userDetails["NAME"])
        // The new account is then checked through the API directly, proving the server stored its
        // password.
        assertEquals("ok", ApiInterface.create().goLogin("ravi@example.com", "pass123").execute().body()!!.status)
        assertFalse(ApiInterface.create().goRegister("Ravi", "ravi@example.com", "9000000001", "pass123").request().url().toString().contains("pass123"))

        // An email that is already taken is refused with the server's own message.
        assertEquals("This email is already registered", snackText(register("asha@example.com")))
    }

    @Test
    fun forgotPasswordSendsTheMailOrShowsTheServersMessage() {
        fun forgot(email: String): ForgotActivity {
            val screen = launch<ForgotActivity>()
            screen.findViewById<EditText>(R.id.input_email).setText(email)
            screen.findViewById<android.view.View>(R.id.btnloginnow).performClick()
            return screen
        }
        forgot("asha@example.com")
        val opened = awaitStarted()
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
        // A sent mail opens LoginActivity with the extra New set to "msg".
        assertEquals("msg", opened.getStringExtra("New"))

        assertEquals("This email is not registered", snackText(forgot("nobody@example.com")))

        serverAnswersErrors()
        assertEquals("Something went wrong! Please try again.", snackText(forgot("asha@example.com")))
    }

    @Test
    fun myProfileShowsTheSessionAndMyAccountLogsOut() {
        login()
        val profile = launch<MyProfile>()
        // MyProfile is expected to fill its three fields from the session that login() wrote.
        assertEquals("Asha Verma", profile.findViewById<EditText>(R.id.my_name).text.toString())
        assertEquals("asha@example.com", profile.findViewById<EditText>(R.id.my_email).text.toString())
        assertEquals("9876500000", profile.findViewById<EditText>(R.id.my_mobile).text.toString())

        // Logout must clear both the flag and the stored fields, then return to SplashScreen.
        launch<MyAccount>().ma_logout.performClick()
        assertFalse(session.isLoggedIn)
        assertNull(session.userDetails["FID"])
        assertEquals(SplashScreen::class.java.name, awaitStarted().component!!.className)
    }
}
