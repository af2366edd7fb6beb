package com.common.ui.library.widget;

import android.content.Context;
import android.text.SpannableString;

/**
 * Prepares chat text for display in plain text fields. Emoji stay in their text form (e.g.
 * "[微笑]"), as no emoji images are bundled with this widget library.
 */
public class FaceConFilterUtil {

    public SpannableString getExpressionString(Context context, String str) {
        return new SpannableString(str == null ? "" : str);
    }
}
