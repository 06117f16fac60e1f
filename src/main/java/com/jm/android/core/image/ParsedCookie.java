/*
 * BasicClientCookie whose toString writes name=value, then domain, path, expiry and version,
 * separated by semicolons.
 */
package com.jm.android.core.image;

import org.apache.http.impl.cookie.BasicClientCookie;

public class ParsedCookie extends BasicClientCookie {

	public ParsedCookie(String name, String value) {
		super(name, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getName() + "=" + getValue());
		sb.append(";");
		// An unset domain or path is printed by string concatenation as the text null.
		sb.append("domain=" + getDomain());
		sb.append(";");
		sb.append("path=" + getPath());
		sb.append(";");
		sb.append("expiry=");
		try {
			// A missing or unformattable expiry leaves the attribute empty; a present one uses
			// CookieParser's format, which parseCookie reads back.
			if (getExpiryDate() != null) {
				sb.append(CookieParser.EXPIRY_FORMAT.format(getExpiryDate()));
			}else {
				sb.append("");
			}
		} catch (Exception e) {
			sb.append("");
		}
		sb.append(";");
		sb.append("version=" + Integer.toString(getVersion()));
		return sb.toString();
	}	

}
