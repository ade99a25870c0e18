/*
 * Robolectric tests for app widgets built directly in code: MaterialCheckBox tinting,
 * LockableBottomSheetBehavior touch handling, ExtendedDrawerLayout touch interception under lock
 * modes, and a resource id holder. setUp makes a bare Activity and wraps it in LightAppTheme, so
 * views built from context resolve theme colours. show makes a view the activity's content and
 * idles the main looper, so work queued by attaching the view runs before the assertions.
 */
package com.belnoren.kpoplyrics;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belnoren.kpoplyrics.ui.ExtendedDrawerLayout;
import com.belnoren.kpoplyrics.ui.LockableBottomSheetBehavior;

import material.MaterialCheckBox;
import res.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetPartsTest {
    /**
     * In a state set, a negated attribute means "not in that state", so -CHECKED picks the
     * unchecked colour.
     */
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int CHECKED = android.R.attr.state_checked;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private Activity activity;
    private Context context;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ContextThemeWrapper(activity, R.style.LightAppTheme);
    }

    @Test
    public void checkBoxTint() {
        MaterialCheckBox box = new MaterialCheckBox(context, null);
        // The test expects no tint until the box has been attached and shown.
        assertNull(CompoundButtonCompat.getButtonTintList(box));
        show(box);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        // Enabled and checked takes the theme's accent; the other three states expect the fixed
        // colours asserted below.
        assertEquals(context.getColor(R.color.accent), color(tint, ENABLED, CHECKED));
        assertEquals(0xFF757575, color(tint, ENABLED, -CHECKED));
        assertEquals(0xFF9E9E9E, color(tint, -ENABLED, CHECKED));
        assertEquals(0xFF9E9E9E, color(tint, -ENABLED, -CHECKED));
        // Turning the option off clears the tint; turning it back on must return the very same
        // ColorStateList object, not an equal copy.
        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));
        box.setUseMaterialThemeColors(true);
        assertSame(tint, CompoundButtonCompat.getButtonTintList(box));

        // Set through XML attributes, useMaterialThemeColors=false keeps the tint null even after
        // the box is shown.
        MaterialCheckBox plain = new MaterialCheckBox(context, Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.useMaterialThemeColors, "false").build());
        show(plain);
        assertNull(CompoundButtonCompat.getButtonTintList(plain));
        // An explicit buttonTint takes the place of the theme colours, so the enabled, unchecked
        // state is green.
        MaterialCheckBox tinted = new MaterialCheckBox(context, Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.buttonTint, "#ff00ff00").build());
        show(tinted);
        assertEquals(Color.GREEN, color(CompoundButtonCompat.getButtonTintList(tinted), ENABLED, -CHECKED));
    }

    @Test
    public void sheetRefusesTouch() {
        CoordinatorLayout parent = new CoordinatorLayout(context);
        FrameLayout sheet = new FrameLayout(context);
        NestedScrollView scroller = new NestedScrollView(context);
        sheet.addView(scroller);
        LockableBottomSheetBehavior<FrameLayout> behavior = new LockableBottomSheetBehavior<>();
        behavior.setPeekHeight(200);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(MATCH, MATCH);
        lp.setBehavior(behavior);
        parent.addView(sheet, lp);
        show(parent);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0);
        // A down event must be neither intercepted nor handled by the behavior, so a drag cannot
        // move the sheet.
        assertFalse(behavior.onInterceptTouchEvent(parent, sheet, down));
        assertFalse(behavior.onTouchEvent(parent, sheet, down));
        // true marks the inner scroller's fling as consumed, so the fling does not move the sheet.
        assertTrue(behavior.onNestedPreFling(parent, sheet, scroller, 0, 3000));
    }

    @Test
    public void drawerLockedOpen() {
        ExtendedDrawerLayout drawer = new ExtendedDrawerLayout(context, null);
        drawer.addView(new View(context), new DrawerLayout.LayoutParams(MATCH, MATCH));
        // The START-gravity child, 100 pixels wide, is the drawer; the first child is the content.
        drawer.addView(new View(context), new DrawerLayout.LayoutParams(100, MATCH, Gravity.START));
        show(drawer);
        drawer.openDrawer(Gravity.START, false);
        drawer.computeScroll();
        // x=200 lies right of the 100-pixel drawer, over the content, where an open and unlocked
        // drawer intercepts the touch.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0);
        assertTrue(drawer.onInterceptTouchEvent(down));
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        // Locked open, the same touch is not intercepted; unlocking restores interception.
        assertFalse(drawer.onInterceptTouchEvent(down));
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        assertTrue(drawer.onInterceptTouchEvent(down));
    }

    @Test
    public void resourceIds() {
        PopupMenu menu = new PopupMenu(activity, new View(context));
        menu.inflate(R.menu.menu_home_search);
        // Passes only if ResourceIds.resourceId is the id of the menu item titled button_search.
        assertEquals(activity.getString(R.string.button_search), menu.getMenu().findItem(ResourceIds.resourceId).getTitle());
    }

    private static int color(ColorStateList tint, int... state) {
        // 0 is returned when no state in the list matches.
        return tint.getColorForState(state, 0);
    }

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(getMainLooper()).idle();
    }
}
