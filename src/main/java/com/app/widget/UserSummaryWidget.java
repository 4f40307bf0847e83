/*
 * Shows a user's profile summary and routes its buttons. initData paints the detail the presenter
 * already holds, then refreshUser asks the presenter to fetch the user again, and the result comes
 * back through showUserDetail. Avatar changes travel as local broadcasts on the controller's
 * avatar action. sendAvatarBroadcast sends them, and the inner receiver registered in initView
 * answers each one by fetching the user again. Toasts, results and finishing are forwarded to the
 * host ResultView passed to setWidgetView.
 */
package com.app.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.activity.base.ImageLoader;
import com.app.controller.ResultCallback;
import com.app.model.protocol.UserDetailP;
import com.galbeto.tanyuenew.R;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;

/**
 * 个人信息widget
 * 
 */
public class UserSummaryWidget extends BaseWidget implements View.OnClickListener,UserSummaryView {
	/**
	 * Created lazily by getPresenter; initView, initData, the click handler and the receiver all
	 * use it.
	 */
	private SummaryPresenter  presenter;
	private ImageLoader imageLoader;
	private TextView monologueText, accountNumText, redBeanText, nicknameText,
			infoText;
	private ImageView vipIcon, messageIcon;

	private CircleImageView avatarView;
	private Button cardButton, editButton;// 超值金卡、编辑
	/**
	 * Kept for registration; onDestroy fetches the manager again to unregister.
	 */
	private LocalBroadcastManager broadcastManager;

	/**
	 * The host to which showToast, requestResult and finish delegate, so it must be set before any
	 * of them runs.
	 */
	private ResultView view;

	public UserSummaryWidget(Context context) {
		super(context);
	}

	public UserSummaryWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserSummaryWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showError() {
	}

	@Override
	public void dismissDialog() {
	}

	@Override
	public void showToast(String msg) {
		view.showToast(msg);
	}

	@Override
	protected void initView() {
		setLayout(R.layout.layout_summary);
		monologueText = (TextView) findViewById(R.id.txtView_summary_monologue);
		accountNumText = (TextView) findViewById(R.id.textView_summary_account_num);
		redBeanText = (TextView) findViewById(R.id.textView_summary_red_bean);
		nicknameText = (TextView) findViewById(R.id.textView_summary_nickname);
		infoText = (TextView) findViewById(R.id.textView_summary_info);
		vipIcon = (ImageView) findViewById(R.id.imgView_summary_vip);
		messageIcon = (ImageView) findViewById(R.id.imgView_summary_message);

		imageLoader=new ImageLoader(R.drawable.avatar_default);
		avatarView = (CircleImageView) findViewById(R.id.imgView_summary_avatar);
		cardButton = (Button) findViewById(R.id.btn_summary_card);
		editButton = (Button) findViewById(R.id.btn_summary_edit);

		// The null check keeps a repeated initView from registering a second receiver.
		if (avatarReceiver == null) {
			avatarReceiver = new UserChangeReceiver();
			IntentFilter filter = new IntentFilter();
			// The filter uses the same action that sendAvatarBroadcast sends, so this widget's own
			// avatar broadcasts also make it fetch the user again.
			filter.addAction(presenter.getAppController().getAvatarAction());
			broadcastManager = LocalBroadcastManager.getInstance(getContext());
			broadcastManager.registerReceiver(avatarReceiver, filter);
		}
	}

	public void setWidgetView(BaseView view) {
		this.view = (ResultView) view;
	}

	@Override
	protected void initData() {
		UserDetailP userP = presenter.getUserDetail();
        // Shows the presenter's current avatar before refreshUser requests fresh data.
        imageLoader.displayImage(userP.getAvatar(), avatarView);
		refreshUser();
		
	}

	@Override
	protected void addListeners() {
		avatarView.setOnClickListener(this);
		cardButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);

	}

	@Override
	public BasePresenter getPresenter() {
		if(presenter==null){
			presenter=new SummaryPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by their own view ids, and the back arrow by its resource id; other
		// views are ignored.
		int i = v.getId();
		if (i == cardButton.getId()) {
			presenter.getAppController().getNavigator().openCard();

		} else if (i == editButton.getId()) {
			presenter.getAppController().getNavigator().openEdit();
		} else if (i == avatarView.getId()) {
			presenter.onAvatarClick();
		} else if (i == R.id.iv_back) {
			view.finish();
		}
	}

	@Override
	public void requestResult(ResultCallback<String> callBack) {
		view.requestResult(callBack);
	}

	@Override
	public void showAvatar(String avatarUrl) {
		// The string is parsed as a URI and set directly on the view, then broadcast with
		// native_url true; broadcastAvatarUrl sends the same broadcast with false.
		Uri uri = Uri.parse(avatarUrl);
		avatarView.setImageURI(uri);
		sendAvatarBroadcast(true, avatarUrl);
	}

	/**
	 * 显示帐号信息
	 */
	@Override
	public void showUserDetail(UserDetailP user) {
		fillUserInfo(user);
		imageLoader.displayImage(user.getAvatar(), avatarView);
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUser() {
		presenter.fetchUser();
	}

	@Override
	public void finish() {
		view.finish();

	}

	@Override
	public void broadcastAvatarUrl(String url) {
		sendAvatarBroadcast(false, url);
	}

	public void sendAvatarBroadcast(boolean isNative, String url) {
		Intent intent = new Intent();
		intent.setAction(presenter.getAppController()
				.getAvatarAction());
		// FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12 (HONEYCOMB_MR1), so older versions
		// send without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		// Receivers read the boolean "native_url" and the string "avatar" extras.
		intent.putExtra("native_url", isNative);
		intent.putExtra("avatar", url);
		// A LocalBroadcastManager broadcast stays inside this app process.
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	public void fillUserInfo(UserDetailP user) {

		// Each fill redraws the avatar with a 2-pixel white border.
		avatarView.setBorder(Color.WHITE, 2);
		monologueText.setText(user.getMonologue());
		accountNumText.setText(user.getUid());
		redBeanText.setText("红豆 ：" + user.getMoney());
		nicknameText.setText(user.getNickname());
		StringBuffer sb = new StringBuffer();

		// Sex 1 shows 男; any other value, including 0, shows 女.
		if (user.getSex() == 1)
			sb.append("男");
		else
			sb.append("女");
		// For a 25-year-old male the line reads 男, then 25岁, then province and city, separated by
		// runs of spaces.
		sb.append("    " + user.getAge() + "岁");
		sb.append("    " + user.getProvince() + "  " + user.getCity());
		infoText.setText(sb.toString());
		// 会员功能
		if (user.isVip()) {
			// 已经是vip
			vipIcon.setImageResource(R.drawable.summary_vip);
		} else {
			vipIcon.setImageResource(R.drawable.summary_vip_no);
		}

		// The monthly flag picks the lit or greyed message icon, just as isVip picks the VIP icon.
		if (user.getMonthly()) {
			messageIcon.setImageResource(R.drawable.summary_message);
		} else {
			messageIcon.setImageResource(R.drawable.summary_message_no);
		}

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only if initView created a receiver.
		if (avatarReceiver != null)
			LocalBroadcastManager.getInstance(getContext())
					.unregisterReceiver(avatarReceiver);
	}

	private UserChangeReceiver avatarReceiver = null;

	/**
	 * Answers avatar broadcasts by fetching the user again.
	 */
	private class UserChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again against the controller's avatar action; only a match
			// triggers refreshUser.
			if (intent.getAction().equals(
					presenter.getAppController().getAvatarAction())) {
				refreshUser();
			}
		}
	}
}
