/*
 * Static helpers for a cached display size in pixels, the Euclidean distance between two points,
 * and their midpoint as a PointD.
 */
package com.jalbetec.photoeditor.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class Utils {
    private static Point point = null;

    public static Point getDisplayWidthPixels(Context context) {
        // The size measured on the first call is cached and returned to every later caller,
        // whatever context it passes.
        if (point != null) {
            return point;
        }

        // The context must be an Activity, or this cast throws ClassCastException.
        WindowManager w = ((Activity) context).getWindowManager();

        point = new Point();
        w.getDefaultDisplay().getSize(point);
        return point;
    }

    public static double lineSpace(double x1, double y1, double x2, double y2) {
        // Example: (0,0) and (3,4) give sqrt(9 + 16) = 5.
        double lnsp = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lnsp;
    }

    public static PointD getMidpointCoordinate(double x1, double y1, double x2, double y2) {
        PointD centroid = new PointD(x1, y1);
        centroid.set((x1 + x2) / 2, (y1 + y2) / 2);
        return centroid;
    }
}
