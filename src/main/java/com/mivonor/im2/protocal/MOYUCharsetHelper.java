/*
 * Converts between wire frames and protocol objects. A frame is a 2-byte big-endian header
 * followed by a UTF-8 JSON body; the header's top bit is set when the body is zlib-compressed, and
 * its lower 15 bits carry the message type. toBytes builds frames and compresses only when that
 * shrinks the body. getMsgId, getResProtocal and getMoYuProtocal parse frames, decompressing
 * flagged bodies, reading the JSON and Base64-decoding its data field.
 */
package com.mivonor.im2.protocal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.utils.Base64Util;
import com.mivonor.im2.utils.ZLibUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.nio.charset.Charset;
import java.util.zip.DataFormatException;

import org.json.JSONException;
import org.json.JSONObject;

public class MOYUCharsetHelper {

    public static final Charset CHARSET_UTF_8 = Charset.forName("UTF-8");

    /**
     * Decodes the first length bytes as UTF-8, starting at offset 0, unlike the three-argument
     * form.
     */
    public static String getResProtocal(byte[] data, int length) {
         return new String(data, 0, length, CHARSET_UTF_8);
    }

    public static String getResProtocal(byte[] data, int offset, int length) {
        return new String(data,offset, length, CHARSET_UTF_8);
    }

    /**
     * Returns 0 in four cases: null input, input shorter than the 2-byte header, a body that fails
     * to decompress (data stays empty and the JSON parse then throws), and JSON without a numeric
     * id; a frame of exactly 2 bytes has an empty body and also yields 0.
     */
    public static long getMsgId(byte[] bs) {
        if (bs == null || bs.length < 2) return 0;
        String data = "";
        // The compression flag is the top bit of the first byte: for 0x80 the signed byte is -128,
        // -128 >> 7 is -1, and -1 & 1 is 1.
        boolean isCompress = ((bs[0] >> 7) & 1) == 1;
        if (isCompress) {
            try {
                data = new String(ZLibUtils.decompress(bs, 2, bs.length - 2), CHARSET_UTF_8);
            } catch (DataFormatException e) {
                MoYuLog.log("MOYUCharsetHelper", e.getMessage());
            }
        } else {
            data = new String(bs, 2, bs.length - 2, CHARSET_UTF_8);

        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.getLong("id");
        } catch (JSONException e) {
            MoYuLog.log("getMsgId error", e.getMessage());
        }
        return 0;
    }

    public static MoYuResProtocal getResProtocal(byte[] bs) {
        if (bs == null || bs.length < 2) return null;
        // Rebuilds the 15-bit type with the compression bit masked off: bytes 0x81,0x02 give
        // 0x0100 | 0x02 = 0x0102 = 258.
        short type = ((short) (((bs[1]) & 0xFF) | (((bs[0] << 8) & 0x7F00))));
        String data = "";
        boolean isCompress = ((bs[0] >> 7) & 1) == 1;
        if (isCompress) {
            try {
                data = new String(ZLibUtils.decompress(bs, 2, bs.length - 2), CHARSET_UTF_8);
            } catch (DataFormatException e) {
                MoYuLog.log("MOYUCharsetHelper", e.getMessage());
                return null;
            }
        } else {
            data = new String(bs, 2, bs.length - 2, CHARSET_UTF_8);
        }
        // A body that fails to decompress returns null above and never reaches the parse below.
        MoYuResProtocal moyuProtocal = JSON.parseObject(data, MoYuResProtocal.class);
        // Non-empty data is treated as Base64 and replaced by its decoded UTF-8 text; null or
        // empty data is left unchanged.
        if (!TextUtils.isEmpty(moyuProtocal.getData())) {
            moyuProtocal.setData(new String(Base64Util.decode(moyuProtocal.getData()), CHARSET_UTF_8));
        }
        // The header's type replaces any type value the JSON body carried.
        moyuProtocal.setType(type);
        return moyuProtocal;
    }

    /**
     * Uses the same framing, decompression and Base64 handling as getResProtocal, but parses the
     * body into MOYUProtocal.
     */
    public static MOYUProtocal getMoYuProtocal(byte[] bs) {
        if (bs == null || bs.length < 2) return null;
        short type = ((short) (((bs[1]) & 0xFF) | (((bs[0] << 8) & 0x7F00))));
        String data = "";
        boolean isCompress = ((bs[0] >> 7) & 1) == 1;
        if (isCompress) {
            try {
                data = new String(ZLibUtils.decompress(bs, 2, bs.length - 2), CHARSET_UTF_8);
            } catch (DataFormatException e) {
                MoYuLog.log("MOYUCharsetHelper", e.getMessage());
                return null;
            }
        } else {
            data = new String(bs, 2, bs.length - 2, CHARSET_UTF_8);
        }
        MOYUProtocal moyuProtocal = JSON.parseObject(data, MOYUProtocal.class);
        if (!TextUtils.isEmpty(moyuProtocal.getData())) {
            moyuProtocal.setData(new String(Base64Util.decode(moyuProtocal.getData()), CHARSET_UTF_8));
        }
        moyuProtocal.setType(type);
        return moyuProtocal;
    }


    /**
     * A null string becomes an empty body, i becomes the header type, and needZip asks for
     * compression. The type must lie in 0..32767 to stay clear of the compression bit, because
     * writeShort keeps only the low 16 bits of the header.
     */
    public static byte[] toBytes(String origData, int i, boolean needZip) {
        byte[] bsData;
        if (origData != null) {
            bsData = origData.getBytes(CHARSET_UTF_8);
        } else {
            bsData = new byte[0];
        }
        boolean isCompress = false;
        byte[] compressedData = null;
        byte[] payload = bsData;
        isCompress = false;
        if (needZip) {
            compressedData = ZLibUtils.compress(bsData);
            // only use the compressed form when it is actually smaller
            if (compressedData.length < payload.length) {
                isCompress = true;
                payload = compressedData;
            }
        }


        // The buffer holds the 2-byte header plus the body, and its readable bytes are then copied
        // into a plain array for the caller.
        ByteBuf buf = ByteBufAllocator.DEFAULT.buffer(payload.length + 2);
        // Example: compressed type 5 gives header 0x8005, written big-endian as bytes 0x80,0x05.
        buf.writeShort(buildHead(isCompress, i));
        buf.writeBytes(payload);
        byte[] ret = new byte[buf.readableBytes()];
        buf.readBytes(ret);
        return ret;
    }


    // highest bit marks compression, the rest carries the type
    public static int buildHead(boolean isCompress, int type) {
        // Example: type 258 stays 0x0102 uncompressed and becomes 0x8102 when compressed.
        type = (isCompress ? 1 : 0) << 15 | type;
        return type;
    }

}
