/* Stand-in for the chiemy CardView library's CardView: a small working replacement written from this app's calls. */
package com.chiemy.cardview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Up to three cards, each lower one shifted down by the item space; the top one swipes by call or drag. */
public class CardView extends FrameLayout {

	/** What the stack reports (MatchLoveWidget implements it). */
	public interface OnCardClickListener {
		void onCardClick(View view, int position); // top card clicked
		void onCardsEmpty(); // last card gone
		void onCardLiked(View topView); // top card about to be liked
		boolean onDragLike(); // dragged toward like
		boolean onDragPass(); // dragged toward pass
		void onDragReset(); // back in the middle, or a like called off
		void onNextCard(); // moved on to the next card
		void onSwipeEnd(); // swipe over
		boolean canLike(); // may the like go through?
	}

	/** True while a swipe runs; swipes and drags are ignored meanwhile. */
	public boolean swiping;

	private CardAdapter<?> adapter;
	private OnCardClickListener listener;
	private View topView;
	private int top, itemSpace, dragState;
	private boolean canMove = true, dragging;
	private float downX, downY;
	private final int slop;

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnCardClickListener(OnCardClickListener listener) { this.listener = listener; }
	public void setCtx(Activity activity) { }
	public void setCanMove(boolean canMove) { this.canMove = canMove; }
	/** The top card, or null when none is left. */
	public View getFirstView() { return topView; }
	/** Swipes the top card right (like), without animation. */
	public void swipeRight(boolean animate) { swipe(true); }
	/** Swipes the top card left (pass), without animation. */
	public void swipeLeft(boolean animate) { swipe(false); }

	public void setItemSpace(int px) { itemSpace = px; rebuild(); }

	public void setAdapter(CardAdapter<?> adapter) {
		if (this.adapter != null && this.adapter.owner == this) this.adapter.owner = null;
		if ((this.adapter = adapter) != null) adapter.owner = this;
		reset();
	}

	void reset() {
		top = 0;
		swiping = dragging = false;
		rebuild();
	}

	private void rebuild() {
		removeAllViews();
		topView = null;
		for (int i = Math.min(adapter == null ? 0 : adapter.getItems().size(), top + 3) - 1; i >= top; i--) {
			View card = adapter.views.get(i);
			if (card == null) adapter.views.put(i, card = adapter.getView(i, null, this));
			center(card);
			card.setTranslationY((i - top) * itemSpace);
			addView(topView = card);
		}
		if (topView != null) {
			final int position = top;
			topView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null && !swiping) listener.onCardClick(v, position);
				}
			});
		}
	}

	private static void center(View card) {
		card.setTranslationX(0);
		card.setRotation(0);
	}

	/** Like: canLike() (false: posted onDragReset(), onSwipeEnd()), onCardLiked(topView), the card leaves; pass: it leaves. Posted: onNextCard(), onSwipeEnd(), onCardsEmpty(). */
	private void swipe(boolean like) {
		if (topView == null || swiping) return;
		swiping = true;
		final boolean vetoed = like && listener != null && !listener.canLike();
		if (vetoed) {
			center(topView);
		} else {
			if (like && listener != null) listener.onCardLiked(topView);
			topView.setTranslationX((like ? 1 : -1) * getResources().getDisplayMetrics().widthPixels);
		}
		final Object shown = adapter;
		final int position = top;
		post(new Runnable() {
			@Override
			public void run() {
				if (shown != adapter || position != top) return; // reset meanwhile
				if (!vetoed) {
					adapter.views.remove(top++);
					rebuild();
				}
				swiping = false;
				if (listener == null) return;
				if (vetoed) listener.onDragReset(); else listener.onNextCard();
				listener.onSwipeEnd();
				if (!vetoed && topView == null) listener.onCardsEmpty();
			}
		});
	}

	/** A sideways drag moves the top card (onDragLike()/onDragPass()/onDragReset() as it crosses); let go past a quarter width, it swipes. */
	private boolean track(MotionEvent ev) {
		int action = ev.getActionMasked();
		float dx = ev.getX() - downX;
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			dragState = 0;
		} else if (action == MotionEvent.ACTION_MOVE && !dragging && canMove && topView != null && !swiping
				&& Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			dragging = true; // the card gets a CANCEL: no click
			if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (!dragging || topView == null) return false;
		if (action == MotionEvent.ACTION_MOVE) {
			topView.setTranslationX(dx);
			topView.setRotation(dx / 40f);
			int state = dx > slop ? 1 : dx < -slop ? -1 : 0;
			if (state != dragState && listener != null) {
				if (state > 0) listener.onDragLike(); else if (state < 0) listener.onDragPass(); else listener.onDragReset();
			}
			dragState = state;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			if (action == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
				swipe(dx > 0);
			} else {
				center(topView);
				if (listener != null) listener.onDragReset();
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) { return track(ev); }

	@Override
	public boolean onTouchEvent(MotionEvent ev) { return track(ev) || canMove && topView != null && !swiping; }
}
