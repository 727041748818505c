/*
 * Turns a flat list of pictures into rows for the list adapter. setData sorts the pictures newest
 * first and splits them into one section per day, each with a separator. It then lays each section
 * out as a separator row followed by rows of at most columnCount cells. rowSections records which
 * section each row belongs to. Every call to setData rebuilds all four lists.
 */
package com.syneno.function.gallery.ui;

import com.syneno.bean.GallerySeparatorBean;
import com.syneno.bean.ThumbnailBean;
import com.syneno.ui.flow.ad.AdItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Splits the gallery's pictures into sections, one per day and newest first, and the sections
 * into rows: a separator row, then rows of up to columnCount cells.
 */
public class GalleryHelper {
    private final int columnCount;
    private final List<GallerySeparatorBean> separators = new ArrayList<>();
    private final List<List<ThumbnailBean>> sections = new ArrayList<>();
    /** Each row is a GallerySeparatorBean or an ArrayList of cells. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Parallel to rows: the section index of the row at each position.
     */
    private final List<Integer> rowSections = new ArrayList<>();

    public GalleryHelper(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * The ad, when given, is the last cell of the first section.
     */
    public void setData(List<ThumbnailBean> thumbnails, AdItem ad) {
        separators.clear();
        sections.clear();
        rows.clear();
        rowSections.clear();
        // The input is sorted as a copy, which leaves the caller's list in its own order.
        List<ThumbnailBean> sorted = new ArrayList<>(thumbnails);
        Collections.sort(sorted, new Comparator<ThumbnailBean>() {
            @Override
            public int compare(ThumbnailBean a, ThumbnailBean b) {
                // Newest first; Long.compare avoids the overflow that subtracting two dates could
                // cause.
                return Long.compare(b.getDate(), a.getDate());
            }
        });
        // Days are formatted in the default time zone. Sorting makes pictures of the same day
        // adjacent, so a change in the day string starts a new section, and no section is ever
        // empty.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String lastDay = null;
        for (ThumbnailBean bean : sorted) {
            String day = format.format(new Date(bean.getDate()));
            if (!day.equals(lastDay)) {
                separators.add(new GallerySeparatorBean(day));
                sections.add(new ArrayList<ThumbnailBean>());
                lastDay = day;
            }
            sections.get(sections.size() - 1).add(bean);
        }
        for (int s = 0; s < sections.size(); s++) {
            rows.add(separators.get(s));
            rowSections.add(s);
            List<Object> cells = new ArrayList<Object>(sections.get(s));
            // The ad takes a cell at the end of the first section. It either fills that section's
            // last row or starts a row of its own.
            if (s == 0 && ad != null) {
                cells.add(ad);
            }
            // For example, 6 pictures plus the ad with 4 columns give a row of 4 cells and then a
            // row of 3.
            for (int i = 0; i < cells.size(); i += columnCount) {
                // Each row copies its cells because subList only views the temporary cells list.
                rows.add(new ArrayList<>(cells.subList(i, Math.min(i + columnCount, cells.size()))));
                rowSections.add(s);
            }
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getRow(int position) {
        return rows.get(position);
    }

    public int getSectionIndex(int position) {
        return rowSections.get(position);
    }

    public int getSectionCount() {
        return sections.size();
    }

    public List<ThumbnailBean> getSection(int index) {
        return sections.get(index);
    }

    public GallerySeparatorBean getSeparator(int index) {
        return separators.get(index);
    }
}
