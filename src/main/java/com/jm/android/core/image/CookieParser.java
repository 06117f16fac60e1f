/*
 * Turns Set-Cookie response headers into ParsedCookie objects, as a list or as a name-to-value
 * map. Header arrays pass through parseHeaderCookies, which gathers non-empty Set-Cookie values
 * and hands them to parseCookieStrings; that calls parseCookie on each and drops any that fail.
 * parseCookie splits one raw cookie on ';', takes the first part as name and value, then reads
 * secure, expires, expiry, domain and path attributes. EXPIRY_FORMAT is shared with
 * ParsedCookie.toString, which writes expiry in the same GMT pattern.
 */
package com.jm.android.core.image;

import android.text.TextUtils;

import com.jm.android.net.LogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public class CookieParser {
	/**
	 * Produces text of the form weekday, day-month-year time then a literal GMT, with English
	 * month and day names fixed by Locale.US.
	 */
	public final static SimpleDateFormat EXPIRY_FORMAT = new SimpleDateFormat(
			"EEE',' dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
	static {
		// The zone must be GMT so the formatted and parsed times agree with the literal GMT
		// suffix.
		EXPIRY_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	public static List<ParsedCookie> parseResponseCookies(HttpResponse res) {
		return parseHeaderCookies(res.getAllHeaders());
	}
	public static Map<String, String> parseResponseCookieMap(HttpResponse res) {
		List<ParsedCookie> cookies = parseHeaderCookies(res.getAllHeaders());
		Map<String, String> cookieMap = new HashMap<String, String>();
		for (Cookie cookie: cookies) {
			cookieMap.put(cookie.getName(), cookie.getValue());
		}
		return cookieMap;
	}
	
	public static List<ParsedCookie> parseHeaderCookies(Header[] headers) {
		List<ParsedCookie> newCookies = null;

		// Null or empty headers give null, not an empty list; a non-empty array with no Set-Cookie
		// header gives an empty list.
		if (headers != null && headers.length != 0) {
			LinkedList<String> rawCookies = new LinkedList<String>();
			for (int i = 0; i < headers.length; i++) {
				// The header name match ignores case, so "Set-Cookie" and "set-cookie" both count.
				if (headers[i].getName().equalsIgnoreCase("set-cookie")) {
					String rawCookie = headers[i].getValue();
					if (!TextUtils.isEmpty(rawCookie))
						rawCookies.add(rawCookie);
				}
			}
			String[] cookieStrings = new String[rawCookies.size()];
			rawCookies.toArray(cookieStrings);

			newCookies = parseCookieStrings(cookieStrings);
		}
		return newCookies;
	}

	private static List<ParsedCookie> parseCookieStrings(String[] headerCookie) {
		List<ParsedCookie> newCookies = new ArrayList<ParsedCookie>();
		for (String cookieText : headerCookie) {
			// Each cookie is parsed in its own try, so one malformed string is logged and skipped
			// while the rest are kept.
			try {
				ParsedCookie cookie = parseCookie(cookieText);
				if (cookie != null) {
					newCookies.add(cookie);
				}
			} catch (Exception e) {
				LogManager.getInstance().logTrace("JMCookieParser",
						"解析header出错" + e);
			}
		}
		return newCookies;
	}

	public static ParsedCookie parseCookie(String rawCookie) {
		ParsedCookie newCookie = null;
		if (!TextUtils.isEmpty(rawCookie)) {
			// Parts come from splitting on every ';'; the first part is always the name and value.
			String[] parts = rawCookie.split(";");
			// Splitting on the first '=' only keeps a value containing '=' ("a==b") whole and
			// gives an empty value ("a=") as an empty string.
			String[] nameValue = parts[0].split("=", 2);
			if (nameValue.length != 2) {
				// A first part with no '=', such as "abc; path=/", gives one piece and throws
				// here; parseCookieStrings catches it.
				throw sneakyThrow(new Exception("cookie的键值对不合法"));
			}
			String name = nameValue[0].trim();
			String value = nameValue[1].trim();
			newCookie = new ParsedCookie(name, value);

			for (int i = 1; i < parts.length; i++) {
				String attrPart = parts[i].trim();
				// Attributes split on every '=', so "path=/a=b" gives three pieces and is skipped
				// by the length check below.
				String[] attValuePair = attrPart.split("=");
				String attrName = attValuePair[0].trim();
				// Secure is tested before the length check, so the bare flag "Secure" is honoured.
				if (attrName.equalsIgnoreCase("secure")) {
					newCookie.setSecure(true);
				} else {
					// Any flag attribute other than secure, such as HttpOnly, or an empty part has
					// no '=' and is skipped, so the cookie is kept.
					if (attValuePair.length != 2) {
						continue;
					}
					String attrValue = attValuePair[1].trim();
					if (attrName.equalsIgnoreCase("expires")) {
						Date expires = null;
						try {
							// DateUtils tries its standard HTTP date patterns; an unparseable
							// value sets the expiry to null, replacing any earlier one.
							expires = DateUtils.parseDate(attrValue);
						} catch (DateParseException e) {
							expires = null;
						}
						newCookie.setExpiryDate(expires);
					} else if (attrName.equalsIgnoreCase("expiry")) {
						Date expiryExpires = null;
						try {
							// The expiry attribute uses the pattern ParsedCookie.toString writes,
							// so a cookie string produced there parses back here.
							expiryExpires = EXPIRY_FORMAT.parse(attrValue);
						} catch (Exception e) {
							expiryExpires = null;
						}
						newCookie.setExpiryDate(expiryExpires);
					} else if(attrName.equalsIgnoreCase("max-age") )
					{
						// max-age属性不处理
					}else if (attrName.equalsIgnoreCase("domain")) {
						// Any domain containing "shop.example", such as "m.shop.example", is
						// stored as just "shop.example".
						if (attrValue.contains("shop.example")) {
							newCookie.setDomain("shop.example");
						} else {
							newCookie.setDomain(attrValue);
						}
					} else if (attrName.equalsIgnoreCase("path")) {
						// A path value containing "shop.example" is replaced by "/".
						if (attrValue.contains("shop.example")) {
							newCookie.setPath("/");
						} else {
							newCookie.setPath(attrValue);
						}
					} else if (attrName.equalsIgnoreCase("comment")) {
						// ignored
					} else {
						// Unknown attributes are only logged; the cookie is still returned.
						LogManager
								.getInstance()
								.logTrace("JMCookieParser",
										"method:parseRawCookie未知Cookie参数" + attrName);
					}
				}
			}
		}
		return newCookie;
	}

	// 以非受检方式抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable is thrown as is; the
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
	
}
