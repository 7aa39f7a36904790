// Stands in for the app's servers (data versions and updates, quick-info download, favourites sync,
// visits, ratings, comments, sign-in pages): a small HTTP server on loopback. See the class comment.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's servers (data versions and answers-database updates, the quick-info
 * database, favourites sync, visits, ratings, comments and the sign-in pages): one HTTP server on
 * this machine's loopback that keeps its data and answers each request in the form the app's
 * client code (unnamed.ufb55 and its callers) parses.
 * <p>
 * Start: {@code java -cp <classes>:<sqlite-jdbc jar> server.AnswersServer [port] [dataDir]
 * [content.sql] [answers-update.sql]} (defaults 8765, target/server-data,
 * src/main/assets-src/content.sql, stubs/server/answers-update.sql). The app reaches it through the
 * setting "answers.server" (default http://127.0.0.1:8765, unnamed.Constants).
 * <p>
 * Requests: path + "?api=N&v=N&lang=11|12|13", posted fields form-encoded; field names are hidden
 * in the app, so fields are read by position. The sign-in token comes as the cookie oauth_token.
 * JSON answers are {"status":S,"data":{...}}: 1 done, 2 not done, 11 rated before, 220 not signed
 * in.
 * <ul>
 * <li>/data api 4: {data_version, quickinfo_version} of the language.</li>
 * <li>/data api 1 [client data version]: the SQL patch (text/plain, gzip when accepted) when the
 * client has the bundled version, else the whole database (application/zip, entry answers-xx).</li>
 * <li>/quickinfo api 12 [client quick-info version]: application/zip, entry quickinfo-xx.</li>
 * <li>/request api 3 [JSON object of visits] (signed in); api 7 [topic]: {rate_avrage, rate_count,
 * rate_my}.</li>
 * <li>/rate api 8 [topic, rate 1-5] (signed in; 11 when rated before).</li>
 * <li>/rates api 10 [last id, count] (signed in): {rates:[{id,qid,uid,rate,time}]}, newest first.</li>
 * <li>/comments api 5 [topic, last id, count, show all, single]: {comments:[...]} newest first before
 * the last id; with single "1" the one comment [1] and its replies. api 9 [last id, count, show all,
 * single] (signed in): the user's comments.</li>
 * <li>/comment api 6 [topic, nick, text, flag, parent id] (signed in): {resSuccess:1}.</li>
 * <li>/favorites api 11 [inserted ids, deleted ids, last sync time] (signed in): {isFull, syncTime,
 * inserted, deleted}.</li>
 * <li>/login (form; sets the cookies oauth_token, identity, no and goes to /login/ok), /logout.</li>
 * </ul>
 * Accounts: demo / demo (user 1001, token demo-token) and sara / sara (user 1002, token sara-token).
 */
public final class AnswersServer {
	static final int[] LANGUAGES = { 11, 12, 13 };

	private final HttpServer http;
	private final File dataDir;
	private final Connection db;
	private final Map<String, List<String>> content;
	private final Map<String, List<String>> update;
	private final Map<Integer, String> baseVersion = new HashMap<>();
	private final Map<Integer, String> dataVersion = new HashMap<>();
	private String quickVersion;
	private String lastStamp = "0";

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File dataDir = new File(args.length > 1 ? args[1] : "target/server-data");
		File contentSql = new File(args.length > 2 ? args[2] : "src/main/assets-src/content.sql");
		File updateSql = new File(args.length > 3 ? args[3] : "stubs/server/answers-update.sql");
		start(port, dataDir, contentSql, updateSql);
		System.out.println("AnswersServer listening on http://127.0.0.1:" + port);
	}

	public static AnswersServer start(int port, File dataDir, File contentSql, File updateSql) throws Exception {
		return new AnswersServer(port, dataDir, contentSql, updateSql);
	}

	private AnswersServer(int port, File dataDir, File contentSql, File updateSql) throws Exception {
		this.dataDir = dataDir;
		dataDir.mkdirs();
		content = readSections(contentSql);
		update = readSections(updateSql);
		Class.forName("org.sqlite.JDBC");
		db = DriverManager.getConnection("jdbc:sqlite:" + new File(dataDir, "server.db").getPath());
		createTables();
		for (int lang : LANGUAGES) {
			String name = "answers-" + code(lang);
			File base = new File(dataDir, "bundled-" + name);
			buildDatabase(base, content.get(name), null);
			baseVersion.put(lang, readVersion(base));
			buildDatabase(new File(dataDir, name), content.get(name), update.get(name));
			dataVersion.put(lang, readVersion(new File(dataDir, name)));
		}
		quickVersion = newStamp();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	public void stop() {
		http.stop(0);
		try {
			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	// ---------------------------------------------------------------------------------------
	// Requests

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			List<String> fields = new ArrayList<>();
			Map<String, String> form = new LinkedHashMap<>();
			readForm(readAll(ex.getRequestBody()), fields, form);
			if (path.startsWith("/login") || path.startsWith("/logout")) {
				loginPage(ex, path, form);
				return;
			}
			int api = parseInt(query.get("api"), -1);
			int lang = parseInt(query.get("lang"), 11);
			if (code(lang) == null)
				lang = 11;
			Integer user = userOf(ex);
			String route = path + " " + api;
			switch (route) {
			case "/data 4": {
				Map<String, Object> data = new LinkedHashMap<>();
				data.put("data_version", dataVersion.get(lang));
				data.put("quickinfo_version", quickVersion());
				sendJson(ex, 1, data);
				break;
			}
			case "/data 1":
				sendUpdate(ex, lang, field(fields, 0));
				break;
			case "/quickinfo 12":
				sendZip(ex, "quickinfo-" + code(lang), buildQuickInfo(lang));
				break;
			case "/request 3":
				if (user == null)
					sendJson(ex, 220, null);
				else
					sendJson(ex, saveVisits(user, field(fields, 0)) ? 1 : 2, null);
				break;
			case "/request 7":
				sendJson(ex, 1, rateSummary(field(fields, 0), user));
				break;
			case "/rate 8":
				if (user == null)
					sendJson(ex, 220, null);
				else
					sendJson(ex, addRate(user, field(fields, 0), parseInt(field(fields, 1), 0)), null);
				break;
			case "/rates 10":
				if (user == null)
					sendJson(ex, 220, null);
				else
					sendJson(ex, 1, single("rates", userRates(user, parseInt(field(fields, 0), -1),
							parseInt(field(fields, 1), 10))));
				break;
			case "/comments 5":
				if ("1".equals(field(fields, 4)))
					sendJson(ex, 1, single("comments", comment(parseInt(field(fields, 1), -1))));
				else
					sendJson(ex, 1, single("comments", comments(field(fields, 0), null, parseInt(field(fields, 1), -1),
							parseInt(field(fields, 2), 10), "1".equals(field(fields, 3)))));
				break;
			case "/comments 9":
				if (user == null)
					sendJson(ex, 220, null);
				else
					sendJson(ex, 1, single("comments", comments(null, user, parseInt(field(fields, 0), -1),
							parseInt(field(fields, 1), 10), true)));
				break;
			case "/comment 6":
				if (user == null)
					sendJson(ex, 220, null);
				else if (field(fields, 0).isEmpty() || field(fields, 2).trim().isEmpty())
					sendJson(ex, 2, null);
				else
					sendJson(ex, 1, single("resSuccess", addComment(user, field(fields, 0), field(fields, 1),
							field(fields, 2), parseInt(field(fields, 4), -1)) ? 1 : 0));
				break;
			case "/favorites 11":
				if (user == null)
					sendJson(ex, 220, null);
				else
					sendJson(ex, 1, syncFavorites(user, field(fields, 0), field(fields, 1), field(fields, 2)));
				break;
			default:
				send(ex, 404, "text/plain; charset=utf-8", ("No such service: " + route).getBytes(StandardCharsets.UTF_8), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
		} finally {
			ex.close();
		}
	}

	/** The query patch for the bundled version, otherwise the whole current database. */
	private void sendUpdate(HttpExchange ex, int lang, String clientVersion) throws IOException {
		String name = "answers-" + code(lang);
		if (clientVersion.equals(baseVersion.get(lang)) && update.get(name) != null) {
			String patch = String.join("\n", update.get(name)).trim();
			// The app splits the patch on ";": no statement ends with one after the last.
			if (patch.endsWith(";"))
				patch = patch.substring(0, patch.length() - 1);
			String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
			send(ex, 200, "text/plain; charset=utf-8", patch.getBytes(StandardCharsets.UTF_8),
					accept != null && accept.contains("gzip"));
		} else {
			sendZip(ex, name, Files.readAllBytes(new File(dataDir, name).toPath()));
		}
	}

	// ---------------------------------------------------------------------------------------
	// Sign-in pages (the app's braneTorLogin shows them and reads the cookies on ".../ok")

	private void loginPage(HttpExchange ex, String path, Map<String, String> form) throws IOException, SQLException {
		if (path.equals("/login") && ex.getRequestMethod().equals("POST")) {
			String[] account = account(form.getOrDefault("user", ""), form.getOrDefault("password", ""));
			if (account != null) {
				ex.getResponseHeaders().add("Set-Cookie", "oauth_token=" + account[2] + "; Path=/");
				ex.getResponseHeaders().add("Set-Cookie", "identity=" + URLEncoder.encode(account[1], "UTF-8") + "; Path=/");
				ex.getResponseHeaders().add("Set-Cookie", "no=" + account[0] + "; Path=/");
				redirect(ex, "/login/ok");
				return;
			}
			html(ex, loginForm("Wrong user name or password."));
		} else if (path.equals("/login")) {
			html(ex, loginForm(""));
		} else if (path.equals("/logout")) {
			for (String name : new String[] { "oauth_token", "identity", "no" })
				ex.getResponseHeaders().add("Set-Cookie", name + "=; Path=/; Max-Age=0");
			redirect(ex, "/logout/ok");
		} else {
			html(ex, "<html><body><p>" + (path.startsWith("/login") ? "Signed in." : "Signed out.") + "</p></body></html>");
		}
	}

	private static String loginForm(String error) {
		return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
				+ "<h3>Sign in</h3><p style=\"color:red\">" + error + "</p>"
				+ "<form method=\"post\" action=\"/login\">User <input name=\"user\"><br>"
				+ "Password <input name=\"password\" type=\"password\"><br><input type=\"submit\" value=\"Sign in\"></form>"
				+ "</body></html>";
	}

	private void redirect(HttpExchange ex, String to) throws IOException {
		ex.getResponseHeaders().add("Location", to);
		send(ex, 302, "text/html; charset=utf-8", new byte[0], false);
	}

	private void html(HttpExchange ex, String page) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), false);
	}

	// ---------------------------------------------------------------------------------------
	// Stored data

	private synchronized void createTables() throws SQLException {
		try (Statement st = db.createStatement()) {
			st.executeUpdate("CREATE TABLE IF NOT EXISTS Users (No INTEGER PRIMARY KEY, Name TEXT UNIQUE, Nick TEXT, Password TEXT, Token TEXT UNIQUE)");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS Favorites (User INTEGER NOT NULL, Id INTEGER NOT NULL, PRIMARY KEY (User, Id))");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS FavoriteStamps (User INTEGER PRIMARY KEY, Stamp TEXT)");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS Comments (Id INTEGER PRIMARY KEY AUTOINCREMENT, Topic TEXT NOT NULL, User INTEGER, Nick TEXT, Body TEXT, Time TEXT, Approved INTEGER, Parent INTEGER)");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS Rates (Id INTEGER PRIMARY KEY AUTOINCREMENT, Topic TEXT NOT NULL, User INTEGER NOT NULL, Rate INTEGER, Time TEXT, UNIQUE (Topic, User))");
			st.executeUpdate("CREATE TABLE IF NOT EXISTS Visits (User INTEGER NOT NULL, Sid TEXT NOT NULL, Count INTEGER, PRIMARY KEY (User, Sid))");
			try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM Users")) {
				if (rs.next() && rs.getInt(1) > 0)
					return;
			}
		}
		// First start: the accounts and some of their comments, rates and favourites.
		update("INSERT INTO Users VALUES (1001, 'demo', 'demo', 'demo', 'demo-token')");
		update("INSERT INTO Users VALUES (1002, 'sara', 'sara', 'sara', 'sara-token')");
		for (int lang : LANGUAGES) {
			for (int i = 1; i <= 8; i++)
				update("INSERT INTO Comments (Topic, User, Nick, Body, Time, Approved, Parent) VALUES (?, ?, ?, ?, ?, 1, -1)",
						lang + "101", i % 2 == 0 ? 1001 : 1002, i % 2 == 0 ? "demo" : "sara",
						"Comment " + i + " on this answer.", "2024-06-1" + (i % 9) + " 10:00:00");
			update("INSERT INTO Comments (Topic, User, Nick, Body, Time, Approved, Parent) VALUES (?, 1001, 'demo', 'A reply to the first comment.', '2024-06-20 10:00:00', 1, (SELECT MIN(Id) FROM Comments WHERE Topic = ?))",
					lang + "101", lang + "101");
			update("INSERT INTO Rates (Topic, User, Rate, Time) VALUES (?, 1002, 5, '2024-06-15 10:00:00')", lang + "101");
			update("INSERT INTO Rates (Topic, User, Rate, Time) VALUES (?, 1002, 4, '2024-06-15 10:00:00')", lang + "103");
			update("INSERT INTO Rates (Topic, User, Rate, Time) VALUES (?, 1002, 4, '2024-06-15 10:00:00')", lang + "105");
			update("INSERT INTO Rates (Topic, User, Rate, Time) VALUES (?, 1001, 5, '2024-06-15 10:00:00')", lang + "105");
		}
		update("INSERT INTO Favorites VALUES (1001, 13102)");
		update("INSERT INTO FavoriteStamps VALUES (1001, '2024061500000000')");
	}

	private synchronized Integer userOf(HttpExchange ex) throws SQLException {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie == null)
			return null;
		Matcher m = Pattern.compile("(?:^|;\\s*)oauth_token=([^;]*)").matcher(cookie);
		if (!m.find() || m.group(1).isEmpty())
			return null;
		try (PreparedStatement ps = prepare("SELECT No FROM Users WHERE Token = ?", m.group(1));
				ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getInt(1) : null;
		}
	}

	/** { no, nick, token } of the account, or null. */
	private synchronized String[] account(String name, String password) throws SQLException {
		try (PreparedStatement ps = prepare("SELECT No, Nick, Token FROM Users WHERE Name = ? AND Password = ?", name, password);
				ResultSet rs = ps.executeQuery()) {
			return rs.next() ? new String[] { rs.getString(1), rs.getString(2), rs.getString(3) } : null;
		}
	}

	/** Visits arrive as one JSON object {"sid":count,...}; the counts add up per user. */
	private synchronized boolean saveVisits(int user, String json) throws SQLException {
		Matcher m = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"?(-?\\d+)").matcher(json);
		boolean any = false;
		while (m.find()) {
			update("INSERT OR IGNORE INTO Visits VALUES (?, ?, 0)", user, m.group(1));
			update("UPDATE Visits SET Count = Count + ? WHERE User = ? AND Sid = ?", Integer.parseInt(m.group(2)), user, m.group(1));
			any = true;
		}
		return any;
	}

	private synchronized Map<String, Object> rateSummary(String topic, Integer user) throws SQLException {
		Map<String, Object> data = new LinkedHashMap<>();
		try (PreparedStatement ps = prepare("SELECT COALESCE(AVG(Rate), 0), COUNT(*) FROM Rates WHERE Topic = ?", topic);
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			data.put("rate_avrage", rs.getDouble(1));
			data.put("rate_count", rs.getInt(2));
		}
		int mine = 0;
		if (user != null)
			try (PreparedStatement ps = prepare("SELECT Rate FROM Rates WHERE Topic = ? AND User = ?", topic, user);
					ResultSet rs = ps.executeQuery()) {
				mine = rs.next() ? rs.getInt(1) : 0;
			}
		data.put("rate_my", mine);
		return data;
	}

	/** 1 added, 11 rated before, 2 not a rate. */
	private synchronized int addRate(int user, String topic, int rate) throws SQLException {
		if (rate < 1 || rate > 5 || !topic.matches("\\d+"))
			return 2;
		try (PreparedStatement ps = prepare("SELECT 1 FROM Rates WHERE Topic = ? AND User = ?", topic, user);
				ResultSet rs = ps.executeQuery()) {
			if (rs.next())
				return 11;
		}
		update("INSERT INTO Rates (Topic, User, Rate, Time) VALUES (?, ?, ?, ?)", topic, user, rate, now());
		quickVersion = newStamp();
		return 1;
	}

	private synchronized List<Object> userRates(int user, int lastId, int count) throws SQLException {
		List<Object> rates = new ArrayList<>();
		try (PreparedStatement ps = prepare("SELECT Id, Topic, User, Rate, Time FROM Rates WHERE User = ? AND (? <= 0 OR Id < ?) ORDER BY Id DESC LIMIT ?",
				user, lastId, lastId, count); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				Map<String, Object> r = new LinkedHashMap<>();
				r.put("id", rs.getInt(1));
				r.put("qid", Long.parseLong(rs.getString(2)));
				r.put("uid", rs.getInt(3));
				r.put("rate", rs.getInt(4));
				r.put("time", rs.getString(5));
				rates.add(r);
			}
		}
		return rates;
	}

	/** Top-level comments of a topic or of a user, newest first, older than lastId when it is set. */
	private synchronized List<Object> comments(String topic, Integer user, int lastId, int count, boolean showAll) throws SQLException {
		List<Integer> ids = new ArrayList<>();
		String sql = "SELECT Id FROM Comments WHERE " + (topic != null ? "Topic = ? AND Parent = -1" : "User = ?")
				+ " AND (? <= 0 OR Id < ?) AND (? OR Approved = 1) ORDER BY Id DESC LIMIT ?";
		try (PreparedStatement ps = prepare(sql, topic != null ? topic : user, lastId, lastId, showAll, count);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next())
				ids.add(rs.getInt(1));
		}
		List<Object> list = new ArrayList<>();
		for (int id : ids)
			list.addAll(comment(id));
		return list;
	}

	/** The comment with its replies ("answers"), as a list of one, or an empty list. */
	private synchronized List<Object> comment(int id) throws SQLException {
		List<Object> list = new ArrayList<>();
		try (PreparedStatement ps = prepare("SELECT Id, Topic, User, Nick, Body, Time, Approved FROM Comments WHERE Id = ?", id);
				ResultSet rs = ps.executeQuery()) {
			if (!rs.next())
				return list;
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("no", rs.getInt(1));
			c.put("qid", Long.parseLong(rs.getString(2)));
			c.put("uid", rs.getInt(3));
			c.put("nickName", rs.getString(4));
			c.put("text", rs.getString(5));
			c.put("time", rs.getString(6));
			c.put("approved", rs.getInt(7) == 1);
			list.add(c);
		}
		List<Integer> replies = new ArrayList<>();
		try (PreparedStatement ps = prepare("SELECT Id FROM Comments WHERE Parent = ? ORDER BY Id", id);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next())
				replies.add(rs.getInt(1));
		}
		List<Object> answers = new ArrayList<>();
		for (int reply : replies)
			answers.addAll(comment(reply));
		((Map<String, Object>) list.get(0)).put("answers", answers);
		return list;
	}

	private synchronized boolean addComment(int user, String topic, String nick, String text, int parent) throws SQLException {
		if (!topic.matches("\\d+"))
			return false;
		if (nick.isEmpty())
			try (PreparedStatement ps = prepare("SELECT Nick FROM Users WHERE No = ?", user); ResultSet rs = ps.executeQuery()) {
				nick = rs.next() ? rs.getString(1) : "";
			}
		update("INSERT INTO Comments (Topic, User, Nick, Body, Time, Approved, Parent) VALUES (?, ?, ?, ?, ?, 1, ?)",
				topic, user, nick, text, now(), parent > 0 ? parent : -1);
		return true;
	}

	/**
	 * Applies the client's new and deleted favourites (ids "<lang><No>", comma-separated). A client
	 * that synced last at the user's current stamp gets only the new stamp; any other client (first
	 * sync, or changes from another device since) gets the whole list to replace its own.
	 */
	private synchronized Map<String, Object> syncFavorites(int user, String inserted, String deleted, String lst) throws SQLException {
		String stamp = "0";
		try (PreparedStatement ps = prepare("SELECT Stamp FROM FavoriteStamps WHERE User = ?", user); ResultSet rs = ps.executeQuery()) {
			if (rs.next())
				stamp = rs.getString(1);
		}
		boolean upToDate = lst.equals(stamp);
		boolean changed = false;
		for (String id : inserted.split(","))
			if (id.trim().matches("\\d+"))
				changed |= update("INSERT OR IGNORE INTO Favorites VALUES (?, ?)", user, Long.parseLong(id.trim())) > 0;
		for (String id : deleted.split(","))
			if (id.trim().matches("\\d+"))
				changed |= update("DELETE FROM Favorites WHERE User = ? AND Id = ?", user, Long.parseLong(id.trim())) > 0;
		if (changed || stamp.equals("0")) {
			stamp = newStamp();
			update("INSERT OR REPLACE INTO FavoriteStamps VALUES (?, ?)", user, stamp);
		}
		List<Object> all = new ArrayList<>();
		if (!upToDate)
			try (PreparedStatement ps = prepare("SELECT Id FROM Favorites WHERE User = ? ORDER BY Id", user); ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					all.add(rs.getLong(1));
			}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("isFull", upToDate ? 0 : 1);
		data.put("syncTime", stamp);
		data.put("inserted", all);
		data.put("deleted", new ArrayList<>());
		return data;
	}

	/** The quick-info database of a language: bests by the stored rates, the editor's suggestions. */
	private synchronized byte[] buildQuickInfo(int lang) throws Exception {
		String name = "quickinfo-" + code(lang);
		File file = new File(dataDir, name);
		buildDatabase(file, content.get(name), update.get(name));
		List<Object[]> bests = new ArrayList<>();
		try (PreparedStatement ps = prepare("SELECT Topic FROM Rates WHERE Topic LIKE ? GROUP BY Topic ORDER BY AVG(Rate) DESC, COUNT(*) DESC, Topic LIMIT 10",
				lang + "%"); ResultSet rs = ps.executeQuery()) {
			while (rs.next())
				bests.add(new Object[] { Integer.parseInt(rs.getString(1).substring(2)) });
		}
		try (Connection answers = DriverManager.getConnection("jdbc:sqlite:" + new File(dataDir, "answers-" + code(lang)).getPath());
				Connection quick = DriverManager.getConnection("jdbc:sqlite:" + file.getPath())) {
			try (PreparedStatement ps = quick.prepareStatement("UPDATE Info SET DataVersion = ?")) {
				ps.setString(1, quickVersion());
				ps.executeUpdate();
			}
			if (!bests.isEmpty())
				try (Statement st = quick.createStatement()) {
					st.executeUpdate("DELETE FROM Bests");
				}
			for (Object[] best : bests)
				try (PreparedStatement ps = answers.prepareStatement("SELECT Title FROM Answers WHERE No = ?")) {
					ps.setObject(1, best[0]);
					try (ResultSet rs = ps.executeQuery()) {
						if (rs.next())
							try (PreparedStatement ins = quick.prepareStatement("INSERT INTO Bests VALUES (?, ?)")) {
								ins.setObject(1, best[0]);
								ins.setString(2, rs.getString(1));
								ins.executeUpdate();
							}
					}
				}
		}
		return Files.readAllBytes(file.toPath());
	}

	private synchronized String quickVersion() {
		return quickVersion;
	}

	private PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = db.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	private int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args)) {
			return ps.executeUpdate();
		}
	}

	// ---------------------------------------------------------------------------------------
	// Content files

	/** Sections of a content file: "-- @database NAME ..." followed by one statement a line. */
	static Map<String, List<String>> readSections(File file) throws IOException {
		Map<String, List<String>> sections = new LinkedHashMap<>();
		List<List<String>> current = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String t = line.trim();
			if (t.startsWith("-- @database")) {
				current = new ArrayList<>();
				for (String name : t.substring("-- @database".length()).trim().split("\\s+"))
					current.add(sections.computeIfAbsent(name, k -> new ArrayList<>()));
			} else if (!t.isEmpty() && !t.startsWith("--")) {
				for (List<String> section : current)
					section.add(t);
			}
		}
		return sections;
	}

	/** A new SQLite file from the statements of the given sections, in order. */
	static void buildDatabase(File file, List<String> first, List<String> second) throws SQLException {
		file.delete();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file.getPath()); Statement st = c.createStatement()) {
			c.setAutoCommit(false);
			for (List<String> part : java.util.Arrays.asList(first, second))
				if (part != null)
					for (String sql : part)
						st.executeUpdate(sql);
			c.commit();
		}
	}

	static String readVersion(File file) throws SQLException {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
				Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT DataVersion FROM Info")) {
			return rs.next() ? rs.getString(1) : "";
		}
	}

	static String code(int lang) {
		switch (lang) {
		case 11: return "ar";
		case 12: return "fa";
		case 13: return "en";
		}
		return null;
	}

	// ---------------------------------------------------------------------------------------
	// HTTP helpers

	private static String field(List<String> fields, int position) {
		return position < fields.size() ? fields.get(position) : "";
	}

	private static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> map = new LinkedHashMap<>();
		readForm(raw == null ? "" : raw, new ArrayList<>(), map);
		return map;
	}

	/** Form fields in their order (names are hidden, so positions count) and by name. */
	private static void readForm(String body, List<String> values, Map<String, String> byName) throws IOException {
		if (body.isEmpty())
			return;
		for (String part : body.split("&")) {
			int eq = part.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
			values.add(value);
			byName.put(name, value);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; )
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	private static Map<String, Object> single(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put(key, value);
		return map;
	}

	private void sendJson(HttpExchange ex, int status, Map<String, Object> data) throws IOException {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("status", status);
		if (data != null)
			body.put("data", data);
		send(ex, 200, "application/json; charset=utf-8", json(body).getBytes(StandardCharsets.UTF_8), false);
	}

	private void sendZip(HttpExchange ex, String entry, byte[] file) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(file);
			zip.closeEntry();
		}
		send(ex, 200, "application/zip", bytes.toByteArray(), false);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body, boolean gzip) throws IOException {
		if (gzip) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
				out.write(body);
			}
			body = bytes.toByteArray();
			ex.getResponseHeaders().add("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
	}

	static String json(Object value) {
		if (value == null)
			return "null";
		if (value instanceof Number || value instanceof Boolean)
			return value.toString();
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			return sb.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) value)
				sb.append(sb.length() > 1 ? "," : "").append(json(o));
			return sb.append(']').toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : value.toString().toCharArray()) {
			if (ch == '"' || ch == '\\')
				sb.append('\\').append(ch);
			else if (ch < 0x20)
				sb.append(String.format("\\u%04x", (int) ch));
			else
				sb.append(ch);
		}
		return sb.append('"').toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A stamp in the app's "yyyyMMddHHmmssFF" form that grows with every call. */
	private synchronized String newStamp() {
		String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "00";
		if (stamp.compareTo(lastStamp) <= 0)
			stamp = Long.toString(Long.parseLong(lastStamp) + 1);
		return lastStamp = stamp;
	}
}
