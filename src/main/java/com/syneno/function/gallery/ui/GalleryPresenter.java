/*
 * Finds the image files under the public pictures folder for a BaseGalleryActivity. load calls
 * onLoadStart, scans on an executor thread, then posts to the main thread to store the result and
 * call onLoadFinished. Callers should read getThumbnails only after that callback.
 */
package com.syneno.function.gallery.ui;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.syneno.app.BaseGalleryActivity;
import com.syneno.bean.ThumbnailBean;
import com.syneno.media.MediaUtils;
import com.syneno.utils.ExecutorUtils;
import com.syneno.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the pictures of the device's pictures folder for the gallery.
 */
public class GalleryPresenter {
    private final BaseGalleryActivity view;
    private List<ThumbnailBean> thumbnails = new ArrayList<>();

    public GalleryPresenter(BaseGalleryActivity view) {
        this.view = view;
    }

    /**
     * Scans in the background, then keeps the result and calls onLoadFinished on the main thread.
     */
    public void load() {
        // onLoadStart runs on the caller's thread before the scan begins.
        view.onLoadStart();
        ExecutorUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<ThumbnailBean> result = scan();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced on the main thread, so main-thread readers never
                        // see it change in the middle of their work.
                        thumbnails = result;
                        view.onLoadFinished();
                    }
                });
            }
        });
    }

    public List<ThumbnailBean> getThumbnails() {
        return thumbnails;
    }

    /**
     * The image files of the pictures folder and its subfolders; none when it is missing.
     */
    public static List<ThumbnailBean> scan() {
        List<ThumbnailBean> list = new ArrayList<>();
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), list);
        return list;
    }

    private static void addImages(File dir, List<ThumbnailBean> list) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing, unreadable or not a directory, which
        // here simply adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The name is lowercased so that extensions such as .JPG also match.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Subfolders are scanned depth first, and their files are added as they are
                // reached.
                addImages(file, list);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif")) {
                // The GIF type is used when FileUtils.hasSignIcon accepts the lowercased name, and
                // the image type otherwise.
                int type = FileUtils.hasSignIcon(name) ? MediaUtils.TYPE_GIF : MediaUtils.TYPE_IMAGE;
                list.add(new ThumbnailBean(Uri.fromFile(file), file.getPath(), type, file.lastModified()));
            }
        }
    }
}
