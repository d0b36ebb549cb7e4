package com.jalbetec.photoeditor;

/**
 * Constant holder exposing one custom permission name, C2D_MESSAGE, for use in code.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="snap.monkey.face.sticker.monkeyphotoeditor.funnystickers.permission.C2D_MESSAGE";
    }
}
