/*
 * Holds a single list of EmojiBeans, built from a fixed array of emoji strings. The list stays
 * empty until load is called.
 */
package com.syneno.resource;

import com.syneno.bean.EmojiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers that the edit screen offers.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    /**
     * The order of this array is the order of the list that getEmojis returns.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDC31", "\uD83C\uDF38", "\u2B50", "\u2764"};
    private final List<EmojiBean> emojis = new ArrayList<>();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        // Clearing first means repeated loads do not duplicate entries.
        emojis.clear();
        for (String emoji : EMOJIS) {
            emojis.add(new EmojiBean(emoji));
        }
    }

    public List<EmojiBean> getEmojis() {
        // The live list is returned, so a change made by a caller is seen by every other user of
        // the manager.
        return emojis;
    }
}
