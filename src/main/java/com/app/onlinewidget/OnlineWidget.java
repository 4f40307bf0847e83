/*
 * Shows the online users in a list and wires each row to the user's details and to greeting.
 * OnlinePresenter loads users and sends greetings, and its results come back to this widget as an
 * OnlineView. The widget refreshes the adapter on success and forwards every call to the host
 * view. The host must call setWidgetView before initWidget, because initData already uses the host
 * view.
 */
package com.app.onlinewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.activity.base.ImageLoader;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseListAdapter;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * The online users: a row opens the user's details, its button greets them. The presenter's
 * calls are forwarded to the host page given to setWidgetView.
 */
public class OnlineWidget extends BaseWidget implements OnlineView {

	private OnlineView view;
	private OnlinePresenter presenter;
	private ListView listView;
	private OnlineAdapter adapter;

	public OnlineWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		// Created on first use. initWidget calls this before initData, so the presenter field is
		// set by the time loadUsers and greet are called through it.
		if (presenter == null) {
			presenter = new OnlinePresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (OnlineView) view;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.online_widget);
		listView = (ListView) findViewById(R.id.list_online);
		adapter = new OnlineAdapter(listView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// The host from setWidgetView must already be set, or this call hits a null field.
		view.showProgress();
		presenter.loadUsers();
	}

	@Override
	protected void addListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openDetails(adapter.getListItem(position).getUid());
			}
		});
	}

	@Override
	public void getDataSuccess() {
		// Users are copied into the adapter before the host hears of success, and their count is
		// passed as the expected row count.
		adapter.setList(presenter.getUsers(), presenter.getUsers().size());
		view.getDataSuccess();
	}

	@Override
	public void getDataFail(String error) {
		view.getDataFail(error);
	}

	@Override
	public void greetSuccess(String message) {
		view.greetSuccess(message);
	}

	@Override
	public void greetFail(String message) {
		view.greetFail(message);
	}

	@Override
	public void greetSuccessFirst(String message) {
		view.greetSuccessFirst(message);
	}

	@Override
	public void openDetails(String uid) {
		view.openDetails(uid);
	}

	/**
	 * Overrides BaseWidget's empty handler, so BaseWidget's showNetUnavailable and
	 * showNetUnavailablePrompt also reach the host through here.
	 */
	@Override
	public void onNetworkUnavailable() {
		view.onNetworkUnavailable();
	}

	private class OnlineAdapter extends BaseListAdapter<UserSimpleB> {

		/**
		 * One loader serves all rows and is bound to the list view in the constructor.
		 */
		private final ImageLoader imageLoader = new ImageLoader(R.drawable.avatar_default);

		OnlineAdapter(ListView listView) {
			super(listView);
			imageLoader.setListView(listView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a row is inflated only when none is offered, and every view
			// inside it is set again on each call.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.online_item, null);
			}
			final UserSimpleB user = getListItem(position);
			// The info line is age, then the age suffix string, a space, and then the province, or
			// nothing when the province is null. For example, age "25" with no province gives
			// "25", the suffix and a trailing space.
			imageLoader.displayImage(user.getSmall_avatar(),
					(ImageView) convertView.findViewById(R.id.img_online_avatar));
			((TextView) convertView.findViewById(R.id.txt_online_name)).setText(user.getNickname());
			((TextView) convertView.findViewById(R.id.txt_online_info)).setText(
					user.getAge() + getContext().getString(R.string.txt_item_age) + " "
					+ (user.getProvince() == null ? "" : user.getProvince()));
			// A new listener on each bind captures this position's user, so a recycled row greets
			// the user it now shows, not the one it showed before.
			convertView.findViewById(R.id.btn_online_greet).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.greet(user.getUid());
				}
			});
			return convertView;
		}
	}
}
