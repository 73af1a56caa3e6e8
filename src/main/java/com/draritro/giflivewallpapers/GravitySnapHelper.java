package com.draritro.giflivewallpapers;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aw;
import android.view.View;

/**
 * Chooses a snap target view and its distance from a gravity. Only a LinearLayoutManager gets
 * these rules; others use super.a.
 */
public class GravitySnapHelper extends aw {
    private boolean isRtl;
    private int gravity;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @SuppressLint({"RtlHardcoded"})
    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
        // LEFT / RIGHT are mapped to START / END
        if(this.gravity == 3) {
            this.gravity = 8388611;
        } else {
            // Values other than 3 and 5 are kept unchanged.
            if(this.gravity != 5) {
                return;
            }

            this.gravity = 8388613;
        }

    }

    /**
     * In RTL the start side is measured with the end formula. Example: a()=30 and c()=16 give 14.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return this.isRtl?this.distanceToEnd(targetView, helper):helper.a(targetView) - helper.c();
    }

    /**
     * Keeps the child at m() when its b() is positive and at least half its e(), e.g. e()=200,
     * b()=120. With b()=80 the next child is used, or null if p() is already the last index H()-1.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            int firstChild = linearLayoutManager.m();
            if(firstChild == -1) {
                return null;
            } else {
                View child = layoutManager.c(firstChild);
                return helper.b(child) >= helper.e(child) / 2 && helper.b(child) > 0?child:(linearLayoutManager.p() == layoutManager.H() - 1?null:layoutManager.c(firstChild + 1));
            }
        } else {
            return super.a(layoutManager);
        }
    }

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        return this.isRtl?helper.a(targetView) - helper.c():helper.b(targetView) - helper.d();
    }

    /**
     * Keeps the child at o() when a() plus half of e() is at most f(), e.g. 500+100 <= 650.
     * Otherwise the child before it is used, or null when n() is 0.
     */
    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            int lastChild = linearLayoutManager.o();
            if(lastChild == -1) {
                return null;
            } else {
                View child = layoutManager.c(lastChild);
                return helper.a(child) + helper.e(child) / 2 <= helper.f()?child:(linearLayoutManager.n() == 0?null:layoutManager.c(lastChild - 1));
            }
        } else {
            return super.a(layoutManager);
        }
    }

    /**
     * Built once and reused, so later calls get the helper made for the first layout manager
     * passed.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if(this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.b(layoutManager);
        }

        return this.verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if(this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.a(layoutManager);
        }

        return this.horizontalHelper;
    }

    /**
     * Gravities other than the four checked fall back to super.a.
     */
    public View a(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof LinearLayoutManager) {
            if(this.gravity == 48) {
                return this.findStartView(layoutManager, this.getVerticalHelper(layoutManager));
            }

            if(this.gravity == 80) {
                return this.findEndView(layoutManager, this.getVerticalHelper(layoutManager));
            }

            if(this.gravity == 8388611) {
                return this.findStartView(layoutManager, this.getHorizontalHelper(layoutManager));
            }

            if(this.gravity == 8388613) {
                return this.findEndView(layoutManager, this.getHorizontalHelper(layoutManager));
            }
        }

        return super.a(layoutManager);
    }

    /**
     * is_rtl is read before delegating; a null view skips the read and isRtl keeps its previous
     * value.
     */
    public void a(RecyclerView recyclerView) {
        if(recyclerView != null) {
            this.isRtl = recyclerView.getContext().getResources().getBoolean(R.bool.is_rtl);
        }

        super.a(recyclerView);
    }

    /**
     * out[0] is horizontal and out[1] vertical; an axis whose e() or f() is false gets 0.
     * Horizontal uses the start distance only for 8388611, vertical only for 48; every other value
     * uses the end distance.
     */
    public int[] a(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if(layoutManager.e()) {
            if(this.gravity == 8388611) {
                out[0] = this.distanceToStart(targetView, this.getHorizontalHelper(layoutManager));
            } else {
                out[0] = this.distanceToEnd(targetView, this.getHorizontalHelper(layoutManager));
            }
        } else {
            out[0] = 0;
        }

        if(layoutManager.f()) {
            if(this.gravity == 48) {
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
