/*
 * Bar for adding text, with a font tab, a background-colour tab and a style button that cycles
 * through four background styles. Choices are not applied here; they go to a TextBarListener as
 * colours, indexes and typefaces. The child views are set up by show() rather than
 * onFinishInflate, so show() must run before reset, restore or any click. Text is typed in a
 * separate full-screen popup that showInput adds to the WindowManager. dismissInput removes it 200
 * ms after cancel or confirm, showInput cancels any removal still pending, and
 * onDetachedFromWindow removes the popup at once.
 */
package com.syneno.function.edit.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syneno.R;
import com.syneno.function.font.FontManager;
import com.syneno.log.Logger;
import com.syneno.store.module.StoreOnlineBean;
import com.syneno.ui.RecyclerItemClickHelper;
import com.syneno.ui.font.ColorAdapter;
import com.syneno.ui.font.FontAdapter;
import com.syneno.ui.view.BottomTabView;
import com.syneno.ui.view.HorizontalRecyclerView;
import com.syneno.ui.view.MultiToggleImageButton;
import com.syneno.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加文字的控件
 */
public class TextBarView extends RelativeLayout implements View.OnClickListener, RecyclerItemClickHelper.OnItemClickListener {
    /**
     * Created by the first showInput call and null until then. It holds the text passed to
     * onTextConfirmed.
     */
    public CustomEditText editText;

    private BottomTabView tabLayout;
    private ArrayList<BottomTabView.TabItem> tabItems;
    private BottomTabView.TabItem fontTab;
    private BottomTabView.TabItem backgroundTab;
    private HorizontalRecyclerView colorList;
    private HorizontalRecyclerView fontList;
    private MultiToggleImageButton styleButton;
    private ColorAdapter colorAdapter;
    private FontAdapter fontAdapter;

    private TextBarListener listener;
    /**
     * Style chosen with the style button. onClick keeps it in 0 to 3, while restore stores any
     * value it is given.
     */
    private int styleIndex = 0;
    /**
     * Colour last picked in the colour list. applyStyle uses it as the text colour or as the
     * background colour.
     */
    private int currentColor = Color.WHITE;
    private int accentColor;

    /**
     * 输入文字
     */
    private WindowManager windowManager;
    private RelativeLayout popupLayout;
    private View cancelView;
    private View confirmView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Used to inflate the input popup.
     */
    private Context context;
    /**
     * Removal last posted by dismissInput, kept so showInput can cancel it.
     */
    private Runnable pendingDismiss;

    public TextBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TextBarView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Each call rebuilds the tabs, adapters and click helpers, and then opens the font tab.
     */
    public void show() {
        initViews();
    }

