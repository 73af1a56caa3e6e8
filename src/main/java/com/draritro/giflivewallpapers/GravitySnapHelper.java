package com.draritro.giflivewallpapers;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.Gravity;
import android.view.View;

/**
 * Chooses a snap target view and its distance from a gravity. Only a LinearLayoutManager gets
 * these rules; others use super.findSnapView.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private boolean isRtl;
    private int gravity;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @SuppressLint({"RtlHardcoded"})
    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
        // LEFT / RIGHT are mapped to START / END
        if(this.gravity == Gravity.LEFT) {
            this.gravity = Gravity.START;
        } else {
            // Values other than LEFT and RIGHT are kept unchanged.
            if(this.gravity != Gravity.RIGHT) {
                return;
            }

            this.gravity = Gravity.END;
        }

    }

    /**
     * In RTL the start side is measured with the end formula. Example: getDecoratedStart()=30 and
     * getStartAfterPadding()=16 give 14.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return this.isRtl?this.distanceToEnd(targetView, helper):helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Keeps the first visible child when its decorated end is positive and at least half its
     * decorated measurement, e.g. measurement 200, end 120. With end 80 the next child is used, or
     * null if the last completely visible position is already the last index, getItemCount()-1.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            int firstChild = linearLayoutManager.findFirstVisibleItemPosition();
            if(firstChild == -1) {
                return null;
            } else {
                View child = layoutManager.findViewByPosition(firstChild);
                return helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0?child:(linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1?null:layoutManager.findViewByPosition(firstChild + 1));
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        return this.isRtl?helper.getDecoratedStart(targetView) - helper.getStartAfterPadding():helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * Keeps the last visible child when its decorated start plus half its decorated measurement
     * is at most getTotalSpace(), e.g. 500+100 <= 650. Otherwise the child before it is used, or
     * null when the first completely visible position is 0.
     */
    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            int lastChild = linearLayoutManager.findLastVisibleItemPosition();
            if(lastChild == -1) {
                return null;
            } else {
                View child = layoutManager.findViewByPosition(lastChild);
                return helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2 <= helper.getTotalSpace()?child:(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0?null:layoutManager.findViewByPosition(lastChild - 1));
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    /**
     * Built once and reused, so later calls get the helper made for the first layout manager
     * passed.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if(this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        return this.verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if(this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        return this.horizontalHelper;
    }

    /**
     * Gravities other than the four checked fall back to super.findSnapView.
     */
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof LinearLayoutManager) {
            if(this.gravity == Gravity.TOP) {
                return this.findStartView(layoutManager, this.getVerticalHelper(layoutManager));
            }

            if(this.gravity == Gravity.BOTTOM) {
                return this.findEndView(layoutManager, this.getVerticalHelper(layoutManager));
            }

            if(this.gravity == Gravity.START) {
                return this.findStartView(layoutManager, this.getHorizontalHelper(layoutManager));
            }

            if(this.gravity == Gravity.END) {
                return this.findEndView(layoutManager, this.getHorizontalHelper(layoutManager));
            }
        }

        return super.findSnapView(layoutManager);
    }

    /**
     * is_rtl is read before delegating; a null view skips the read and isRtl keeps its previous
     * value.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if(recyclerView != null) {
            this.isRtl = recyclerView.getContext().getResources().getBoolean(R.bool.is_rtl);
        }

        super.attachToRecyclerView(recyclerView);
    }

    /**
     * out[0] is horizontal and out[1] vertical; an axis the layout manager cannot scroll
     * (canScrollHorizontally(), canScrollVertically()) gets 0.
     * Horizontal uses the start distance only for START, vertical only for TOP; every other value
     * uses the end distance.
     */
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if(layoutManager.canScrollHorizontally()) {
            if(this.gravity == Gravity.START) {
                out[0] = this.distanceToStart(targetView, this.getHorizontalHelper(layoutManager));
            } else {
                out[0] = this.distanceToEnd(targetView, this.getHorizontalHelper(layoutManager));
            }
        } else {
            out[0] = 0;
        }

        if(layoutManager.canScrollVertically()) {
            if(this.gravity == Gravity.TOP) {
                out[1] = this.distanceToStart(targetView, this.getVerticalHelper(layoutManager));
            } else {
                out[1] = this.distanceToEnd(targetView, this.getVerticalHelper(layoutManager));
            }
        } else {
            out[1] = 0;
        }

        return out;
    }
}
