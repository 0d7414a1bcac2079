/*
 * Keeps a phone number and a PIN as strings in the app-private "PREFS" shared preferences, opening
 * that file through the held Context on every call.
 */
package com.bellelor.manyattarent.utils;

import android.content.Context;

public class PrefUtils {
    private Context context;

    public PrefUtils(Context context) {
        this.context = context;
    }

    /**
     * commit() writes synchronously before returning, so a later getmsisdn or getPIN reads the new
     * value.
     */
    public void setmsisdn(String phone)
    { this.context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("msisdn", phone).commit(); }
    /**
     * Returns an empty string until a value has been stored.
     */
    public String getmsisdn()
    { return this.context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("msisdn", ""); }
    public void setPIN(String pin)
    { this.context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("pin", pin).commit(); }
    public String getPIN()
    { return this.context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("pin", ""); }
}
