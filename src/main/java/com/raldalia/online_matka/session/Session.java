/*
 * Keeps the signed-in user's type, name and id as strings in a private SharedPreferences file.
 * Reads go through pref and writes through one editor made in the constructor. Each setter commits
 * at once and blocks until written, and resetData clears all three keys in a single commit, so the
 * getters then fall back to their null default.
 */
package com.raldalia.online_matka.session;

import android.content.Context;
import android.content.SharedPreferences;

public class Session {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Only this app can read the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "mkts";
    private static final String USER_TYPE = "USRTYP";
    private static final String UNAME = "UNAME";
    private static final String UID = "uid";

    public Session(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is shared by every setter, so staged edits from any of them go out together
        // at the next commit.
        editor = pref.edit();
    }

    public void resetData() {
        // Putting a null string removes the key, so after reset a getter sees no value rather than
        // a stored empty one.
        editor.putString(USER_TYPE, null);
        editor.putString(UNAME, null);
        editor.putString(UID, null);
        editor.commit();
    }

    public String getUserType() {
        return pref.getString(USER_TYPE, null);
    }

    public void setUserType(String ut) {
        editor.putString(USER_TYPE, ut);
        editor.commit();
    }

    public String getUname() {
        return pref.getString(UNAME, null);
    }

    public void setUname(String un) {
        editor.putString(UNAME, un);
        editor.commit();
    }

    public String getUid() {
        return pref.getString(UID, null);
    }

    public void setUid(String id) {
        editor.putString(UID, id);
        editor.commit();
    }
}
