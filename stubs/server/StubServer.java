/*
 * Stand-in for the app's server, which can't be had here: a small HTTP + JSON server on the
 * loopback interface that keeps its data in memory and does the real work the app asks for.
 * It also stands in for two outside services: the ad service (one splash picture it serves) and
 * the SMS gateway (a phone code is made here and shown in the reply's message).
 * Start it alone with: java -cp <classes and gson> server.StubServer [port]
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Serves the app's HTTP API from memory on the loopback interface. Paths under /files/ and
 * /download/ return stored bytes by their last path segment, or 404 with an empty body. Every
 * other path has its body parsed as a JSON object when it starts with '{'. The X-Session header is
 * looked up to a uid, and handle dispatches on the exact path while holding the server's lock, so
 * requests never change the maps at the same time. The reply is always JSON with an "error" of 0
 * or 1 and an "error_reason". Unknown paths and calls without a session both get status 200 with
 * error 1.
 */
public class StubServer {

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on http://127.0.0.1:" + port);
    }

    static final int PAGE_SIZE = 10;
    static final String PHONE = "1\\d{10}";
    static final long ONLINE_MILLIS = 10 * 60 * 1000;
    static final String[] PROFILE = { "nickname", "birthday", "province", "city", "occupation",
            "personalities", "interests", "sex_point", "dating_goal", "monologue", "avatar" };
    static final String[] EDITABLE = { "nickname", "birthday", "province", "city", "occupation",
            "personalities", "interests", "sex_point", "dating_goal", "monologue",
            "allow_mobile_show", "re_education", "re_income", "re_min_age", "re_max_age",
            "re_min_height", "re_max_height", "re_province", "re_city" };

    /** App versions (the X-Version header) whose registration is refused as forbidden. */
    public final Set<String> forbiddenVersions = new HashSet<String>();
    /** When set, a registration answers auth "mobile": the account is made by /phone/register. */
    public boolean requireMobile = false;
    /** An ad row for the top of the pair list: image_url, action_type, url; null for none. */
    public Map<String, Object> pairAd;

    final Gson gson = new Gson();
    final Random random = new Random();
    final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Set<String> likes = new HashSet<String>();
    final Set<String> blocks = new HashSet<String>();
    /** Reports as "reporter>reported#photo index". */
    public final List<String> reports = new ArrayList<String>();
    /** Per user, their pairs, newest last: uid, is_new. */
    final Map<String, List<Map<String, Object>>> pairs = new HashMap<String, List<Map<String, Object>>>();
    /** Chat messages in order: from, to, content, read, and greet on a greeting. */
    final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    final Map<String, Long> seen = new HashMap<String, Long>();
    /** The last code sent to each phone number. */
    final Map<String, String> codes = new HashMap<String, String>();
    /** The quiz (quiz.json beside this file): question, options and the points of each option. */
    final List<Map<String, Object>> quiz;
    /** Per user, the option chosen for each question of the quiz. */
    final Map<String, List<Integer>> answers = new HashMap<String, List<Integer>>();
    private HttpServer http;
    private String base;
    private int nextUid = 100001;

    public StubServer() {
        String[][] seed = { { "小雨", "0", "23", "北京", "朝阳" }, { "安琪", "0", "26", "上海", "浦东" },
                { "晓晓", "0", "24", "广东", "广州" }, { "梦瑶", "0", "28", "浙江", "杭州" },
                { "阿杰", "1", "27", "北京", "海淀" }, { "大伟", "1", "30", "上海", "徐汇" },
                { "子轩", "1", "25", "四川", "成都" }, { "浩然", "1", "29", "江苏", "南京" } };
        for (int i = 0; i < seed.length; i++) {
            Map<String, Object> user = newUser(Integer.parseInt(seed[i][1]), seed[i][2]);
            user.put("nickname", seed[i][0]);
            user.put("province", seed[i][3]);
            user.put("city", seed[i][4]);
            user.put("monologue", "希望在这里遇到懂我的人，一起看遍世间风景。");
            setAvatar(user, image(i % 2 == 0 ? new Color(0xF48FB1) : new Color(0x90CAF9)));
        }
        files.put("splash.png", image(new Color(0xFF82BA)));
        // The download is 64 KiB of zero bytes under an Android package content type, not a
        // package that could be installed.
        files.put("tanyuan.apk", new byte[64 * 1024]);
        quiz = gson.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("quiz.json"),
                java.nio.charset.StandardCharsets.UTF_8), List.class);
    }

    /** Serves on 127.0.0.1 at port (0 for any free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/files/") || path.startsWith("/download/")) {
            reply = files.get(path.substring(path.lastIndexOf('/') + 1));
            type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            if (reply == null) {
                status = 404;
                reply = new byte[0];
            }
        } else {
            Object result;
            synchronized (this) {
                String me = sessions.get(exchange.getRequestHeaders().getFirst("X-Session"));
                if (me != null) {
                    seen.put(me, System.currentTimeMillis());
                }
                result = handle(path, body, me, exchange.getRequestHeaders().getFirst("X-Version"));
            }
            reply = gson.toJson(result).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    @SuppressWarnings("unchecked")
    Object handle(String path, byte[] body, String me, String version) {
        Map<String, Object> req = new HashMap<String, Object>();
        if (body.length > 0 && body[0] == '{') {
            req = gson.fromJson(new String(body, java.nio.charset.StandardCharsets.UTF_8), Map.class);
        }
        if (path.equals("/register")) {
            return register(req, version, null);
        } else if (path.equals("/login")) {
            return login(str(req, "uid"), str(req, "password"));
        } else if (path.equals("/ad/splash")) {
            Map<String, Object> ad = ok("");
            ad.put("image_url", base + "/files/splash.png");
            ad.put("duration", 3);
            return ad;
        } else if (path.equals("/ad/click")) {
            return ok("");
        } else if (path.equals("/phone/code")) {
            return sendCode(str(req, "mobile"));
        } else if (path.equals("/phone/register")) {
            String mobile = str(req, "mobile");
            return !mobile.matches(PHONE) ? fail("手机号码格式不正确")
                    : !checkCode(mobile, str(req, "code")) ? fail("验证码错误") : register(req, version, mobile);
        } else if (me == null) {
            return fail("请先登录");
        }
        Map<String, Object> self = users.get(me);
        if (path.equals("/logout")) {
            sessions.values().remove(me);
            return ok("已退出");
        } else if (path.equals("/user/detail")) {
            String uid = str(req, "uid");
            return uid.length() == 0 || uid.equals(me) ? own(self) : detail(me, uid);
        } else if (path.equals("/user/save")) {
            for (String key : EDITABLE) {
                if (req.get(key) != null) {
                    self.put(key, req.get(key));
                }
            }
            if (req.get("birthday") != null) {
                self.put("age", age(str(self, "birthday")));
            }
            Map<String, Object> reply = own(self);
            reply.put("error_reason", "保存成功");
            return reply;
        } else if (path.equals("/phone/bind")) {
            return bindPhone(self, str(req, "mobile"), str(req, "code"));
        } else if (path.equals("/user/avatar")) {
            return uploadAvatar(self, body);
        } else if (path.equals("/user/album")) {
            return uploadAlbum(self, body);
        } else if (path.equals("/user/block")) {
            blocks.add(me + ">" + str(req, "uid"));
            return ok("已拉黑");
        } else if (path.equals("/user/report")) {
            reports.add(me + ">" + str(req, "uid") + "#" + (int) num(req, "index"));
            return ok("已举报");
        } else if (path.equals("/match/users")) {
            return matchUsers(self, (int) num(req, "page"));
        } else if (path.equals("/match/like")) {
            return like(me, str(req, "uid"));
        } else if (path.equals("/match/info")) {
            Map<String, Object> reply = ok("");
            int count = 0;
            for (Map<String, Object> pair : pairsOf(me)) {
                count += Boolean.TRUE.equals(pair.get("is_new")) ? 1 : 0;
            }
            reply.put("new_pair_num", count);
            return reply;
        } else if (path.equals("/pair/list")) {
            return pairList(me, (int) num(req, "page"));
        } else if (path.equals("/pair/delete")) {
            return pairsOf(me).remove(findPair(me, str(req, "uid"))) ? ok("已删除") : fail("没有这个配对");
        } else if (path.equals("/message/list")) {
            return conversations(me, (int) num(req, "page"));
        } else if (path.equals("/online/list")) {
            return online(me);
        } else if (path.equals("/online/greet")) {
            return greet(me, str(req, "uid"));
        } else if (path.equals("/quiz/questions")) {
            return quiz(null);
        } else if (path.equals("/quiz/answer")) {
            return answer(me, (List<Object>) req.get("answers"));
        } else if (path.equals("/quiz/result")) {
            return answers.containsKey(me) ? quiz(me) : fail("你还没有答题，先去回答问题吧");
        } else if (path.equals("/message/ignore")) {
            for (Map<String, Object> message : messages) {
                if (me.equals(message.get("to"))) {
                    message.put("read", true);
                }
            }
            return ok("已全部忽略");
        } else if (path.equals("/chat/list")) {
            return chat(me, str(req, "uid"));
        } else if (path.equals("/chat/send")) {
            return sendAs(me, str(req, "uid"), str(req, "content").trim());
        }
        return fail("未知的请求 " + path);
    }

    /** A registration; mobile is the phone whose code was checked, else null. */
    Map<String, Object> register(Map<String, Object> req, String version, String mobile) {
        if (version != null && forbiddenVersions.contains(version)) {
            Map<String, Object> reply = fail("当前版本已停用，请更新到新版本");
            reply.put("error", 2);
            reply.put("error_url", "/download/tanyuan.apk");
            return reply;
        }
        int age = (int) num(req, "age");
        if (age != 0 && (age < 18 || age > 60)) {
            return fail("注册年龄需在18到60岁之间");
        }
        if (requireMobile && mobile == null) {
            // No account before the phone is registered: nothing the app could log in with.
            Map<String, Object> reply = ok("");
            reply.put("auth", "mobile");
            reply.put("sex", (int) num(req, "sex"));
            return reply;
        }
        Map<String, Object> user = newUser((int) num(req, "sex"), String.valueOf(age == 0 ? 26 : age));
        if (mobile != null) {
            user.put("mobile", mobile);
        }
        Map<String, Object> reply = login(str(user, "uid"), str(user, "password"));
        reply.put("error_reason", "注册成功，您的账号是" + user.get("uid") + "，密码是" + user.get("password"));
        return reply;
    }

    /** The SMS gateway's part: a new code for the phone, shown in the reply's message. */
    Map<String, Object> sendCode(String mobile) {
        if (!mobile.matches(PHONE)) {
            return fail("手机号码格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        return ok("验证码已发送：" + code);
    }

    /** Whether the code is the one last sent to the phone; a right code is used up. */
    boolean checkCode(String mobile, String code) {
        return code.length() > 0 && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
    }

    /** Binds the phone to the user once its code is right; a phone belongs to one user. */
    Map<String, Object> bindPhone(Map<String, Object> self, String mobile, String code) {
        if (!checkCode(mobile, code)) {
            return fail("验证码错误");
        }
        for (Map<String, Object> user : users.values()) {
            if (user != self && mobile.equals(user.get("mobile"))) {
                return fail("该手机号已绑定其他账号");
            }
        }
        self.put("mobile", mobile);
        return ok("手机绑定成功");
    }

    Map<String, Object> newUser(int sex, String age) {
        Map<String, Object> user = new HashMap<String, Object>();
        String uid = String.valueOf(nextUid++);
        user.put("uid", uid);
        user.put("password", String.valueOf(100000 + random.nextInt(900000)));
        user.put("sex", sex);
        user.put("age", age);
        Calendar today = Calendar.getInstance();
        user.put("birthday", (today.get(Calendar.YEAR) - Integer.parseInt(age)) + "-"
                + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH));
        user.put("nickname", "用户" + uid);
        user.put("albums", new ArrayList<Object>());
        user.put("visitors", new ArrayList<Object>());
        user.put("avatar_auth", 0);
        user.put("money", 0);
        users.put(uid, user);
        return user;
    }

    /** The age on a birthday "year-month-day", as of today. */
    static String age(String birthday) {
        String[] date = birthday.split("-");
        Calendar today = Calendar.getInstance();
        boolean before = (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < Integer.parseInt(date[1]) * 100 + Integer.parseInt(date[2]);
        return String.valueOf(today.get(Calendar.YEAR) - Integer.parseInt(date[0]) - (before ? 1 : 0));
    }

    Map<String, Object> login(String uid, String password) {
        Map<String, Object> user = users.get(uid);
        if (user == null || !user.get("password").equals(password)) {
            return fail("账号或密码错误");
        }
        String sid = Long.toHexString(random.nextLong());
        sessions.put(sid, uid);
        seen.put(uid, System.currentTimeMillis());
        Map<String, Object> reply = own(user);
        reply.put("sid", sid);
        reply.put("error_reason", "登录成功");
        return reply;
    }

    /** The user's own details: everything but the password, with how complete they are. */
    Map<String, Object> own(Map<String, Object> user) {
        Map<String, Object> reply = new HashMap<String, Object>(user);
        int filled = 0;
        for (String key : PROFILE) {
            filled += user.get(key) != null && !"".equals(user.get(key)) ? 1 : 0;
            if (reply.get(key) == null) {
                reply.put(key, ""); // what was never filled in comes as empty text
            }
        }
        reply.put("integrity", filled * 100 / PROFILE.length);
        reply.put("hasAvatar", user.get("avatar") != null);
        reply.put("error", 0);
        return reply;
    }

    /** Another user's details as the asker may see them. */
    Object detail(String me, String uid) {
        Map<String, Object> user = users.get(uid);
        if (user == null || blocks.contains(uid + ">" + me)) {
            return fail("该用户不存在");
        }
        Map<String, Object> reply = own(user);
        reply.remove("password");
        reply.remove("mobile");
        reply.remove("integrity");
        reply.put("distance", distance(users.get(me), user));
        boolean paired = findPair(me, uid) != null;
        reply.put("can_view_online", paired);
        reply.put("can_view_contact", paired);
        Map<String, Object> pair = findPair(me, uid);
        if (pair != null) {
            pair.put("is_new", false);
        }
        return reply;
    }

    String distance(Map<String, Object> a, Map<String, Object> b) {
        if (str(a, "city").length() > 0 && a.get("city").equals(b.get("city"))) {
            return "同城";
        }
        return str(a, "province").length() > 0 && a.get("province").equals(b.get("province")) ? "同省" : "";
    }

    Map<String, Object> simple(String me, Map<String, Object> user) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (String key : new String[] { "uid", "nickname", "age", "province" }) {
            row.put(key, user.get(key));
        }
        row.put("small_avatar", user.get("avatar"));
        row.put("big_avatar", user.get("big_avatar"));
        row.put("total_albums", ((List<?>) user.get("albums")).size());
        row.put("distance", distance(users.get(me), user));
        return row;
    }

    Object uploadAvatar(Map<String, Object> user, byte[] body) {
        Map<String, Object> reply = ok("");
        if (!isPicture(body)) {
            reply.put("avatar_auth", 2);
            reply.put("error_reason", "头像审核未通过，请换一张照片");
            return reply;
        }
        setAvatar(user, body);
        reply.put("avatar_auth", 1);
        reply.put("big", user.get("big_avatar"));
        reply.put("error_reason", "头像上传成功，等待审核");
        return reply;
    }

    Object uploadAlbum(Map<String, Object> user, byte[] body) {
        if (!isPicture(body)) {
            return fail("照片无法识别，请换一张");
        }
        String url = store(body);
        Map<String, Object> photo = new HashMap<String, Object>();
        photo.put("small", url);
        ((List<Object>) user.get("albums")).add(photo);
        Map<String, Object> reply = ok("照片已上传");
        reply.put("big", url);
        return reply;
    }

    void setAvatar(Map<String, Object> user, byte[] picture) {
        String url = store(picture);
        user.put("avatar", url);
        user.put("big_avatar", url);
        user.put("avatar_auth", 1);
    }

    String store(byte[] data) {
        String name = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ".png";
        files.put(name, data);
        return "/files/" + name;
    }

    static boolean isPicture(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Other users of the other sex whom the user has not liked or blocked, a page at a time. */
    Object matchUsers(Map<String, Object> self, int page) {
        String me = str(self, "uid");
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> user : users.values()) {
            String uid = str(user, "uid");
            if (num(user, "sex") != num(self, "sex") && !likes.contains(me + ">" + uid)
                    && !blocks.contains(me + ">" + uid) && !blocks.contains(uid + ">" + me)) {
                rows.add(simple(me, user));
            }
        }
        if (rows.isEmpty()) {
            return fail("暂时没有合适的用户，稍后再来看看吧");
        }
        return page(rows, page);
    }

    /** A like; when the other user already liked back, both get a new pair. */
    Object like(String me, String uid) {
        if (users.get(me).get("avatar") == null) {
            return fail("上传头像后才能喜欢对方");
        }
        if (!users.containsKey(uid)) {
            return fail("该用户不存在");
        }
        likes.add(me + ">" + uid);
        Map<String, Object> reply = ok("已喜欢");
        if (likes.contains(uid + ">" + me) && findPair(me, uid) == null) {
            addPair(me, uid);
            addPair(uid, me);
            reply.put("is_match", true);
            reply.put("error_reason", "配对成功");
        }
        return reply;
    }

    void addPair(String owner, String uid) {
        Map<String, Object> pair = new HashMap<String, Object>();
        pair.put("uid", uid);
        pair.put("is_new", true);
        pairsOf(owner).add(pair);
    }

    List<Map<String, Object>> pairsOf(String uid) {
        if (!pairs.containsKey(uid)) {
            pairs.put(uid, new ArrayList<Map<String, Object>>());
        }
        return pairs.get(uid);
    }

    Map<String, Object> findPair(String me, String uid) {
        for (Map<String, Object> pair : pairsOf(me)) {
            if (pair.get("uid").equals(uid)) {
                return pair;
            }
        }
        return null;
    }

    /** The user's pairs, newest first, with the ad row on top of the first page. */
    Object pairList(String me, int page) {
        List<Object> rows = new ArrayList<Object>();
        List<Map<String, Object>> mine = pairsOf(me);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> user = users.get(str(mine.get(i), "uid"));
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("uid", user.get("uid"));
            row.put("nickname", user.get("nickname"));
            row.put("avatar", user.get("avatar"));
            row.put("is_new", mine.get(i).get("is_new"));
            rows.add(row);
        }
        Map<String, Object> reply = page(rows, page);
        if (pairAd != null && page <= 1) {
            Map<String, Object> ad = new HashMap<String, Object>(pairAd);
            ad.put("messageType", "ADV");
            ((List<Object>) reply.get("list")).add(0, ad);
        }
        return reply;
    }

    /** One row for each user the user has messages with, newest first, with the unread counts. */
    Object conversations(String me, int page) {
        int unread = 0;
        Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, Object> message = messages.get(i);
            String other = me.equals(message.get("from")) ? str(message, "to")
                    : me.equals(message.get("to")) ? str(message, "from") : null;
            if (other == null) {
                continue;
            }
            Map<String, Object> row = rows.get(other);
            if (row == null) {
                row = new HashMap<String, Object>();
                row.put("uid", other);
                row.put("nickname", users.get(other).get("nickname"));
                row.put("avatar", users.get(other).get("avatar"));
                row.put("content", message.get("content"));
                row.put("unread_num", 0);
                rows.put(other, row);
            }
            if (me.equals(message.get("to")) && !Boolean.TRUE.equals(message.get("read"))) {
                row.put("unread_num", (Integer) row.get("unread_num") + 1);
                unread++;
            }
        }
        Map<String, Object> reply = page(new ArrayList<Object>(rows.values()), page);
        reply.put("unread_num", unread);
        return reply;
    }

    /** Users seen within ONLINE_MILLIS, but the asker. */
    Object online(String me) {
        List<Object> rows = new ArrayList<Object>();
        for (Map.Entry<String, Long> entry : seen.entrySet()) {
            long age = System.currentTimeMillis() - entry.getValue();
            if (!entry.getKey().equals(me) && age < ONLINE_MILLIS) {
                rows.add(simple(me, users.get(entry.getKey())));
            }
        }
        return page(rows, 1);
    }

    /** A greeting is a chat message to the user; the asker's first greeting to them is flagged. */
    Object greet(String me, String uid) {
        boolean first = true;
        for (Map<String, Object> message : messages) {
            first &= !(me.equals(message.get("from")) && uid.equals(message.get("to"))
                    && message.containsKey("greet"));
        }
        Map<String, Object> reply = sendAs(me, uid, "你好，很高兴认识你！");
        if (num(reply, "error") == 0) {
            messages.get(messages.size() - 1).put("greet", true);
            reply.put("first", first);
        }
        return reply;
    }

    /** Stores one option for each question; answers that stop before the last are refused. */
    Object answer(String me, List<Object> given) {
        if (given == null || given.size() != quiz.size()) {
            return fail("请回答完所有问题");
        }
        List<Integer> chosen = new ArrayList<Integer>();
        for (int i = 0; i < given.size(); i++) {
            int option = ((Number) given.get(i)).intValue();
            if (option < 0 || option >= ((List<?>) quiz.get(i).get("options")).size()) {
                return fail("答案无效");
            }
            chosen.add(option);
        }
        answers.put(me, chosen);
        return ok("");
    }

    /** The questions with their options, or for a user who answered, with the answers given and the score. */
    Map<String, Object> quiz(String me) {
        List<Integer> chosen = answers.get(me);
        List<Object> rows = new ArrayList<Object>();
        int score = 0;
        for (int i = 0; i < quiz.size(); i++) {
            Map<String, Object> row = new HashMap<String, Object>(quiz.get(i));
            List<?> options = (List<?>) row.remove("options");
            List<?> points = (List<?>) row.remove("points");
            if (chosen == null) {
                row.put("options", options);
            } else {
                row.put("answer", options.get(chosen.get(i)));
                score += ((Number) points.get(chosen.get(i))).intValue();
            }
            rows.add(row);
        }
        Map<String, Object> reply = ok("");
        reply.put("list", rows);
        reply.put("score", score);
        return reply;
    }

    /** The messages between the user and another, oldest first; those to the user are now read. */
    Object chat(String me, String other) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> message : messages) {
            String from = str(message, "from");
            if (from.equals(me) && other.equals(message.get("to"))
                    || from.equals(other) && me.equals(message.get("to"))) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("uid", from);
                row.put("nickname", users.get(from).get("nickname"));
                row.put("content", message.get("content"));
                rows.add(row);
                if (from.equals(other)) {
                    message.put("read", true);
                }
            }
        }
        Map<String, Object> reply = ok("");
        reply.put("list", rows);
        return reply;
    }

    /** A message from one user to another (for tests and the device too). */
    public synchronized Map<String, Object> sendAs(String from, String to, String content) {
        if (content.length() == 0) {
            return fail("消息不能为空");
        } else if (!users.containsKey(to)) {
            return fail("该用户不存在");
        }
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("from", from);
        message.put("to", to);
        message.put("content", content);
        messages.add(message);
        return ok("");
    }

    /** Rows of one page, with the paging figures. */
    Map<String, Object> page(List<Object> rows, int page) {
        page = Math.max(page, 1);
        int pages = Math.max((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, 1);
        Map<String, Object> reply = ok("");
        int from = (page - 1) * PAGE_SIZE;
        reply.put("list", new ArrayList<Object>(rows.subList(Math.min(from, rows.size()),
                Math.min(from + PAGE_SIZE, rows.size()))));
        reply.put("current_page", page);
        reply.put("total_pages", pages);
        reply.put("per_page", PAGE_SIZE);
        reply.put("total_entries", rows.size());
        return reply;
    }

    /** Lets the user uid like another as if from their own phone (for tests and the device). */
    public synchronized boolean likeAs(String uid, String other) {
        return Boolean.TRUE.equals(((Map<?, ?>) like(uid, other)).get("is_match"));
    }

    /** Whether the user has a session, for tests. */
    public synchronized boolean loggedIn(String uid) {
        return sessions.containsValue(uid);
    }

    /** A user's saved details, for tests and the device. */
    public synchronized Map<String, Object> user(String uid) {
        return users.get(uid);
    }

    static Map<String, Object> ok(String reason) {
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("error", 0);
        reply.put("error_reason", reason);
        return reply;
    }

    static Map<String, Object> fail(String reason) {
        Map<String, Object> reply = ok(reason);
        reply.put("error", 1);
        return reply;
    }

    static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value instanceof Double && (Double) value % 1 == 0
                ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
    }

    static double num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    static byte[] image(Color color) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
