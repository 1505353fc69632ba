/*
 * Stores app settings and session data in one private SharedPreferences file named "SpkiWorkflow"
 * through static getters and savers keyed by fixed strings. The shared static preferences field is
 * set by init, by initNewPreferences, or on demand by inspectPreferences from AppContext. Only
 * some accessors call inspectPreferences; the others rely on an earlier setup call, and those
 * getters fall back to defaults. Each save uses commit, so it writes synchronously and blocks
 * until the value is stored. The user profile is kept as Gson JSON, with role-based display flags
 * set before it is saved.
 */
package com.fennetor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fennetor.entity.UserEntity;
import com.szy.lib.network.support.SessionStore;

public class AppPreferences {

    /**
     * Shared by every accessor; it stays null until init, initNewPreferences or inspectPreferences
     * runs, and all three open the same file name, so whichever runs first decides nothing beyond
     * timing.
     */
    private static SharedPreferences preferences;
    private static Context mContext;
    private static Gson gson = new GsonBuilder().create();

    /**
     * Does not call inspectPreferences, so before setup it returns the empty-string default
     * instead of reading the file.
     */
    public static String getBluetoothAddress() {
        return preferences == null ? "" : preferences.getString("BluetoothAddress", "");
    }

    public static String getBluetoothName() {
        return preferences == null ? "" : preferences.getString("BluetoothName", "");
    }

    public static String getCheckLoginTime() {
        inspectPreferences();
        return preferences == null ? "" : preferences.getString("checkLoginTime", "");
    }

    public static String getCheckUpdateTime() {
        inspectPreferences();
        return preferences == null ? "" : preferences.getString("checkUpdateTime", "");
    }

    /**
     * Defaults to 1 both when preferences is unset and when the key was never saved.
     */
    public static int getOrderPrintNumber() {
        return preferences == null ? 1 : preferences.getInt("OrderPrintNumber", 1);
    }

    public static String getPassword() {
        inspectPreferences();
        return preferences == null ? "" : preferences.getString("pwd", "");
    }

    public static String getRegistrationID() {
        inspectPreferences();
        return preferences == null ? "" : preferences.getString("RegistrationID", "");
    }

    public static String getToken() {
        inspectPreferences();
        return preferences == null ? "" : preferences.getString("token", "");
    }

    /**
     * Reads the stored JSON; a missing key or the empty text written for a null user both give a
     * new, empty DataBean rather than null.
     */
    public static UserEntity.DataBean getUser() {
        inspectPreferences();
        String userJson = preferences.getString("user", "");
        return userJson.length() > 0 ? gson.fromJson(userJson, UserEntity.DataBean.class) : new UserEntity.DataBean();
    }

    public static String getUserNumber() {
        inspectPreferences();
        return preferences == null ? "" : preferences.getString("UserNumber", "");
    }

    public static String getcheckNewOrderTime() {
        inspectPreferences();
        return preferences == null ? "" : preferences.getString("checkNewOrderTime", "");
    }

    /**
     * Always replaces the preferences reference, even if one already exists, and keeps the given
     * context for later use.
     */
    public static void init(Context context) {
        mContext = context;
        preferences = mContext.getSharedPreferences("SpkiWorkflow", Context.MODE_PRIVATE);
    }

    /**
     * Runs only while preferences is still null, so a second call does nothing, including not
     * calling SessionStore.init again.
     */
    public static void initNewPreferences(Context mContext) {
        if (preferences == null) {
            preferences = mContext.getSharedPreferences("SpkiWorkflow", Context.MODE_PRIVATE);
            SessionStore.init(mContext);
        }
    }

    /**
     * Opens the file on first need with the context from AppContext, so callers that use it work
     * even if no init method was called.
     */
    private static void inspectPreferences() {
        if (preferences == null) {
            mContext = AppContext.getContext();
            preferences = mContext.getSharedPreferences("SpkiWorkflow", Context.MODE_PRIVATE);
        }
    }

    public static Boolean isBluetoothConnetStatus() {
        return preferences == null ? false : preferences.getBoolean("BluetoothConnetStatus", false);
    }

    public static Boolean isBluetoothSelfPrint() {
        return preferences == null ? false : preferences.getBoolean("BluetoothSelfPrint", false);
    }

