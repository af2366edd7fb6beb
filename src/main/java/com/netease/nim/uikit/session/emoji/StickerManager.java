package com.netease.nim.uikit.session.emoji;

import com.netease.nim.uikit.NimUIKit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴图分组，每个 assets 下 sticker/ 里的目录为一组
 */
public class StickerManager {

    private static final StickerManager instance = new StickerManager();

    public static StickerManager getInstance() {
        return instance;
    }

    private List<StickerCategory> categories;

    public synchronized List<StickerCategory> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
            try {
                String[] dirs = NimUIKit.getContext().getAssets().list("sticker");
                if (dirs != null) {
                    for (int i = 0; i < dirs.length; i++) {
                        categories.add(new StickerCategory(dirs[i], dirs[i], true, i, 0));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return categories;
    }

    public StickerCategory getCategory(String name) {
        for (StickerCategory category : getCategories()) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    /**
     * 贴图在 assets 中的路径
     */
    public String getStickerUri(String category, String name) {
        return "file:///android_asset/sticker/" + category + "/" + name;
    }
}
