/*
 * Lays out one row of the gallery list as either a separator with a title and checkbox (type 1) or
 * a horizontal strip of cells (type 2). Child views are created on the first bind that needs them
 * and kept for later binds. refreshCells reapplies the stored beans without changing what the row
 * is bound to. Cell events pass up to OnRowListener together with the row's sectionIndex, and the
 * cell size is fixed at construction from the screen width and column count.
 */
package com.syneno.function.gallery.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.absbase.utils.ScreenUtils;
import com.syneno.R;
import com.syneno.bean.GallerySeparatorBean;
import com.syneno.bean.ThumbnailBean;
import com.syneno.function.cache.BitmapCache;
import com.syneno.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryRowItem extends LinearLayout implements GalleryCellItem.OnCellListener {
    /**
     * 1 for a separator row, 2 for a cell row; any other value gives a row that binds nothing and
     * reports a height of zero.
     */
    private int type;

    private OnRowListener listener;
    private GallerySeparatorBean separatorBean;
    private List cellBeans;
    private TextView separatorText;
    private ImageView separatorCheckbox;

    private int columnCount = 4;
    private boolean showCount = false;
    /**
     * Whether the separator checkbox is shown, not whether it is ticked; the tick comes from the
     * separator bean.
     */
    private boolean checked;
    private int separatorHeight;
    private int cellSize;
    private int leftMargin;
    private int itemPadding;
    private int sectionIndex;

    /**
     * columnCount must be set before initDimensions, because the cell size is divided by it.
     */
    public GalleryRowItem(Context context, int columns) {
        super(context);
        setWillNotDraw(false);
        columnCount = columns;
        initDimensions();
    }

    /**
     * This constructor keeps the default of four columns.
     */
    public GalleryRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initDimensions();
    }

    private void initDimensions() {
        Resources res = getResources();
        itemPadding = res.getDimensionPixelSize(R.dimen.album_margin_item_padding);
        leftMargin = res.getDimensionPixelSize(R.dimen.album_margin_left);
        // Screen width minus the gaps between cells and both outer margins, split evenly and
        // truncated. E.g. width 1080, padding 8, margin 16, four columns: (1080 - 8*3 - 16*2) / 4
        // = 1024 / 4 = 256.
        cellSize = (ScreenUtils.getScreenWidth()
                - itemPadding * (columnCount - 1) - leftMargin * 2) / columnCount;
        separatorHeight = res.getDimensionPixelOffset(R.dimen.gallery_separator_height);
        checked = false;
    }

    public int getType() {
        return type;
    }

    /**
     * The new state is always stored and the separator cleared, even when the type is not 2 and
     * nothing is drawn.
     */
    public void bindCells(int type, ArrayList<Object> beans, boolean checked, int sectionIndex, boolean showCount) {
        this.type = type;
        this.checked = checked;
        this.sectionIndex = sectionIndex;
        this.showCount = showCount;
        cellBeans = beans;
        separatorBean = null;

        // type 2 is a row of cells
        if (this.type != 2 || cellBeans == null) {
            return;
        }

        int size = cellBeans.size();
        // Cells are created while the row has fewer children than this call's beans. Later binds
        // reuse them, so the child count only grows.
        if (getChildCount() < size) {
            // The first cell of each column group gets the outer margin and the others the
            // inter-cell padding. With the numbers above, cell 0 starts at 16 and cells 1 to 3
            // each follow an 8-pixel gap, using 16 + 4*256 + 3*8 = 1064 pixels.
            for (int i = getChildCount(); i < size; i++) {
                setOrientation(HORIZONTAL);
                GalleryCellItem cell = new GalleryCellItem(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
                if (i % columnCount == 0) {
                    params.leftMargin = leftMargin;
                } else {
                    params.leftMargin = itemPadding;
                }
                addView(cell, params);
                cell.setOnItemListener(this);
            }
        }
        // Cells beyond this call's bean count are made invisible but keep their space, so the
        // visible cells hold their column positions.
        for (int i = 0; i < getChildCount(); i++) {
            GalleryCellItem cell = (GalleryCellItem) getChildAt(i);
            if (i < size) {
                cell.setVisibility(VISIBLE);
                cell.bind(cellBeans.get(i), showCount);
            } else {
                cell.setVisibility(INVISIBLE);
            }
        }
    }

    public void bindSeparator(int type, GallerySeparatorBean bean, boolean checked, int sectionIndex) {
        this.type = type;
        this.checked = checked;
        this.sectionIndex = sectionIndex;
        separatorBean = bean;
        cellBeans = null;

        // type 1 is a separator row
        if (this.type != 1 || bean == null) {
            return;
        }
        // The separator layout is inflated only into an empty row; later binds reuse the views
        // found here and only update them.
        if (getChildCount() == 0) {
            inflate(getContext(), R.layout.layout_gallery_separator, this);
            separatorText = findViewById(R.id.separator_text);
            separatorCheckbox = findViewById(R.id.separator_checkbox);
            TextViewUtils.applyStyle(separatorText);
            separatorCheckbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSeparatorClick();
                }
            });
        }
        separatorCheckbox.setSelected(bean.isChecked());
        separatorCheckbox.setVisibility(this.checked ? VISIBLE : INVISIBLE);
        separatorText.setText(bean.getTitle());
    }

    /**
     * Reapplies the stored separator state and rebinds each cell from the stored beans, so changes
     * made in place to those beans or to the checked flag become visible.
     */
    public void refreshCells() {
        if (separatorCheckbox != null) {
            if (separatorBean != null) {
                separatorCheckbox.setSelected(separatorBean.isChecked());
                separatorCheckbox.setVisibility(checked ? VISIBLE : INVISIBLE);
            }
        }

        if (cellBeans != null) {
            int size = cellBeans.size();
            for (int j = 0; j < getChildCount(); j++) {
                GalleryCellItem cell = (GalleryCellItem) getChildAt(j);
                if (j < size) {
                    cell.setVisibility(VISIBLE);
                    cell.bind(cellBeans.get(j), showCount);
                } else {
                    cell.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Cell rows are one cell tall, separators use the separator dimension, and other types give 0.
     */
    public int getItemHeight() {
        if (type == 2) {
            return cellSize;
        } else if (type == 1) {
            return separatorHeight;
        }
        return 0;
    }

    public void setListener(OnRowListener listener) {
        this.listener = listener;
    }

    /**
     * Matches each cell's bound object by identity, not equals; returns -1 when no cell holds the
     * bean.
     */
    private int indexOfBean(ThumbnailBean data) {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (cell instanceof GalleryCellItem) {
                if (((GalleryCellItem) cell).getData() == data) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only stores the flag; the checkbox shows it at the next bindSeparator or refreshCells.
     */
    public void setCheckStatus(boolean show) {
        this.checked = show;
    }

    private void onSeparatorClick() {
        if (listener != null) {
            listener.onSeparatorClick(this, separatorBean, sectionIndex);
        }
    }

    @Override
    public void onClicked(GalleryCellItem cell, ThumbnailBean data) {
        // Clicks count only in cell rows; a row bound as another type ignores them.
        if (type != 2) {
            return;
        }
        if (listener != null) {
            listener.onCellClick(this, data, sectionIndex);
        }
    }

    @Override
    public void onPressed(GalleryCellItem cell, ThumbnailBean data) {
        if (listener != null) {
            listener.onRowPressed(this);
        }
    }

    @Override
    public void onReleased(GalleryCellItem cell, ThumbnailBean data) {
        if (listener != null) {
            listener.onRowReleased(this);
        }
    }

    @Override
    public void onLongClicked(GalleryCellItem cell, ThumbnailBean data) {
        // Long presses are forwarded only for a bean still held by one of this row's cells.
        if (type != 2) {
            return;
        }
        int index = indexOfBean(data);
        if (index == -1) {
            return;
        }
        if (listener != null) {
            listener.onCellLongClick(this, data, sectionIndex);
        }
    }

    /**
     * Returns the bitmap of the first cell holding this bean. If no cell holds it, or that cell
     * has no bitmap, a load is requested from BitmapCache and null is returned, so callers must
     * handle null. Separator rows return null without a request.
     */
    public Bitmap getThumbnail(ThumbnailBean bean) {
        if (type == 2) {
            for (int i = 0; i < getChildCount(); i++) {
                View cell = getChildAt(i);
                if (cell instanceof GalleryCellItem) {
                    if (((GalleryCellItem) cell).getData() == bean) {
                        Bitmap bitmap = ((GalleryCellItem) cell).getThumbnail();
                        if (bitmap != null) {
                            return bitmap;
                        }
                        break;
                    }
                }
            }

            BitmapCache.request(BitmapCache.keyOf(bean));
        }
        return null;
    }

    /**
     * The int passed to the cell and separator callbacks is the row's sectionIndex.
     */
    public static abstract class OnRowListener {
        public abstract void onRowPressed(GalleryRowItem row);

        public abstract void onCellClick(GalleryRowItem row, ThumbnailBean data, int index);

        public abstract void onSeparatorClick(GalleryRowItem row, GallerySeparatorBean bean, int index);

        public abstract void onRowReleased(GalleryRowItem row);

        public abstract void onCellLongClick(GalleryRowItem row, ThumbnailBean data, int index);
    }
}
