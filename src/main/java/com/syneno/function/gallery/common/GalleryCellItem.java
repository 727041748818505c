/*
 * Shows one gallery grid cell holding either a media thumbnail or an ad, chosen by the runtime
 * type of the object passed to bind. bind stores that object in the data field, switches which of
 * the two containers is visible and fills it. The touch, click and long-click handlers and the ad
 * load callback all read the same field, so they act on the cell's current binding. Events on the
 * image view reach OnCellListener only while the bound object is a ThumbnailBean.
 */
package com.syneno.function.gallery.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syneno.R;
import com.syneno.bean.ThumbnailBean;
import com.syneno.function.gallery.utils.GalleryPlaceholders;
import com.syneno.glide.GlideImageLoader;
import com.syneno.media.MediaUtils;
import com.syneno.ui.flow.ad.AdItem;
import com.syneno.utils.FileUtils;

public class GalleryCellItem extends RelativeLayout {
    private OnCellListener listener;
    private ImageView image;
    private ImageView signIcon;
    private RelativeLayout adContainer;
    private View selMask;
    private View selBg;
    private TextView selNum;
    /**
     * Either a ThumbnailBean or an AdItem, or null before the first bind; the event handlers
     * ignore anything that is not a ThumbnailBean.
     */
    private Object data;

    public GalleryCellItem(Context context) {
        super(context);
        initViews();
    }

    public GalleryCellItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GalleryCellItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setOnItemListener(OnCellListener listener) {
        this.listener = listener;
    }

