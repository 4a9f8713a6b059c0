/*
 * Wraps one private SharedPreferences file in typed getters and setters, each pair tied to a fixed
 * key string. Every write uses apply, which updates memory at once and saves to disk in the
 * background. Unwritten keys read as false for booleans, null for strings and 0 for positions.
 */
package com.bradatix.pubgiphoneconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in the "Prefs" preferences file: the purchase flag (nothing in the
 * app sets it), the returning-user mark, the game package of the detail and GFX screens, the GFX
 * trial and the GFX spinner positions (0 until chosen).
 */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        // Android hands back the same preferences object for a given name within the process, so
        // Prefs instances made on different screens see each other's writes.
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public boolean isUserPurchased() {
        // The purchased key is only read in this class.
        return preferences.getBoolean("purchased", false);
    }

    public boolean isReturningUser() {
        // Any positive value counts: setReturningUser(1) gives true, while 0 or a negative value
        // gives false.
        return preferences.getInt("returningUser", 0) > 0;
    }

    public void setReturningUser(int returningUser) {
        // apply returns at once and the write reaches disk later, so a process killed right after
        // may lose it.
        preferences.edit().putInt("returningUser", returningUser).apply();
    }

    public String getVersion() {
        // The key is gameVersion; this is null until setGameVersion is first called.
        return preferences.getString("gameVersion", null);
    }

    public void setGameVersion(String version) {
        preferences.edit().putString("gameVersion", version).apply();
    }

    public String getGfxVersion() {
        // A separate key from gameVersion, so the two screens keep their own package.
        return preferences.getString("gfxVersion", null);
    }

    public void setGFXVersion(String version) {
        preferences.edit().putString("gfxVersion", version).apply();
    }

    /** True once the trial's one apply is used, on this device or as the database records it. */
    public boolean isTrialEnded() {
        // Either flag suffices, and nothing here sets one back to false, so once true this stays
        // true until the app's data is cleared.
        return preferences.getBoolean("trialEnd", false) || preferences.getBoolean("trialEndFireBase", false);
    }

    public void setTrialEnd() {
        preferences.edit().putBoolean("trialEnd", true).apply();
    }

    public void setTrialEndFireBase() {
        // A second key beside trialEnd, so the database's record can end the trial without the
        // local flag.
        preferences.edit().putBoolean("trialEndFireBase", true).apply();
    }

    public boolean getRawdataEnabled() {
        // Defaults to off; unlike the trial flags it can be set back to false.
        return preferences.getBoolean("rawdataEnabled", false);
    }

    public void setRawdataEnabled(boolean enabled) {
        preferences.edit().putBoolean("rawdataEnabled", enabled).apply();
    }

    public int getResolution() {
        // Spinner positions are stored as ints; 0 is both the default and the first entry, so an
        // untouched spinner and one set to its first item read the same.
        return preferences.getInt("Resolution", 0);
    }

    public void setResolution(int position) {
        // Positions aren't checked here, so a caller must keep them within the spinner's size.
        preferences.edit().putInt("Resolution", position).apply();
    }

    public int getGraphics() {
        return preferences.getInt("Graphics", 0);
    }

    public void setGraphics(int position) {
        preferences.edit().putInt("Graphics", position).apply();
    }

    public int getFps() {
        return preferences.getInt("Fps", 0);
    }

    public void setFps(int position) {
        preferences.edit().putInt("Fps", position).apply();
    }

    public int getAnti_aliasing() {
        return preferences.getInt("Anti_aliasing", 0);
    }

    public void setAnti_aliasing(int position) {
        preferences.edit().putInt("Anti_aliasing", position).apply();
    }

    public int getStyles() {
        return preferences.getInt("Styles", 0);
    }

    public void setStyles(int position) {
        preferences.edit().putInt("Styles", position).apply();
    }

    public int getRendering_quality() {
        return preferences.getInt("Rendering_quality", 0);
    }

    public void setRendering_quality(int position) {
        preferences.edit().putInt("Rendering_quality", position).apply();
    }

    public int getShadows() {
        return preferences.getInt("Shadows", 0);
    }

    public void setShadows(int position) {
        preferences.edit().putInt("Shadows", position).apply();
    }

    public int getShadow_distance() {
        return preferences.getInt("Shadow_distance", 0);
    }

    public void setShadow_distance(int position) {
        preferences.edit().putInt("Shadow_distance", position).apply();
    }

    public int getEffects_quality() {
        return preferences.getInt("Effects_quality", 0);
    }

    public void setEffects_quality(int position) {
        preferences.edit().putInt("Effects_quality", position).apply();
    }

    public int getImprovement_effect() {
        return preferences.getInt("Improvement_effect", 0);
    }

    public void setImprovement_effect(int position) {
        preferences.edit().putInt("Improvement_effect", position).apply();
    }

    public int getFoilage_lod() {
        return preferences.getInt("Foilage_lod", 0);
    }

    public void setFoilage_lod(int position) {
        preferences.edit().putInt("Foilage_lod", position).apply();
    }

    public int getDetail_mode() {
        return preferences.getInt("Detail_mode", 0);
    }

    public void setDetail_mode(int position) {
        preferences.edit().putInt("Detail_mode", position).apply();
    }

    public int getColor_format() {
        return preferences.getInt("Color_format", 0);
    }

    public void setColor_format(int position) {
        preferences.edit().putInt("Color_format", position).apply();
    }

    public int getHardware_accelerated() {
        return preferences.getInt("Hardware_accelerated", 0);
    }

    public void setHardware_accelerated(int position) {
        preferences.edit().putInt("Hardware_accelerated", position).apply();
    }

    public int getObject() {
        return preferences.getInt("Object", 0);
    }

    public void setObject(int position) {
        preferences.edit().putInt("Object", position).apply();
    }

    public int getZeroLagMode() {
        return preferences.getInt("ZeroLagMode", 0);
    }

    public void setZeroLagMode(int position) {
        preferences.edit().putInt("ZeroLagMode", position).apply();
    }
}
