/*
 * Lists the device's pictures folder as a 4-column grid in day sections, with one ad cell.
 * GalleryPresenter scans the folder and calls back onLoadFinished, which hands the result to
 * GalleryHelper for sectioning and redraws the adapter. Tapping a picture opens EditActivity and
 * passes on a copy of the shown thumbnail. A long press enters selection mode. From then on, taps
 * and separator clicks change the selection, and refresh renumbers the badges and rechecks the
 * section heads. In selection mode, back clears the selection and leaves the mode.
 */
package com.syneno.function.gallery.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syneno.R;
import com.syneno.app.AppApplication;
import com.syneno.app.BaseGalleryActivity;
import com.syneno.app.EditActivity;
import com.syneno.bean.GallerySeparatorBean;
import com.syneno.bean.ThumbnailBean;
import com.syneno.function.gallery.common.GalleryRowItem;
import com.syneno.function.gallery.ui.adapter.ListGridAdapter;
import com.syneno.ui.flow.ad.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery screen's fragment: the pictures folder in day sections, one ad cell, a tap to edit a
 * picture and a long press for selection mode, where the badges number the selected pictures in
 * the order they were picked.
 */
public class GalleryFragment extends BaseGalleryActivity {
    private ListGridAdapter adapter;
    private AdItem adItem;
    /**
     * The selected pictures in the order they were picked; a picture's position here, plus one, is
     * the number on its badge.
     */
    private final List<ThumbnailBean> selected = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        galleryHelper = new GalleryHelper(getColumnCount());
        galleryPresenter = new GalleryPresenter(this);
        adapter = new ListGridAdapter(this, galleryHelper, rowListener);
        adItem = new AdItem(getActivity());
        ListView list = new ListView(getActivity());
        list.setDivider(new ColorDrawable(Color.TRANSPARENT));
        list.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.album_margin_item_padding));
        list.setAdapter(adapter);
        // Starts the background scan; rows appear when onLoadFinished runs.
        loadData();
        return list;
    }

    @Override
    public ListGridAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public void loadData() {
        galleryPresenter.load();
    }

    @Override
    public void onLoadStart() {
        loaded = false;
    }

    @Override
    public void onLoadFinished() {
        loaded = true;
        // A reload brings new ThumbnailBean objects, so the old selection list is dropped.
        selected.clear();
        galleryHelper.setData(galleryPresenter.getThumbnails(), adItem);
        adapter.notifyDataSetChanged();
    }

    /**
     * In selection mode the back key leaves it and clears the selection.
     */
    @Override
    public boolean onKeyPressed(int keyVal, KeyEvent event) {
        // Other keys, and back outside selection mode, return false so the activity handles them.
        if (keyVal != KeyEvent.KEYCODE_BACK || !selectionMode) {
            return false;
        }
        // The loop runs over a copy because select removes from the selected list, and removing
        // while iterating the list itself would throw.
        for (ThumbnailBean bean : new ArrayList<>(selected)) {
            select(bean, false);
        }
        setSelectionMode(false);
        refresh();
        return true;
    }

    private void select(ThumbnailBean bean, boolean select) {
        // The early return keeps a picture from being added twice or removed when it is absent.
        if (bean.isSelected() == select) {
            return;
        }
        bean.setSelected(select);
        // The old number is cleared here; refresh assigns the new ones.
        bean.setSelectCount(0);
        if (select) {
            selected.add(bean);
        } else {
            selected.remove(bean);
        }
    }

    /**
     * Renumbers the selection, checks the separators of fully selected sections and rebinds the
     * rows.
     */
    private void refresh() {
        // Numbers follow picking order. For example, if A, B and C are picked and B is then
        // dropped, A shows 1 and C shows 2.
        for (int i = 0; i < selected.size(); i++) {
            selected.get(i).setSelectCount(i + 1);
        }
        for (int s = 0; s < galleryHelper.getSectionCount(); s++) {
            // A separator is checked only when its whole section is in the selection.
            galleryHelper.getSeparator(s).setChecked(selected.containsAll(galleryHelper.getSection(s)));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The shown bitmap is handed on as a copy: Glide takes its own back into its pool.
     */
    private void openEditor(GalleryRowItem row, ThumbnailBean bean) {
        Bitmap shown = row.getThumbnail(bean);
        // A null thumbnail hands over null, and EditActivity then decodes the picture from the
        // Uri.
        AppApplication.getInstance().setCachedBitmap(shown == null ? null : shown.copy(shown.getConfig(), false));
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra(EditActivity.EXTRA_URI, bean.getUri());
        startActivity(intent);
    }

    private final GalleryRowItem.OnRowListener rowListener = new GalleryRowItem.OnRowListener() {
        @Override
        public void onRowPressed(GalleryRowItem row) {
            onItemSelected(row);
        }

        @Override
        public void onCellClick(GalleryRowItem row, ThumbnailBean data, int index) {
            // In selection mode a tap toggles the picture; otherwise it opens the editor.
            if (selectionMode) {
                select(data, !data.isSelected());
                refresh();
            } else {
                openEditor(row, data);
            }
        }

        @Override
        public void onSeparatorClick(GalleryRowItem row, GallerySeparatorBean bean, int index) {
            // The separator's checked flag does not change until refresh. So every picture in the
            // section gets the same target: all are deselected when the head was checked, and all
            // are selected when it was not.
            for (ThumbnailBean data : galleryHelper.getSection(index)) {
                select(data, !bean.isChecked());
            }
            refresh();
        }

        @Override
        public void onRowReleased(GalleryRowItem row) {
            onItemSelectionCleared(row);
        }

        @Override
        public void onCellLongClick(GalleryRowItem row, ThumbnailBean data, int index) {
            // A long press on a picture that is already selected keeps it selected, because select
            // ignores a state that is already set.
            setSelectionMode(true);
            select(data, true);
            refresh();
        }
    };
}
