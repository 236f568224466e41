package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenSubtitles REST API v1 client.
 *
 *   - Search: GET /subtitles with languages, query, type and season/episode or year.
 *   - FETCH: POST /download -> returns a `link`, then a direct GET of that URL yields the SRT.
 *   - Auth: downloads log in first; the token is cached and reused while the account is unchanged.
 */
public final class OpenSubtitlesClient {

	public static final Mt JSON = qo.D("application/json");
	public final PlayerSettings prefs;

	// Cached login token, the credentials it was obtained with, and the API base URL returned by login.
	public static volatile String cachedToken = "";
	/**
	 * These fields are static, so every instance shares one login. Changing the key, user or
	 * password changes the credentials string and forces a new login.
	 */
	public static volatile String cachedCredentials = "";
	public static volatile String apiBaseUrl = "https://api.opensubtitles.com/api/v1";

	public OpenSubtitlesClient(PlayerSettings prefs) {
		this.prefs = prefs;
	}

	/**
	 * Falls back to "Player" when the app name is blank, giving "Player v1.0".
	 */
	public static String userAgent() {
		String name = AppConfig.appName;
		if (StringUtils2.isBlank(name)) {
			name = "Player";
		}
		return name + " v1.0";
	}

	public static ba newRequest(String url) {
		ba b = new ba();
		b.h(url);
		b.f("Api-Key", AppConfig.osApiKey);
		b.f("User-Agent", userAgent());
		b.f("Accept", "application/json");
		return b;
	}

	/** Executes a request and returns the response body, mapping errors to SubtitleException. */
	public static String executeAndReadBody(IB request, boolean badRequestIsBadAccount) throws SubtitleException {
		String body;
		int code;
		try {
			fC response = ClientFactory.getDefault().b(request).f();
			try {
				wA b = response.i;
				body = b != null ? b.s() : null;
				// A missing body is treated as empty, so callers always receive a string.
				if (body == null) {
					body = "";
				}
				Object successResult;
				try {
					successResult = new JSONObject(body).optString("message");
				} catch (Throwable e) {
					successResult = ResultFactory.failure(e);
				}
				// A body that is not JSON yields an empty message instead of an exception.
				if (successResult instanceof iC) {
					successResult = "";
				}
				String message = (String) successResult;
				// Status mapping: 401 is always BAD_ACCOUNT, 400 is BAD_ACCOUNT only when the
				// caller asks for it, 406 is QUOTA, 429 and 5xx are NETWORK, and anything else is
				// OTHER. A success returns the raw body unparsed.
				if (!response.n()) {
					code = response.f;
					if (code == 401) {
						ErrorKind cl = ErrorKind.BAD_ACCOUNT;
						qo.n(message);
						throw new SubtitleException(cl, message);
					}
					if (badRequestIsBadAccount && code == 400) {
						ErrorKind cl2 = ErrorKind.BAD_ACCOUNT;
						qo.n(message);
						throw new SubtitleException(cl2, message);
					}
					if (code == 406) {
						ErrorKind cl3 = ErrorKind.QUOTA;
						qo.n(message);
						throw new SubtitleException(cl3, message);
					}
					if (code == 429 || code >= 500) {
						ErrorKind cl4 = ErrorKind.NETWORK;
						qo.n(message);
						throw new SubtitleException(cl4, message);
					}
					ErrorKind cl5 = ErrorKind.OTHER;
					qo.n(message);
					throw new SubtitleException(cl5, message);
				}
			} catch (Throwable t) {
				// The response is closed on both the throwing and the normal path.
				Closeables.closeFinally(response, t);
				throw t;
			}
			Closeables.closeFinally(response, null);
		} catch (Exception e) {
			// Only I/O failures become NETWORK errors; everything else propagates unchanged.
			if (!(e instanceof IOException)) {
				throw e;
			}
			ErrorKind cl6 = ErrorKind.NETWORK;
			String msg = e.getMessage();
			if (msg == null) {
				msg = "";
			}
			throw new SubtitleException(cl6, msg);
		}
		return body;
	}

