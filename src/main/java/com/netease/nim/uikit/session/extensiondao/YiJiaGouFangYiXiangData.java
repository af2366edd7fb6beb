/*
 * Holds a title and a list of title/content items, serializable along with their enclosing
 * instance.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;
import java.util.List;

public class YiJiaGouFangYiXiangData implements Serializable {
    public String title;
    public List<Item> contentList;

    public class Item implements Serializable {
        public String content;
        public String title;
    }
}
