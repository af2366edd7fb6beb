package com.belrario.oa.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Span that removes the underline, for example from the text of a clickable span.
 */
public class UnderlineCancleSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
