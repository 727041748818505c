/*
 * Shows the picked picture in the edit panel and lets the user place emoji stickers and text items
 * on it. onCreate first takes the bitmap the gallery left in the application and clears it there,
 * so it is used once. When that bitmap is null, onCreate decodes the picture from the Uri extra
 * instead. The sticker button adds the next emoji and opens the sticker settings. The text button
 * opens the text bar, whose TextBarListener callbacks change the panel's current item.
 * colorIndexes lets the bar show a text item's chosen color again when it reopens.
 */
package com.syneno.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.syneno.R;
import com.syneno.bean.EmojiBean;
import com.syneno.function.edit.EditItem;
import com.syneno.function.edit.TextItem;
import com.syneno.function.edit.ui.StickerSettingTopView;
import com.syneno.function.edit.ui.StickerSettingView;
import com.syneno.function.edit.ui.TextBarView;
import com.syneno.function.sticker.StickerItem;
import com.syneno.function.sticker.emoji.ui.EmojiEditPanel;
import com.syneno.resource.ResourceManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The edit screen: the picked picture with its stickers and texts.
 */
public class EditActivity extends Base2Activity implements View.OnClickListener, TextBarView.TextBarListener,
        StickerSettingView.OnSettingResetListener {
    public static final String EXTRA_URI = "uri";

    private EmojiEditPanel panel;
    private StickerSettingView stickerSetting;
    private StickerSettingTopView topView;
    private TextBarView textBar;
    private boolean textBarBuilt;
    private int emojiIndex;
    /**
     * The color index last picked in the text bar for each text item. When the bar reopens on that
     * item it shows this index again, and an item with no entry gets -1.
     */
    private final Map<EditItem, Integer> colorIndexes = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        panel = findViewById(R.id.edit_panel);
        stickerSetting = findViewById(R.id.sticker_setting);
        topView = findViewById(R.id.sticker_top_view);
        textBar = findViewById(R.id.text_bar);
        textBar.setTextBarListener(this);
        stickerSetting.setStickerSettingListener(this);
        findViewById(R.id.add_sticker).setOnClickListener(this);
        findViewById(R.id.add_text).setOnClickListener(this);
        findViewById(R.id.sticker_cancel).setOnClickListener(this);
        findViewById(R.id.sticker_apply).setOnClickListener(this);

        // Reading and then clearing the cached bitmap means a later EditActivity will not pick up
        // the same picture again.
        Bitmap bitmap = AppApplication.getInstance().getCachedBitmap();
        AppApplication.getInstance().clearCachedBitmap();
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        // The picture is decoded from the Uri only when nothing was handed over. A failed open is
        // caught, and an undecodable stream gives null, so the panel may be given a null bitmap.
        if (bitmap == null && uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        panel.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_sticker:
                addSticker();
                break;
            case R.id.add_text:
                showTextBar();
                break;
            case R.id.sticker_cancel:
                stickerSetting.dismissSettings();
                break;
            case R.id.sticker_apply:
                stickerSetting.dismissAndApply();
                break;
        }
    }

    private void addSticker() {
        List<EmojiBean> emojis = ResourceManager.getInstance().getEmojis();
        if (emojis.isEmpty()) {
            return;
        }
        // Each tap takes the next emoji in turn and wraps around. For example, with 3 emojis
        // successive taps use indexes 0, 1, 2, 0.
        EmojiBean emoji = emojis.get(emojiIndex++ % emojis.size());
        // The new sticker is centred on the panel's current size.
        panel.addItem(new StickerItem(emoji, panel.getWidth() / 2f, panel.getHeight() / 2f));
        // The text bar is hidden and the settings are wired to the top bar and the panel before
        // they are shown.
        textBar.setVisibility(View.GONE);
        stickerSetting.setTopView(topView);
        stickerSetting.setEditStickerView(panel);
        stickerSetting.setVisibility(View.VISIBLE);
    }

    private void showTextBar() {
        // textBar.show() runs only on the first opening; later openings only make the bar visible
        // again.
        if (!textBarBuilt) {
            textBar.show();
            textBarBuilt = true;
        }
        textBar.setVisibility(View.VISIBLE);
        EditItem current = panel.getCurrentBean();
        // If a text item is current, the bar is loaded with that item's color, style, font and
        // text. Otherwise the bar is reset to empty for a new text.
        if (current instanceof TextItem) {
            TextItem item = (TextItem) current;
            Integer colorIndex = colorIndexes.get(item);
            textBar.restore(colorIndex == null ? -1 : colorIndex, item.getStyleMode(), item.getFontName());
            textBar.showInput(item.getText());
        } else {
            textBar.reset();
            textBar.showInput("");
        }
    }

    @Override
    public void onReset() {
        // A reset of the sticker settings just closes them.
        stickerSetting.setVisibility(View.GONE);
    }

    @Override
    public void onTextConfirmed(String text) {
        EditItem current = panel.getCurrentBean();
        // Confirmed text replaces the text of the current text item, even when the text is empty.
        // With no text item current, only non-empty text creates a new white item at the panel's
        // centre.
        if (current instanceof TextItem) {
            ((TextItem) current).setText(text);
            panel.invalidate();
        } else if (text.length() > 0) {
            panel.addItem(new TextItem(text, panel.getWidth() / 2f, panel.getHeight() / 2f, android.graphics.Color.WHITE));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onStyleChanged(int textColor, int bgColor, int colorIndex, int bgStyleIndex) {
        EditItem current = panel.getCurrentBean();
        if (current instanceof TextItem) {
            TextItem item = (TextItem) current;
            item.setColors(textColor, bgColor);
            item.setStyleMode(bgStyleIndex);
            // A negative index is not stored, so the item keeps its earlier recorded index.
            if (colorIndex >= 0) {
                colorIndexes.put(item, colorIndex);
            }
            panel.invalidate();
        }
    }

    @Override
    public void onFontChanged(Typeface typeface, String packageName) {
        EditItem current = panel.getCurrentBean();
        if (current instanceof TextItem) {
            ((TextItem) current).setFont(typeface, packageName);
            panel.invalidate();
        }
    }
}
