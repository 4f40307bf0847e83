/*
 * Registration screen where the user picks a sex, confirms it in a dialog, chooses an age on a
 * wheel and submits through RegisterPresenter. The widget acts as the presenter's RegisterView.
 * Each view callback and lifecycle call is forwarded to the outer view given by setWidgetView, so
 * that view must be set before any of them run. initView builds the layout and the RegisterB bean
 * before addListeners wires the clicks. A sex click stores the gender and shows the dialog, whose
 * ok button reveals and loads the age wheel. Wheel selections update the bean, and Next sends it
 * down the male or female register path.
 */
package com.app.register;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.example.lib.WheelScrollView;
import com.galbeto.tanyuenew.R;

import java.util.Arrays;

public class RegisterWidget extends BaseWidget implements View.OnClickListener,RegisterView {
	/**
	 * Outer view that all callbacks forward to; null until setWidgetView runs.
	 */
	RegisterViewCallbacks widgetView;
	/**
	 * Created lazily by getPresenter; onClick uses this field directly, so getPresenter must have
	 * run before any click arrives.
	 */
	private RegisterPresenter presenter;
	/*
	 * 性别按钮
	 */
	private Button btnGirl;
	private Button btnBoy;
	/*
	 * 下一步按钮
	 */
	private Button btnNext;
	private ImageView boyImage;
	private ImageView girlImage;
	/*
	 * 选择年龄的控件
	 */
	private WheelScrollView ageWheel;
	private LinearLayout pickAgeLayout;
	/*
	 * 协议
	 */
	private TextView agreementText;
	private TextView loginText;
	/*
	 * 选择的性别
	 */
	String gender;
	/**
	 * Starting age, and the fallback when the wheel reports an empty item. initView copies it
	 * into registerInfo, so an age is set even if the wheel is never scrolled.
	 */
	int age = 24;
	RegisterB registerInfo;
	public RegisterWidget(Context context) {
        super(context);
    }
    public RegisterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RegisterWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
	public void onResume(){
		widgetView.onResume();
	}
	@Override
  	public void onPause(){
		widgetView.onPause();
	}
	@Override
	public void showLoading(String message) {
		widgetView.showLoading(message);
	}
	@Override
	public void hideLoading() {
		widgetView.hideLoading();
	}
	@Override
	public void onDestroy() {
		widgetView.onDestroy();
	}
	@Override
   	protected void addListeners() {
		// These views are looked up in initView, so it must run first or these calls throw
		// NullPointerException.
		btnGirl.setOnClickListener(this);
		btnBoy.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		boyImage.setOnClickListener(this);
		girlImage.setOnClickListener(this);
	}
	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new RegisterPresenter(this);
		}
		return presenter;
	}
	@Override
	protected void initData() {
	}
	@Override
	protected void initView() {
		setLayout(R.layout.register_layout);
		boyImage = (ImageView) findViewById(R.id.imgView_register_boy);
		girlImage = (ImageView) findViewById(R.id.imgView_register_girl);
		btnGirl = (Button) findViewById(R.id.btn_register_girl);
		btnBoy = (Button) findViewById(R.id.btn_register_boy);
		btnNext = (Button) findViewById(R.id.btn_register_next);
		pickAgeLayout = (LinearLayout) findViewById(R.id.ll_register_pickage);
		agreementText = (TextView) findViewById(R.id.txtView_xieyi);
		loginText = (TextView) findViewById(R.id.txt_login);
		ageWheel = (WheelScrollView) findViewById(R.id.wheelview_age);
		pickAgeLayout.setVisibility(View.GONE);
		registerInfo = new RegisterB();
		registerInfo.setAge(age);
	}
	/**
	 * 加载可选择的年龄到wheel
	 */
	public void loadAges(){
		// Runs each time the dialog is confirmed, so the items, selection and listener are set
		// again on every call.
		String[] ages = getResources().getStringArray(R.array.ages);
		ageWheel = (WheelScrollView) findViewById(R.id.wheelview_age);
		ageWheel.setOffset(1);
		ageWheel.setItems(Arrays.asList(ages));
		ageWheel.setSeletion(6);
		
		ageWheel.setOnWheelViewListener(new WheelScrollView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// Items from R.array.ages must be numeric strings, or parseInt throws
				// NumberFormatException.
				String s = TextUtils.isEmpty(item) ? 24+"" : item;
				age = Integer.parseInt(s);
				registerInfo.setAge(age);
			}
		});
	}
	@Override
   	public void setWidgetView(BaseView view) {
		// The cast throws ClassCastException unless the given view implements
		// RegisterViewCallbacks.
		widgetView = (RegisterViewCallbacks) view;
	}
	@Override
	public void showError(String msg) {
		widgetView.showError(msg);
	}
	@Override
	public void showMessage(String msg) {
		widgetView.showMessage(msg);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
	if (id == R.id.btn_register_boy || id == R.id.imgView_register_boy) {
			gender = "男";
			showConfirmDialog();
		} else if (id == R.id.btn_register_girl || id == R.id.imgView_register_girl) {
			gender = "女";
			showConfirmDialog();
		} else if (id == R.id.btn_register_next) {
			// With no gender chosen yet, Next does nothing.
			if ("男".equals(gender)) {
				presenter.registerMale(registerInfo);
			} else if ("女".equals(gender)) {
				presenter.registerFemale(registerInfo);
			}
		}
		  // A separate if chain; its ids differ from those above, so at most one branch in the
		  // whole method runs.
		  if (id == R.id.txtView_xieyi) {
			presenter.getAppController().getNavigator().openAgreement();
		  } else if (id == R.id.txt_login) {
			openLogin();
		}
	}
	/*
	 * 确认对话框，确定后显示年龄选择
	 */
	public void showConfirmDialog() {
		final Dialog dialog = new Dialog(getContext(),R.style.dialog);
		View contentView = View.inflate(getContext(), R.layout.regist_dialog, null);
		dialog.setContentView(contentView);
		Button ok = (Button) contentView.findViewById(R.id.btn_register_ok);
		Button reset = (Button) contentView.findViewById(R.id.btn_register_reset);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The age wheel stays hidden until the first confirmation.
				pickAgeLayout.setVisibility(View.VISIBLE);
				loadAges();
			}
		});
		reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; the gender stored by the sex click stays set, so
				// Next still registers with it.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * 打开登录页面
	 */
	@Override
    public void openLogin() {
		widgetView.openLogin();
	}
	/**
     * 获取启动流程
     */
	@Override
    public StartProcess getStartProcess() {
		return widgetView.getStartProcess();
	}
}
