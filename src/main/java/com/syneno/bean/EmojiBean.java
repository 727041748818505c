package com.syneno.bean;

/**
 * One emoji sticker: the emoji's characters, rendered by EmojiRenderer.
 */
public class EmojiBean {
    private final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
