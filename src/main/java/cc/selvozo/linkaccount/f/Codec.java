/*
 * Base64-encodes the UTF-8 bytes of a string with NO_WRAP, so the output has no line breaks; a
 * null input returns null instead of throwing.
 */
package cc.selvozo.linkaccount.f;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encoding of report bodies that the config marks as encrypted. The SDK's real cipher is not
 * part of this code and nothing here reads such a body back: this writes only Base64 of the UTF-8
 * bytes, which is no encryption. (Encrypted reports are off by default, see ConfigStore.)
 */
public class Codec {

    public static String encode(String data) {
        if (data == null) return null;
        return Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
