/*
 * Screen widget for editing and saving the monologue text. Every view callback it receives is
 * passed to the host view set in setWidgetView, and saving goes through a MonologuePresenter
 * created on the first getPresenter call. onClick uses that presenter field directly, so
 * getPresenter must have run before the save button is tapped.
 */
package com.app.userinfowidget.monologue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.base.BasePresenter;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

public class UserMonologueWidget extends BaseWidget implements View.OnClickListener,MonologueView{
	
	private EditText contentEdit;
	private Button saveButton;
	
	/**
	 * Host view that every callback forwards to; it stays null until setWidgetView runs.
	 */
	private MonologueView view;
	private MonologuePresenter presenter;
	
	public UserMonologueWidget(Context context) {
		super(context);
	}

	public UserMonologueWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserMonologueWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		setLayout(R.layout.user_center_update_monologue);
		
		contentEdit = (EditText) findViewById(R.id.edittxt_user_info_monologue);
		saveButton = (Button) findViewById(R.id.btn_user_info_monologue_save);
	}

	@Override
	protected void addListeners() {
		saveButton.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		if(presenter == null)
			presenter = new MonologuePresenter(this);
		return presenter;
	}

	@Override
	public void setWidgetView(BaseView view) {
		// The host screen must implement MonologueView, or this cast throws.
		this.view = (MonologueView) view;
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
	public void onClick(View v) {
		String content=contentEdit.getText().toString();
		// length counts chars: 14 characters show the invalid-input message and send nothing,
		// while 15 are saved.
		if(content.length()<15){
			showInvalidInput();
		}else{
			presenter.saveMonologue(content);
		}
	}

	@Override
	public void showInvalidInput() {
		view.showInvalidInput();
	}

	@Override
	public void finish() {
		view.finish();
	}

}
