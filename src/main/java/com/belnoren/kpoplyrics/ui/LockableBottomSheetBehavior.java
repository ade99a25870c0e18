/*
 * A bottom-sheet behavior that never handles touches on the sheet itself and lets nested scrolling
 * from a child move the sheet only while locked is false. Both touch callbacks return false
 * unconditionally, so dragging the sheet directly never moves it. The four nested-scroll callbacks
 * forward to BottomSheetBehavior only when unlocked; otherwise they decline or do nothing.
 */
package com.belnoren.kpoplyrics.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Every nested-scroll callback checks this flag. It starts false, so nested scrolling behaves
     * as in BottomSheetBehavior.
     */
    private boolean locked = false;

    /**
     * Default constructor for instantiating BottomSheetBehaviors.
     */
    public LockableBottomSheetBehavior() {
        super();
    }

    /**
     * Default constructor for inflating BottomSheetBehaviors from layout.
     *
     * @param context The {@link Context}.
     * @param attrs   The {@link AttributeSet}.
     */
    public LockableBottomSheetBehavior(
            final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(
            final CoordinatorLayout parent, final V child, final View target) {
        // When locked, the settling that super performs at the end of a nested scroll is skipped.
        if (!locked) {
            super.onStopNestedScroll(parent, child, target);
        }
    }

    @Override
    public boolean onTouchEvent(
            final CoordinatorLayout parent, final V child, final MotionEvent event) {
        // Returning false means this behavior consumes no touch events, whatever the value of
        // locked.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(
            final CoordinatorLayout parent, final V child, final MotionEvent event) {
        // Not intercepting leaves touches to the sheet's children, so a drag that starts on the
        // sheet does not move it.
        return false;
    }

    @Override
    public boolean onNestedPreFling(
            CoordinatorLayout coordinatorLayout,
            V child,
            View target,
            float velocityX,
            float velocityY) {
        if (!locked) {
            return super.onNestedPreFling(
                    coordinatorLayout, child, target, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(
            final CoordinatorLayout parent,
            final V child,
            final View target,
            final int dx,
            final int dy,
            final int[] consumed) {
        // When locked, consumed is left untouched, so the scrolling child keeps the whole dy.
        if (!locked) {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
        }
    }

    @Override
    public boolean onStartNestedScroll(
            final CoordinatorLayout parent,
            final V child,
            final View directTargetChild,
            final View target,
            final int nestedScrollAxes) {
        if (!locked) {
            return super.onStartNestedScroll(
                    parent, child, directTargetChild, target, nestedScrollAxes);
        }
        // Declining the start means CoordinatorLayout sends this behavior none of the later
        // nested-scroll events for this gesture.
        return false;
    }
}
