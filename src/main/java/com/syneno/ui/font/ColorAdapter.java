/*
 * Shows a list of colour ints as round swatches in a RecyclerView, one plain View per colour with
 * a GradientDrawable background. Every item view shares the click helper set beforehand. The
 * caller marks the chosen colour through setSelected or setSelectedPosition, which rebinds all
 * rows so the ring moves from the old swatch to the new one.
 */
package com.syneno.ui.font;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.absbase.utils.ScreenUtils;
import com.syneno.R;
import com.syneno.ui.RecyclerItemClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours of the text bar, one round swatch each; the selected one has an accent ring.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before setData. setData keeps the caller's list object
     * and does not notify, so a rebind must follow it.
     */
    private List<Integer> data = new ArrayList<>();
    private RecyclerItemClickHelper clickHelper;
    /**
     * Defaults to 0, so the first swatch has the ring until told otherwise; a position outside the
     * list leaves every swatch unringed.
     */
    private int selectedPosition;

    public void setData(List<Integer> data) {
        this.data = data;
    }

    public List<Integer> getData() {
        return data;
    }

    public void setClickHelper(RecyclerItemClickHelper clickHelper) {
        this.clickHelper = clickHelper;
    }

    /**
     * The view argument is not read; only the position counts.
     */
    public void setSelected(int position, View view) {
        setSelectedPosition(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The previously selected row is not remembered, so every row is rebound to clear the old
        // ring and draw the new one.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = ScreenUtils.dpToPx(context, 36);
        int margin = ScreenUtils.dpToPx(context, 10);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // There is no right margin, so the 10dp gap between two swatches comes from the next
        // swatch's left margin alone.
        params.setMargins(margin, margin, 0, margin);
        View view = new View(context);
        view.setLayoutParams(params);
        // The helper is read when the view is made, so setClickHelper must be called before the
        // first views are created.
        view.setOnClickListener(clickHelper);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        boolean selected = position == selectedPosition;
        // Each bind makes a new drawable, so recycled views never share or keep an old stroke.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(data.get(position));
        // The selected swatch gets a 3dp accent ring, and the others a 1dp ring in the default
        // icon colour.
        swatch.setStroke(ScreenUtils.dpToPx(context, selected ? 3 : 1),
                context.getResources().getColor(selected ? R.color.accent_color : R.color.default_icon_color_filter));
        holder.itemView.setBackground(swatch);
        holder.itemView.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
