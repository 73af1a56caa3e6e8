package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the flowing drawer library, which no registry here serves. It is a plain layout:
 * the first child is the content, the last is the menu panel, drawn over the content and shown
 * only while the menu is open. No flowing animation and no touch dragging.
 */
public class FlowingDrawer extends FrameLayout {

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View menu() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu().setVisibility(View.GONE);
    }

    public void openMenu() {
        menu().setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        menu().setVisibility(View.GONE);
    }

    public boolean isMenuVisible() {
        return menu().getVisibility() == View.VISIBLE;
    }

    /**
     * The stand-in opens only through openMenu(), so no touch mode changes anything.
     */
    public void setTouchMode(int mode) {
    }
}
