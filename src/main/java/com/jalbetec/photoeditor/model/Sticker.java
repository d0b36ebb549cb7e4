/*
 * Plain holder pairing a sticker identifier with a size in public fields.
 */
package com.jalbetec.photoeditor.model;

public class Sticker {
    public int stickerId;
    public int size;

    public Sticker(int stickerId, int size) {
        this.stickerId = stickerId;
        this.size = size;
    }
}
