/*
 * A DrawerLayout that stops intercepting touches while its lock mode was last set to locked-open,
 * so touches go to the drawer's children. setDrawerLockMode records the flag that
 * onInterceptTouchEvent reads.
 */
package com.belnoren.kpoplyrics.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class ExtendedDrawerLayout extends DrawerLayout {
    private boolean drawerLockedOpen;
    public ExtendedDrawerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // While the drawer is locked open, touches are not intercepted.
        return !drawerLockedOpen && super.onInterceptTouchEvent(event);
    }

    @Override
    public void setDrawerLockMode(final int lockMode) {
        super.setDrawerLockMode(lockMode);
        // Any other mode, such as unlocked or locked-closed, clears the flag.
        drawerLockedOpen = (lockMode == DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }
}
