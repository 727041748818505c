/*
 * Declares the operations a sticker editor offers: history steps (undo, redo, clear and their
 * adjust and paint variants), paint settings such as mode, width, alpha, colour and style,
 * saturation and sticker alpha, committing or discarding changes, lifecycle calls, and
 * registration of the emoji panel's setting listener.
 */
package com.syneno.function.sticker;

import com.syneno.function.edit.EditItem;
import com.syneno.function.sticker.emoji.ui.EmojiEditPanel.StickerEditSettingListener;

public interface StickerEditor {

    void undo();

    void redo();

    void clear();

    void save();

    void recycle();

    EditItem getCurrentBean();

    void close();

    void reset();

    void setCanPaint(boolean can);

    void setDrawPaintWidthCircle(boolean can);

    void setPaintMode(int mode);

    void setPaintWidth(float width);

    void setPaintAlpha(float alpha);

    void setPaintColor(int color);

    void setPaintStyle(int style);

    void setShowSrc(boolean show);

    void setStickerEditSettingListener(StickerEditSettingListener listener);

    void discardChanges();

    void applyChanges();

    void undoAdjust();

    void undoPaint();

    void clearAdjust();

    void clearPaint();

    void setSaturation(float saturation);

    void setStickerAlpha(float alpha);

    void commitAdjustStep();
}
