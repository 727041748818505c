/*
 * The bar above the sticker settings, with three controls: undo one step, clear all, and a toggle
 * that shows the source picture. onFinishInflate finds the three children and forwards their
 * clicks and toggles to the StickerTopTabListener, if one is set. Hiding the bar unchecks the
 * toggle. The show setters depend on onFinishInflate having already found the children.
 */
package com.syneno.function.edit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.syneno.R;

/**
 * The bar above the sticker settings: undo one step, clear all, and the original toggle.
 */
public class StickerSettingTopView extends LinearLayout {
    private StickerTopTabListener listener;
    private View oneStepView;
    private View twoStepView;
    private ToggleButton originView;

    public StickerSettingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children are looked up only after inflation, so the layout must contain one_step,
     * two_step and origin. The handlers read the listener when they fire, so it can be set or
     * changed at any time.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        oneStepView = findViewById(R.id.one_step);
        twoStepView = findViewById(R.id.two_step);
        originView = findViewById(R.id.origin);
        oneStepView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.undo();
                }
            }
        });
        twoStepView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clearAll();
                }
            }
        });
        originView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onShowSrcToggled(isChecked);
                }
            }
        });
    }

    /**
     * Hiding the bar also turns the original toggle off.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check covers calls made before onFinishInflate has found the toggle. Unchecking
        // a checked toggle fires onShowSrcToggled(false), so the listener also leaves the source
        // view.
        if (visibility != VISIBLE && originView != null) {
            originView.setChecked(false);
        }
    }

    /**
     * Along with the two setters below, this needs onFinishInflate to have run, because the views
     * are null until then.
     */
    public void setOriginVisibility(boolean visible) {
        originView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOneStepBtnShow(boolean show) {
        oneStepView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTwoStepBtnShow(boolean show) {
        twoStepView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setStickerTopTabListener(StickerTopTabListener listener) {
        this.listener = listener;
    }

    public interface StickerTopTabListener {
        void undo();

        void clearAll();

        void onShowSrcToggled(boolean showSrc);
    }
}
