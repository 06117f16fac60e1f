/*
 * Feeds raw HTTP headers and cookie text to the cookie parser, then checks the parsed names,
 * values, domain, path, expiry and secure flag. It also checks that the parser reads back the text
 * a parsed cookie produces. Set-Cookie headers are matched in any letter case, and other headers
 * are skipped.
 */
package com.jm.android.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicHeader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieParserTest {

    @Test
    public void setCookieHeadersBecomeCookies() throws Exception {
        // Five headers give four cookies: both spellings of Set-Cookie count, the unknown HttpOnly
        // flag and the doubled "=" are kept, and Content-Type is ignored.
        Header[] headers = {
                new BasicHeader("SET-COOKIE", "PHPSESSID=abc123; path=/; domain=.m.shop.example; expires=Wed, 09 Jun 2027 10:18:14 GMT"),
                new BasicHeader("Set-Cookie", "tk=t1; secure"),
                new BasicHeader("Set-Cookie", "JHC=x; HttpOnly"),
                new BasicHeader("Set-Cookie", "bad==value"),
                new BasicHeader("Content-Type", "a=b"),
        };
        List<ParsedCookie> cookies = CookieParser.parseHeaderCookies(headers);

        // a flag other than secure, or a value holding "=", keeps the cookie
        assertEquals(4, cookies.size());
        ParsedCookie session = cookies.get(0);
        assertEquals("PHPSESSID", session.getName());
        assertEquals("abc123", session.getValue());
        // The header's ".m.shop.example" comes back as "shop.example": the leading dot and the
        // first label are gone.
        assertEquals("shop.example", session.getDomain());
        assertEquals("/", session.getPath());
        assertEquals(DateUtils.parseDate("Wed, 09 Jun 2027 10:18:14 GMT"), session.getExpiryDate());
        assertTrue(cookies.get(1).isSecure());
        // An empty header array yields null, not an empty list, so callers must check for null.
        assertNull(CookieParser.parseHeaderCookies(new Header[0]));
    }

    @Test
    public void keptCookieTextReadsBack() {
        ParsedCookie cookie = CookieParser.parseCookie("uid=42; domain=shop.example; path=/cart; expires=Wed, 09 Jun 2027 10:18:14 GMT");
        // AppPreferences keeps cookies as this text and parses them back
        String kept = cookie.toString();
        // The stored form has no spaces after semicolons, names the date "expiry" with dashes in
        // it, and adds version=0.
        assertEquals("uid=42;domain=shop.example;path=/cart;expiry=Wed, 09-Jun-2027 10:18:14 GMT;version=0", kept);
        ParsedCookie back = CookieParser.parseCookie(kept);
        assertEquals("42", back.getValue());
        assertEquals("/cart", back.getPath());
        // The expiry survives the round trip through the dashed date format unchanged.
        assertEquals(cookie.getExpiryDate(), back.getExpiryDate());
    }
}
