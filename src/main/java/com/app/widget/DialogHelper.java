/*
 * Builds and shows the app-update dialogs and a VIP purchase prompt. showUpdateTipDialog shows the
 * new version and its feature notes. Its update button does one of three things: it installs a
 * package already at a path, it starts a background notification download through the controller,
 * or, for a forced update, it opens showDownloadDialog. showDownloadDialog downloads through
 * DownloadManager and passes each listener callback to a Handler as message code 0 (done), 1
 * (error) or 2 (progress), so the dialog's views change only inside handleMessage. Both update
 * dialogs are shown first and then resized from the display metrics.
 */
package com.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.download.DownloadListener;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.model.AppContext;
import com.app.model.protocol.SoftVersionP;
import com.app.util.AppUtils;
import com.app.util.DebugLog;
import com.galbeto.tanyuenew.R;

public class DialogHelper {

	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static DialogHelper instance;
	/**
	 * Holds the most recent dialog handed to setDialog; each update dialog stores itself here when
	 * it is built.
	 */
	private Dialog dialog;

	public static DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void showUpdateTipDialog(final AppController appController,
			final SoftVersionP version) {

		// The controller's activity is both the dialog's owner and the context used for resources,
		// installing and downloads.
		final Activity context = appController.getActivity();
		// A dialog needs a live activity window, so nothing is shown once the activity is
		// finishing.
		if (context.isFinishing())
			return;
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		setDialog(dialog);
		// Not cancelable, so the back key cannot close it; only the two buttons dismiss it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.update_dialog_tip);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);

		TextView txtTitle = (TextView) dialog
				.findViewById(R.id.txt_update_tip_title);
		TextView txtFeature = (TextView) dialog
				.findViewById(R.id.txt_update_tip_feature);
		if (txtTitle != null) {
			// An empty version string gets the default title; otherwise the version is formatted
			// into update_title.
			if (TextUtils.isEmpty(version.getVersion())) {
				txtTitle.setText(context.getResources().getString(
						R.string.update_title_default));
			} else {
				txtTitle.setText(String.format(context.getResources()
						.getString(R.string.update_title), version.getVersion()));
			}
		}

		if (txtFeature != null && !TextUtils.isEmpty(version.getFeature())) {
			Spanned spFeature = Html.fromHtml(version.getFeature());
			txtFeature.setText(spFeature);
			// The 200 limit counts characters of the raw HTML, tags included; a 250-character note
			// becomes scrollable, while a 150-character one does not.
			if (version.getFeature() != null
					&& version.getFeature().length() > 200) {
				txtFeature.setMovementMethod(ScrollingMovementMethod
						.getInstance());
			}
		}

		Button btnUpdate = (Button) dialog
				.findViewById(R.id.btn_update_tip_update);
		Button btnIgnore = (Button) dialog
				.findViewById(R.id.btn_update_tip_ignore);

		// With force_update on, the ignore button is hidden and the dialog is not cancelable, so
		// updating is the only way out.
		if (version.isForce_update()) {
			// 强制更新开启时，只会有更新按钮，而且不能取消
			btnIgnore.setVisibility(View.GONE);
		} else {
			btnIgnore.setVisibility(View.VISIBLE);
		}
		// 取消更新
		btnIgnore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty download path means nothing is downloaded yet. A forced update then
				// shows the blocking progress dialog, and an optional one queues a notification
				// download that installs itself. A non-empty path is installed directly.
				if (TextUtils.isEmpty(version.getDownload_path())) // 无安装地址
				{
					if (version.isForce_update())// 强制
					{
						showDownloadDialog(appController, version);
					} else // 准备下载到通知栏
					{
						DownloadTask task = new DownloadTask();
						task.setAutoInstall(true);
						task.setName(AppUtils.getAppName(context) + " "
								+ version.getVersion());
						task.setSofts(version.getSofts());
						task.setNotify(true);
						// The background task takes its directory from the app config; the forced
						// path in showDownloadDialog sets no directory.
						task.setDownloadDir(AppContext.getInstance()
								.getConfig().downloadDir);
						appController.startDownload(task);
					}
				} else {
					if (DebugLog.enabled) {
						DebugLog.logInfo("update apk",
								version.getDownload_path());
					}
					AppUtils.installApk(context, version.getDownload_path());
				}
				// Runs after every branch, including the forced one, where the new progress dialog
				// has already been opened.
				dialog.dismiss();

			}
		});
		// The window attributes are read after show(), and the sizing below is applied to the
		// visible window.
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();

		display.getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		// Portrait screens get 90% of the width and landscape screens 50%, with 60% of the height
		// in both cases. For example, 1080x1920 gives 972x1152 and 1920x1080 gives 960x648.
		if (height > width) {
			lp.width = (int) (width * 0.9);
		} else {
			lp.width = (int) (width * 0.5);
		}

		lp.height = (int) (height * 0.6);
		dialog.getWindow().setAttributes(lp);
	}



	/**
	 * Shows a non-cancelable progress dialog that downloads the update in the foreground and
	 * launches the installer when the download completes.
	 */
	public void showDownloadDialog(final AppController appController,
			final SoftVersionP version) {

		final Activity context = appController.getActivity();
		if (context.isFinishing())
			return;
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		setDialog(dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.update_dialog_down);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);

		final TextView txtTitle = (TextView) dialog
				.findViewById(R.id.txt_update_down_title);
		final TextView txtTime = (TextView) dialog
				.findViewById(R.id.txt_update_down_time);
		final TextView txtSpeed = (TextView) dialog
				.findViewById(R.id.txt_update_down_speed);
		final Button btnInstall = (Button) dialog
				.findViewById(R.id.btn_update_down_install);
		// Hidden until message code 0 reports a finished download.
		btnInstall.setVisibility(View.GONE);

		final ProgressBar pbgDown = (ProgressBar) dialog
				.findViewById(R.id.pgb_update_down);
		// A maximum of 100 lets the handler set the progress directly as a percentage.
		pbgDown.setMax(100);

		// With a version of 2.1, "V2.1" is formatted into update_title_down. With an empty
		// version, the default title replaces the "V" prefix entirely.
		String title = "V" + version.getVersion();
		if (TextUtils.isEmpty(version.getVersion())) {
			title = context.getResources().getString(R.string.update_title_default);
		} else {
			title = String.format(context.getResources().getString(
					R.string.update_title_down), title);
		}
		if (txtTitle != null) {
			txtTitle.setText(title);
		}

		// new Handler() binds to the calling thread's looper, so this method must run on the UI
		// thread for handleMessage to update the views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Success swaps the progress bar, time and speed for the install button and puts
				// the task name into the success title.
				if (msg.what == 0) { // 更新成功
					if (msg.obj != null) {
						DownloadTask task = (DownloadTask) msg.obj;
						btnInstall.setVisibility(View.VISIBLE);
						pbgDown.setVisibility(View.GONE);
						txtTime.setVisibility(View.GONE);
						txtSpeed.setVisibility(View.GONE);
						String name = String.format(
								context.getString(R.string.update_down_success),
								task.getName());
						txtTitle.setText(name);
					}
				} else if (msg.what == 1) {
					// A failed download closes the dialog and shows a long toast; message 1
					// carries no task.
					dialog.dismiss();
					Toast.makeText(context,
							context.getString(R.string.update_fail),
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 2) {
					if (msg.obj != null) {
						DownloadTask task = (DownloadTask) msg.obj;
						// Multiplying by 100L keeps the product in long arithmetic. For example,
						// 3,000,000 bytes of 12,000,000 gives 25.
						int progress = (int) (task.getDownloaded() * 100L / task
								.getTotal());
						pbgDown.setProgress(progress);

						// Remaining time is the bytes left divided by the current speed. For
						// example, 9,000,000 left at 300,000 per unit gives 30, which formatTime
						// turns into second/minute text.
						int time = (int) ((task.getTotal() - task
								.getDownloaded()) / task.getSpeed());
						String timeText = AppUtils.formatTime(time, context
								.getString(R.string.notify_time_second), context
								.getString(R.string.notify_time_minute));
						txtTime.setText(timeText);

						String strSpeed = AppUtils.formatSpeed(task.getSpeed());
						txtSpeed.setText(strSpeed);
					}
				}
			}

		};

		// Named after the app when the version is empty, otherwise "V" plus the version; unlike
		// the background path, no auto-install, notification or directory is set.
		final DownloadTask task = new DownloadTask();
		task.setName(TextUtils.isEmpty(version.getVersion()) ? AppUtils.getAppName(context)
				: "V" + version.getVersion());
		task.setSofts(version.getSofts());
		// The listener only posts messages, so all view changes happen in the handler; the
		// prepare, pause, cancel and resume callbacks are ignored.
		DownloadManager.getInstance().download(task, new DownloadListener() {
			@Override
			public void onProgress(DownloadTask task) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = task;
				handler.sendMessage(msg);

			}

			@Override
			public void onPrepare(DownloadTask task) {
			}

			@Override
			public void onPause(DownloadTask task) {
			}

			@Override
			public void onCancel(DownloadTask task) {
			}

			@Override
			public void onComplete(DownloadTask task) {
				// The installer starts as soon as the download completes and the task is dropped
				// from the manager. Message 0 then shows the install button so the user can start
				// it again.
				AppUtils.installApk(context, task.getPath());
				DownloadManager.getInstance().removeTask(task);

				Message msg = new Message();
				msg.what = 0;
				msg.obj = task;
				handler.sendMessage(msg);
			}

			@Override
			public void onResume(DownloadTask task) {

			}

			@Override
			public void onError(DownloadTask task) {
				// A failed task is removed from the manager before the handler is told to close
				// the dialog.
				DownloadManager.getInstance().removeTask(task);
				handler.sendEmptyMessage(1);
			}

		});

		// 安装按钮事件
		btnInstall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog, launches the installer for the downloaded file, then ends the
				// process with System.exit(0).
				dialog.dismiss();
				AppUtils.installApk(context, task.getPath());
				System.exit(0);
			}
		});

		dialog.show();

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		int height = dm.heightPixels;
		int width = dm.widthPixels;

		// Same width rule as the tip dialog, but the height is left to the layout.
		if (height > width) {
			lp.width = (int) (width * 0.9);
		} else {
			lp.width = (int) (width * 0.5);
		}
		dialog.getWindow().setAttributes(lp);

	}
	
	/**
	 * 显示升级vip的提示框
	 */
	public void showVipPurchaseDialog(Context context){
		// Unlike the update dialogs, it uses the plain dialog style, does not check whether the
		// activity is finishing, and stays cancelable.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View contentView = View.inflate(context, R.layout.purchase_vip_dialog_tip, null);
		dialog.setContentView(contentView);

		TextView ok = (TextView) contentView
				.findViewById(R.id.btn_pay_ok);
		TextView cancelButton = (TextView) contentView
				.findViewById(R.id.btn_pay_cancel);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming opens the VIP purchase flow through the pay manager, then closes the
				// prompt; cancelling only closes it.
				AppManager.getInstance().getPayManager().openVipPurchase();
				dialog.cancel();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
