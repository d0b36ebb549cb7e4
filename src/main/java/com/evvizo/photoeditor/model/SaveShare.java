/*
 * Static wrappers over SharedPreferences, each opening a file and then reading or writing one key.
 * Camera options, photo size, save folder and last path live in the "frontflash" file, and the
 * selected image position lives in a separate "positionImage" file. Writers use commit, so each
 * write finishes synchronously before the call returns.
 */
package com.evvizo.photoeditor.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveShare {

    /**
     * Stores the value that getPath reads back; passing a null path removes the key.
     */
    public static void addPath(Context c, String path) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).edit();
        editor.putString("pathPhoto", path);
        editor.commit();

    }

    /**
     * Returns an empty string when no path has been stored yet.
     */
    public static String getPath(Context c) {
        SharedPreferences preferences = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE);

        return preferences.getString("pathPhoto", "");
    }

    public static void addTouchCamera(Context c, boolean status) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).edit();
        editor.putBoolean("touch_take_camera", status);
        editor.commit();
    }

    public static boolean getTouchCamera(Context c) {
        SharedPreferences preferences = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
        // Defaults to false until addTouchCamera stores a value.
        return preferences.getBoolean("touch_take_camera", false);
    }

    public static void addSound(Context c, boolean status) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).edit();
        editor.putBoolean("sound_take_camera", status);
        editor.commit();
    }

    /**
     * Defaults to false, so sound stays off until addSound is called with true.
     */
    public static boolean getSound(Context c) {
        SharedPreferences preferences = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
        return preferences.getBoolean("sound_take_camera", false);
    }

    public static void addLocation(Context c, boolean status) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).edit();
        editor.commit();
    }


    public static void addPhotoSIze(Context c, int size) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).edit();
        editor.putInt("photo_size", size);
        editor.commit();
    }

    public static int getPhotoSIze(Context c) {
        SharedPreferences preferences = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
        // Falls back to 5 when no size has been stored.
        return preferences.getInt("photo_size", 5);
    }

    public static void addSavePath(Context c, String path) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).edit();
        editor.putString("save_path", path);
        editor.commit();
    }

    public static String getSavePath(Context c) {
        SharedPreferences preferences = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
        // Falls back to the folder name Camera when no path is set.
        return preferences.getString("save_path", "Camera");
    }

    public static void addTimeCame(Context c, int time) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).edit();
        editor.putInt("time_cam", time);
        editor.commit();
    }

    /**
     * Reads the value that addTimeCame writes under time_cam, or 0 when it is unset.
     */
    public static int getPTimeCame(Context c) {
        SharedPreferences preferences = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
        return preferences.getInt("time_cam", 0);
    }

    /**
     * Kept in its own preferences file, so clearing the frontflash file leaves the saved position
     * in place.
     */
    public static void savePositionImageSelected(Context context, int position){
        SharedPreferences.Editor editor = context.getSharedPreferences("positionImage", Context.MODE_PRIVATE).edit();
        editor.putInt("position", position);
        editor.commit();
    }

    /**
     * Returns 0 when nothing was saved. The int is boxed into an Integer, so the result is never
     * null.
     */
    public static Integer getPositionImageSelected(Context context){
        SharedPreferences preferences = context.getSharedPreferences("positionImage", Context.MODE_PRIVATE);
        return preferences.getInt("position", 0);
    }
}
