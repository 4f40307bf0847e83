package com.app.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.app.model.AppContext;
import com.app.model.bean.LoginB;
import com.app.model.bean.RegisterB;
import com.app.model.form.ReportForm;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.MatchLoveInfoP;
import com.app.model.protocol.MessageUsersP;
import com.app.model.protocol.QuizP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.AdvBaseInfo;
import com.app.util.DebugLog;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data layer: keeps the login user on the device and talks HTTP + JSON to the app's server.
 * Requests run off the main thread; each reply is parsed into its protocol class and handed to
 * the callback on the main thread (null when the request failed).
 */
public class AppManager implements DataService {

	private static final String TAG = "AppManager";
	private static AppManager instance;

	private final Gson gson = new Gson();
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final UserSession session = new UserSession();
	private final PayManager payManager = new PayManager();
	private SharedPreferences prefs;
	private UserDetailP currentUser;
	private String sid;
	private String version = "";

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static DataService getDataService() {
		return getInstance();
	}

	public static AppController getAppController() {
		return AppController.getInstance();
	}

	public static AppController getDownloader() {
		return AppController.getInstance();
	}

	/**
	 * Called by the application when it starts: reads back a saved login.
	 */
	public void init(Context context) {
		prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			version = "";
		}
		LoginB login = gson.fromJson(prefs.getString("login", null), LoginB.class);
		sid = login == null ? null : login.getSid();
		currentUser = gson.fromJson(prefs.getString("detail", null), UserDetailP.class);
		AppContext.getInstance().loggedIn = sid != null;
	}

	public UserSession getSession() {
		return session;
	}

	public PayManager getPayManager() {
		return payManager;
	}

	/**
	 * The saved login, or null.
	 */
	public LoginB getLogin() {
		return gson.fromJson(prefs.getString("login", null), LoginB.class);
	}

	@Override
	public UserDetailP getUserDetail() {
		return currentUser;
	}

	@Override
	public void setCurrentUser(UserDetailP user) {
		currentUser = user;
		commitChanges();
	}

	@Override
	public void cacheUserDetail(UserDetailP user) {
		setCurrentUser(user);
	}

	@Override
	public void commitChanges() {
		prefs.edit().putString("detail", gson.toJson(currentUser)).commit();
	}

	@Override
	public void saveUser(UserDetailP user, LoginB login) {
		if (login == null) {
			login = new LoginB(user.getUid(), user.getPassword(), user.getSid());
		}
		sid = login.getSid();
		prefs.edit().putString("login", gson.toJson(login)).commit();
		cacheUserDetail(user);
	}

	@Override
	public void reloadConfig() {
		AppContext.getInstance().loadConfig();
	}

	@Override
	public void logout() {
		post("/logout", null, GeneralResultP.class, null);
		sid = null;
		currentUser = null;
		prefs.edit().clear().commit();
	}

	/**
	 * The ad the splash page shows, from the ad service.
	 */
	public void getSplashAd(ResultCallback<AdvBaseInfo> callback) {
		post("/ad/splash", null, AdvBaseInfo.class, callback);
	}

	public void reportAdClick(AdvBaseInfo info) {
		post("/ad/click", params("image_url", info.getImage_url()), GeneralResultP.class, null);
	}

	@Override
	public void register(RegisterB register, ResultCallback<UserDetailP> callback) {
		post("/register", register, UserDetailP.class, callback);
	}

	/**
	 * Logs in with an account and its password.
	 */
	public void login(String uid, String password, ResultCallback<UserDetailP> callback) {
		post("/login", params("uid", uid, "password", password), UserDetailP.class, callback);
	}

	/**
	 * Asks the server to send a code to the phone; the reply's message says so.
	 */
	public void getPhoneCode(String mobile, ResultCallback<GeneralResultP> callback) {
		post("/phone/code", params("mobile", mobile), GeneralResultP.class, callback);
	}

	/**
	 * Registers with a phone and the code sent to it; the account gets the sex and age of the
	 * profile being registered.
	 */
	public void registerMobile(String mobile, String code, ResultCallback<UserDetailP> callback) {
		post("/phone/register", params("mobile", mobile, "code", code, "sex", currentUser.getSex(),
				"age", Integer.valueOf(currentUser.getAge())), UserDetailP.class, callback);
	}

	/**
	 * Binds the phone to the login user with the code sent to it.
	 */
	public void bindPhone(String mobile, String code, ResultCallback<GeneralResultP> callback) {
		post("/phone/bind", params("mobile", mobile, "code", code), GeneralResultP.class, callback);
	}

	@Override
	public void getUserDetail(String uid, ResultCallback<UserDetailP> callback) {
		post("/user/detail", params("uid", uid), UserDetailP.class, callback);
	}

	@Override
	public void saveUserDetail(UserDetailP user, ResultCallback<UserDetailP> callback) {
		post("/user/save", user, UserDetailP.class, callback);
	}

	@Override
	public void uploadAvatar(String path, ResultCallback<AvatarUploadResultP> callback,
			HttpProgress progress) {
		upload("/user/avatar", path, AvatarUploadResultP.class, callback, progress);
	}

	@Override
	public void blockUser(String uid, ResultCallback<GeneralResultP> callback) {
		post("/user/block", params("uid", uid), GeneralResultP.class, callback);
	}

	public void reportUser(ReportForm form, ResultCallback<GeneralResultP> callback) {
		post("/user/report", params("uid", form.getUid(), "index", form.getIndex()),
				GeneralResultP.class, callback);
	}

	@Override
	public void like(String uid, ResultCallback<GeneralResultP> callback) {
		post("/match/like", params("uid", uid), GeneralResultP.class, callback);
	}

	@Override
	public void getMatchUsers(UsersP previous, ResultCallback<UsersP> callback) {
		int page = 1;
		if (previous != null && previous.getCurrent_page() < previous.getTotal_pages()) {
			page = previous.getCurrent_page() + 1;
		}
		post("/match/users", params("page", page), UsersP.class, callback);
	}

	public void getMatchLoveInfo(ResultCallback<MatchLoveInfoP> callback) {
		post("/match/info", null, MatchLoveInfoP.class, callback);
	}

	@Override
	public void loadPairList(MessageUsersP previous, ResultCallback<MessageUsersP> callback) {
		post("/pair/list", params("page", nextPage(previous)), MessageUsersP.class,
				mergePages(previous, callback));
	}

	@Override
	public void deleteMessage(String uid, ResultCallback<GeneralResultP> callback) {
		post("/pair/delete", params("uid", uid), GeneralResultP.class, callback);
	}

	/**
	 * The user's conversations, newest first, page after previous (or the first page).
	 */
	public void loadMessages(MessageUsersP previous, ResultCallback<MessageUsersP> callback) {
		post("/message/list", params("page", nextPage(previous)), MessageUsersP.class,
				mergePages(previous, callback));
	}

	/**
	 * The users online now, but the login user.
	 */
	public void getOnlineUsers(ResultCallback<UsersP> callback) {
		post("/online/list", null, UsersP.class, callback);
	}

	public void greet(String uid, ResultCallback<GreetP> callback) {
		post("/online/greet", params("uid", uid), GreetP.class, callback);
	}

	public void getQuiz(ResultCallback<QuizP> callback) {
		post("/quiz/questions", null, QuizP.class, callback);
	}

	/**
	 * Sends the option chosen for each question of the quiz.
	 */
	public void sendAnswers(List<Integer> answers, ResultCallback<GeneralResultP> callback) {
		post("/quiz/answer", params("answers", answers), GeneralResultP.class, callback);
	}

	/**
	 * The login user's answers and score.
	 */
	public void getQuizResult(ResultCallback<QuizP> callback) {
		post("/quiz/result", null, QuizP.class, callback);
	}

	/**
	 * Marks every message to the user as read.
	 */
	public void ignoreMessages(ResultCallback<GeneralResultP> callback) {
		post("/message/ignore", null, GeneralResultP.class, callback);
	}

	/**
	 * The messages between the user and another, oldest first (uid is the sender's); reading
	 * them marks those to the user as read.
	 */
	public void loadChat(String uid, ResultCallback<MessageUsersP> callback) {
		post("/chat/list", params("uid", uid), MessageUsersP.class, callback);
	}

	public void sendMessage(String uid, String content, ResultCallback<GeneralResultP> callback) {
		post("/chat/send", params("uid", uid, "content", content), GeneralResultP.class, callback);
	}

	/**
	 * Replies with the rows of previous followed by the new page's, so a list shows all loaded
	 * pages.
	 */
	private ResultCallback<MessageUsersP> mergePages(final MessageUsersP previous,
			final ResultCallback<MessageUsersP> callback) {
		return new ResultCallback<MessageUsersP>() {
			@Override
			public void onResult(MessageUsersP obj) {
				if (previous != null && obj != null && obj.getList() != null
						&& previous.getList() != null) {
					obj.getList().addAll(0, previous.getList());
				}
				callback.onResult(obj);
			}
		};
	}

	static int nextPage(MessageUsersP previous) {
		return previous == null ? 1 : previous.getCurrent_page() + 1;
	}

	static Map<String, Object> params(Object... keyValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Sends body as JSON to the server path and parses the reply as type.
	 */
	<T> void post(String path, Object body, Class<T> type, ResultCallback<T> callback) {
		byte[] data;
		try {
			data = (body == null ? "{}" : gson.toJson(body)).getBytes("UTF-8");
		} catch (Exception e) {
			data = new byte[0];
		}
		send(path, "application/json; charset=utf-8", data, null, type, callback, null);
	}

	/**
	 * Sends a file's bytes to the server path and parses the reply as type.
	 */
	<T> void upload(final String path, final String file, final Class<T> type,
			final ResultCallback<T> callback, final HttpProgress progress) {
		send(path, "application/octet-stream", null, file, type, callback, progress);
	}

	private <T> void send(final String path, final String contentType, final byte[] data,
			final String file, final Class<T> type, final ResultCallback<T> callback,
			final HttpProgress progress) {
		final String url = AppContext.getInstance().getConfig().serverUrl + path;
		final String session = sid;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					byte[] body = data != null ? data : readAll(new FileInputStream(new File(file)));
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", contentType);
					conn.setRequestProperty("X-Version", version);
					if (session != null) {
						conn.setRequestProperty("X-Session", session);
					}
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					if (progress != null) {
						progress.onProgress(body.length, body.length);
					}
					String reply = new String(readAll(conn.getInputStream()), "UTF-8");
					conn.disconnect();
					result = gson.fromJson(reply, type);
				} catch (Exception e) {
					DebugLog.log(TAG, path + " failed: " + e);
				}
				final T reply = result;
				if (callback != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callback.onResult(reply);
						}
					});
				}
			}
		});
	}

	public static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
