/*
 * Shows and edits the signed-in user's profile: nickname, sex, place, job, personality tags,
 * hobbies, dating goal, sex opinion, monologue, avatar and up to five album photos. Every click
 * marks the presenter as changed and hands the view id to selectItem. showItem maps row ids to an
 * editor, a single-choice dialog or a multi-choice dialog, and each choice is written both to the
 * presenter and to its row text. Two boolean arrays keep multi-choice state between dialogs.
 * Avatar changes travel as a local broadcast whose receiver redraws the avatar from the stored
 * user detail, and progress, errors and closing are passed to the host view.
 */
package com.app.userinfowidget;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.activity.base.ImageLoader;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

import java.util.List;

public class UserInfoWidget extends BaseWidget implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, UserInfoView {

	/**
	 * Set by setWidgetView. Progress, error, message, result and finish calls are all forwarded to
	 * it, so it must be set before any of them run.
	 */
	private UserInfoBaseView host = null;
	/**
	 * Created lazily in getPresenter. The listeners, onPause and onDestroy read this field
	 * directly, so getPresenter must have run before them.
	 */
	private UserInfoPresenter presenter = null;

	private ImageView avatarImage;
	private ImageView album1Image;
	private ImageView album2Image;
	private ImageView album3Image;
	private ImageView album4Image;
	private ImageView album5Image;
	private ImageView sexImage;

	private TextView nicknameText;
	private TextView jobText;
	private TextView placeText;
	private TextView tagText;
	private TextView hobbyText;
	private TextView friendsText;
	private TextView sexText;
	private TextView monologueText;

	private RelativeLayout nicknameLayout;
	private RelativeLayout jobLayout;
	private RelativeLayout placeLayout;
	private RelativeLayout tagLayout;
	private RelativeLayout hobbyLayout;
	private RelativeLayout friendsLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout monologueLayout;

	private LocalBroadcastManager broadcastManager;
	private AvatarReceiver avatarReceiver;

	/**
	 * Last album list drawn by setPhotoImages; it is replaced on each call that gets a non-null
	 * list.
	 */
	List<AlbumPhotoB> albums;

	private ImageLoader imageLoader;
	private Resources resources = null;

	/**
	 * Selection state for the personality multi-choice dialog. The dialog writes into it directly,
	 * and ChoiceListener type 20 joins it into the saved text.
	 */
	private boolean[] personalityChecked;// 用户个性
	/**
	 * The checked flags built in initView are sized from these arrays. Index i in a flag array
	 * and in its option array always refer to the same option.
	 */
	private String[] pointOptions = getResources().getStringArray(
			R.array.array_user_info_point);

	// 兴趣爱好参数
	private boolean[] hobbyChecked;
	private String[] hobbyOptions = getResources().getStringArray(
			R.array.array_user_info_hobby);

	public UserInfoWidget(Context context) {
		super(context);
	}

	public UserInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserInfoWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onShown() {
		host.onShown();
	}

	@Override
	public void onHidden() {
		host.onHidden();
	}

	@Override
	public void showError(String message) {
		host.showError(message);
	}

	@Override
	public void hideProgress() {
		host.hideProgress();
	}

	@Override
	public void showProgress() {
		host.showProgress();
	}

	@Override
	protected void initView() {
		setLayout(R.layout.user_info_layout);
		imageLoader = new ImageLoader(R.drawable.avatar_default);
		// Flags start all false. setCurrUserData sets those whose option text appears in the
		// user's saved string.
		personalityChecked = new boolean[pointOptions.length];
		hobbyChecked = new boolean[hobbyOptions.length];

		resources = getResources();
		// Each id below must exist in user_info_layout: findViewById returns null for a missing
		// id, and addListeners would then throw.
		avatarImage = (ImageView) findViewById(R.id.iamg_avatar);
		album1Image = (ImageView) findViewById(R.id.iamg_album1);
		album2Image = (ImageView) findViewById(R.id.iamg_album2);
		album3Image = (ImageView) findViewById(R.id.iamg_album3);
		album4Image = (ImageView) findViewById(R.id.iamg_album4);
		album5Image = (ImageView) findViewById(R.id.iamg_album5);
		sexImage = (ImageView) findViewById(R.id.imag_sex);

		nicknameText = (TextView) findViewById(R.id.txt_nickname);
		jobText = (TextView) findViewById(R.id.txt_user_info_job);
		placeText = (TextView) findViewById(R.id.txt_user_info_place);
		tagText = (TextView) findViewById(R.id.txt_user_info_tag);
		hobbyText = (TextView) findViewById(R.id.txt_user_info_hobby);
		friendsText = (TextView) findViewById(R.id.txt_user_info_friends);
		sexText = (TextView) findViewById(R.id.txt_user_info_sex);
		monologueText = (TextView) findViewById(R.id.txt_user_info_mologue);

		nicknameLayout = (RelativeLayout) findViewById(R.id.click_user_info_nickname);
		jobLayout = (RelativeLayout) findViewById(R.id.click_user_info_job);
		placeLayout = (RelativeLayout) findViewById(R.id.click_user_info_place);
		tagLayout = (RelativeLayout) findViewById(R.id.click_user_info_tag);
		hobbyLayout = (RelativeLayout) findViewById(R.id.click_user_info_hobby);
		friendsLayout = (RelativeLayout) findViewById(R.id.click_user_info_friends);
		sexLayout = (RelativeLayout) findViewById(R.id.click_user_info_sex);
		monologueLayout = (RelativeLayout) findViewById(R.id.click_user_info_mologue);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen shows the local detail, then reloads it from the server.
		presenter.saveUserDetail();
	}