	/**
	 * Fetches a subtitle by its OpenSubtitles file_id; logs in (lazily, cached) and downloads.
	 * Throws SubtitleException (NETWORK/BAD_ACCOUNT/QUOTA/OTHER/NOT_CONFIGURED).
	 */
	public final AnimationTracker downloadSubtitle(long fileId) throws JSONException, SubtitleException {
		if (!prefs.isOnlineSubtitlesEnabled()) {
			ErrorKind cl = ErrorKind.NOT_CONFIGURED;
			throw new SubtitleException(cl, "");
		}
		int attempts = 0;
		// Runs at most two passes; see the catch below.
		while (true) {
			// The '|' join is used only to compare against the credentials the cached token was
			// obtained with.
			String credentials = AppConfig.osApiKey + "|" + AppConfig.osUser + "|" + AppConfig.osPassword;

			// Reuse the cached token if it was obtained for the same account; otherwise re-login.
			String token;
			if (cachedToken.length() <= 0 || !qo.g(cachedCredentials, credentials)) {
				String loginJson = new JSONObject()
					.put("username", AppConfig.osUser)
					.put("password", AppConfig.osPassword)
					.toString();
				qo.p("toString(...)", loginJson);
				ByteArrayRequestBody loginBody = SortKey.createBody(loginJson, JSON);
				ba loginRequest = newRequest("https://api.opensubtitles.com/api/v1/login");
				loginRequest.g("POST", loginBody);
				IB theLoginRequest = loginRequest.d();
				// Login maps 400 to BAD_ACCOUNT. Failures here happen outside the retry block, so
				// they propagate without a second attempt. Login always goes to the default host.
				String loginResponse = executeAndReadBody(theLoginRequest, true);
				JSONObject result = new JSONObject(loginResponse);
				token = result.optString("token");
				qo.n(token);
				if (StringUtils2.isBlank(token)) {
					ErrorKind cl2 = ErrorKind.BAD_ACCOUNT;
					throw new SubtitleException(cl2, "");
				}
				// Cache the token and the API base URL returned by login.
				String baseUrl = result.optString("base_url");
				qo.p("optString(...)", baseUrl);
				String trimmedBaseUrl = StringUtils.trim(baseUrl).toString();
				apiBaseUrl = trimmedBaseUrl.length() > 0 ? HashUtils.concat("https://", trimmedBaseUrl, "/api/v1") : "https://api.opensubtitles.com/api/v1";
				cachedCredentials = credentials;
				// The token is written last, after the credentials and base URL it belongs to.
				cachedToken = token;
			} else {
				token = cachedToken;
			}

			String dlJson = new JSONObject().put("file_id", fileId).put("sub_format", "srt").toString();
			qo.p("toString(...)", dlJson);
			ByteArrayRequestBody dlBody = SortKey.createBody(dlJson, JSON);
			try {
				ba b = newRequest(apiBaseUrl + "/download");
				// Only the download call carries the bearer token; search sends the API key alone.
				b.f("Authorization", "Bearer " + token);
				b.g("POST", dlBody);
				IB request = b.d();
				String dlResp = executeAndReadBody(request, false);
				JSONObject result2 = new JSONObject(dlResp);
				String link = result2.optString("link");
				qo.n(link);
				if (StringUtils2.isBlank(link)) {
					ErrorKind cl3 = ErrorKind.OTHER;
					String msg = result2.optString("message");
					qo.p("optString(...)", msg);
					throw new SubtitleException(cl3, msg);
				}

				// Fetch the actual subtitle file from the returned direct link.
				Dw httpClient = ClientFactory.getDefault();
				// The direct link gets only a User-Agent, with no Api-Key or token. A failed
				// status becomes OTHER with a message such as "HTTP 404".
				ba b2 = new ba();
				b2.h(link);
				b2.f("User-Agent", userAgent());
				IB request2 = b2.d();
				byte[] bytes;
				fC fileResp = httpClient.b(request2).f();
				try {
					if (!fileResp.n()) {
						ErrorKind cl4 = ErrorKind.OTHER;
						String status = "HTTP " + fileResp.f;
						throw new SubtitleException(cl4, status);
					}
					wA body = fileResp.i;
					bytes = body != null ? body.c() : new byte[0];
				} catch (Throwable t) {
					Closeables.closeFinally(fileResp, t);
					throw t;
				}
				Closeables.closeFinally(fileResp, null);
				// An empty file counts as a failure even on a success status.
				if (bytes.length == 0) {
					ErrorKind cl5 = ErrorKind.OTHER;
					throw new SubtitleException(cl5, "empty");
				}
				String fileName = result2.optString("file_name", "subtitle.srt");
				qo.p("optString(...)", fileName);
				return new AnimationTracker(bytes, fileName);
			} catch (SubtitleException e) {
				// Any kind other than BAD_ACCOUNT, or a BAD_ACCOUNT on the second pass, is
				// rethrown. Clearing the token makes the next pass log in again.
				if (e.kind != ErrorKind.BAD_ACCOUNT || attempts != 0) {
					throw e;
				}
				// The cached token may have expired; drop it, force a fresh login, retry once.
				cachedToken = "";
				attempts++;
			}
		}
	}

