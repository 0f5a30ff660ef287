// Stand-in for the overscroll-decor library: lets a list or scroll view be dragged past its edge (moving 1 px per `ratio` px of finger travel) and springs it back on release. Written from the app's calls.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollDecoratorHelper() {
    }

    public static void setUpScaleOverScroll(RecyclerView view, int orientation, float ratio) {
        attach(view, orientation == ORIENTATION_HORIZONTAL, ratio);
    }

    public static void setUpScaleOverScroll(ScrollView view, float ratio) {
        attach(view, false, ratio);
    }

    private static void attach(View view, boolean horizontal, float ratio) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(new Decor(horizontal, ratio > 0 ? ratio : 1f));
    }

    private static class Decor implements View.OnTouchListener {

        private final boolean horizontal;
        private final float ratio;
        private float last;
        private float offset;
        private boolean active;

        Decor(boolean horizontal, float ratio) {
            this.horizontal = horizontal;
            this.ratio = ratio;
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            float pos = horizontal ? ev.getRawX() : ev.getRawY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last = pos;
                    v.animate().cancel();
                    offset = horizontal ? v.getTranslationX() : v.getTranslationY();
                    active = false;
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    float delta = pos - last;
                    last = pos;
                    if (!active) {
                        boolean atStart = !canScroll(v, -1);
                        boolean atEnd = !canScroll(v, 1);
                        if (!((delta > 0 && atStart) || (delta < 0 && atEnd))) {
                            return false;
                        }
                        active = true;
                        send(v, ev, MotionEvent.ACTION_CANCEL);
                    }
                    float next = offset + delta / ratio;
                    if ((offset > 0 && next <= 0) || (offset < 0 && next >= 0)) {
                        // Back inside the edge: the view scrolls normally again.
                        apply(v, 0);
                        active = false;
                        send(v, ev, MotionEvent.ACTION_DOWN);
                        return true;
                    }
                    apply(v, next);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean wasActive = active;
                    active = false;
                    if (offset != 0) {
                        offset = 0;
                        if (horizontal) {
                            v.animate().translationX(0).setDuration(200).start();
                        } else {
                            v.animate().translationY(0).setDuration(200).start();
                        }
                    }
                    return wasActive;
                default:
                    return active;
            }
        }

        private boolean canScroll(View v, int direction) {
            return horizontal ? v.canScrollHorizontally(direction) : v.canScrollVertically(direction);
        }

        private void apply(View v, float value) {
            offset = value;
            if (horizontal) {
                v.setTranslationX(value);
            } else {
                v.setTranslationY(value);
            }
        }

        private static void send(View v, MotionEvent ev, int action) {
            MotionEvent copy = MotionEvent.obtain(ev);
            copy.setAction(action);
            v.onTouchEvent(copy);
            copy.recycle();
        }
    }
}
