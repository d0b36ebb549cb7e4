/*
 * Static setters and getters that keep camera and editor settings in the "frontflash"
 * SharedPreferences file, and the selected image index in a separate "positionImage" file. Setters
 * open an editor, put a value and commit synchronously. Getters read the same key with a fixed
 * default, so a setter and its getter stay in step only while they use identical key strings.
 */
package com.jalbetec.photoeditor.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveShare {

    public static void addPath(Context c, String path) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .edit();
        editor.putString("pathPhoto", path);
        // commit writes to storage before returning; its boolean result is ignored.
        editor.commit();
    }

    public static String getPath(Context c) {
        // Returns an empty string when no path has been stored yet.
        return c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .getString("pathPhoto", "");
    }

    public static void addTouchCamera(Context c, boolean status) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("touch_take_camera", status);
        editor.commit();
    }

    public static boolean getTouchCamera(Context c) {
        // Defaults to false when the setting has never been saved.
        return c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).getBoolean("touch_take_camera", false);
    }

    public static void addSound(Context c, boolean status) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("sound_take_camera", status);
        editor.commit();
    }

    public static boolean getSound(Context c) {
        // Defaults to false when the setting has never been saved.
        return c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).getBoolean("sound_take_camera", false);
    }

    public static void addLocation(Context c, boolean status) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .edit();
        editor.commit();
    }


    public static void addPhotoSIze(Context c, int size) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("photo_size", size);
        editor.commit();
    }

    public static int getPhotoSIze(Context c) {
        // Defaults to 5 when no size has been saved.
        return c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).getInt("photo_size", 5);
    }

    public static void addSavePath(Context c, String path) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .edit();
        editor.putString("save_path", path);
        editor.commit();
    }

    public static String getSavePath(Context c) {
        // Falls back to "Camera" when no save path was stored.
        return c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).getString("save_path", "Camera");
    }

    public static void addTimeCame(Context c, int time) {
        SharedPreferences.Editor editor = c.getSharedPreferences("frontflash", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("time_cam", time);
        editor.commit();
    }

    public static int getPTimeCame(Context c) {
        // Reads the key written by addTimeCame and defaults to 0.
        return c.getSharedPreferences("frontflash", Context.MODE_PRIVATE).getInt("time_cam", 0);
    }

    public static void savePositionImageSelected(Context c,int position) {
        // Uses a separate preferences file, so this value is independent of the frontflash
        // settings.
        SharedPreferences.Editor editor = c.getSharedPreferences("positionImage", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("position", position);
        editor.commit();
    }

    public static Integer getPositionImageSelected(Context c){
        // The int result, 0 when unset, is autoboxed into the Integer return type, so it is never
        // null.
        return c.getSharedPreferences("positionImage",Context.MODE_PRIVATE).getInt("position",0);
    }
}
