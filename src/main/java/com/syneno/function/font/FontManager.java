package com.syneno.function.font;

import android.graphics.Typeface;

import com.android.absbase.E;
import com.syneno.store.module.StoreOnlineBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of the text bar: the default font, then one for each file in the assets' fonts folder.
 */
public class FontManager {
    /**
     * The package name of the default font, also the font name a new TextItem starts with.
     */
    public static final String DEFAULT = "DEFAULT";
    private static final String FONT_DIR = "fonts";
    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public List<StoreOnlineBean> getFonts() {
        List<StoreOnlineBean> fonts = new ArrayList<>();
        fonts.add(new StoreOnlineBean(DEFAULT, "Default", null));
        try {
            for (String file : E.E().getAssets().list(FONT_DIR)) {
                String name = file.substring(0, file.lastIndexOf('.'));
                fonts.add(new StoreOnlineBean(name, name, FONT_DIR + "/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }

    /**
     * The default font is always there; a shipped one when its asset file opens.
     */
    public static boolean isFontAvailable(StoreOnlineBean font) {
        if (font.getAssetPath() == null) {
            return true;
        }
        try (InputStream in = E.E().getAssets().open(font.getAssetPath())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Typeface getTypeface(StoreOnlineBean font) {
        if (font.getAssetPath() == null) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(E.E().getAssets(), font.getAssetPath());
    }
}
