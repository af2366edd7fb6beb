package com.netease.nim.uikit.session.emoji;

/**
 * Plain data holder with public fields that are read and set directly.
 */
public class OftemEmoji {
    public int id; //主键
    public String empNo; //登陆人的账号
    public String emojiName; //表情的名字
    public int emojiCount; //表情的使用次数
    public int emojiType; //表情类型
}
