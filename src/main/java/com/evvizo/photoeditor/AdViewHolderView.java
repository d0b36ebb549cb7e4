/*
 * Holds the icon, name and card views of one row in the more-apps grid, looked up once when the
 * holder is built so that binding a row needs no further lookups.
 */
package com.evvizo.photoeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdViewHolderView extends RecyclerView.ViewHolder {

    public ImageView appicon;
    public TextView appname;
    public RelativeLayout rel_cardList;

    public AdViewHolderView(View itemView) {
        super(itemView);
        this.appicon = (ImageView) itemView.findViewById(R.id.imglogo);
        this.appname = (TextView) itemView.findViewById(R.id.txtname);
        this.rel_cardList = (RelativeLayout) itemView.findViewById(R.id.rel_cardList);
    }
}
