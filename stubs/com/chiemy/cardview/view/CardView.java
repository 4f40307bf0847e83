/* Stand-in for the chiemy CardView library's CardView: a small working replacement written from this app's calls. */
package com.chiemy.cardview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A stack of cards from an adapter. The top card is the first item not swiped yet; up to three
 * cards show, each lower one shifted down by the item space. A card leaves to the right (like,
 * b(boolean)) or left (pass, a(boolean)), by call or by dragging it past a quarter of the width.
 * The card leaves at once and the rest of the swipe finishes in a post() to this view, so a
 * caller that disables its buttons right after b()/a() sees them re-enabled by t() afterwards.
 */
public class CardView extends FrameLayout {

    /** What the card stack reports (MatchLoveWidget implements it). */
    public interface b {
        /** The top card was clicked. */
        void a(View view, int position);

        /** The last card is gone: load more. */
        void n();

        /** The top card is being liked (swiped right); called before it leaves. */
        void a(View topView);

        /** The top card is dragged toward like. */
        boolean o();

        /** The top card is dragged toward pass. */
        boolean q();

        /** The top card is back in the middle (or a swipe was called off). */
        void r();

        /** The stack moved on to the next card. */
        void s();

        /** The swipe is over. */
        void t();

        /** Asked before a like goes through; false calls it off and the card stays. */
        boolean v();
    }

    private static final int SHOWN_CARDS = 3;

    /** True while a swipe is in progress; further swipes and drags are ignored meanwhile. */
    public boolean a;

    private com.chiemy.cardview.view.b<?> adapter;
    private b listener;
    private int top;
    private View topView;
    private int itemSpace;
    private boolean canMove = true;
    private Activity ctx;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private int dragState;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCardClickListener(b listener) {
        this.listener = listener;
    }

    /** Pixels each lower card is shifted down by. */
    public void setItemSpace(int px) {
        itemSpace = px;
        rebuild();
    }

    /** Shows the adapter's cards from its first item. */
    public void setAdapter(com.chiemy.cardview.view.b<?> adapter) {
        if (this.adapter != null && this.adapter.owner == this) {
            this.adapter.owner = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.owner = this;
        }
        reset();
    }

    public void setCtx(Activity activity) {
        ctx = activity;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /** The top card, or null when no card is left. */
    public View getFirstView() {
        return topView;
    }

    /** Adapter index of the top card. */
    public int getTopIndex() {
        return top;
    }

    /** Swipes the top card right (like). animate is accepted but the card leaves at once. */
    public void b(boolean animate) {
        swipe(true);
    }

    /** Swipes the top card left (pass). animate is accepted but the card leaves at once. */
    public void a(boolean animate) {
        swipe(false);
    }

    void reset() {
        top = 0;
        a = false;
        dragging = false;
        dragState = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        topView = null;
        int count = adapter == null ? 0 : adapter.a().size();
        int last = Math.min(count, top + SHOWN_CARDS) - 1;
        for (int i = last; i >= top; i--) {
            View card = adapter.obtain(i, this);
            if (card.getParent() != null) {
                ((android.view.ViewGroup) card.getParent()).removeView(card);
            }
            card.setTranslationX(0);
            card.setRotation(0);
            card.setTranslationY((i - top) * itemSpace);
            addView(card);
        }
        if (last >= top) {
            topView = adapter.a(top);
            final int position = top;
            topView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !a) {
                        listener.a(v, position);
                    }
                }
            });
        }
    }

    /**
     * Like: v() (false: card stays, then r() and t() in a post), a(topView), card leaves; posted:
     * s(), t(), and n() when no card is left. Pass: card leaves; posted: s(), t(), n() if last.
     */
    private void swipe(boolean like) {
        final View card = topView;
        if (card == null || a) {
            return;
        }
        a = true;
        if (like && listener != null && !listener.v()) {
            card.setTranslationX(0);
            card.setRotation(0);
            post(new Runnable() {
                @Override
                public void run() {
                    a = false;
                    if (listener != null) {
                        listener.r();
                        listener.t();
                    }
                }
            });
            return;
        }
        if (like && listener != null) {
            listener.a(card);
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        card.setTranslationX(like ? width : -width);
        final Object shown = adapter;
        final int position = top;
        post(new Runnable() {
            @Override
            public void run() {
                if (shown != adapter || position != top) {
                    return; // a new adapter came meanwhile
                }
                top++;
                adapter.forget(position);
                rebuild();
                a = false;
                if (listener != null) {
                    listener.s();
                    listener.t();
                    if (topView == null) {
                        listener.n();
                    }
                }
            }
        });
    }

    private boolean canDrag() {
        return canMove && topView != null && !a;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (canDrag() && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Drag the top card: o()/q()/r() as it crosses sides, a swipe past a quarter width on release. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    drag(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP ? dx : 0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void drag(float dx) {
        topView.setTranslationX(dx);
        topView.setRotation(dx / 40f);
        int state = dx > touchSlop ? 1 : (dx < -touchSlop ? -1 : 0);
        if (state != dragState) {
            dragState = state;
            if (listener != null) {
                if (state > 0) {
                    listener.o();
                } else if (state < 0) {
                    listener.q();
                } else {
                    listener.r();
                }
            }
        }
    }

    private void release(float dx) {
        dragState = 0;
        float threshold = getWidth() > 0 ? getWidth() / 4f
                : 100 * getResources().getDisplayMetrics().density;
        if (dx > threshold) {
            b(false);
        } else if (dx < -threshold) {
            a(false);
        } else {
            topView.setTranslationX(0);
            topView.setRotation(0);
            if (listener != null) {
                listener.r();
            }
        }
    }
}
