package com.belrario.host;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Glide takes its view tag id once per process, but Robolectric creates the Application again for
 * every test in the same class loader; each start sets the id afresh, as a new process would.
 */
@Implements(value = ViewTarget.class, isInAndroidSdk = false)
public class ShadowViewTarget {

    @Implementation
    protected static void setTagId(int tagViewId) {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", Integer.valueOf(tagViewId));
    }
}
