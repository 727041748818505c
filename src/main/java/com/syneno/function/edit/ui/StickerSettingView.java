/*
 * Bottom panel for editing the current sticker, with an eraser tab, a paint tab and an adjust tab
 * for saturation and alpha. Tab clicks go through onTabSelected, which swaps the brush and adjust
 * layouts, turns painting on the StickerEditor on or off, and sets the mode field that undo,
 * clearAll and onBeanChanged branch on. Step counts are kept per item in two maps keyed by the
 * item's hashCode, one for paint and one for adjustments, and they decide whether the top view
 * shows its one-step and two-step buttons. setEditStickerView and setTopView must run before the
 * panel is used, because most callbacks call editStickerView and topView without null checks.
 * dismissSettings and dismissAndApply discard or apply the editor's changes, and resetState then
 * returns the panel to the eraser tab with every count at zero.
 */
package com.syneno.function.edit.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneno.R;
import com.syneno.bean.HandleConfig;
import com.syneno.function.collage.ui.CollageSeekBar;
import com.syneno.function.edit.EditItem;
import com.syneno.function.sticker.StickerEditor;
import com.syneno.function.sticker.emoji.ui.EmojiEditPanel;
import com.syneno.ui.view.BottomTabView;
import com.syneno.ui.view.CustomNumSeekBar;
import com.syneno.ui.view.OnNumSeekBarChangeListener;
import com.syneno.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 贴纸编辑设置：画笔、橡皮擦、饱和度和透明度
 */