	@Override
	protected void addListeners() {
		avatarImage.setOnClickListener(this);
		album1Image.setOnClickListener(this);
		album2Image.setOnClickListener(this);
		album3Image.setOnClickListener(this);
		album4Image.setOnClickListener(this);
		album5Image.setOnClickListener(this);

		nicknameLayout.setOnClickListener(this);
		jobLayout.setOnClickListener(this);
		placeLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		hobbyLayout.setOnClickListener(this);
		friendsLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		monologueLayout.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new UserInfoPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(BaseView iview) {
		host = (UserInfoBaseView) iview;
	}

	/**
	 * Every click, including album and avatar taps, flags unsaved changes before dispatching.
	 * Album ids also start the album picker through the user session.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		presenter.setChanged(true);
		presenter.selectItem(id);
		if (id == R.id.iamg_album1 || id == R.id.iamg_album2
				|| id == R.id.iamg_album3 || id == R.id.iamg_album4
				|| id == R.id.iamg_album5)
			presenter.getUserSession().pickAlbum();

		if (id == R.id.iamg_avatar) {

			// The host returns the chosen image path. The file is decoded only to check that it is
			// a readable bitmap, and that bitmap is freed at once. The upload starts only when
			// decoding succeeded, although the preview is set before this check.
			host.showResult(new ResultCallback<String>() {
				@Override
				public void onResult(String obj) {
					Uri uri = Uri.parse(obj);
					avatarImage.setImageURI(uri);
					Bitmap bit = BitmapFactory.decodeFile(obj);
					if (bit != null) {
						if (!bit.isRecycled()) {
							bit.recycle();
						}
						presenter.uploadAvatar(obj, null);
					}
				}
			});
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		presenter.setAllowMobileShow(isChecked);
	}

	@Override
	public void setCurrUserData(UserDetailP curruser) {
		// A null user leaves every field as it was.
		if (curruser != null) {
			nicknameText.setText(curruser.getNickname() + "  "
					+ curruser.getAge() + "岁");
			// Sex 0 shows the girl icon and 1 the boy icon; any other value keeps the current
			// image.
			if (curruser.getSex() == 0) {
				sexImage.setImageResource(R.drawable.userinfo_girl);
			} else if (curruser.getSex() == 1) {
				sexImage.setImageResource(R.drawable.userinfo_boy);
			}

			// An empty city falls back to the fixed text 不限, while an empty province uses the
			// default string. E.g. a set province with an empty city shows province + "-不限".
			String city = "不限";
			if (TextUtils.isEmpty(curruser.getCity())) {

			} else {
				city = curruser.getCity();
			}
			placeText.setText(textOrDefault(curruser.getProvince()) + "-" + city);
			jobText.setText(textOrDefault(curruser.getOccupation()));
			
			// Only the first three comma-separated tags are shown: "a,b,c,d" shows "a,b,c" and
			// "a,b" is shown whole. An empty value leaves the row text unchanged.
			String tag = curruser.getPersonalities();
			if (!TextUtils.isEmpty(tag)) {
				String[] tags = tag.split(",");
				if (tags.length >= 3) {
					tagText.setText(tags[0] + "," + tags[1] + "," + tags[2]);
				} else {
					tagText.setText(textOrDefault(curruser.getPersonalities()));
				}
			}
			// Same three-item cut as the tags above.
			String hobby = curruser.getInterests();
			if (!TextUtils.isEmpty(hobby)) {
				String[] hobbys = hobby.split(",");
				if (hobbys.length >= 3) {
					hobbyText.setText(hobbys[0] + "," + hobbys[1] + ","
							+ hobbys[2]);
				} else {
					hobbyText.setText(textOrDefault(curruser.getInterests()));
				}
			}
			// Monologues longer than 15 characters are cut to the first 14 plus "...". So a
			// 20-character text shows 14 characters, and a 15-character one is shown whole.
			if(!TextUtils.isEmpty(curruser.getMonologue()) && curruser.getMonologue().length()>15){
				String monologue = curruser.getMonologue().substring(0, 14);
				monologueText.setText(monologue+"...");
			}else{
				monologueText.setText(textOrDefault(curruser.getMonologue()));
			}
			
			friendsText.setText(textOrDefault(curruser.getDating_goal()));
			sexText.setText(textOrDefault(curruser.getSex_point()));

			// Flags are set by a substring match against the whole saved string. This loop only
			// ever sets flags to true.
			String personalities = curruser.getPersonalities();
			for (int i = 0; i < pointOptions.length; i++) {

				if (!TextUtils.isEmpty(personalities)) {
					if (personalities.contains(pointOptions[i])) {
						personalityChecked[i] = true;
					}
				}
			}
			String interests = curruser.getInterests();
			for (int i = 0; i < hobbyOptions.length; i++) {

				if (!TextUtils.isEmpty(interests)) {
					if (interests.contains(hobbyOptions[i])) {
						hobbyChecked[i] = true;
					}
				}
			}

			setAvatar(curruser);
			setPhotoImages(curruser);
		}
	}

	/**
	 * Returns the default string resource for null or empty input, otherwise the input itself.
	 */
	private String textOrDefault(String string) {
		return TextUtils.isEmpty(string) ? resources
				.getString(R.string.string_user_info_default) : string;
	}

	/**
	 * Joins checked options in index order with a comma after each. E.g. flags [true,false,true]
	 * over [A,B,C] give "A,C,", and no checked flag gives "". checked must be at least as long as
	 * options.
	 */
	private String joinChecked(boolean[] checked, String[] options) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < options.length; i++) {
			if (checked[i]) {
				sb.append(options[i] + ",");
			}
		}
		return sb.toString();
	}

	@Override
	public void showIntegrity(String message) {
		host.showIntegrity("保存成功");
	}

	// 展示文本选择dialog
	private void showChoiceDialog(String[] options, int type) {
		// The type code is matched in ChoiceListener to decide which field the chosen index
		// updates.
		new AlertDialog.Builder(this.getContext())
				.setItems(options, new ChoiceListener(type)).create().show();
	}

	public void editNickname() {
		presenter.getAppController().getNavigator().openNicknameEditor();
	}

	@Override
	public void onDestroy() {
		// Unregister only when registerAvatarReceiver ran, since broadcastManager is assigned
		// there together with the receiver. The app controller is released before the base
		// teardown.
		if (avatarReceiver != null) {
			broadcastManager.unregisterReceiver(avatarReceiver);
		}
		presenter.getAppController().release();
		super.onDestroy();
	}

	@Override
	public void finish() {
		host.finish();
	}

	public void editMonologue() {
		presenter.getAppController().getNavigator().openMonologueEditor();
	}

	/**
	 * Handles dialog results by the type code passed from showItem. Types 9 (job), 17 (sex
	 * opinion) and 22 (dating goal) take options[which] from the same array the dialog listed, so
	 * which indexes it directly. Types 20 and 21 come from the positive button; they ignore which
	 * and rebuild the text from the checked flags.
	 */
	private class ChoiceListener implements DialogInterface.OnClickListener {
		int type = 0;
		String[] options = null;

		public ChoiceListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String temData = null;
			if (type == 9) {
				options = resources
						.getStringArray(R.array.array_user_info_job);
				presenter.setOccupation(options[which]);
				jobText.setText(options[which]);
			} else if (type == 21) {// 个人爱好
				temData = joinChecked(hobbyChecked, hobbyOptions);
				presenter.setInterests(temData);
				// split drops the trailing empty piece. So "A,C," gives two items and is shown as
				// "A,C," whole, while "A,B,C,D," shows only "A,B,C".
				String[] temDatas = temData.split(",");
				if (temDatas.length >= 3) {
					hobbyText.setText(temDatas[0] + "," + temDatas[1] + ","
							+ temDatas[2]);
				} else {
					hobbyText.setText(temData);
				}
			} else if (type == 20) {// 我的个性
				temData = joinChecked(personalityChecked, pointOptions);
				presenter.setPersonalities(temData);
				String[] temDatas = temData.split(",");
				if (temDatas.length >= 3) {
					tagText.setText(temDatas[0] + "," + temDatas[1] + ","
							+ temDatas[2]);
				} else {
					tagText.setText(temData);
				}
			} else if (type == 17) {// 我的性观念
				options = resources
						.getStringArray(R.array.array_user_info_sex_opinion);
				presenter.setSexPoint(options[which]);
				sexText.setText(options[which]);
			} else if (type == 22) {// 择偶标准
				options = resources
						.getStringArray(R.array.array_user_info_friend_opinion);
				presenter.setDatingGoal(options[which]);
				friendsText.setText(options[which]);
			}
		}
	}

	/**
	 * Maps a clicked row id to its editor: nickname and monologue open separate editors, and the
	 * other rows open dialogs whose results go to ChoiceListener or the city callback. Ids not
	 * listed do nothing.
	 */
	@Override
	public void showItem(int id, final UserDetailP currUser) {
		if (id == R.id.click_user_info_nickname) {
			editNickname();
		} else if (id == R.id.click_user_info_job) {
			showChoiceDialog(
					resources.getStringArray(R.array.array_user_info_job), 9);
		} else if (id == R.id.click_user_info_mologue) {
			editMonologue();
		} else if (id == R.id.click_user_info_place) {
			// The picked city is written straight onto currUser rather than through a presenter
			// setter, and the row shows province-city.
			new CityPickerDialog().show(this.getContext(),
					new CityPickerDialog.OnCitySelectedListener() {

						@Override
						public void onCitySelected(String province, String city) {
							placeText.setText(province + "-" + city);
							currUser.setProvince(province);
							currUser.setCity(city);
						}
					}, getResources()
							.getString(R.string.string_user_info_city),
					PickerConstants.PROVINCES, PickerConstants.CITIES).show();
		}
		else if (id == R.id.click_user_info_tag) {
			// 多选展示dialog
			new AlertDialog.Builder(this.getContext())
					.setMultiChoiceItems(R.array.array_user_info_point,
							personalityChecked,
							new DialogInterface.OnMultiChoiceClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									// The dialog shares this array, so checks persist between
									// openings. They become text only when the positive button
									// runs ChoiceListener(20); dismissing without it keeps the
									// changed flags but not the text.
									personalityChecked[which] = isChecked;
								}
							})
					.setPositiveButton(
							R.string.string_btn_user_center_info_nickname_center,
							new ChoiceListener(20)).create().show();
			// 个人爱好
		} else if (id == R.id.click_user_info_hobby) {
			new AlertDialog.Builder(this.getContext())
					.setMultiChoiceItems(R.array.array_user_info_hobby,
							hobbyChecked, new DialogInterface.OnMultiChoiceClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									// Same shared-array pattern as the tag dialog, confirmed
									// through ChoiceListener(21).
									hobbyChecked[which] = isChecked;
								}
							})
					.setPositiveButton(
							R.string.string_btn_user_center_info_nickname_center,
							new ChoiceListener(21)).create().show();
		} else if (id == R.id.click_user_info_sex) {
			showChoiceDialog(
					resources
							.getStringArray(R.array.array_user_info_sex_opinion),
					17);

		} else if (id == R.id.click_user_info_friends) {
			showChoiceDialog(
					resources
							.getStringArray(R.array.array_user_info_friend_opinion),
					22);
		}
	}

	private void setAvatar(UserDetailP user) {
		// presenter.hasAvatar alone decides between loading the big avatar and showing the upload
		// placeholder.
		if (presenter.hasAvatar()) {
			imageLoader.displayImage(user.getBig_avatar(), avatarImage);
		} else {
			avatarImage.setImageResource(R.drawable.upload_avatar);
		}
	}

	@Override
	public void showResult(ResultCallback<String> requestDataCallback) {
		host.showResult(requestDataCallback);
	}

	@Override
	public void showAvatarWaiting(String error_reason) {
		// Avatar waiting and failure notices are both shown as plain messages through the host.
		showMessage(error_reason);
	}

	@Override
	public void showMessage(String error_reason) {
		host.showMessage(error_reason);
	}

	@Override
	public void showAvatarFail(String error_reason) {
		showMessage(error_reason);
	}

	@Override
	public void showUserDetail(UserDetailP currUser) {
		if (currUser != null) {
			setAvatar(currUser);
			setPhotoImages(currUser);
			registerAvatarReceiver();// 接收头像改变发送本地广播
		}
	}

	// 设置相册图片
	private void setPhotoImages(UserDetailP user) {
		// Fills the five slots from the list in order and puts the upload placeholder in every
		// slot without a photo; past five, only the first five are shown. E.g. size 2 loads slots
		// 1 and 2 and sets placeholders in 3 to 5. A null user or null list leaves the slots
		// unchanged.
		if (user != null && user.getAlbums() != null) {
			albums = user.getAlbums();
			int size = albums.size();

			// 首先初始化相册图片
			if (size == 0) {
				album1Image.setImageResource(R.drawable.upload_avatar);
				album2Image.setImageResource(R.drawable.upload_avatar);
				album3Image.setImageResource(R.drawable.upload_avatar);
				album4Image.setImageResource(R.drawable.upload_avatar);
				album5Image.setImageResource(R.drawable.upload_avatar);
			}
			// For size 0 the block above has already set every placeholder, and none of this
			// chain's branches match it.
			if (size == 1) {
				imageLoader.displayImage(albums.get(0).getSmall(),
						album1Image);
				album2Image.setImageResource(R.drawable.upload_avatar);
				album3Image.setImageResource(R.drawable.upload_avatar);
				album4Image.setImageResource(R.drawable.upload_avatar);
				album5Image.setImageResource(R.drawable.upload_avatar);
			} else if (size == 2) {
				imageLoader.displayImage(albums.get(0).getSmall(),
						album1Image);
				imageLoader.displayImage(albums.get(1).getSmall(),
						album2Image);
				album3Image.setImageResource(R.drawable.upload_avatar);
				album4Image.setImageResource(R.drawable.upload_avatar);
				album5Image.setImageResource(R.drawable.upload_avatar);
			} else if (size == 3) {
				imageLoader.displayImage(albums.get(0).getSmall(),
						album1Image);
				imageLoader.displayImage(albums.get(1).getSmall(),
						album2Image);
				imageLoader.displayImage(albums.get(2).getSmall(),
						album3Image);
				album4Image.setImageResource(R.drawable.upload_avatar);
				album5Image.setImageResource(R.drawable.upload_avatar);
			} else if (size == 4) {
				imageLoader.displayImage(albums.get(0).getSmall(),
						album1Image);
				imageLoader.displayImage(albums.get(1).getSmall(),
						album2Image);
				imageLoader.displayImage(albums.get(2).getSmall(),
						album3Image);
				imageLoader.displayImage(albums.get(3).getSmall(),
						album4Image);
				album5Image.setImageResource(R.drawable.upload_avatar);
			} else if (size > 4) {
				imageLoader.displayImage(albums.get(0).getSmall(),
						album1Image);
				imageLoader.displayImage(albums.get(1).getSmall(),
						album2Image);
				imageLoader.displayImage(albums.get(2).getSmall(),
						album3Image);
				imageLoader.displayImage(albums.get(3).getSmall(),
						album4Image);
				imageLoader.displayImage(albums.get(4).getSmall(),
						album5Image);
			}

		}
	}

	/**
	 * Sends a local broadcast with the app's avatar action, carrying native_url and the URL as
	 * extras. FLAG_INCLUDE_STOPPED_PACKAGES is set only on API 12 and later, where it exists.
	 */
	public void broadcastAvatar(boolean native_url, String url) {
		Intent intent = new Intent();
		intent.setAction(presenter.getAppController().getAvatarAction());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		intent.putExtra("native_url", native_url);
		intent.putExtra("avatar", url);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	@Override
	public void showAvatar(String url) {
		// Sends the URL with native_url false; this widget's own receiver then redraws from the
		// stored user detail.
		broadcastAvatar(false, url);
	}

	/**
	 * Called from showUserDetail for every non-null user. Only the first call registers the
	 * receiver; onDestroy unregisters it.
	 */
	public void registerAvatarReceiver() {
		if (avatarReceiver != null) {
			return;
		}
		broadcastManager = LocalBroadcastManager.getInstance(getContext());
		IntentFilter filter = new IntentFilter();
		avatarReceiver = new AvatarReceiver();
		// Listens for the same action that broadcastAvatar sends, read here through the image
		// loader's app controller.
		filter.addAction(imageLoader.getAppController().getAvatarAction());
		broadcastManager.registerReceiver(avatarReceiver, filter);
	}

	/**
	 * Ignores the intent extras: it rereads the user detail from DataService and shows its avatar
	 * field. The stored user must therefore already hold the new avatar when the broadcast
	 * arrives.
	 */
	class AvatarReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					imageLoader.getAppController().getAvatarAction())) {
				UserDetailP user = AppManager.getDataService().getUserDetail();
				if (user != null) {
					imageLoader.displayImage(user.getAvatar(),
							avatarImage);
				}
			}
		}
	}
}
