package com.app.message;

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
import com.app.controller.AppController;
import com.app.controller.ResultCallback;
import com.app.matchlove.form.MatchUserForm;
import com.app.message.view.MessageView;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MessageUsersP;
import com.app.model.protocol.bean.MessageUserB;
import com.app.ui.BaseListAdapter;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

/**
 * The conversation list: a row for each user the login user has messages with, newest first,
 * with the last message and the unread count. Pull down reloads, pull up loads the next page; a
 * tap opens the chat with that user, except in show-only mode. Loading keeps the app's unread
 * counter, whose broadcast updates the main page's badge and header.
 */
public class MessageWidget extends BaseWidget {

	private MessageView messageView;
	private BasePresenter presenter;
	private PullToRefreshSwipeListView pullList;
	private MessageAdapter adapter;
	private MessageUsersP messages;
	private boolean showOnly = false;
	private boolean loading = false;

	public MessageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new BasePresenter() {
			};
		}
		return presenter;
	}

	@Override
	public void setWidgetView(BaseView view) {
		setMessageView((MessageView) view);
	}

	public void setMessageView(MessageView view) {
		messageView = view;
	}

	/**
	 * Rows only show: no tap to chat, no ignore button, the unread counter left alone.
	 */
	public void setShowOnlyMode(boolean showOnly) {
		this.showOnly = showOnly;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.message_widget);
		pullList = (PullToRefreshSwipeListView) findViewById(R.id.list_message);
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MessageAdapter(pullList.getListView());
		pullList.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		loadData();
	}

	@Override
	protected void addListeners() {
		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (messages != null && messages.getCurrent_page() >= messages.getTotal_pages()) {
					pullList.onRefreshComplete();
					messageView.onNoMoreMessage();
				} else {
					load(messages);
				}
			}
		});
		pullList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the list's refresh header.
				MessageUserB user = adapter.getListItem(position - 1);
				if (!showOnly && user != null) {
					AppController controller = getPresenter().getAppController();
					controller.cacheUser(user.getUid(), user);
					MatchUserForm form = new MatchUserForm();
					form.setUid(user.getUid());
					controller.getNavigator().openChat(form);
					user.setUnread_num(0);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Shows the refresh header while the first page loads.
	 */
	public void startLoad() {
		pullList.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * Loads the first page again, unless a page is on its way; may run before initWidget.
	 */
	public void loadData() {
		load(null);
	}

	public void loadMessages() {
		loadData();
	}

	public void onRightButtonClick() {
		if (!showOnly) {
			ignoreAll();
		}
	}

	/**
	 * Marks every message read on the server, then reloads.
	 */
	public void ignoreAll() {
		getPresenter().getAppManager().ignoreMessages(new ResultCallback<GeneralResultP>() {
			@Override
			public void onResult(GeneralResultP obj) {
				if (succeeded(obj)) {
					showToast(obj.getError_reason());
					loadData();
				}
			}
		});
	}

	private void load(MessageUsersP previous) {
		if (loading) {
			return;
		}
		loading = true;
		getPresenter().getAppManager().loadMessages(previous, new ResultCallback<MessageUsersP>() {
			@Override
			public void onResult(MessageUsersP obj) {
				loading = false;
				pullList.onRefreshComplete();
				if (succeeded(obj)) {
					messages = obj;
					adapter.setList(obj.getList(), obj.getPer_page() * 2);
					int unread = obj.getUnread_num();
					if (!showOnly) {
						getPresenter().getAppController().setUnreadCount(unread);
						if (unread > 0) {
							messageView.showIgnoreButton();
						}
					}
					messageView.onMessagesChanged();
				}
			}
		});
	}

	/**
	 * Whether the request succeeded; if not, the user is told why.
	 */
	private boolean succeeded(BaseProtocol obj) {
		if (obj == null) {
			showToast(getResources().getString(R.string.net_unavailable));
		} else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
			showToast(obj.getError_reason());
		}
		return obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue();
	}

	private class MessageAdapter extends BaseListAdapter<MessageUserB> {
		private final ImageLoader imageLoader = new ImageLoader(R.drawable.avatar_default);

		MessageAdapter(ListView listView) {
			super(listView);
			imageLoader.setListView(listView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.message_item, null);
			}
			MessageUserB user = getListItem(position);
			imageLoader.displayImage(user.getAvatar(),
					(ImageView) convertView.findViewById(R.id.img_message_avatar));
			((TextView) convertView.findViewById(R.id.txt_message_name)).setText(user.getNickname());
			((TextView) convertView.findViewById(R.id.txt_message_content)).setText(user.getContent());
			TextView unread = (TextView) convertView.findViewById(R.id.txt_message_unread);
			unread.setText(String.valueOf(user.getUnread_num()));
			unread.setVisibility(user.getUnread_num() > 0 ? VISIBLE : GONE);
			return convertView;
		}
	}
}
