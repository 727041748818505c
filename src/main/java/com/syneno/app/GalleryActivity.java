package com.syneno.app;

import android.os.Bundle;
import android.view.KeyEvent;

import com.syneno.R;
import com.syneno.function.gallery.ui.GalleryFragment;

/**
 * The launcher screen: the gallery.
 */
public class GalleryActivity extends Base2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.gallery_container, new GalleryFragment())
                    .commit();
        }
    }

    /**
     * Keys go to the gallery first; back finishes only when the gallery does not use it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseGalleryActivity gallery =
                (BaseGalleryActivity) getFragmentManager().findFragmentById(R.id.gallery_container);
        if (gallery != null && gallery.onKeyPressed(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
