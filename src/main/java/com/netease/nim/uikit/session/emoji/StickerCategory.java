package com.netease.nim.uikit.session.emoji;

import com.netease.nim.uikit.NimUIKit;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组贴图，贴图为 assets 下 sticker/组名/ 里的图片。
 * type 为 0 时是贴图，1 为乐有家表情，2 为系统表情；system 和 order 不影响展示。
 */
public class StickerCategory implements Serializable {

    private final String name;
    private final String title;
    private final int type;
    private transient List<StickerItem> stickers;

    public StickerCategory(String name, String title, boolean system, int order, int type) {
        this.name = name;
        this.title = title;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public synchronized List<StickerItem> getStickers() {
        if (stickers == null) {
            stickers = new ArrayList<>();
            if (type == 0) {
                try {
                    String[] files = NimUIKit.getContext().getAssets().list("sticker/" + name);
                    if (files != null) {
                        for (String file : files) {
                            stickers.add(new StickerItem(name, file));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stickers;
    }

    public boolean hasStickers() {
        return !getStickers().isEmpty();
    }
}
