/*
 * Checks two parts of request security: PasswordCipher's reversible encryption of a phone-and-text
 * pair, and UserSession's request signature and stored tokens. Expected values are either fixed
 * texts or recomputed in the test with the JDK's own MD5. Any change in algorithm, key handling or
 * text encoding therefore fails here.
 */
package com.jm.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CipherAndSignTest {

    @Test
    public void mobileIsSentEncryptedAsTheServerDecryptsIt() throws Exception {
        PasswordCipher cipher = new PasswordCipher(PasswordCipher.getDefaultKey());
        // DES/CBC/PKCS5Padding, key and IV the key's first 8 bytes, Base64 without line breaks
        String sent = cipher.encrypt("13812345678,abc");
        // A fixed expected text pins the exact output. With a fixed IV, CBC encryption is
        // deterministic, so the same input always gives the same text.
        assertEquals("d1txLzsg2MOvop8b3h7n5Q==", sent);
        assertEquals("13812345678,abc", cipher.decrypt(sent));
        // only the first 8 bytes of a longer key count; another key gives another text
        assertEquals(sent, new PasswordCipher("YOUR_KEY and more").encrypt("13812345678,abc"));
        assertNotEquals(sent, new PasswordCipher("OTHERKEY").encrypt("13812345678,abc"));
        assertFalse(new PasswordCipher("YOUR_CIPHER_KEY").encrypt("x").contains("\n"));
    }

    @Test
    public void tokenRequestSignatureAndKeptToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserSession session = UserSession.getInstance(context);
        String plain = ApiConfig.packageName + "get_token" + 1700000000L + ApiConfig.appKeyId;
        // %032x pads the hex with leading zeros to 32 digits, since BigInteger drops leading zero
        // bytes. Signum 1 keeps a digest whose top bit is set positive.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(plain.getBytes("GBK"))));
        // The signature is the MD5 of package name, method name, timestamp and app key id, joined
        // in that order and taken as GBK bytes.
        assertEquals(md5, session.sign("get_token", 1700000000L));

        // The 3600 is the token's lifetime. Both the access token and the refresh token must read
        // back unchanged.
        session.saveToken("access-1", 3600, "refresh-1");
        assertEquals("access-1", session.getToken());
        assertEquals("refresh-1", session.getRefreshToken());
    }
}
