/*
 * Opens the app's pages and dialogs from the foreground Activity when AppController has one, or
 * else from the application context. Every page method goes through open, which builds an explicit
 * Intent, attaches its argument and starts it. The dialog methods pass current() straight to the
 * dialog code.
 */
package com.app.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.matchlove.form.MatchUserForm;
import com.app.model.form.AdRecord;
import com.app.widget.DialogHelper;
import com.galbeto.tanyuenew.R;
import com.galbeto.tanyuenew.activity.ChatActivity;
import com.galbeto.tanyuenew.activity.DetailsActivity;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.UploadavatarActivity;
import com.galbeto.tanyuenew.activity.UserChangeNicknameActivity;
import com.galbeto.tanyuenew.activity.UserInfoActivity;
import com.galbeto.tanyuenew.activity.UserMonologueActivity;
import com.galbeto.tanyuenew.activity.WebViewActivity;

import java.io.Serializable;

/**
 * Opens the app's pages from wherever the user is.
 */
public class Navigator {

	/**
	 * Using the foreground Activity lets the new page join its task. The application context is
	 * used only when no Activity is set.
	 */
	private Context current() {
		Activity activity = AppController.getInstance().getActivity();
		return activity != null ? activity : AppController.getInstance().getContext();
	}

	/**
	 * A page that takes an argument reads it from the "param" extra. With a null param no extra is
	 * added, so pages opened without one find none.
	 */
	private void open(Class<?> page, Serializable param) {
		Context context = current();
		Intent intent = new Intent(context, page);
		if (param != null) {
			intent.putExtra("param", param);
		}
		// Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context that
		// is not an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void openMainPage() {
		open(MainActivity.class, null);
	}

	public void openUserDetail(AdRecord record) {
		open(DetailsActivity.class, record);
	}

	public void openChat(MatchUserForm form) {
		open(ChatActivity.class, form);
	}

	public void openUploadAvatar() {
		open(UploadavatarActivity.class, null);
	}

	public void openNicknameEditor() {
		open(UserChangeNicknameActivity.class, null);
	}

	public void openMonologueEditor() {
		open(UserMonologueActivity.class, null);
	}

	public void openEdit() {
		open(UserInfoActivity.class, null);
	}

	/**
	 * The VIP card: its purchase dialog.
	 */
	public void openCard() {
		DialogHelper.getInstance().showVipPurchaseDialog(current());
	}

	public void openAgreement() {
		new AlertDialog.Builder(current()).setTitle(R.string.agreement_title)
				.setMessage(R.string.agreement_text)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW rather than to one of the app's own
	 * pages, and follows the same new-task rule as open.
	 */
	public void openBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(current() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		current().startActivity(intent);
	}

	/**
	 * The URL goes to the page as the "param" extra, which works because String is Serializable.
	 */
	public void openWebView(String url) {
		open(WebViewActivity.class, url);
	}
}
