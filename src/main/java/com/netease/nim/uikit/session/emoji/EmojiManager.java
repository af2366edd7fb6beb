package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.netease.nim.uikit.NimUIKit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 两套表情：系统 emoji（显示文字即 emoji 本身）和乐有家表情（文字为“[名字]”，
 * 图片为 assets 下 emoji/jjs/名字.png）。常用的乐有家表情按使用次数排序。
 */
public class EmojiManager {

    private static final String JJS_ASSET_DIR = "emoji/jjs";
    private static final int COMMON_COUNT = 8;

    private static final List<String> EMOJIS = Arrays.asList(
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21",
            "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDE37", "\uD83E\uDD14", "\uD83D\uDE44",
            "\uD83D\uDE4F", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4C", "\uD83D\uDC4F", "\uD83D\uDCAA",
            "\u2764\uFE0F", "\uD83D\uDC94", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDD25", "\u2705");

    private static List<String> jjsNames;

    private static synchronized List<String> jjsNames() {
        if (jjsNames == null) {
            jjsNames = new ArrayList<>();
            try {
                String[] files = NimUIKit.getContext().getAssets().list(JJS_ASSET_DIR);
                if (files != null) {
                    for (String file : files) {
                        if (file.endsWith(".png")) {
                            jjsNames.add(file.substring(0, file.length() - 4));
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jjsNames;
    }

    public static int getDisplayCount() {
        return EMOJIS.size();
    }

    public static String getDisplayText(int index) {
        return index >= 0 && index < EMOJIS.size() ? EMOJIS.get(index) : null;
    }

    public static int getDisplayJJsCount() {
        return jjsNames().size();
    }

    public static String getDisplayJJSText(int index) {
        List<String> names = jjsNames();
        return index >= 0 && index < names.size() ? "[" + names.get(index) + "]" : null;
    }

    /**
     * 用过的乐有家表情，按次数从多到少，最多 8 个
     */
    private static List<String> commonJJS() {
        final SharedPreferences prefs = prefs();
        List<String> used = new ArrayList<>();
        for (String name : jjsNames()) {
            if (prefs.getInt(name, 0) > 0) {
                used.add(name);
            }
        }
        Collections.sort(used, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return prefs.getInt(rhs, 0) - prefs.getInt(lhs, 0);
            }
        });
        return used.size() > COMMON_COUNT ? used.subList(0, COMMON_COUNT) : used;
    }

    public static int getDisplayCommonJJsCount() {
        return commonJJS().size();
    }

    public static String getDisplayCommonJJSText(int index) {
        List<String> names = commonJJS();
        return index >= 0 && index < names.size() ? "[" + names.get(index) + "]" : null;
    }

    /**
     * 记一次表情的使用，乐有家表情计入常用
     */
    public static void recordUse(String text) {
        String name = jjsName(text);
        if (name != null) {
            SharedPreferences prefs = prefs();
            prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
        }
    }

    private static SharedPreferences prefs() {
        return NimUIKit.getContext().getSharedPreferences("often_emoji_" + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }

    /**
     * “[名字]”形式且有对应图片时为名字，否则为 null
     */
    static String jjsName(String text) {
        if (text == null || text.length() < 3 || !text.startsWith("[") || !text.endsWith("]")) {
            return null;
        }
        String name = text.substring(1, text.length() - 1);
        return jjsNames().contains(name) ? name : null;
    }

    /**
     * 乐有家表情的图片，不是乐有家表情时为 null
     */
    public static Drawable getDrawable(Context context, String text) {
        String name = jjsName(text);
        if (name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(JJS_ASSET_DIR + "/" + name + ".png")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
