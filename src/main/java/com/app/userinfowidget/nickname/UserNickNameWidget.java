/*
 * Screen widget for changing the nickname and birthday. It also shows the diamond balance, the
 * monthly letter status and the account id, and calls the session's buy methods. initView looks up
 * the views and parses the stored birthday, and initData fills the texts from the detail that
 * initView loaded, so initView must run first. addListeners wires the save button, the birthday
 * row, both buy buttons and the nickname watcher. View callbacks go to the host view set in
 * setWidgetView, and saving goes through NickNamePresenter.
 */
package com.app.userinfowidget.nickname;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

public class UserNickNameWidget extends BaseWidget implements TextWatcher, View.OnClickListener,NickNameView{

	private NickNameView view;
	private NickNamePresenter presenter;
	
	private EditText nicknameEdit;
	private Button saveButton;
	private Button buyDiamondsButton;
	private Button buyWriteButton;
	private RelativeLayout birthLayout;
	private TextView birthText;
	private TextView diamondsText;
	private TextView writeText;
	private TextView accountText;
	/**
	 * Birthday parts parsed in initView, with the month counted from 1; they are used only as the
	 * date the picker opens on.
	 */
	private int birthYear;
	private int birthMonth;
	private int birthDay;
	/**
	 * The same object the presenter holds and saveNickname sends, so a birthday picked here goes
	 * out with the nickname.
	 */
	UserDetailP userDetail;
	String birthday;
	
	public UserNickNameWidget(Context context) {
		super(context);
	}

	public UserNickNameWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserNickNameWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void showContent() {
		view.showContent();
	}

	@Override
	public void showSuccess() {
		view.showSuccess();
	}

	@Override
	public void showError(String message) {
		view.showError(message);
	}



	@Override
	public void hideProgress() {
		view.hideProgress();
	}

	@Override
	public void showProgress() {
		view.showProgress();
	}

	@Override
	protected void initView() {
		setLayout(R.layout.user_center_info_nickname);
		
		nicknameEdit = (EditText) findViewById(R.id.edittxt_user_info_new_nickname);
		saveButton = (Button) findViewById(R.id.btn_user_center_info_nickname);
		
		buyDiamondsButton = (Button) findViewById(R.id.btn_go_to_buy_dimonds);
		buyWriteButton = (Button) findViewById(R.id.btn_go_to_buy_write);
		birthLayout = (RelativeLayout) findViewById(R.id.click_user_info_birth);
		birthText = (TextView) findViewById(R.id.txt_user_info_birth);
		diamondsText= (TextView) findViewById(R.id.txt_my_dimonds);
		writeText= (TextView) findViewById(R.id.txt_my_write);
		accountText=(TextView) findViewById(R.id.txt_account);
		
		// Uses presenter, so getPresenter must run before initView. The birthday must have three
		// numeric parts joined by "-", such as "1990-5-7". Otherwise split or parseInt throws.
		userDetail = presenter.getUserDetail();
		birthday = userDetail.getBirthday();
		String[] str=birthday.split("-");
		// Leading zeros parse fine: "1988-12-03" gives 1988, 12 and 3.
		birthYear=Integer.parseInt(str[0]);
		birthMonth=Integer.parseInt(str[1]);
		birthDay=Integer.parseInt(str[2]);
		
		birthText.setText(birthday);

	}

	@Override
	protected void initData() {
		if(!TextUtils.isEmpty(userDetail.getNickname()))
			nicknameEdit.setText(userDetail.getNickname());
		if(!TextUtils.isEmpty(userDetail.getMoney()+""))
			diamondsText.setText("剩余钻石颗数："+userDetail.getMoney()+"颗");
		else{
			diamondsText.setText("剩余钻石颗数： 0颗");
		}
		// getMonthly picks which of the two letter-status texts is shown.
		if(userDetail.getMonthly())
			writeText.setText("是否已开通包月写信：  已开通");
		else{
			writeText.setText("是否已开通包月写信：  未开通");

		}
		// The uid is appended as text after the account label.
		accountText.setText("账号:"+userDetail.getUid());
	}

	@Override
	protected void addListeners() {
		saveButton.setOnClickListener(this);
		// This widget is the watcher, so its afterTextChanged limits the nickname length.
		nicknameEdit.addTextChangedListener(this);
		birthLayout.setOnClickListener(this);
		buyDiamondsButton.setOnClickListener(this);
		buyWriteButton.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		if(presenter == null)
			presenter = new NickNamePresenter(this);
		return presenter;
	}

	@Override
	public void setWidgetView(BaseView view) {
		// The host must implement NickNameView; any other view makes this cast throw
		// ClassCastException.
		this.view = (NickNameView) view;
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id, and a view with none of the four ids does nothing.
		if(v.getId() == R.id.btn_user_center_info_nickname){
			//信息保存点击
			presenter.saveNickname(
					nicknameEdit.getText().toString());
		}else if(v.getId() == R.id.click_user_info_birth){
			//选择生日
			try
			{
				// DatePickerDialog 的月份从 0 开始，生日字符串中的月份从 1 开始
				DatePickerDialog dialog = new DatePickerDialog(getContext(), 
					android.R.style.Theme_Holo_Light_Dialog,
					new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth)
						{
							if(presenter.isValidYear(year)){
                                // Parts are not zero-padded: 7 May 1990 is stored as "1990-5-7".
                                // The date is only stored in the local detail and is sent with the
                                // next saveNickname. birthYear, birthMonth and birthDay are not
                                // updated, so the picker reopens at the date read in initView.
                                userDetail.setBirthday(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
								birthText.setText(year+"-"+( monthOfYear + 1)+"-"+dayOfMonth);
								
							}
							else
								showInvalidBirthday();
						}
					}, birthYear, birthMonth - 1, birthDay);
				// A transparent window background leaves only the Holo dialog's own content
				// visible.
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.show();
			}
			//捕捉异常
			catch (Exception e){
			}
		}else if(v.getId() == R.id.btn_go_to_buy_dimonds){
			// Both buy buttons reach the session through the presenter's AppManager.
			presenter.getAppManager().getSession().buyDiamonds();
		}else if(v.getId() == R.id.btn_go_to_buy_write){
			presenter.getAppManager().getSession().buyWrite();
		}
	}

	@Override
	public void finish() {
		view.finish();
	}

	@Override
	public void showEmptyNickname() {
		view.showEmptyNickname();
	}

	@Override
	public void showInvalidBirthday() {
		view.showInvalidBirthday();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text past 8 characters is cut, so pasting 10 keeps the first 8. The delete fires this
		// watcher again, which then sees a length of 8 and stops.
		if(s.length()>8)
			s.delete(8, s.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Does the same as tapping the save button, for callers outside this widget.
	 */
	public void submitNickname(){
		//信息保存点击
		presenter.saveNickname(
				nicknameEdit.getText().toString());
	}

}
