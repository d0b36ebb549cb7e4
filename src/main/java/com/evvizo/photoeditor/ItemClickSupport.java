/*
 * Turns taps on RecyclerView rows into one callback that carries the tapped row's adapter
 * position. The constructor builds a single shared View.OnClickListener and sets it on each child
 * view when the RecyclerView attaches that view. Recycled rows therefore get it again each time
 * they come back on screen. The click listener reads mOnItemClickListener at tap time, so a
 * listener set after addTo still takes effect.
 */
package com.evvizo.photoeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row with that row's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Returns this so addTo(view).setOnItemClickListener(...) can be chained; passing null makes
     * later taps do nothing.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
