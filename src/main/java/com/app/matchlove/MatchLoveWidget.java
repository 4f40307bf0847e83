/*
 * Hosts the swipe card view for match candidates and connects it to MatchLovePresenter, forwarding
 * screen-level callbacks to the MatchLoveActionView given by setWidgetView. Card drags and swipes
 * arrive through the card view's listener methods, which toggle stamps and button images, while
 * likes reach the presenter from onCardLiked through the avatar tag. The presenter's like result
 * drives showLikeResult, which either animates the card off or clears the card view's swiping
 * flag, depending on btnClickPending. A local broadcast replays a like or pass click through a
 * Handler, and cardIndex tracks the top card across onNextCard and reloads.
 */
package com.app.matchlove;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.matchlove.res.R;
import com.app.matchlove.util.DisplayUtil;
import com.app.model.RuntimeData;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.BaseView;
import com.app.util.DebugLog;
import com.chiemy.cardview.view.CardView;

/**
 * Card-swipe screen with like and pass buttons, stamps on the current card and a progress bar
 * around user loading. A handled like or pass click disables both buttons until onSwipeEnd()
 * runs, and onCardsEmpty() disables them until showUsers runs.
 */
@SuppressLint("NewApi")
public class MatchLoveWidget extends BaseWidget implements View.OnClickListener,
        MatchLoveCardsView, CardView.OnCardClickListener {

    private ImageView loveButton;
    private ImageView passButton;
    private Button mainPassButton;
    private ProgressBar progressBar;
    private ImageView animView;
    private Animation inAnimation;
    /**
     * Receives forwarded progress, error, match and title calls; null until setWidgetView, and
     * every forward here assumes it is set.
     */
    private MatchLoveActionView actionView = null;
    private MatchLovePresenter presenter = null;
    private CardView cardView = null;
    private MatchLoveCardAdapter cardAdapter;

    /**
     * When true, a love-button click without an avatar opens the upload dialog instead of swiping;
     * changed only through setOpenMatchGirl.
     */
    private boolean openMatchGirl = false;
    /**
     * Written only by setBtnClickPending and reset by showLikeResult; this class's own click
     * handling never sets it.
     */
    private boolean btnClickPending;
    /**
     * Reassigned on each setStampVisibility call that finds a card.
     */
    ImageView loveStamp;
    ImageView passStamp;
    /**
     * Counts the cards moved on since the list was last shown. It picks the stamp view and, wrapped
     * by list size, the user that onCardClick opens.
     */
    int cardIndex;
    /**
     * Created in onAfterCreate with the looper of the thread running it, so replayed clicks run on
     * that thread.
     */
    private Handler handler = null;
    private LikeReceiver likeReceiver;
    /**
     * The receiver listens for this action through LocalBroadcastManager, inside this process.
     */
    public String likeAction = "com.tanyue.details.pair";

    class LikeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            DebugLog.log("sz", "GetLike_Intent======" + likeAction);
            if (likeAction.equals(intent.getAction())) {
                Bundle b = intent.getExtras();
                // Missing extras or a missing isLike key read as false and replay a pass, 500 ms
                // later.
                boolean isLike = b != null && b.getBoolean("isLike");
                // Replays a like or pass click shortly after the broadcast
                handler.sendEmptyMessageDelayed(
                        isLike ? R.id.imageView_main_love_btn
                                : R.id.imageView_main_pass_btn, 500);
            }
        }
    }

    /**
     * Clears any stamp and pressed button image left by an unfinished drag when the screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        onDragReset();
    }

    @Override
    protected void initView() {
        // The presenter must exist before initCardView, because the adapter constructor calls
        // presenter.getView().
        getPresenter();
        setLayout(R.layout.yuanfen_card_widget);

        progressBar = (ProgressBar) findViewById(R.id.pgb_wait);
        animView = (ImageView) findViewById(R.id.imgView_anime);
        inAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.transition_in);

        loveButton = (ImageView) findViewById(R.id.imageView_main_love_btn);
        passButton = (ImageView) findViewById(R.id.imageView_main_pass_btn);
        mainPassButton = (Button) findViewById(R.id.main_pass_btn);
        initCardView();
    }

    @Override
    protected void addListeners() {
        loveButton.setOnClickListener(this);
        passButton.setOnClickListener(this);
        // The touch listeners only swap pressed images and return false, so the click listener
        // still receives the tap.
        loveButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        loveButton.setImageResource(R.drawable.love_btn_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        loveButton.setImageResource(R.drawable.love_btn);
                        break;
                }
                return false;
            }
        });
        passButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        passButton.setImageResource(R.drawable.pass_btn_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        passButton.setImageResource(R.drawable.pass_btn);
                        break;
                }
                return false;
            }
        });
        // performClick runs the pass icon's listener directly, so this button takes the pass
        // branch of onClick.
        mainPassButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passButton.performClick();
            }
        });
    }

    /**
     * Lazy, so repeated calls return the one presenter bound to this widget.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchLovePresenter(this);
        }
        return presenter;
    }

    public MatchLoveWidget(Context context) {
        super(context);
    }

    public MatchLoveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchLoveWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers the like receiver, builds the handler it posts to, then shows the progress of the
     * first load, which onResume sends.
     * setWidgetView must run before this, since onRequestStart calls actionView.
     */
    @Override
    protected void onAfterCreate() {
        IntentFilter likeFilter = null;
        if (likeReceiver == null) {
            likeFilter = new IntentFilter();
            likeFilter.addAction(likeAction);
            likeReceiver = new LikeReceiver();
        }
        // A local receiver: only this process, the details page, can deliver likeAction here.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(likeReceiver,
                likeFilter);
        // Kept across calls, so a repeated onAfterCreate reuses the same handler.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // msg.what holds the id of the button to click
                    if (msg.what == R.id.imageView_main_love_btn) {
                        loveButton.performClick();
                    } else if (msg.what == R.id.imageView_main_pass_btn) {
                        passButton.performClick();
                    }
                }
            };
        }
        onRequestStart();
    }

    @Override
    public void setWidgetView(BaseView iview) {
        actionView = (MatchLoveActionView) iview;
    }

    /**
     * Network, server and request failures go to the host first and then to hideProgress, which
     * also calls the host's onRequestFinish.
     */
    @Override
    public void onNetworkUnavailable() {
        actionView.onNetworkUnavailable();
        hideProgress();
    }

    @Override
    public void onServerUnavailable() {
        actionView.onServerUnavailable();
        hideProgress();
    }

    @Override
    public void onRequestFail(String error) {
        actionView.onRequestFail(error);
        hideProgress();
    }

    /**
     * The runtime flag forces one reload and is cleared afterwards; with no users loaded yet, a
     * reload is requested as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (RuntimeData.getInstance().isNeedRefresh()) {
            presenter.refreshUsers();
            RuntimeData.getInstance().setNeedRefresh(false);
        }
        if (presenter.getCurrentUsers() == null)
            presenter.refreshUsers();
    }

    @Override
    public void onRequestFinish() {
        hideProgress();
    }

    @Override
    public void onRequestStart() {
        showProgress();
        actionView.onRequestStart();
    }

    /**
     * Hides the bar only when it is not already GONE, but tells the host the request finished on
     * every call.
     */
    public void hideProgress() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        actionView.onRequestFinish();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the adapter with the new list and re-enables the buttons that onCardsEmpty()
     * disabled. The list must be non-empty because the first user's province becomes the left
     * title.
     */
    @Override
    public void showUsers(UsersP usersP) {
        // The adapter is created in initCardView, so this branch runs once initView has built the
        // card view.
        if (cardView != null && cardAdapter != null) {

            cardAdapter = new MatchLoveCardAdapter(getContext(), usersP
                    .getList(), cardView, presenter);
            setLeftTitle(usersP.getList().get(0).getProvince());
            cardView.setAdapter(cardAdapter);
            // cardIndex restarts with the new list, so stamps and detail clicks target the first
            // card of the new adapter.
            cardIndex = 0;
            cardView.setCanMove(true);
            loveButton.setClickable(true);
            passButton.setClickable(true);
        } else {
            if (DebugLog.enabled) {
                Log.e("XX", "getDataSuccess:adapter\u6d93\ufffdnull");
            }
        }
        hideProgress();

    }

    /**
     * Only hides progress; the error text is not shown here.
     */
    @Override
    public void showError(String error_reason) {
        hideProgress();
    }

    private void initCardView() {

        // Item spacing is 19 dp converted to pixels for the screen's density.
        cardView = (CardView) findViewById(R.id.cardView1);
        cardView.setOnCardClickListener(this);
        cardView
                .setItemSpace(DisplayUtil.dpToPx(getContext(), 19f));
        cardAdapter = new MatchLoveCardAdapter(getContext(), cardView,
                presenter);
        cardView.setAdapter(cardAdapter);
        // setCtx takes an Activity, so this widget must be created with an Activity context or the
        // cast throws ClassCastException.
        cardView.setCtx((Activity) getContext());
    }

    @Override
    public void onCardClick(View view, int position) {
        // cardIndex counts cards passed since showUsers, so taking it modulo the list size maps it
        // to an item: with 3 users and cardIndex 4, the user at index 1 opens. The list must be
        // non-empty here.
        presenter.openUserDetail(cardAdapter.getItems().get(cardIndex % cardAdapter.getItems().size()).getUid());
    }

    /**
     * Shows the overlay animation, then AnimationTask swipes the card right once its delay has
     * passed.
     */
    private void playAnimation() {
        animView.setVisibility(View.VISIBLE);

        animView.startAnimation(inAnimation);
        new AnimationTask().execute();
    }

    // Waits for the animation before moving the top card away
    private class AnimationTask extends AsyncTask<Void, Void, Void> {

        /**
         * Sleeps 666 ms off the main thread so the transition can play before onPostExecute moves
         * the card on the main thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(666);

            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Swipes right, hides the overlay, then clears the card view's swiping flag, the same
            // flag showLikeResult clears when no animation runs.
            cardView.swipeRight(true);
            animView.setVisibility(View.GONE);
            cardView.swiping = false;
            super.onPostExecute(result);
        }
    }

    /**
     * retryLoad goes out before the adapter is cleared; its reply comes back later through
     * showUsers, which rebuilds the adapter.
     */
    @Override
    public void onCardsEmpty() {

        presenter.retryLoad();
        cardIndex = 0;
        cardAdapter.clear();
        loveButton.setClickable(false);
        passButton.setClickable(false);
    }

    /**
     * Returning false here and in onInterceptTouchEvent means this widget never consumes or
     * intercepts touches, leaving them to its children and the card view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Recovers the liked user from the avatar tag set by the adapter; a missing top view or avatar
     * skips the like without any message.
     */
    @Override
    public void onCardLiked(View topView) {
        if (topView != null) {
            ImageView imageView = (ImageView) topView
                    .findViewById(R.id.imgView_avatar);
            if (imageView != null) {
                UserSimpleB usb = (UserSimpleB) imageView.getTag();
                onLike(usb);
            }
        }
    }

    public void setBtnClickPending(boolean pending) {
        this.btnClickPending = pending;
    }

    /**
     * cardIndex selects the card to stamp; when getCard returns null, nothing changes.
     */
    private void setStampVisibility(int loveVisibility, int passVisibility) {

        View card = cardAdapter.getCard(cardIndex);
        if (card != null) {
            MatchLoveCardAdapter.ViewHolder holder = (MatchLoveCardAdapter.ViewHolder) card
                    .getTag();
            loveStamp = holder.getLoveIcon();
            passStamp = holder.getPassIcon();
            loveStamp.setVisibility(loveVisibility);
            passStamp.setVisibility(passVisibility);
        }
    }

    /**
     * Shows the love stamp and the pressed love image while the card is dragged toward like.
     */
    @Override
    public boolean onDragLike() {
        setStampVisibility(View.VISIBLE, View.GONE);
        loveButton.setImageResource(R.drawable.love_btn_press);
        passButton.setImageResource(R.drawable.pass_btn);
        return true;
    }

    /**
     * Mirror of onDragLike for the pass direction.
     */
    @Override
    public boolean onDragPass() {
        setStampVisibility(View.GONE, View.VISIBLE);
        loveButton.setImageResource(R.drawable.love_btn);
        passButton.setImageResource(R.drawable.pass_btn_press);

        return true;
    }

    @Override
    public void onDragReset() {
        setStampVisibility(View.GONE, View.GONE);

        loveButton.setImageResource(R.drawable.love_btn);
        passButton.setImageResource(R.drawable.pass_btn);
    }

    /**
     * Resets before the increment so the stamps are cleared on the card that is leaving;
     * afterwards, stamps and detail clicks target the next card.
     */
    @Override
    public void onNextCard() {
        onDragReset();
        cardIndex++;
    }

    /**
     * Ignores clicks while no card is on top. When openMatchGirl is set and there is no avatar,
     * love shows the dialog and returns before the buttons are disabled; any id other than the
     * love icon counts as pass.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (cardView.getFirstView() == null) {
            return;
        }
        if (id == R.id.imageView_main_love_btn) {

            if (openMatchGirl && !presenter.hasAvatar()) {
                showAvatarDialog(getContext());
                return;
            }
            onDragLike();
            cardView.swipeRight(true);
        } else {
            onDragPass();
            cardView.swipeLeft(true);
        }
        setBtnClickable(false);
    }

    @Override
    public void onSwipeEnd() {
        setBtnClickable(true);
    }

    private void setBtnClickable(boolean clickable) {
        loveButton.setClickable(clickable);
        passButton.setClickable(clickable);
    }

    /**
     * Same effect as the card view running out of cards: resend the last result and clear the
     * adapter.
     */
    public void restart() {
        onCardsEmpty();
    }

    @Override
    public void setLeftTitle(String leftString) {
        actionView.setLeftTitle(leftString);
    }

    public void setOpenMatchGirl(boolean openMatchGirl) {
        this.openMatchGirl = openMatchGirl;
    }

    /**
     * Each call builds a new dialog; OK opens the avatar upload page and both buttons cancel the
     * dialog.
     */
    public void showAvatarDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.ask_if_uploadavtar_dialog, null);
        dialog.setContentView(view);
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ask_avatar_ok);
        TextView btnCancel = (TextView) view
                .findViewById(R.id.btn_ask_avatar_cancel);
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppController().getNavigator().openUploadAvatar();
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Null users and empty uids are dropped here, so likeUser never sees them.
     */
    public void onLike(UserSimpleB user) {
        System.out.println("====onLike ===uid === |" + (user != null ? user.getUid() : null) + "| ====== ");
        if (user != null && !TextUtils.isEmpty(user.getUid()))
            presenter.likeUser(user);

    }

    /**
     * Uses btnClickPending once: it animates the card away when set and otherwise only clears the
     * card view's swiping flag.
     */
    @Override
    public void showLikeResult(String result) {
        // A like made by dragging leaves btnClickPending false, so only the swiping flag is
        // cleared.
        if (btnClickPending) {
            playAnimation();
        } else {
            cardView.swiping = false;
        }
        btnClickPending = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onAfterCreate registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(likeReceiver);
    }

    @Override
    public void showMatch(UserSimpleB user) {
        actionView.showMatch(user);
    }

    /**
     * Unlike the love button, this check does not depend on openMatchGirl: with no avatar it shows
     * the dialog and returns false.
     */
    @Override
    public boolean canLike() {
        boolean ret = true;
        if (!presenter.hasAvatar()) {
            showAvatarDialog(getContext());
            ret = false;
        }
        return ret;
    }

    /**
     * Shows the upload prompt, records AvatarNull in the cached user detail, then broadcasts that
     * no avatar is present, with an empty url.
     */
    @Override
    public void onAvatarMissing() {
        showAvatarDialog(getContext());
        AppManager.getDataService().getUserDetail().setAvatar_auth(UserDetailP.AVATAR_AUTH.AvatarNull.getValue());
        sendPairBroadcast(false, "");
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process registered for the app
     * controller's avatar action get it; the boolean goes under the key native_url and the url
     * under avatar.
     */
    public void sendPairBroadcast(boolean hasAvatar, String avatarUrl) {
        Intent intent = new Intent();
        intent.setAction(getPresenter().getAppController().getAvatarAction());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("native_url", hasAvatar);
        intent.putExtra("avatar", avatarUrl);

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
