/*
 * Builds a row of tabs from a list of TabItem. setData inflates one view per item, sets its icon
 * and wires a click that checks that tab and then tells the listener. setChecked walks the
 * children by index, so child positions match list positions. Layout and highlight settings only
 * apply to later setData or setChecked calls.
 */
package com.syneno.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syneno.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of tabs, one item_bottom_tab view each, of which one is checked.
 */
public class BottomTabView extends LinearLayout {
    /**
     * The layout must hold an ImageView with id tab_icon, because setData and setChecked both look
     * it up and cast it.
     */
    private int itemLayoutId = R.layout.item_bottom_tab;
    /**
     * Off by default: checking a tab then only changes its selected state, with no icon tint.
     */
    private boolean imageViewHighlight;
    private OnItemClickListener listener;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only tabs inflated by a later setData use the new layout.
     */
    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setImageViewHighlight(boolean highlight) {
        this.imageViewHighlight = highlight;
    }

    /**
     * The divider is the line drawn between two tabs.
     */
    public void setDividerVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, turns the dividers off.
        setShowDividers(visibility == View.VISIBLE ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<TabItem> items) {
        // Old tabs are removed first, so a repeat call replaces the row rather than appending. No
        // tab is checked until setChecked runs.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // These are final copies so the click listener keeps this tab's index and item.
            final int position = i;
            final TabItem item = items.get(i);
            // The tab is inflated against this layout, which gives it LinearLayout params, but is
            // not attached; addView does that below.
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(item.iconResId);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check comes before the callback, so the listener already sees the new
                    // state. A click on the checked tab still reaches the listener.
                    setChecked(position);
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * Marks the tab at the position as checked; with the highlight on, its icon takes the accent
     * colour.
     */
    public void setChecked(int position) {
        int accent = getResources().getColor(R.color.accent_color);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is reset, so at most one tab is selected; a position out of range, such
            // as -1, unchecks all tabs.
            child.setSelected(i == position);
            ImageView icon = child.findViewById(R.id.tab_icon);
            if (imageViewHighlight && i == position) {
                icon.setColorFilter(accent, PorterDuff.Mode.SRC_IN);
            } else {
                // The tint is cleared so a previously highlighted tab returns to its plain icon.
                icon.clearColorFilter();
            }
        }
    }

    public static class TabItem {
        /**
         * setData reads this; it has no effect on tabs already built.
         */
        private int iconResId;
        private final Map<String, Object> extras = new HashMap<>();

        public TabItem() {
        }

        public TabItem(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void putExtra(String key, Object value) {
            extras.put(key, value);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TabItem item);
    }
}