    /**
     * Every constructor calls this, so each view field is set before bind can run.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_gallery_cell_item, this);
        image = findViewById(R.id.img);
        signIcon = findViewById(R.id.sign_icon);
        selMask = findViewById(R.id.sel_mask);
        selBg = findViewById(R.id.sel_bg);
        selNum = findViewById(R.id.sel_num);
        adContainer = findViewById(R.id.ad_container);

        initListeners();
    }

    /**
     * The cell may be rebound to a different object, so each branch resets the visibility of the
     * views it controls and nothing from the previous binding stays shown. showCount turns on the
     * selection-count badge and also forces the sign icon for media types that have one.
     */
    public void bind(final Object data, boolean showCount) {
        this.data = data;
        if (this.data instanceof ThumbnailBean) {
            findViewById(R.id.item_container).setVisibility(VISIBLE);
            adContainer.setVisibility(INVISIBLE);
            ThumbnailBean bean = (ThumbnailBean) this.data;
            // The sign icon needs a media type that allows it, and then either count mode or a
            // path that calls for one; an allowed type with showCount false and a path without a
            // sign stays hidden.
            if (MediaUtils.hasSignIcon(bean.getMediaType())) {
                if (showCount || FileUtils.hasSignIcon(bean.getPath())) {
                    signIcon.setVisibility(VISIBLE);
                    signIcon.setImageBitmap(GalleryPlaceholders.getInstance().getSignBitmap());
                } else {
                    signIcon.setVisibility(INVISIBLE);
                }
            } else {
                signIcon.setVisibility(INVISIBLE);
            }
            setSelected(bean.isSelected());
            // The badge needs both count mode and a count above zero: a count of 3 shows "3", a
            // count of 0 hides it.
            if (showCount) {
                if (bean.getSelectCount() > 0) {
                    selBg.setVisibility(VISIBLE);
                    selNum.setVisibility(VISIBLE);
                    selNum.setText(String.valueOf(bean.getSelectCount()));
                } else {
                    selBg.setVisibility(INVISIBLE);
                    selNum.setVisibility(INVISIBLE);
                }
            } else {
                selBg.setVisibility(INVISIBLE);
                selNum.setVisibility(INVISIBLE);
            }
            // Until Glide delivers the picture, the placeholder is shown centered and tinted; the
            // callback then switches to center-crop and clears the tint. The context must be an
            // Activity for the cast to succeed.
            if (bean.getUri() != null) {
                image.setColorFilter(getResources().getColor(R.color.default_icon_color_filter));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                GlideImageLoader.load((Activity) getContext(), bean.getUri().toString(),
                        R.drawable.album_icon_default, image, new GlideImageLoader.ImageLoadCallback() {
                            @Override
                            public void onLoaded(Object path) {
                                if (image != null) {
                                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    image.setColorFilter(null);
                                }
                            }
                        });
            }
        } else if (this.data instanceof AdItem) {
            findViewById(R.id.item_container).setVisibility(INVISIBLE);
            adContainer.setVisibility(VISIBLE);
            final AdItem ad = (AdItem) this.data;
            // A reused cell drops the view of the ad it showed before. A loaded ad is attached at
            // once. Otherwise its view is attached from the load callback when loading completes,
            // if the cell still shows that ad.
            adContainer.removeAllViews();
            if (ad.isLoaded()) {
                // A view can have only one parent, and Android's addView throws if the child
                // already has one, so an ad view still attached elsewhere is detached first.
                View nativeView = ad.getAdView();
                if (nativeView == null) {
                    //获取广告view对象
                    nativeView = ad.createAdView(R.layout.ad_gallery_icon_view);
                } else if (nativeView.getParent() != null) {
                    ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                }
                adContainer.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ad.setLoadCallback(new AdItem.AdLoadCallback() {
                    @Override
                    public void onLoaded() {
                        // The cell may have been rebound to other data while the ad loaded; this
                        // identity check keeps a stale ad from appearing in it.
                        if (GalleryCellItem.this.data != ad) {
                            return;
                        }
                        View nativeView = ad.getAdView();
                        if (nativeView == null) {
                            //获取广告view对象
                            nativeView = ad.createAdView(R.layout.ad_gallery_icon_view);
                        }
                        adContainer.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                });
            }
        }
    }

    /**
     * The touch listener returns false, so the image still receives the click and long-click
     * events registered here.
     */
    private void initListeners() {
        image.setOnLongClickListener(longClickListener);
        image.setOnTouchListener(touchListener);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && data != null && data instanceof ThumbnailBean) {
                    listener.onClicked(GalleryCellItem.this, (ThumbnailBean) data);
                }
            }
        });
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press even when nothing is forwarded, so the click
            // listener does not also fire for it.
            if (listener == null || data == null || !(data instanceof ThumbnailBean)) {
                return true;
            }

            listener.onLongClicked(GalleryCellItem.this, (ThumbnailBean) data);
            return true;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (listener == null || data == null || !(data instanceof ThumbnailBean)) {
                return false;
            }
            // Down reports a press; up and cancel both report a release, so a cancelled gesture
            // still ends the press. Other actions, such as moves, are ignored.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onPressed(GalleryCellItem.this, (ThumbnailBean) data);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                listener.onReleased(GalleryCellItem.this, (ThumbnailBean) data);
            }
            return false;
        }
    };

    /**
     * Selection is drawn only as the mask overlay; the view's own selected state is not changed
     * here.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selMask.setVisibility(VISIBLE);
        } else {
            selMask.setVisibility(INVISIBLE);
        }
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns null when the image view holds no BitmapDrawable, including when it has no drawable
     * at all.
     */
    public Bitmap getThumbnail() {
        Bitmap thumbnail = null;
        if (image.getDrawable() instanceof BitmapDrawable) {
            thumbnail = ((BitmapDrawable) image.getDrawable()).getBitmap();
        }
        return thumbnail;
    }

    /**
     * Callbacks from the image view: onPressed on touch down, onReleased on up or cancel,
     * onClicked on a click and onLongClicked on a long press, each given the bound ThumbnailBean.
     */
    public interface OnCellListener {
        void onPressed(GalleryCellItem cell, ThumbnailBean data);

        void onClicked(GalleryCellItem cell, ThumbnailBean data);

        void onReleased(GalleryCellItem cell, ThumbnailBean data);

        void onLongClicked(GalleryCellItem cell, ThumbnailBean data);
    }
}
