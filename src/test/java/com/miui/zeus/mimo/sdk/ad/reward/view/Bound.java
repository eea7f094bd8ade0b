/*
 * Shared assertions for the reward view tests. assertBound walks flat (child, id name, click area
 * type) triples and checks four things for each child: its id, its click-area tag, that it is the
 * view findViewById returns from the root, and that it lies outside the nested end page, which it
 * checks with isInside. color reads a drawable's top-left pixel so tests can compare backgrounds,
 * and the constants are short names meant for static import.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.xiaomi.ad.mediation.mimonew.R;

import mimo.internal.core.common.base.util.ResourceUtils;

/** Checks shared by the reward view tests. */
final class Bound {
    private Bound() {
    }

    /**
     * Each triple is (child, id name, click area type or null): the child is the one under that id
     * inside root but outside the nested end page (if any), tagged with that type.
     */
    static void assertBound(ViewGroup root, Object endPage, Object... triples) {
        // Steps by three, so a trailing incomplete triple throws ArrayIndexOutOfBoundsException
        // instead of being skipped.
        for (int i = 0; i < triples.length; i += 3) {
            String name = (String) triples[i + 1];
            View child = (View) triples[i];
            assertNotNull(name, child);
            assertEquals(name, ResourceUtils.getId(name), child.getId());
            // A null expected type passes only when the child carries no tag under that key.
            assertSame(name, triples[i + 2], child.getTag(R.id.mimo_click_area_type_id));
            // isInside compares strict ancestors only, so the end page view itself may be listed
            // as one of the triples.
            assertFalse(name + " is the end page's", endPage != null && isInside(child, (View) endPage));
            // findViewById returns the first match in depth-first order, so an id that is repeated
            // inside the end page passes only when this child is reached first.
            assertSame(name, child, root.findViewById(child.getId()));
        }
    }

    /**
     * Walks the parent chain upward from the child's parent, so the child is never compared with
     * itself and isInside(v, v) is false.
     */
    static boolean isInside(View child, View ancestor) {
        for (ViewParent p = child.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts to BitmapDrawable, so any other drawable throws ClassCastException; returns the pixel
     * at (0, 0) as an ARGB int, e.g. 0xFF263238.
     */
    static int color(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    static final ClickAreaType OTHER = ClickAreaType.TYPE_OTHER;
    static final ClickAreaType ADMARK = ClickAreaType.TYPE_ADMARK;
    static final ClickAreaType ICON = ClickAreaType.TYPE_ICON;
    static final ClickAreaType BRAND = ClickAreaType.TYPE_BRAND;
    static final ClickAreaType BUTTON = ClickAreaType.TYPE_BUTTON;
    static final ClickAreaType SUMMARY = ClickAreaType.TYPE_SUMMARY;
    static final ClickAreaType PICTURE = ClickAreaType.TYPE_PICTURE;
}
