/*
 * Mutable pair of double coordinates; set overwrites both values in place, so every holder of the
 * same instance sees the change.
 */
package com.evvizo.photoeditor.custom;

public class PointD {
    private double x;
    private double y;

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
