/*
 * Turns a click on a RecyclerView item view into the item's adapter position and id, and passes
 * them to a listener. The caller must register this object as the click listener of each item view
 * it creates.
 */
package com.syneno.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The click listener of a list's item views: tells the listener which item of which list was tapped.
 */
public class RecyclerItemClickHelper implements View.OnClickListener {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter adapter;
    /**
     * May be null or replaced at any time; clicks that arrive while it is null are dropped.
     */
    private OnItemClickListener listener;

    public RecyclerItemClickHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it is still correct after items have moved since
        // the view was bound.
        int position = recyclerView.getChildAdapterPosition(view);
        // NO_POSITION is returned for a view that is no longer bound, for example while it is
        // being removed; such clicks are ignored.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            // The id is whatever the adapter's getItemId returns, which is NO_ID for adapters that
            // do not override it.
            listener.onItemClick(recyclerView, view, position, adapter.getItemId(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }
}
