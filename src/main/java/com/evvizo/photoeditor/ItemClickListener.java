/*
 * Callback for a list item's click, with its position and long-press flag.
 */
package com.evvizo.photoeditor;

import android.view.View;

public interface ItemClickListener{
    void onClick ( View view, int position, boolean isLongClick);
}