public class StickerSettingView extends LinearLayout implements View.OnClickListener,
        StickerSettingTopView.StickerTopTabListener, EmojiEditPanel.StickerEditSettingListener,
        OnNumSeekBarChangeListener {
    /**
     * Adjustment steps per item, keyed by the item's hashCode. onStopTrackingTouch adds one for
     * each saturation or alpha release, undo removes one, and clearAll and resetSteps set it to 0.
     */
    private Map<Integer, Integer> stickerStepCounts = new HashMap<>();
    /**
     * Paint steps per item, using the same keys. In this class only redo raises it, undo lowers
     * it, and clearAll and resetSteps set it to 0.
     */
    private Map<Integer, Integer> paintStepCounts = new HashMap<>();
    /**
     * Key into both step maps. It is taken from the editor's current item in setEditStickerView
     * and setVisibility, and from the item passed to onBeanChanged.
     */
    private int currentBeanId;
    /**
     * 默认笔模式（1 画笔，2 橡皮擦，3 贴纸调整）
     */
    private int mode = 1;

    /**
     * 笔触样式
     */
    private TextView stiffBrushView, softBrushView;
    /**
     * The selected style's icon gets accentColor with SRC_IN, and the other icon's filter is
     * cleared. setCompoundDrawables draws with the bounds a drawable already has, so the
     * constructor sets these bounds once.
     */
    private Drawable stiffBrushIcon, softBrushIcon;
    /**
     * Bar with undo, clear and show-original controls. It is given by setTopView, and this view
     * registers itself as its listener there.
     */
    private StickerSettingTopView topView;
    private final int accentColor;
    private OnSettingResetListener settingListener;
    private BottomTabView tabLayout;
    private ArrayList<BottomTabView.TabItem> tabItems;
    private BottomTabView.TabItem eraserTab;
    private BottomTabView.TabItem paintTab;
    private BottomTabView.TabItem stickerTab;
    /**
     * Tab last handled by onTabSelected. Selecting the same tab again does nothing.
     */
    private BottomTabView.TabItem currentTab;
    private ViewGroup brushLayout;
    private ViewGroup adjustLayout;


    private CollageSeekBar brushSeekBar;
    private CollageSeekBar saturationSeekBar;
    private CollageSeekBar alphaSeekBar;

    private TextView saturationLabel;
    private TextView alphaLabel;

    /**
     * Editor that receives every paint, style, width, saturation and alpha change. It stays null
     * until setEditStickerView.
     */
    private StickerEditor editStickerView;

    /**
     * Only loads the icons and the accent colour. Child views are looked up in onFinishInflate,
     * once the layout's children exist.
     */
    public StickerSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stiffBrushIcon = getResources().getDrawable(R.drawable.gird_icon_sticker_stiff);
        stiffBrushIcon.setBounds(0, 0, stiffBrushIcon.getMinimumWidth(), stiffBrushIcon.getMinimumHeight());
        softBrushIcon = getResources().getDrawable(R.drawable.gird_icon_sticker_soft);
        softBrushIcon.setBounds(0, 0, softBrushIcon.getMinimumWidth(), softBrushIcon.getMinimumHeight());
        accentColor = getResources().getColor(R.color.accent_color);
    }

    public StickerSettingView(Context context) {
        this(context, null);
    }

    public StickerSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }


    /**
     * Finds the child views and builds the tabs in the order eraser, paint, sticker, so positions
     * 0, 1 and 2 match the "ID" extras. It registers this view as the listener for all three seek
     * bars and both brush buttons, then calls resetState.
     */
    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setItemLayoutId(R.layout.item_bottom_tab);
        tabLayout.setImageViewHighlight(true);
        tabLayout.setDividerVisibility(View.VISIBLE);
        tabLayout.setOnItemClickListener(new BottomTabView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BottomTabView.TabItem item) {
                onTabSelected(item);
            }
        });
        tabItems = new ArrayList<BottomTabView.TabItem>();
        eraserTab = new BottomTabView.TabItem();
        eraserTab.setIconResId(R.drawable.gird_icon_eraser);
        eraserTab.putExtra("ID", 0);
        tabItems.add(eraserTab);

        paintTab = new BottomTabView.TabItem();
        paintTab.setIconResId(R.drawable.gird_icon_pen);
        paintTab.putExtra("ID", 1);
        tabItems.add(paintTab);

        stickerTab = new BottomTabView.TabItem();
        stickerTab.setIconResId(R.drawable.gird_icon_sticker_set);
        stickerTab.putExtra("ID", 2);
        tabItems.add(stickerTab);

        tabLayout.setData(tabItems);
        // Position 0 is the eraser tab, which matches onTabSelected(eraserTab) in resetState.
        tabLayout.setChecked(0);

        brushLayout = findViewById(R.id.brush_layout);
        adjustLayout = findViewById(R.id.adjust_layout);

        brushSeekBar = findViewById(R.id.seekbar);
        brushSeekBar.setOnSeekBarChangeListener(this);

        stiffBrushView = findViewById(R.id.stiff_brush);
        softBrushView = findViewById(R.id.soft_brush);

        saturationSeekBar = findViewById(R.id.seekbar_saturation);
        alphaSeekBar = findViewById(R.id.seekbar_alpha);

        saturationSeekBar.setBackgroundGradientColor(new int[]{
                resolveColor(R.color.sticker_saturation_color_1), resolveColor(R.color.sticker_saturation_color_2)});
        alphaSeekBar.setBackgroundGradientColor(new int[]{
                resolveColor(R.color.sticker_alpha_color_1), resolveColor(R.color.sticker_alpha_color_2)});
        saturationSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);

        saturationLabel = findViewById(R.id.tv_saturation);
        alphaLabel = findViewById(R.id.tv_alpha);

        saturationLabel.setText(getResources().getString(R.string.sticker_setting_saturation));
        alphaLabel.setText(getResources().getString(R.string.sticker_setting_alpha));


        stiffBrushView.setOnClickListener(this);
        softBrushView.setOnClickListener(this);


        TextViewUtils.applyStyle(saturationLabel, alphaLabel, stiffBrushView, softBrushView);


        // At inflation both editStickerView and topView are still null. onTabSelected therefore
        // returns early and no top buttons change, so this call only sets the seek bars and the
        // brush style.
        resetState();
    }

    private void onTabSelected(BottomTabView.TabItem tabItem) {

        // Before setEditStickerView, nothing is recorded in currentTab, so the first tab chosen
        // after the editor arrives is always processed.
        if (editStickerView == null || currentTab == tabItem) {
            return;
        }

        currentTab = tabItem;

        if (tabItem == paintTab || tabItem == eraserTab) {
            adjustLayout.setVisibility(View.GONE);
            brushLayout.setVisibility(View.VISIBLE);
            // updateEraserTopButtons sets mode 2 for both the paint and eraser tabs. setMode(1)
            // must come after it so that the paint tab ends in mode 1.
            updateEraserTopButtons();
            if (editStickerView != null) {
                editStickerView.setCanPaint(true);
                if (tabItem == paintTab) {
                    setMode(1);
                } else if (tabItem == eraserTab) {
                    setMode(2);
                }
            }
        } else if (tabItem == stickerTab) {
            brushLayout.setVisibility(View.GONE);
            adjustLayout.setVisibility(View.VISIBLE);
            updateStickerTopButtons();
            // Painting is switched off while adjusting. dismissSettings, dismissAndApply and
            // setVisibility switch it back on.
            editStickerView.setCanPaint(false);
        }

    }


    /**
     * Mode 1 maps to editor paint mode 1 and mode 2 maps to editor paint mode 0. Mode 3 only
     * records the field and leaves the editor's paint mode as it was.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (mode == 1) {
            if (editStickerView != null) {
                editStickerView.setPaintMode(1);
            }
        } else if (mode == 2) {
            if (editStickerView != null) {
                editStickerView.setPaintMode(0);
            }
        }
    }


    /**
     * Stiff maps to setPaintStyle(0) and soft to setPaintStyle(1), matching onBeanChanged, where
     * paint style 1 means soft. The drawables are set again so the new tint shows.
     */
    private void updateBrushStyle(boolean isStiff) {
        if (isStiff) {
            stiffBrushView.setSelected(true);
            stiffBrushIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            stiffBrushView.setCompoundDrawables(stiffBrushIcon, null, null, null);
            softBrushView.setSelected(false);
            softBrushIcon.setColorFilter(null);
            softBrushView.setCompoundDrawables(softBrushIcon, null, null, null);
            if (editStickerView != null) {
                editStickerView.setPaintStyle(0);
            }
        } else {
            stiffBrushView.setSelected(false);
            stiffBrushIcon.setColorFilter(null);
            stiffBrushView.setCompoundDrawables(stiffBrushIcon, null, null, null);
            softBrushView.setSelected(true);
            softBrushIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            softBrushView.setCompoundDrawables(softBrushIcon, null, null, null);
            if (editStickerView != null) {
                editStickerView.setPaintStyle(1);
            }
        }
    }

    /**
     * Adds a count of 0 for currentBeanId when it has none. A count of 0 or less hides both step
     * buttons, 1 shows one, and 2 or more shows both.
     */
    private void updateStickerTopButtons() {
        // Switching to mode 3 first makes later undo and clearAll calls act on adjustment steps.
        setMode(3);
        if (!stickerStepCounts.containsKey(currentBeanId)) {
            stickerStepCounts.put(currentBeanId, 0);
        }
        if (topView != null) {
            topView.setOriginVisibility(true);
            if (stickerStepCounts.get(currentBeanId) >= 2) {
                topView.setTwoStepBtnShow(true);
                topView.setOneStepBtnShow(true);
            } else if (stickerStepCounts.get(currentBeanId) >= 1) {
                topView.setOneStepBtnShow(true);
                topView.setTwoStepBtnShow(false);
            } else {
                topView.setOneStepBtnShow(false);
                topView.setTwoStepBtnShow(false);
            }
        }
    }

    /**
     * Same button logic as updateStickerTopButtons, but it reads paintStepCounts and switches to
     * mode 2.
     */
    private void updateEraserTopButtons() {
        setMode(2);
        if (!paintStepCounts.containsKey(currentBeanId)) {
            paintStepCounts.put(currentBeanId, 0);
        }
        if (topView != null) {
            topView.setOriginVisibility(true);
            if (paintStepCounts.get(currentBeanId) >= 2) {
                topView.setTwoStepBtnShow(true);
                topView.setOneStepBtnShow(true);
            } else if (paintStepCounts.get(currentBeanId) >= 1) {
                topView.setOneStepBtnShow(true);
                topView.setTwoStepBtnShow(false);
            } else {
                topView.setOneStepBtnShow(false);
                topView.setTwoStepBtnShow(false);
            }
        }
    }

    private int resolveColor(int resId) {
        // Reads the colour from the resources returned by E.E(), not from this view's
        // getResources().
        return com.android.absbase.E.E().getResources().getColor(resId);
    }

    /**
     * 清空所有的状态，返回到初始状态
     */
    public void dismissSettings() {
        topView.setVisibility(GONE);
        topView.setOneStepBtnShow(false);
        topView.setTwoStepBtnShow(false);
        // Painting was turned off by the sticker tab, so it is switched back on before the editor
        // drops its changes.
        editStickerView.setCanPaint(true);
        editStickerView.discardChanges();
        if (settingListener != null) {
            settingListener.onReset();
        }
        resetState();
    }

    /**
     * 隐藏设置栏，并保存配置信息
     */
    public void dismissAndApply() {
        topView.setVisibility(GONE);
        topView.setOneStepBtnShow(false);
        topView.setTwoStepBtnShow(false);
        editStickerView.setCanPaint(true);
        // The only step that differs from dismissSettings: here the editor keeps its changes.
        editStickerView.applyChanges();
        if (settingListener != null) {
            settingListener.onReset();
        }

        resetState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stiff_brush:
                updateBrushStyle(true);
                break;
            case R.id.soft_brush:
                updateBrushStyle(false);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps on empty parts of the panel from reaching the views
        // underneath.
        return true;
    }

    @Override
    public void undo() {
        // Each branch lowers the count for the current mode and sets the buttons from the new
        // value. A count already at 0 becomes -1, which hides both buttons just as 0 does.
        if (mode == 3) {
            int lastSteps = stickerStepCounts.get(currentBeanId) - 1;
            if (lastSteps >= 2) {
                topView.setTwoStepBtnShow(true);
                topView.setOneStepBtnShow(true);
            } else if (lastSteps >= 1) {
                topView.setOneStepBtnShow(true);
                topView.setTwoStepBtnShow(false);
            } else {
                topView.setOneStepBtnShow(false);
                topView.setTwoStepBtnShow(false);
            }
            stickerStepCounts.put(currentBeanId, lastSteps);
            editStickerView.undoAdjust();

            // The seek bars are refilled from the item after the undo, using the inverse of
            // onProgressChanged. For example, saturation 0.8 × 50 gives progress 40, and alpha 0.3
            // × 100 gives progress 30.
            EditItem bean = editStickerView.getCurrentBean();
            if (bean != null && bean instanceof HandleConfig) {
                HandleConfig entity = (HandleConfig) bean;
                saturationSeekBar.setProgress((int) (entity.getSaturation() * 50f));
                alphaSeekBar.setProgress((int) (entity.getAlpha() * 100f));
            }
        } else if (mode == 1 || mode == 2) {
            int lastSteps = paintStepCounts.get(currentBeanId) - 1;
            if (lastSteps >= 2) {
                topView.setTwoStepBtnShow(true);
                topView.setOneStepBtnShow(true);
            } else if (lastSteps >= 1) {
                topView.setOneStepBtnShow(true);
                topView.setTwoStepBtnShow(false);
            } else {
                topView.setOneStepBtnShow(false);
                topView.setTwoStepBtnShow(false);
                // Once no paint steps remain, the brush goes back to width 50 and the stiff style.
                resetBrush();
            }
            paintStepCounts.put(currentBeanId, lastSteps);
            editStickerView.undoPaint();
        }
    }

    @Override
    public void clearAll() {
        // Clears only the steps of the current mode. For mode 3 the seek bars go back to their
        // defaults, and for mode 1 or 2 the brush does.
        if (mode == 3) {
            stickerStepCounts.put(currentBeanId, 0);
            topView.setOneStepBtnShow(false);
            topView.setTwoStepBtnShow(false);
            resetProgress();
            editStickerView.clearAdjust();
        } else if (mode == 1 || mode == 2) {
            paintStepCounts.put(currentBeanId, 0);
            topView.setOneStepBtnShow(false);
            topView.setTwoStepBtnShow(false);
            resetBrush();
            editStickerView.clearPaint();
        }
    }

    @Override
    public void onShowSrcToggled(boolean showSrc) {
        editStickerView.setShowSrc(showSrc);
    }

    /**
     * For the editor's current item, both counts are set to 0 even if earlier counts exist. This
     * view then becomes the editor's setting listener, and the eraser tab is selected.
     */
    public void setEditStickerView(StickerEditor editStickerView) {
        this.editStickerView = editStickerView;
        if (editStickerView != null) {
            EditItem bean = editStickerView.getCurrentBean();
            if (bean != null) {
                currentBeanId = bean.hashCode();
                // 打开和关闭的时候需要清零
                stickerStepCounts.put(currentBeanId, 0);
                paintStepCounts.put(currentBeanId, 0);
            }
            editStickerView.setStickerEditSettingListener(this);

            // On the first call currentTab is null, so the eraser tab is fully applied. Later
            // calls do nothing if the eraser tab is already current.
            onTabSelected(eraserTab);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the panel while the editor has no current item hides it again and resets it as
        // dismissSettings does. The difference is that the top view's original control is kept
        // visible instead of the top view being hidden.
        if (visibility == VISIBLE && editStickerView != null) {
            if (editStickerView.getCurrentBean() == null) {
                // This nested call passes GONE, so it skips this branch and does not recurse
                // further.
                setVisibility(GONE);
                topView.setOriginVisibility(true);
                topView.setOneStepBtnShow(false);
                topView.setTwoStepBtnShow(false);
                editStickerView.setCanPaint(true);
                editStickerView.discardChanges();
                if (settingListener != null) {
                    settingListener.onReset();
                }
                resetState();
                return;
            }

            // Unlike setEditStickerView, this adds a zero only for keys that are missing, so
            // counts for items seen earlier are kept.
            currentBeanId = editStickerView.getCurrentBean().hashCode();
            if (!stickerStepCounts.containsKey(currentBeanId)) {
                stickerStepCounts.put(currentBeanId, 0);
            }
            if (!paintStepCounts.containsKey(currentBeanId)) {
                paintStepCounts.put(currentBeanId, 0);
            }
        }
    }

    /**
     * The order matters. onTabSelected may do nothing when the eraser tab is already current, and
     * when it runs it reads the counts before they are zeroed. The second updateEraserTopButtons
     * call therefore refreshes the buttons from zero counts and forces mode 2.
     */
    public void resetState() {
        tabLayout.setChecked(0);
        onTabSelected(eraserTab);
        resetSteps();
        updateEraserTopButtons();
        resetProgress();
        resetBrush();
    }

    private void resetSteps() {
        // Calling put on a key that already exists does not change the HashMap's structure, so the
        // key iteration is not disturbed.
        Iterator<Integer> iter = stickerStepCounts.keySet().iterator();
        while (iter.hasNext()) {
            int key = iter.next();
            stickerStepCounts.put(key, 0);
        }
        iter = paintStepCounts.keySet().iterator();
        while (iter.hasNext()) {
            int key = iter.next();
            paintStepCounts.put(key, 0);
        }
    }

    /**
     * Progress 50 gives saturation 50 / 50 = 1.0 in onProgressChanged, and progress 0 gives alpha
     * 0 / 100 = 0.
     */
    public void resetProgress() {
        saturationSeekBar.setProgress(50);
        alphaSeekBar.setProgress(0);
    }

    public void resetBrush() {
        brushSeekBar.setProgress(50);
        updateBrushStyle(true);
    }

    /**
     * Makes the top view visible and routes its undo, clear and original events to this view.
     */
    public void setTopView(StickerSettingTopView topView) {
        this.topView = topView;
        this.topView.setVisibility(VISIBLE);
        this.topView.setStickerTopTabListener(this);
    }

    public void setStickerSettingListener(OnSettingResetListener listener) {
        this.settingListener = listener;
    }

    @Override
    public void redo() {
        // Raises the paint count by one whatever the mode, with no upper limit. For example, a
        // count of 1 becomes 2 and both step buttons are shown.
        int lastSteps = paintStepCounts.get(currentBeanId) + 1;
        if (lastSteps >= 2) {
            topView.setTwoStepBtnShow(true);
            topView.setOneStepBtnShow(true);
        } else if (lastSteps >= 1) {
            topView.setOneStepBtnShow(true);
            topView.setTwoStepBtnShow(false);
        } else {
            topView.setOneStepBtnShow(false);
            topView.setTwoStepBtnShow(false);
        }
        paintStepCounts.put(currentBeanId, lastSteps);
    }

    @Override
    public void onBeanChanged(EditItem bean) {
        HandleConfig entity = null;
        if (bean instanceof HandleConfig) {
            entity = (HandleConfig) bean;
        }

        if (entity != null) {
            currentBeanId = entity.hashCode();
            if (!stickerStepCounts.containsKey(currentBeanId)) {
                stickerStepCounts.put(currentBeanId, 0);
            }
            if (!paintStepCounts.containsKey(currentBeanId)) {
                paintStepCounts.put(currentBeanId, 0);
            }

            int steps = 0;
            if (mode == 3) {
                steps = stickerStepCounts.get(currentBeanId);
            } else {
                steps = paintStepCounts.get(currentBeanId);
            }

            if (steps >= 2) {
                topView.setTwoStepBtnShow(true);
                topView.setOneStepBtnShow(true);
            } else if (steps >= 1) {
                topView.setOneStepBtnShow(true);
                topView.setTwoStepBtnShow(false);
            } else {
                topView.setOneStepBtnShow(false);
                topView.setTwoStepBtnShow(false);
            }

            // Same scaling as undo. For example, saturation 1.2 gives progress 60.
            saturationSeekBar.setProgress((int) (entity.getSaturation() * 50f));
            alphaSeekBar.setProgress((int) (entity.getAlpha() * 100f));

            if (entity.getPaintStyle() == 1) { //软笔
                updateBrushStyle(false);
            } else { //硬笔
                updateBrushStyle(true);
            }

            brushSeekBar.setProgress(entity.getPaintWidth());
        }
    }

    @Override
    public void onProgressChanged(CustomNumSeekBar seekBar, int progress, boolean fromUser) {
        // Saturation is progress / 50, so progress 50 gives 1.0. Alpha is progress / 100, so
        // progress 40 gives 0.4. Brush width is passed through unchanged.
        switch (seekBar.getId()) {
            case R.id.seekbar_saturation:
                if (editStickerView != null) {
                    editStickerView.setSaturation((float) (progress) / 50);
                }
                break;
            case R.id.seekbar_alpha:
                if (editStickerView != null) {
                    editStickerView.setStickerAlpha((float) (progress) / 100);
                }
                break;
            case R.id.seekbar:
                if (editStickerView != null) {
                    editStickerView.setPaintWidth(progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(CustomNumSeekBar seekBar) {
        // Only the brush width bar shows the width preview circle while it is dragged.
        if (editStickerView != null && seekBar.getId() == R.id.seekbar) {
            editStickerView.setDrawPaintWidthCircle(true);
        }
    }

    @Override
    public void onStopTrackingTouch(CustomNumSeekBar seekBar) {
        // Releasing the brush bar only hides the circle and records no step. Releasing the
        // saturation or alpha bar counts as one adjustment step: the count rises, the buttons
        // update, and the editor commits the step.
        if (editStickerView != null) {

            if (seekBar.getId() == R.id.seekbar) {
                editStickerView.setDrawPaintWidthCircle(false);
                return;
            }

            int steps = stickerStepCounts.get(currentBeanId) + 1;

            if (steps >= 2) {
                topView.setOneStepBtnShow(true);
                topView.setTwoStepBtnShow(true);
            } else if (steps >= 1) {
                topView.setOneStepBtnShow(true);
                topView.setTwoStepBtnShow(false);
            } else {
                topView.setOneStepBtnShow(false);
                topView.setTwoStepBtnShow(false);
            }

            stickerStepCounts.put(currentBeanId, steps);
            editStickerView.commitAdjustStep();
        }
    }

    /**
     * Called after either dismiss method, and when the panel is shown with no current item.
     */
    public interface OnSettingResetListener {
        void onReset();
    }
}
