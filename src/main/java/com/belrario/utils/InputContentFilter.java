package com.belrario.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for edit texts. blockEmoji drops emoji, blockSpace drops whitespace. When
 * allowDigit or allowLetter is set, only digits and/or Latin letters are let through.
 */
public class InputContentFilter implements InputFilter {

    private final boolean blockEmoji;
    private final boolean blockSpace;
    private final boolean allowDigit;
    private final boolean allowLetter;

    public InputContentFilter(boolean blockEmoji, boolean blockSpace, boolean allowDigit, boolean allowLetter) {
        this.blockEmoji = blockEmoji;
        this.blockSpace = blockSpace;
        this.allowDigit = allowDigit;
        this.allowLetter = allowLetter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        String text = source.subSequence(start, end).toString();
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (accept(cp)) {
                sb.appendCodePoint(cp);
            } else {
                changed = true;
            }
        }
        return changed ? sb.toString() : null;
    }

    private boolean accept(int cp) {
        if (blockEmoji && EmojiFilterUtils.isEmoji(cp)) {
            return false;
        }
        if (blockSpace && Character.isWhitespace(cp)) {
            return false;
        }
        if (allowDigit || allowLetter) {
            boolean digit = cp >= '0' && cp <= '9';
            boolean letter = (cp >= 'a' && cp <= 'z') || (cp >= 'A' && cp <= 'Z');
            return (allowDigit && digit) || (allowLetter && letter);
        }
        return true;
    }
}