    public static Boolean isOrderSelfReceve() {
        return preferences == null ? false : preferences.getBoolean("OrderSelfReceve", false);
    }

    public static boolean isRemPasswrod() {
        inspectPreferences();
        return preferences == null ? false : preferences.getBoolean("RemPasswrod", false);
    }

    public static Boolean isShowUserGuide() {
        return preferences == null ? false : preferences.getBoolean("showUserGuide", false);
    }

    /**
     * Does not call inspectPreferences, so it needs init or initNewPreferences to have run first.
     */
    public static void saveBluetoothAddress(String bluetoothAddress) {
        preferences.edit().putString("BluetoothAddress", bluetoothAddress).commit();
    }

    public static void saveBluetoothConnetStatus(Boolean bluetoothConnetStatus) {
        preferences.edit().putBoolean("BluetoothConnetStatus", bluetoothConnetStatus).commit();
    }

    public static void saveBluetoothName(String bluetoothName) {
        preferences.edit().putString("BluetoothName", bluetoothName).commit();
    }

    public static void saveBluetoothSelfPrint(Boolean bluetoothSelfPrint) {
        preferences.edit().putBoolean("BluetoothSelfPrint", bluetoothSelfPrint).commit();
    }

    public static void saveCheckLoginTime(String checkLoginTime) {
        inspectPreferences();
        preferences.edit().putString("checkLoginTime", checkLoginTime).commit();
    }

    public static void saveCheckUpdateTime(String checkUpdateTime) {
        inspectPreferences();
        preferences.edit().putString("checkUpdateTime", checkUpdateTime).commit();
    }

    public static void saveOrderPrintNumber(int orderPrintNumber) {
        preferences.edit().putInt("OrderPrintNumber", orderPrintNumber).commit();
    }

    public static void saveOrderSelfReceve(Boolean orderSelfReceve) {
        preferences.edit().putBoolean("OrderSelfReceve", orderSelfReceve).commit();
    }

    public static void savePassword(String pwd) {
        inspectPreferences();
        preferences.edit().putString("pwd", pwd).commit();
    }

    public static void saveRegistrationID(String RegistrationID) {
        inspectPreferences();
        preferences.edit().putString("RegistrationID", RegistrationID).commit();
    }

    public static void saveRemPasswrod(boolean RemPasswrod) {
        inspectPreferences();
        preferences.edit().putBoolean("RemPasswrod", RemPasswrod).commit();
    }

    public static void saveShowUserGuide(Boolean showUserGuide) {
        preferences.edit().putBoolean("showUserGuide", showUserGuide).commit();
    }

    public static void saveToken(String token) {
        inspectPreferences();
        preferences.edit().putString("token", token).commit();
    }

    /**
     * Sets display flags on the passed object itself before serializing it; flags are only ever
     * set to true here, never cleared.
     */
    public static void saveUser(UserEntity.DataBean user) {
        //是否存在权限
        if (user != null && user.getRoles() != null) {
            // Checks every role rather than stopping at a match, so one user can get both flags.
            for (int i = 0; i < user.getRoles().size(); i++) {
                int role = user.getRoles().get(i).getId();
                // Role ids 1, 4 and 5 all enable the order list, e.g. roles [4, 7] set
                // showOrderList on the first pass and showDayStatement on the second.
                switch (role) {
                    case 5:
                    case 4:
                    case 1:
                        user.setShowOrderList(true);
                        break;
                }
                if (role == 7) {
                    user.setShowDayStatement(true);
                }
            }
        }
        // Called after the role loop so that a null preferences field is opened just before the
        // write.
        inspectPreferences();
        // A null user is stored as empty text, so getUser gives a new, empty DataBean.
        preferences.edit().putString("user", user == null ? "" : gson.toJson(user)).commit();
    }

    public static void saveUserNumber(String UserNumber) {
        inspectPreferences();
        preferences.edit().putString("UserNumber", UserNumber).commit();
    }

    public static void savecheckNewOrderTime(String checkNewOrderTime) {
        inspectPreferences();
        preferences.edit().putString("checkNewOrderTime", checkNewOrderTime).commit();
    }

}
