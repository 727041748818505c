/*
 * Feeds a ListView from GalleryHelper: every position is either a GallerySeparatorBean or a list
 * of cell items, and both kinds are shown by the same GalleryRowItem class. getView reuses a
 * recycled row when given one and otherwise builds a row sized to the activity's column count. It
 * then binds the row's data, the section index from the helper and the activity's current
 * selection mode. Row count and row contents are read from the helper on every call, so a change
 * there shows after the next notifyDataSetChanged.
 */
package com.syneno.function.gallery.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syneno.app.BaseGalleryActivity;
import com.syneno.bean.GallerySeparatorBean;
import com.syneno.function.gallery.common.GalleryRowItem;
import com.syneno.function.gallery.ui.GalleryHelper;

import java.util.ArrayList;

/**
 * Makes the gallery's GalleryRowItem rows: separators (type 1) and cells (type 2). Each view type
 * gets its own recycled rows, so a row never changes type. Selection mode shows the separators'
 * checkboxes and the cells' count badges.
 */
public class ListGridAdapter extends BaseAdapter {
    /**
     * Supplies the Activity and column count for new rows, and the selectionMode flag that is read
     * again on every bind.
     */
    private final BaseGalleryActivity gallery;
    private final GalleryHelper helper;
    private final GalleryRowItem.OnRowListener listener;

    public ListGridAdapter(BaseGalleryActivity gallery, GalleryHelper helper, GalleryRowItem.OnRowListener listener) {
        this.gallery = gallery;
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count comes straight from the helper, so it must agree with getRow for each position
        // from 0 to count minus 1.
        return helper.getRowCount();
    }

    @Override
    public Object getItem(int position) {
        return helper.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when rows are inserted or removed above a
        // position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, and getItemViewType must return a value from 0
        // to this count minus 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Separators give 0 and anything else gives 1, so convertView in getView always comes from
        // the pool of the same kind of row.
        return getItem(position) instanceof GallerySeparatorBean ? 0 : 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is a GalleryRowItem.
        GalleryRowItem row = (GalleryRowItem) convertView;
        if (row == null) {
            row = new GalleryRowItem(gallery.getActivity(), gallery.getColumnCount());
            // The listener is attached only when a row is created, because a recycled row already
            // carries it.
            row.setListener(listener);
        }
        Object item = getItem(position);
        // Both kinds of row get the section index, so a separator and the cells under it share one
        // index.
        int section = helper.getSectionIndex(position);
        if (item instanceof GallerySeparatorBean) {
            row.bindSeparator(1, (GallerySeparatorBean) item, gallery.selectionMode, section);
        } else {
            // Any row that is not a separator is taken to be the list of cell items for that line
            // of the grid.
            row.bindCells(2, (ArrayList<Object>) item, gallery.selectionMode, section, gallery.selectionMode);
        }
        return row;
    }
}
