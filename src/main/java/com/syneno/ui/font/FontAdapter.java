/*
 * Lists store fonts as TextViews in a RecyclerView, each showing the font's name. A row uses
 * FontManager's typeface when that font is available and the default face otherwise. Clicks go to
 * the shared click helper. setSelected stores the chosen position and rebinds every row, so only
 * that row takes the accent colour and the rest are dark grey.
 */
package com.syneno.ui.font;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.absbase.utils.ScreenUtils;
import com.syneno.R;
import com.syneno.function.font.FontManager;
import com.syneno.store.module.StoreOnlineBean;
import com.syneno.ui.RecyclerItemClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of the text bar, each name written in its own font; the selected one in the accent
 * colour.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the count is 0 before setData. setData keeps the caller's list object and
     * does not notify, so a rebind must follow it.
     */
    private List<StoreOnlineBean> data = new ArrayList<>();
    private RecyclerItemClickHelper clickHelper;
    /**
     * Defaults to 0, so the first font shows as selected until setSelected is called.
     */
    private int selectedPosition;

    public void setData(List<StoreOnlineBean> data) {
        this.data = data;
    }

    public List<StoreOnlineBean> getData() {
        return data;
    }

    public void setClickHelper(RecyclerItemClickHelper clickHelper) {
        this.clickHelper = clickHelper;
    }

    /**
     * The view argument is not read. All rows are rebound because the previously selected row is
     * not tracked.
     */
    public void setSelected(int position, View view) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView view = new TextView(context);
        // The width wraps the name, and the height fills the list's height so names centre
        // vertically.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = ScreenUtils.dpToPx(context, 12);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // The helper is read at creation, so it must be set before the first rows are made.
        view.setOnClickListener(clickHelper);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        StoreOnlineBean font = data.get(position);
        view.setText(font.getName());
        // The typeface is set on every bind, so a recycled row never keeps another font's face. An
        // unavailable font still shows its name in the default face.
        view.setTypeface(FontManager.isFontAvailable(font) ? FontManager.getTypeface(font) : Typeface.DEFAULT);
        boolean selected = position == selectedPosition;
        view.setSelected(selected);
        // Both branches set a colour, so a recycled row that was once selected loses the accent.
        view.setTextColor(selected ? view.getResources().getColor(R.color.accent_color) : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
