/*
 * Fragment base for gallery screens whose callbacks for item clicks, selection, key presses,
 * loading and results default to no action. Subclasses override what they need, and the only state
 * change here is setSelectionMode writing the public flag.
 */
package com.syneno.app;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.android.absbase.ui.BaseFragment;
import com.syneno.bean.ThumbnailBean;
import com.syneno.function.gallery.ui.GalleryHelper;
import com.syneno.function.gallery.ui.GalleryPresenter;
import com.syneno.function.gallery.ui.adapter.ListGridAdapter;

public class BaseGalleryActivity
        extends BaseFragment {

    protected GalleryHelper galleryHelper;

    protected GalleryPresenter galleryPresenter;

    public boolean selectionMode = false;

    public boolean loaded = false;

    public void onItemClick(View item) {
    }

    public boolean onItemLongClick(View item) {
        return false;
    }

    public void onItemSelected(View item) {
    }

    public void onItemSelectionCleared(View item) {
    }

    public boolean onKeyPressed(int keyVal, KeyEvent event) {
        return false;
    }

    /**
     * super is not called, so activity results reach nothing unless a subclass overrides this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The default is null, so callers of getAdapter must expect no adapter; getColumnCount
     * likewise defaults to 0.
     */
    public ListGridAdapter getAdapter() {
        return null;
    }

    public void loadData() {

    }

    public void onThumbnailSelected(ThumbnailBean thumbnail, int position) {

    }

    public void onLoadStart() {
    }

    public void onLoadFinished() {
    }

    public void setSelectionMode(boolean selected) {
        this.selectionMode = selected;
    }

    public int getColumnCount() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
