/*
 * Static helpers for screen size and two-point geometry: a cached display size, the Euclidean
 * distance between two points and their midpoint.
 */
package com.evvizo.photoeditor.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

public class Utils {

    /**
     * Filled on the first call and never reassigned, so later calls return this same Point even
     * after a rotation.
     */
    private static Point point = null;

    public static Point getDisplayWidthPixels(Context context) {
        if (point != null) {
            return point;
        } else {
            // The first caller must pass an Activity, because the Context is cast to one to reach
            // its window manager.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            point = new Point();
            display.getSize(point);
            return point;
        }
    }

    public static double lineSpace(double x1, double y1, double x2, double y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    public static PointD getMidpointCoordinate(double x1, double y1, double x2, double y2) {
        PointD midpoint = new PointD(x1, y1);
        midpoint.set((x1 + x2) / 2, (y1 + y2) / 2);
        return midpoint;
    }
}
