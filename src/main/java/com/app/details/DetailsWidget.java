/*
 * Custom view that renders one user's profile: nickname, distance, monologue, tags, hobbies and a
 * swipeable photo pager whose first page is the avatar. It creates its DetailsPresenter on demand,
 * starts the load in initData and draws the result in showUserDetail. Most other view calls are
 * passed straight on to the host DetailsActionView set through setWidgetView. Like and dislike
 * taps send a local broadcast and then leave the screen, while a drop-down popup offers block and
 * report actions on the loaded user.
 */
package com.app.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.activity.base.ImageLoader;
import com.app.model.form.AdRecord;
import com.app.model.form.ReportForm;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsWidget extends BaseWidget implements View.OnClickListener,
		DetailsView {

	/**
	 * Assigned only in getPresenter; initView, initData and the click handlers all dereference it,
	 * so getPresenter must run before them.
	 */
	private DetailsPresenter presenter = null;
	private ImageLoader avatarLoader = null;
	/**
	 * Host screen that most calls are forwarded to; set by setWidgetView.
	 */
	private DetailsActionView view = null;
	private ScrollView scrollView = null;

	private ImageView avatarView;
	private Button likeButton;
	private Button dislikeButton;
	private TextView nicknameView;
	private TextView distanceView;
	private TextView monologueView;
	private ViewPager photoPager;
	private LinearLayout indicatorLayout;
	private TextView provinceView;
	private TextView tag1View;
	private TextView tag2View;
	private TextView tag3View;
	private TextView hobby1View;
	private TextView hobby2View;
	private TextView hobby3View;
	private TextView sexView;
	private TextView datingGoalView;
	private TextView occupationView;
	private Button moreButton;

	private LinearLayout dislikeLayout;
	private LinearLayout likeLayout;

	private PopupWindow morePopup;
	private Button blackButton;
	private Button reportButton;

	UserDetailP userDetail;
	List<AlbumPhotoB> albums;
	/**
	 * photos is the avatar followed by the album entries, and indicators holds one dot per entry
	 * of photos, in the same order as the pager positions.
	 */
	List<AlbumPhotoB> photos;
	private ViewPagerAdapter pagerAdapter;
	private ImageView[] indicators;

	public DetailsWidget(Context context) {
		super(context);
	}

	public DetailsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailsWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView() {
		setLayout(R.layout.details_widget);
		// Whatever the presenter holds at this point, which is null before the first successful
		// load.
		userDetail = presenter.getUserDetail();

		scrollView = (ScrollView) findViewById(R.id.scrollview_details);
		scrollView.smoothScrollTo(0, 10);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		likeButton = (Button) findViewById(R.id.btn_like);
		dislikeButton = (Button) findViewById(R.id.btn_dislike);

		nicknameView = (TextView) findViewById(R.id.txt_nickname);
		monologueView = (TextView) findViewById(R.id.txt_molog);
		distanceView = (TextView) findViewById(R.id.txt_diatances);
		photoPager = (ViewPager) findViewById(R.id.vp_photo_page);
		indicatorLayout = (LinearLayout) findViewById(R.id.layout_round_bg);
		provinceView = (TextView) findViewById(R.id.txt_province);
		tag1View = (TextView) findViewById(R.id.txt_self_tag1);
		tag2View = (TextView) findViewById(R.id.txt_self_tag2);
		tag3View = (TextView) findViewById(R.id.txt_self_tag3);
		hobby1View = (TextView) findViewById(R.id.txt_hobby1);
		hobby2View = (TextView) findViewById(R.id.txt_hobby2);
		hobby3View = (TextView) findViewById(R.id.txt_hobby3);
		sexView = (TextView) findViewById(R.id.txt_sex);
		datingGoalView = (TextView) findViewById(R.id.txt_friends);
		occupationView = (TextView) findViewById(R.id.txt_job);
		moreButton = (Button) findViewById(R.id.btn_details_more);

		dislikeLayout = (LinearLayout) findViewById(R.id.ll_dislike);
		likeLayout = (LinearLayout) findViewById(R.id.ll_like);
		// initMorePopup casts the context to Activity, so this widget must be built with an
		// Activity context.
		initMorePopup();
	}

	@Override
	public void setWidgetView(BaseView view) {
		// The cast requires the host to implement DetailsActionView.
		this.view = (DetailsActionView) view;
	}

	@Override
	protected void initData() {
		// The load runs first, and loadUserDetail re-reads the uid from the host's form.
		presenter.loadUserDetail();

		if (presenter.isLikeOnly()) {
			// INVISIBLE rather than GONE keeps the space of the like and dislike rows in the
			// layout.
			likeLayout.setVisibility(View.INVISIBLE);
			dislikeLayout.setVisibility(View.INVISIBLE);
		} else {
			likeLayout.setVisibility(View.VISIBLE);
			dislikeLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void addListeners() {
		likeButton.setOnClickListener(this);
		dislikeButton.setOnClickListener(this);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMorePopup();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both like and dislike land here: the broadcast carries isLike true or false, and for any
		// other id the bundle has no isLike key. The screen then closes through presenter.exit.
		int id = v.getId();
		Intent intent = new Intent();
		intent.setAction("com.tanyue.details.pair");
		Bundle bundle = new Bundle();
		if (id == R.id.btn_like) {
			bundle.putBoolean("isLike", true);
		} else if (id == R.id.btn_dislike) {
			bundle.putBoolean("isLike", false);
		}
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		exitDetails();
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new DetailsPresenter(this);
			// The avatar loader is created here too, so bindBasicInfo depends on this call having
			// happened.
			avatarLoader = new ImageLoader(R.drawable.avatar_default);

		}
		return presenter;
	}

	@Override
	public void showNetUnavailable() {
		view.showNetUnavailable();
	}

	@Override
	public void showNetUnavailablePrompt() {
		view.showNetUnavailablePrompt();
	}

	@Override
	public void showLoading() {
		view.showLoading();
	}

	@Override
	public void openChatPage(String uid) {
		view.openChatPage(uid);
	}

	@Override
	public void showUserDetail(UserDetailP user) {
		// Clears the dots of a previous load so a reload, for example from onNewIntent, does not
		// add a second row of indicators.
		indicatorLayout.removeAllViewsInLayout();

		bindBasicInfo(user);
		bindTags(user);
		bindAlbums(user);
		scrollView.scrollTo(0, 0);
	}

	// 绑定用户基本信息
	private void bindBasicInfo(UserDetailP user) {
		// Nickname, a space, then the age with a suffix, e.g. nickname Amy and age 25 give Amy, a
		// space, 25 and the suffix.
		nicknameView.setText(user.getNickname() + " " + user.getAge() + "岁");

		// An empty distance hides the row with GONE, so it takes no space.
		if (!TextUtils.isEmpty(user.getDistance())) {
			distanceView.setVisibility(View.VISIBLE);
			distanceView.setText(user.getDistance());
		} else {
			distanceView.setVisibility(View.GONE);
		}

		monologueView.setText(user.getMonologue());
		avatarLoader.displayImage(user.getAvatar(), avatarView);
	}

	// 绑定自我标签及兴趣
	private void bindTags(UserDetailP user) {
		// The city is shown only when the province is empty.
		if (TextUtils.isEmpty(user.getProvince())) {
			provinceView.setText(user.getCity());
		} else {
			provinceView.setText(user.getProvince());
		}

		// 自我标签
		String[] tag = splitTags(user.getPersonalities());
		// The split drops trailing empty parts: "a,b" gives two entries, so tag1 and tag2 show and
		// tag3 hides; "," gives zero entries and hides all three; "" gives one empty entry, whose
		// view is hidden by the check below; beyond three entries only the first three are shown.
		if (tag.length == 0) {
			tag1View.setVisibility(View.GONE);
			tag2View.setVisibility(View.GONE);
			tag3View.setVisibility(View.GONE);
		} else if (tag.length == 1) {
			tag1View.setVisibility(View.VISIBLE);
			tag2View.setVisibility(View.GONE);
			tag3View.setVisibility(View.GONE);
			if (TextUtils.isEmpty(tag[0])) {
				tag1View.setVisibility(View.GONE);
			} else {
				tag1View.setText(tag[0]);
			}
		} else if (tag.length == 2) {
			// Each branch first sets the visibility for the entry count, then hides any view whose
			// own entry is empty, e.g. "a,,b" hides tag2 only.
			tag1View.setVisibility(View.VISIBLE);
			tag2View.setVisibility(View.VISIBLE);
			tag3View.setVisibility(View.GONE);

			if (TextUtils.isEmpty(tag[0])) {
				tag1View.setVisibility(View.GONE);
			} else {
				tag1View.setText(tag[0]);
			}

			if (TextUtils.isEmpty(tag[1])) {
				tag2View.setVisibility(View.GONE);
			} else {
				tag2View.setText(tag[1]);
			}
		} else {
			tag1View.setVisibility(View.VISIBLE);
			tag2View.setVisibility(View.VISIBLE);
			tag3View.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(tag[0])) {
				tag1View.setVisibility(View.GONE);
			} else {
				tag1View.setText(tag[0]);
			}

			if (TextUtils.isEmpty(tag[1])) {
				tag2View.setVisibility(View.GONE);
			} else {
				tag2View.setText(tag[1]);
			}

			if (TextUtils.isEmpty(tag[2])) {
				tag3View.setVisibility(View.GONE);
			} else {
				tag3View.setText(tag[2]);
			}
		}

		// 兴趣
		String[] hobby = splitTags(user.getInterests());
		// Hobbies follow the same rules as the tags above, using the comma-separated interests.
		if (hobby.length == 0) {
			hobby1View.setVisibility(View.GONE);
			hobby2View.setVisibility(View.GONE);
			hobby3View.setVisibility(View.GONE);
		} else if (hobby.length == 1) {
			hobby1View.setVisibility(View.VISIBLE);
			hobby2View.setVisibility(View.GONE);
			hobby3View.setVisibility(View.GONE);
			if (TextUtils.isEmpty(hobby[0])) {
				hobby1View.setVisibility(View.GONE);
			} else {
				hobby1View.setText(hobby[0]);
			}
		} else if (hobby.length == 2) {
			hobby1View.setVisibility(View.VISIBLE);
			hobby2View.setVisibility(View.VISIBLE);
			hobby3View.setVisibility(View.GONE);

			if (TextUtils.isEmpty(hobby[0])) {
				hobby1View.setVisibility(View.GONE);
			} else {
				hobby1View.setText(hobby[0]);
			}

			if (TextUtils.isEmpty(hobby[1])) {
				hobby2View.setVisibility(View.GONE);
			} else {
				hobby2View.setText(hobby[1]);
			}
		} else {
			hobby1View.setVisibility(View.VISIBLE);
			hobby2View.setVisibility(View.VISIBLE);
			hobby3View.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(hobby[0])) {
				hobby1View.setVisibility(View.GONE);
			} else {
				hobby1View.setText(hobby[0]);
			}

			if (TextUtils.isEmpty(hobby[1])) {
				hobby2View.setVisibility(View.GONE);
			} else {
				hobby2View.setText(hobby[1]);
			}

			if (TextUtils.isEmpty(hobby[2])) {
				hobby3View.setVisibility(View.GONE);
			} else {
				hobby3View.setText(hobby[2]);
			}
		}

		// These three fields are set as received, with no empty check.
		sexView.setText(user.getSex_point());
		datingGoalView.setText(user.getDating_goal());
		occupationView.setText(user.getOccupation());
	}

	/**
	 * Requires non-null input; returns the comma-separated parts with trailing empty parts
	 * removed.
	 */
	private String[] splitTags(String param) {
		return param.split(",");
	}

	// 显示相册
	private void bindAlbums(UserDetailP user) {
		// The standalone avatar view is hidden because the avatar becomes pager page 0.
		avatarView.setVisibility(View.GONE);
		photoPager.setVisibility(View.VISIBLE);
		indicatorLayout.setVisibility(View.VISIBLE);

		albums = user.getAlbums();
		// 将头像放在相册首部
		AlbumPhotoB albumPhotoB = new AlbumPhotoB();
		// Only small is set, the field that the pager adapter and its dialog read.
		albumPhotoB.setSmall(user.getAvatar());
		photos = new ArrayList<AlbumPhotoB>();
		photos.add(albumPhotoB);

		// 将相册放在头像之后
		for (int i = 0; i < albums.size(); i++) {
			photos.add(albums.get(i));
		}
		// A new adapter is built on every load, so the pager always shows the current photos list.
		pagerAdapter = new ViewPagerAdapter(getContext(), presenter, photos);
		photoPager.setAdapter(pagerAdapter);

		// 动态添加指示器
		indicators = new ImageView[photos.size()];
		for (int i = 0; i < indicators.length; i++) {
			ImageView img = new ImageView(getContext());
			// Sizes and padding are raw pixels: a 30 by 30 box with 5 px on the left and right.
			img.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
			img.setPadding(5, 0, 5, 0);
			indicators[i] = img;
			// 初始化第一个圆点为亮
			if (i != 0) {
				indicators[0].setImageResource(R.drawable.details_round_s);
				indicators[i].setImageResource(R.drawable.details_round);
			}
			// 添加点视图
			indicatorLayout.addView(img);

		}

		// 绑定滚动监听
		photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Marks each dot selected, then resets every dot except position to unselected,
				// e.g. position 2 of 4 dots leaves only dot 2 highlighted.
				for (int i = 0; i < indicators.length; i++) {
					indicators[i].setImageResource(R.drawable.details_round_s);
					if (position != i) {
						indicators[i].setImageResource(R.drawable.details_round);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void showError(String msg) {
		view.showError(msg);
	}

	@Override
	public void showSuccess(String msg) {
		view.showSuccess(msg);
	}

	@Override
	public void showRequestError(String msg) {
		view.showRequestError(msg);
	}

	@Override
	public void onRequestFinished() {
		// The scroll to the top happens before the host is told the request ended.
		scrollView.scrollTo(0, 0);
		view.onRequestFinished();
	}

	@Override
	public AdRecord getParamForm() {
		return view.getParamForm();
	}

	public void exitDetails() {
		presenter.exit();
	}

	@Override
	public void finish() {
		view.finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads through loadUserDetail, which reads the uid from the host's current form, so a
		// new non-empty uid replaces the user shown.
		presenter.loadUserDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pager pages and the indicator dots when the widget is destroyed.
		photoPager.removeAllViews();
		indicatorLayout.removeAllViews();
	}

	@Override
	public void showReportForm(ReportForm form) {
		view.showReportForm(form);
	}

	public void toggleMorePopup() {
		// Shown anchored under the more button; setOutsideTouchable in initMorePopup also lets a
		// touch outside close it.
		if (morePopup.isShowing()) {
			morePopup.dismiss();
		} else {
			morePopup.showAsDropDown(moreButton);
		}
	}

	private void initMorePopup() {
		View popView = ((Activity) getContext()).getLayoutInflater().inflate(
				R.layout.popupwindow_even_more, null);
		// The width is 100 times the screen density, e.g. density 2.0 gives 200 px, which is 100
		// dp; the height wraps the content.
		morePopup = new PopupWindow(popView, (int) (100 * getDensity()),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		morePopup.setOutsideTouchable(true);
		blackButton = (Button) popView
				.findViewById(R.id.btn_userdetails_black);
		reportButton = (Button) popView
				.findViewById(R.id.btn_userdetails_report);
		Button button_cancel = (Button) popView
				.findViewById(R.id.button_cancel);

		button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				morePopup.dismiss();
			}
		});

		blackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 直接拉黑
				// blockUser does nothing until a profile has loaded, but the popup closes either
				// way.
				presenter.blockUser();
				morePopup.dismiss();
			}
		});

		reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current pager page becomes the report index, e.g. the second album photo is
				// index 2 because page 0 is the avatar.
				presenter.reportUser(photoPager.getCurrentItem());
				morePopup.dismiss();
			}
		});
	}

	/** 得到设备屏幕的密度 */
	public float getDensity() {
		// Reads the real metrics of the default display and returns only their density.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getRealMetrics(dm);
		return dm.density;
	}
}