	/**
	 * Finds online subtitles for a title. For a movie leave season/episode null; for a series episode pass them.
	 * Returns an empty list on no results. Throws SubtitleException on auth/network failures.
	 */
	public final List searchSubtitles(String query, String languages, Integer season, Integer episode, Integer year) throws JSONException, SubtitleException {
		qo.q("query", query);
		if (!prefs.isOnlineSubtitlesEnabled()) {
			ErrorKind cl = ErrorKind.NOT_CONFIGURED;
			throw new SubtitleException(cl, "");
		}

		// The sorted map keeps query parameters in key order, so the same search always builds the
		// same URL.
		TreeMap map = new TreeMap();
		// The ROOT locale avoids locale-specific casing of language codes.
		String lowerCase = languages.toLowerCase(Locale.ROOT);
		qo.p("toLowerCase(...)", lowerCase);
		map.put("languages", lowerCase);
		map.put("order_by", "download_count");
		map.put("order_direction", "desc");
		map.put("query", query);
		// An episode search needs both season and episode. If either is null, the request becomes
		// a movie search and only then does year apply.
		if (season != null && episode != null) {
			map.put("episode_number", episode.toString());
			map.put("season_number", season.toString());
			map.put("type", "episode");
		} else {
			map.put("type", "movie");
			if (year != null) {
				map.put("year", year.toString());
			}
		}
		UrlBuilder urlBuilder = new UrlBuilder();
		// Search always uses the default host, not the base URL returned by login.
		urlBuilder.parse(null, "https://api.opensubtitles.com/api/v1/subtitles");
		UrlBuilder urlBuilderF = urlBuilder.build().newBuilder();
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			urlBuilderF.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
		}
		ba b = newRequest(urlBuilderF.build().url);
		b.g("GET", null);
		String body = executeAndReadBody(b.d(), false);

		JSONArray data = new JSONObject(body).optJSONArray("data");
		// A response without a data array returns Ig.c instead of parsing items.
		if (data == null) {
			return Ig.c;
		}

		// Parse each result, using its first file as the downloadable entry.
		ArrayList entries = new ArrayList();
		int length = data.length();
		for (int i = 0; i < length; i++) {
			JSONObject item = data.getJSONObject(i);
			JSONObject attributes = item.optJSONObject("attributes");
			if (attributes != null) {
				JSONArray files = attributes.optJSONArray("files");
				JSONObject args = files != null ? files.optJSONObject(0) : null;
				if (args != null) {
					// A missing or non-positive file_id skips the item, since optLong defaults to
					// 0.
					long fileId = args.optLong("file_id", 0L);
					if (fileId > 0) {
						// The label prefers the release name and falls back to the file name.
						String lang = attributes.optString("release");
						if (StringUtils2.isBlank(lang)) {
							lang = args.optString("file_name");
						}
						qo.n(lang);
						String lang2 = attributes.optString("language");
						qo.p("optString(...)", lang2);
						String string = lang2.toUpperCase(Locale.ROOT);
						qo.p("toUpperCase(...)", string);
						int downloads = attributes.optInt("download_count", 0);
						String string2 = lang;
						boolean hI = attributes.optBoolean("hearing_impaired", false);
						DeviceSource newSetting = new DeviceSource(fileId, string2, string, downloads, hI);
						entries.add(newSetting);
					}
				}
			}
		}
		return entries;
	}
}
