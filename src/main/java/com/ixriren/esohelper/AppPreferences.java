/*
 * Static getters and setters over six SharedPreferences files opened with MODE_PRIVATE: ads,
 * selected character, main filter, maps filter, how-to-use and server status. Each call opens its
 * file by name, so this class holds no state of its own. The maps boolean flags and the maps int
 * values share one file.
 */
package com.ixriren.esohelper;

import android.content.Context;

public class AppPreferences {

    private static final String ADS_PREFERENCES = "esohelper_ads";

    private static final String CHARACTER_PREFERENCES = "esohelper_characters";

    private static final String FILTER_PREFERENCES_MAIN = "esohelper_filter_main";

    private static final String FILTER_PREFERENCES_MAPS = "esohelper_filter_maps";

    private static final String HOW_TO_USE_PREFERENCES = "esohelper_how_to_use";

    private static final String SERVER_STATUS_PREFERENCES = "esohelper_server_status";

    public static boolean getAdsPreference(Context context, String key, boolean def) {
        return context.getSharedPreferences(ADS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /**
     * The selected character sits under one fixed key, so only one is stored, and it reads as 0
     * before any setSelectedCharacter call.
     */
    public static int getSelectedCharacter(Context context) {
        return context.getSharedPreferences(CHARACTER_PREFERENCES, Context.MODE_PRIVATE)
                .getInt("selected_character", 0);
    }

    /**
     * Main filters default to true, so a key that was never set reads as enabled.
     */
    public static boolean getMainFilter(Context context, String key) {
        return context.getSharedPreferences(FILTER_PREFERENCES_MAIN, Context.MODE_PRIVATE)
                .getBoolean(key, true);
    }

    public static boolean getMapsFilter(Context context, String key, boolean def) {
        return context.getSharedPreferences(FILTER_PREFERENCES_MAPS, Context.MODE_PRIVATE)
                .getBoolean(key, def);
    }

    /**
     * Shares its file with getMapsFilter. Reading a key stored there as a boolean through getInt
     * throws ClassCastException, as SharedPreferences does on a type mismatch.
     */
    public static int getMapsFilterValue(Context context, String key) {
        return context.getSharedPreferences(FILTER_PREFERENCES_MAPS, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    /**
     * How-to-use and server-status flags both read as false when the key has never been written.
     */
    public static boolean getHowToUseShown(Context context, String key) {
        return context.getSharedPreferences(HOW_TO_USE_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static boolean getServerStatus(Context context, String key) {
        return context.getSharedPreferences(SERVER_STATUS_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /**
     * Every setter uses apply(), which updates the in-memory values at once and writes to disk in
     * the background. A following getter sees the new value, but no success or failure of the
     * write is reported.
     */
    public static void setAdsPreference(Context context, String key, boolean value) {
        context.getSharedPreferences(ADS_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    public static void setSelectedCharacter(Context context, int value) {
        context.getSharedPreferences(CHARACTER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt("selected_character", value).apply();
    }

    public static void setMainFilter(Context context, String key, boolean value) {
        context.getSharedPreferences(FILTER_PREFERENCES_MAIN, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    public static void setMapsFilter(Context context, String key, boolean value) {
        context.getSharedPreferences(FILTER_PREFERENCES_MAPS, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    public static void setMapsFilterValue(Context context, String key, int value) {
        context.getSharedPreferences(FILTER_PREFERENCES_MAPS, Context.MODE_PRIVATE).edit()
                .putInt(key, value).apply();
    }

    public static void setHowToUseShown(Context context, String key, boolean value) {
        context.getSharedPreferences(HOW_TO_USE_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    public static void setServerStatus(Context context, String key, boolean value) {
        context.getSharedPreferences(SERVER_STATUS_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }
}
