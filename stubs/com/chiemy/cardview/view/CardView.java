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
        void a(View view, int position); // the top card was clicked
        void n();                        // the last card is gone: load more
        void a(View topView);            // the top card is being liked, called before it leaves
        boolean o();                     // the top card is dragged toward like
        boolean q();                     // the top card is dragged toward pass
        void r();                        // the top card is back in the middle, or a like was called off
        void s();                        // the stack moved on to the next card
        void t();                        // the swipe is over
        boolean v();                     // asked before a like goes through: false calls it off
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

    /**
     * Dragging the top card sideways moves it: o()/q()/r() as it crosses to the like side, the
     * pass side or back to the middle; released past a quarter of the width it is swiped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dx = ev.getX() - downX;
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            dragState = 0;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging && canDrag()
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel); // the card gets no click for this touch
            cancel.recycle();
        }
        if (dragging && topView != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                drag(dx);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                release(action == MotionEvent.ACTION_UP ? dx : 0);
            }
            return true;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        return handled || (action == MotionEvent.ACTION_DOWN && canDrag());
    }

    private void drag(float dx) {
        topView.setTranslationX(dx);
        topView.setRotation(dx / 40f);
        int state = dx > touchSlop ? 1 : (dx < -touchSlop ? -1 : 0);
        if (state != dragState && listener != null) {
            if (state > 0) {
                listener.o();
            } else if (state < 0) {
                listener.q();
            } else {
                listener.r();
            }
        }
        dragState = state;
    }

    private void release(float dx) {
        float threshold = getWidth() > 0 ? getWidth() / 4f : 100 * getResources().getDisplayMetrics().density;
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
