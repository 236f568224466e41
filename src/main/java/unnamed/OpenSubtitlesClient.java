package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

	public static final MediaType JSON = MediaType.get("application/json");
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
		if (StringsKt.isBlank(name)) {
			name = "Player";
		}
		return name + " v1.0";
	}

	public static Request.Builder newRequest(String url) {
		Request.Builder b = new Request.Builder();
		b.url(url);
		b.header("Api-Key", AppConfig.osApiKey);
		b.header("User-Agent", userAgent());
		b.header("Accept", "application/json");
		return b;
	}

	/** Executes a request and returns the response body, mapping errors to SubtitleException. */
	public static String executeAndReadBody(Request request, boolean badRequestIsBadAccount) throws SubtitleException, IOException {
		String body;
		int code;
		try {
			Response response = ((OkHttpClient) ClientFactory.getDefault()).newCall(request).execute();
			try {
				ResponseBody b = response.body();
				body = b != null ? b.string() : null;
				// A missing body is treated as empty, so callers always receive a string.
				if (body == null) {
					body = "";
				}
				Object successResult;
				try {
					successResult = new JSONObject(body).optString("message");
				} catch (Throwable e) {
					successResult = ResultKt.createFailure(e);
				}
				// A body that is not JSON yields an empty message instead of an exception.
				if (successResult instanceof kotlin.Result.Failure) {
					successResult = "";
				}
				String message = (String) successResult;
				// Status mapping: 401 is always BAD_ACCOUNT, 400 is BAD_ACCOUNT only when the
				// caller asks for it, 406 is QUOTA, 429 and 5xx are NETWORK, and anything else is
				// OTHER. A success returns the raw body unparsed.
				if (!response.isSuccessful()) {
					code = response.code();
					if (code == 401) {
						ErrorKind cl = ErrorKind.BAD_ACCOUNT;
						Intrinsics.checkNotNull(message);
						throw new SubtitleException(cl, message);
					}
					if (badRequestIsBadAccount && code == 400) {
						ErrorKind cl2 = ErrorKind.BAD_ACCOUNT;
						Intrinsics.checkNotNull(message);
						throw new SubtitleException(cl2, message);
					}
					if (code == 406) {
						ErrorKind cl3 = ErrorKind.QUOTA;
						Intrinsics.checkNotNull(message);
						throw new SubtitleException(cl3, message);
					}
					if (code == 429 || code >= 500) {
						ErrorKind cl4 = ErrorKind.NETWORK;
						Intrinsics.checkNotNull(message);
						throw new SubtitleException(cl4, message);
					}
					ErrorKind cl5 = ErrorKind.OTHER;
					Intrinsics.checkNotNull(message);
					throw new SubtitleException(cl5, message);
				}
			} catch (Throwable t) {
				// The response is closed on both the throwing and the normal path.
				CloseableKt.closeFinally(response, t);
				throw t;
			}
			CloseableKt.closeFinally(response, null);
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
	public final AnimationTracker downloadSubtitle(long fileId) throws JSONException, SubtitleException, IOException {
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
			if (cachedToken.length() <= 0 || !Intrinsics.areEqual(cachedCredentials, credentials)) {
				String loginJson = new JSONObject()
					.put("username", AppConfig.osUser)
					.put("password", AppConfig.osPassword)
					.toString();
				Intrinsics.checkNotNullExpressionValue(loginJson, "toString(...)");
				RequestBody loginBody = ByteArrayRequestBody.of(loginJson, JSON);
				Request.Builder loginRequest = newRequest(AppConfig.osApiUrl + "/login");
				loginRequest.method("POST", loginBody);
				Request theLoginRequest = loginRequest.build();
				// Login maps 400 to BAD_ACCOUNT. Failures here happen outside the retry block, so
				// they propagate without a second attempt. Login always goes to AppConfig.osApiUrl.
				String loginResponse = executeAndReadBody(theLoginRequest, true);
				JSONObject result = new JSONObject(loginResponse);
				token = result.optString("token");
				Intrinsics.checkNotNull(token);
				if (StringsKt.isBlank(token)) {
					ErrorKind cl2 = ErrorKind.BAD_ACCOUNT;
					throw new SubtitleException(cl2, "");
				}
				// Cache the token and the API base URL returned by login.
				String baseUrl = result.optString("base_url");
				Intrinsics.checkNotNullExpressionValue(baseUrl, "optString(...)");
				String trimmedBaseUrl = StringsKt.trim((CharSequence) baseUrl).toString();
				// The download host keeps the scheme of AppConfig.osApiUrl (https for the real service).
				apiBaseUrl = trimmedBaseUrl.length() > 0 ? HttpUrl.get(AppConfig.osApiUrl).scheme() + "://" + trimmedBaseUrl + "/api/v1" : AppConfig.osApiUrl;
				cachedCredentials = credentials;
				// The token is written last, after the credentials and base URL it belongs to.
				cachedToken = token;
			} else {
				token = cachedToken;
			}

			String dlJson = new JSONObject().put("file_id", fileId).put("sub_format", "srt").toString();
			Intrinsics.checkNotNullExpressionValue(dlJson, "toString(...)");
			RequestBody dlBody = ByteArrayRequestBody.of(dlJson, JSON);
			try {
				Request.Builder b = newRequest(apiBaseUrl + "/download");
				// Only the download call carries the bearer token; search sends the API key alone.
				b.header("Authorization", "Bearer " + token);
				b.method("POST", dlBody);
				Request request = b.build();
				String dlResp = executeAndReadBody(request, false);
				JSONObject result2 = new JSONObject(dlResp);
				String link = result2.optString("link");
				Intrinsics.checkNotNull(link);
				if (StringsKt.isBlank(link)) {
					ErrorKind cl3 = ErrorKind.OTHER;
					String msg = result2.optString("message");
					Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
					throw new SubtitleException(cl3, msg);
				}

				// Fetch the actual subtitle file from the returned direct link.
				OkHttpClient httpClient = (OkHttpClient) ClientFactory.getDefault();
				// The direct link gets only a User-Agent, with no Api-Key or token. A failed
				// status becomes OTHER with a message such as "HTTP 404".
				Request.Builder b2 = new Request.Builder();
				b2.url(link);
				b2.header("User-Agent", userAgent());
				Request request2 = b2.build();
				byte[] bytes;
				Response fileResp = httpClient.newCall(request2).execute();
				try {
					if (!fileResp.isSuccessful()) {
						ErrorKind cl4 = ErrorKind.OTHER;
						String status = "HTTP " + fileResp.code();
						throw new SubtitleException(cl4, status);
					}
					ResponseBody body = fileResp.body();
					bytes = body != null ? body.bytes() : new byte[0];
				} catch (Throwable t) {
					CloseableKt.closeFinally(fileResp, t);
					throw t;
				}
				CloseableKt.closeFinally(fileResp, null);
				// An empty file counts as a failure even on a success status.
				if (bytes.length == 0) {
					ErrorKind cl5 = ErrorKind.OTHER;
					throw new SubtitleException(cl5, "empty");
				}
				String fileName = result2.optString("file_name", "subtitle.srt");
				Intrinsics.checkNotNullExpressionValue(fileName, "optString(...)");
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
	public final List searchSubtitles(String query, String languages, Integer season, Integer episode, Integer year) throws JSONException, SubtitleException, IOException {
		Intrinsics.checkNotNullParameter(query, "query");
		if (!prefs.isOnlineSubtitlesEnabled()) {
			ErrorKind cl = ErrorKind.NOT_CONFIGURED;
			throw new SubtitleException(cl, "");
		}

		// The sorted map keeps query parameters in key order, so the same search always builds the
		// same URL.
		TreeMap map = new TreeMap();
		// The ROOT locale avoids locale-specific casing of language codes.
		String lowerCase = languages.toLowerCase(Locale.ROOT);
		Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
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
		// Search always uses AppConfig.osApiUrl, not the base URL returned by login.
		HttpUrl.Builder urlBuilder = HttpUrl.get(AppConfig.osApiUrl + "/subtitles").newBuilder();
		HttpUrl.Builder urlBuilderF = urlBuilder.build().newBuilder();
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			urlBuilderF.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
		}
		Request.Builder b = newRequest(urlBuilderF.build().toString());
		b.method("GET", null);
		String body = executeAndReadBody(b.build(), false);

		JSONArray data = new JSONObject(body).optJSONArray("data");
		// A response without a data array returns an empty list instead of parsing items.
		if (data == null) {
			return CollectionsKt.emptyList();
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
						if (StringsKt.isBlank(lang)) {
							lang = args.optString("file_name");
						}
						Intrinsics.checkNotNull(lang);
						String lang2 = attributes.optString("language");
						Intrinsics.checkNotNullExpressionValue(lang2, "optString(...)");
						String string = lang2.toUpperCase(Locale.ROOT);
						Intrinsics.checkNotNullExpressionValue(string, "toUpperCase(...)");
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
