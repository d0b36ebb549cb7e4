/*
 * Mutable pair of double coordinates; set overwrites both values in place, so every holder of the
 * instance sees the change.
 */
package com.jalbetec.photoeditor.custom;

public class PointD {
    private double x, y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
