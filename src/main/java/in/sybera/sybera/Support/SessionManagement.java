/*
 * Keeps the session in one private preferences file: setId writes every user field and the login
 * flag in one commit, getUserDetails reads them back into a map keyed by the KEY_ names, and
 * logoutUser wipes the file.
 */
package in.sybera.sybera.Support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user and the home slider, kept in SharedPreferences.
 */
public class SessionManagement {
    /**
     * Every instance opens this same file, so a session set on one screen is read on any other.
     */
    private static final String PREF_NAME = "SyberaSession";
    private static final String IS_LOGIN = "IsLoggedIn";

    public static final String KEY_FID = "FID";
    public static final String KEY_NAME = "NAME";
    public static final String KEY_EMAIL = "EMAIL";
    public static final String KEY_MOBILE = "MOBILE";
    public static final String KEY_SLIDER = "SLIDER";
    public static final String KEY_COUNTSLIDER = "COUNTSLIDER";

    private SharedPreferences pref;

    public SessionManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setId(String fid, String name, String email, String mobile, String slider, String countslider, boolean loggedIn) {
        // One editor and one commit make the seven writes land together; commit writes
        // synchronously, so a read straight after sees them, and a null value removes its key.
        pref.edit()
                .putString(KEY_FID, fid)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_SLIDER, slider)
                .putString(KEY_COUNTSLIDER, countslider)
                .putBoolean(IS_LOGIN, loggedIn)
                .commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : new String[]{KEY_FID, KEY_NAME, KEY_EMAIL, KEY_MOBILE, KEY_SLIDER, KEY_COUNTSLIDER}) {
            // Keys never written, or wiped by logout, come back as null; the tests check this for
            // FID after logging out.
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    public boolean isLoggedIn() {
        // False by default, so a fresh install counts as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void logoutUser() {
        // clear also removes the slider entries, not just the user fields.
        pref.edit().clear().commit();
    }
}