    private void initViews() {
        accentColor = getResources().getColor(R.color.accent_color);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setItemLayoutId(R.layout.item_bottom_tab);
        tabLayout.setImageViewHighlight(true);
        tabLayout.setDividerVisibility(View.GONE);
        tabLayout.setOnItemClickListener(new BottomTabView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BottomTabView.TabItem item) {
                onTabSelected(item);
            }
        });
        tabItems = new ArrayList<BottomTabView.TabItem>();
        fontTab = new BottomTabView.TabItem(R.drawable.gird_icon_fonts);
        tabItems.add(fontTab);
        backgroundTab = new BottomTabView.TabItem(R.drawable.gird_icon_background);
        tabItems.add(backgroundTab);
        tabLayout.setData(tabItems);
        tabLayout.setChecked(0);

        colorList = findViewById(R.id.graffito_popup_brushes_colors);
        colorAdapter = new ColorAdapter();
        // The adapter takes a list, so the colour resource array is copied into one.
        int[] colors = getResources().getIntArray(R.array.colors);
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int color : colors) {
            colorList.add(color);
        }
        colorAdapter.setData(colorList);
        this.colorList.setAdapter(colorAdapter);
        // Both lists send clicks to onItemClick on this view, which tells them apart by the parent
        // RecyclerView.
        RecyclerItemClickHelper helper = new RecyclerItemClickHelper(this.colorList, colorAdapter);
        helper.setOnItemClickListener(this);
        colorAdapter.setClickHelper(helper);

        fontList = findViewById(R.id.fontlistview);
        fontAdapter = new FontAdapter();
        fontAdapter.setData(FontManager.getInstance().getFonts());
        fontList.setAdapter(fontAdapter);
        helper = new RecyclerItemClickHelper(fontList, fontAdapter);
        helper.setOnItemClickListener(this);
        fontAdapter.setClickHelper(helper);

        styleButton = findViewById(R.id.text_style);
        // One colour per styleIndex, from 0 to 3, in the same order onClick cycles through.
        styleButton.setColorResIds(new int[]{
                R.color.edit_font_bg_color_1,
                R.color.edit_font_bg_color_2,
                R.color.edit_font_bg_color_3,
                R.color.edit_font_bg_color_4});
        styleButton.setOnClickListener(this);

        onTabSelected(tabItems.get(0));
    }

    private void onTabSelected(BottomTabView.TabItem tabItem) {
        if (tabItem == backgroundTab) {
            colorList.setVisibility(VISIBLE);
            fontList.setVisibility(GONE);
        } else if (tabItem == fontTab) {
            colorList.setVisibility(GONE);
            fontList.setVisibility(VISIBLE);
        }
    }

    /**
     * The window manager, the popup and its window parameters are created on the first call and
     * reused afterwards. Each call sets the text, puts the cursor at the end and shows the
     * keyboard.
     */
    public void showInput(String oldText) {

        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (popupLayout == null) {
            // Inflated without a parent, so the window parameters below are the only layout
            // parameters the popup gets.
            popupLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.picture_text_shade_layout, null, false);
            cancelView = popupLayout.findViewById(R.id.cancel);
            confirmView = popupLayout.findViewById(R.id.confirm);
            editText = popupLayout.findViewById(R.id.edit_text);
            editText.requestFocus();
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);

            // The same listener is set on the popup root as well. A click acts only when the
            // clicked view's id is cancel or confirm.
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.cancel) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        // Cancel hides the keyboard only while the popup is attached, whereas
                        // confirm always hides it.
                        if (popupLayout.getParent() != null) {
                            KeyboardUtils.hideSoftInput(com.android.absbase.E.E(), editText);
                            dismissInput();
                        }
                    } else if (v.getId() == R.id.confirm) {
                        if (listener != null) {
                            listener.onTextConfirmed(editText.getText().toString());
                        }
                        KeyboardUtils.hideSoftInput(com.android.absbase.E.E(), editText);
                        if (popupLayout.getParent() != null) {
                            dismissInput();
                        }
                    }
                }
            };

            cancelView.setOnClickListener(clickListener);
            confirmView.setOnClickListener(clickListener);
            popupLayout.setOnClickListener(clickListener);

        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it.
            // SOFT_INPUT_ADJUST_RESIZE shrinks the popup above the keyboard, and
            // SOFT_INPUT_STATE_HIDDEN leaves the keyboard to the explicit showSoftInput call.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.alpha = 1;
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }

        // A null text is shown as empty, which also makes the cursor position 0.
        if (oldText == null) {
            oldText = "";
        }
        editText.setText(oldText);
        editText.setSelection(oldText.length());
        // WindowManager throws if a view that is already attached is added again, so an open popup
        // is only refilled, and a removal still pending from an earlier dismiss is dropped.
        removeCallbacks(pendingDismiss);
        if (popupLayout.getParent() == null) {
            windowManager.addView(popupLayout, layoutParams);
        }

        KeyboardUtils.showSoftInput(com.android.absbase.E.E(), editText);
    }


    private void dismissInput() {
        // The popup is removed 200 ms later on this view's handler.
        postDelayed(pendingDismiss = new Runnable() {
            @Override
            public void run() {
                try {
                    windowManager.removeView(popupLayout);
                } catch (Exception e) {
                    // 视图可能已被移除
                }
            }
        }, 200);
    }


    /**
     * colorIndex is -1 when the style button, not a color tap, triggers the call. A transparent
     * background means no background.
     */
    private void applyStyle(int colorIndex) {
        int textColor, backgroundColor;

        backgroundColor = Color.TRANSPARENT;
        // Style 0 gives coloured text with no background. Style 1 uses the colour as the
        // background, with black text when the colour is white and white text otherwise. Styles 2
        // and 3 keep coloured text on a gray or a black background.
        switch (styleIndex) {
            case 0:
                textColor = currentColor;
                break;
            case 1:
                if (currentColor == Color.WHITE) {
                    textColor = Color.BLACK;
                    backgroundColor = currentColor;
                } else {
                    textColor = Color.WHITE;
                    backgroundColor = currentColor;
                }
                break;
            case 2:
                textColor = currentColor;
                backgroundColor = com.android.absbase.E.E().getResources().getColor(R.color.text_bg_color_gray);
                break;
            case 3:
                textColor = currentColor;
                backgroundColor = com.android.absbase.E.E().getResources().getColor(R.color.text_bg_color_black);
                break;
            // Only restore() can set styleIndex outside 0 to 3; such a value gives transparent text
            // and no background.
            default:
                textColor = Color.TRANSPARENT;
                break;
        }

        if (listener != null) {
            // colorIndex is the tapped position, or -1 from the style button.
            listener.onStyleChanged(textColor, backgroundColor, colorIndex, styleIndex);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The input window is added to the activity's window manager, so it goes with the screen.
        if (popupLayout != null && popupLayout.getParent() != null) {
            // removeViewImmediate removes the popup before this method returns, which removeView
            // does not guarantee.
            windowManager.removeViewImmediate(popupLayout);
        }
    }

    public void setTextBarListener(TextBarListener listener) {
        this.listener = listener;
    }

    /**
     * Requires show() to have run, because the adapters and fontList are used without null checks.
     * It returns to style 0, the first colour, a colour list scrolled to the start and the first
     * font.
     */
    public void reset() {
        styleIndex = 0;
        if (styleButton != null) {
            styleButton.setState(styleIndex);
        }

        colorAdapter.setSelectedPosition(0);
        currentColor = colorAdapter.getData().get(0);
        // Same view as the colorList field.
        findViewById(R.id.graffito_popup_brushes_colors).setScrollX(0);
        fontList.setSelectionNoAni(0);
        fontAdapter.setSelected(0, null);
    }

    /**
     * A colorIndex outside the list keeps the previous colour. A font name not found in the list
     * selects position 0, and an empty name leaves the font selection as it is. For example,
     * restore(-1, 2, null) changes only the style.
     */
    public void restore(int colorIndex, int style, String fontPackageName) {
        styleIndex = style;
        if (styleButton != null) {
            styleButton.setState(styleIndex);
        }

        if (colorIndex >= 0 && colorIndex < colorAdapter.getData().size()) {
            colorAdapter.setSelectedPosition(colorIndex);
            currentColor = colorAdapter.getData().get(colorIndex);
        }

        if (!TextUtils.isEmpty(fontPackageName)) {
            int pos = 0;
            List<StoreOnlineBean> fonts = fontAdapter.getData();
            for (int i = 0; i < fonts.size(); i++) {
                if (fontPackageName.equals(fonts.get(i).getPkgName())) {
                    pos = i;
                    break;
                }
            }
            fontList.setSelectionNoAni(pos);
            fontAdapter.setSelected(pos, null);

        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        if (parent == fontList) {
            StoreOnlineBean font = fontAdapter.getData().get(position);
            if (font != null) {
                Logger.logEventWithParams("", "", font.getPkgName());
                // A font that is not available is neither sent to the listener nor marked
                // selected, so the earlier choice stays.
                if (FontManager.isFontAvailable(font)) {
                    Typeface typeface = FontManager.getTypeface(font);
                    if (listener != null) {
                        listener.onFontChanged(typeface, font.getPkgName());
                    }
                    fontAdapter.setSelected(position, view);
                }
            }
        } else if (parent == colorList) {
            // The colour is stored before applyStyle, which reads currentColor.
            currentColor = colorAdapter.getData().get(position);
            colorAdapter.setSelected(position, view);
            applyStyle(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == styleButton) {
            // Cycles from 0 to 3 and back, so style 3 becomes 0. The result is reported with
            // colorIndex -1.
            styleIndex++;
            styleIndex %= 4;
            styleButton.setState(styleIndex);
            applyStyle(-1);
        }
    }

    /**
     * Gets the confirmed or cancelled text, each style change as resolved colours plus indexes,
     * and each available font as a Typeface with its package name.
     */
    public interface TextBarListener {
        void onTextConfirmed(String text);

        void onCancel();

        void onStyleChanged(int textColor, int bgColor, int colorIndex, int bgStyleIndex);

        void onFontChanged(Typeface typeface, String packageName);
    }
}
