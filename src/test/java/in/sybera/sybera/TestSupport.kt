/*
 * Shared setup for the Robolectric tests. Before each test, ShopServer starts on a free port and
 * its base URL is published in the api.base.url system property; after each test, the server stops
 * and the property is cleared. RetrofitOnMainLooper.install must run before the app's first
 * Retrofit is built, so that answers come back on the main looper, which idleMainLooperUntil
 * drains while polling a condition. The remaining helpers sign in, launch activities, break the
 * server and lay out lists so their rows can be read.
 */
package `in`.sybera.sybera

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import `in`.sybera.sybera.Support.SessionManagement
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer

/** Runs the main looper until [condition] holds, letting background threads (OkHttp) post to it. */
fun idleMainLooperUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    // The deadline is in nanoseconds: 5000 ms × 1_000_000 = 5_000_000_000, held in a Long.
    val deadline = System.nanoTime() + timeoutMs * 1_000_000
    val looper = shadowOf(Looper.getMainLooper())
    while (true) {
        // Idling first lets a condition that queued work has already met return without sleeping.
        looper.idle()
        if (condition()) return
        // Checked after the condition, so the last idle before the deadline still gets its chance.
        if (System.nanoTime() > deadline) throw AssertionError("main looper: condition not met in $timeoutMs ms")
        // The sleep gives background threads time to post before the next idle.
        Thread.sleep(10)
    }
}

/**
 * Retrofit 2.x picks its platform once from System.getProperty("java.vm.name") == "Dalvik"; on the JVM
 * its callbacks would run on OkHttp's thread. Initialising it while the property says Dalvik gives the
 * Android platform: callbacks posted to the main looper, as on a device. Each Robolectric sandbox has
 * its own copy of retrofit2.Platform, so this runs before the first Retrofit.Builder().
 */
object RetrofitOnMainLooper {
    fun install() {
        val old = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            // Passing true initialises the class now, while the property says Dalvik. The class
            // loader must be this sandbox's, the one the app's Retrofit classes come from.
            Class.forName("retrofit2.Platform", true, RetrofitOnMainLooper::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", old)
        }
    }
}

/** Each test gets a fresh stand-in shop server, and the app is pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class ShopTest {
    lateinit var server: ShopServer
    /**
     * Each read builds a new SessionManagement over the same application.
     */
    val context get() = RuntimeEnvironment.getApplication()
    val session get() = SessionManagement(context)

    @Before
    fun startServer() {
        // Run before anything builds a Retrofit in this sandbox, so the platform is chosen under
        // the Dalvik name.
        RetrofitOnMainLooper.install()
        server = ShopServer.start()
        // The base URL ends in the prefix that ShopServer.handle strips before routing.
        System.setProperty("api.base.url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared so that no later test reaches this closed port.
        System.clearProperty("api.base.url")
    }

    /** From here on the app asks a path that the server does not serve: each answer is an HTTP error with no body. */
    fun serverAnswersErrors() = System.setProperty("api.base.url", server.baseUrl() + "missing/")

    /** From here on the app cannot reach the server: each call fails. */
    fun serverDown() = server.stop()

    /** Signed in as the seeded user, as LoginActivity leaves the session. */
    fun login() = session.setId("7", "Asha Verma", "asha@example.com", "9876500000", "", "0", true)

    /**
     * setClass replaces any component the intent had, so an intent taken from nextStartedActivity
     * is relaunched as T; setup() takes the activity through create, start and resume.
     */
    inline fun <reified T : Activity> launch(intent: Intent = Intent()): T =
            Robolectric.buildActivity(T::class.java, intent.setClass(context, T::class.java)).setup().get()

    /** The next activity the app starts, once the server has answered. */
    fun awaitStarted(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the entry it returns, so it is captured as it is read.
        idleMainLooperUntil { started = shadowOf(context).nextStartedActivity; started != null }
        return started!!
    }

    /** Lets an answer still on its way arrive and be handled. */
    fun settle() {
        // A fixed 300 ms followed by a single idle; nothing is checked, so a slower answer is not
        // waited for.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the snackbar [activity] shows, once shown. */
    fun snackText(activity: Activity): String {
        var text: TextView? = null
        // Searched from the decor view, since the snackbar is found there once it shows.
        idleMainLooperUntil { text = activity.window.decorView.findViewById(R.id.snackbar_text); text != null }
        return text!!.text.toString()
    }

    /** Lays out [list] in a tall window, so that its rows exist. */
    fun rows(list: RecyclerView): List<View> {
        // The width is exactly 1080 and the height at most 20000, tall enough for every row of
        // these short lists to be laid out as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        // Only laid-out children are returned, so a list taller than 20000 would be cut short.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
