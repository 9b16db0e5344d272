/*
 * zlib helpers over Deflater and Inflater that collect output in 1 KB chunks into one byte array.
 */
package com.mivonor.im2.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZLibUtils {

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            // deflate returns how many bytes it put into buf, possibly 0, and the loop writes that
            // count and continues.
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data, int offset, int length) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(length * 2);
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buf);
                // A zero count while the inflater wants more input or a dictionary means the
                // stream is cut short; throwing here stops an endless loop.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib data");
                }
                out.write(buf, 0, count);
            }
        } finally {
            // end releases the native zlib memory even when inflating throws.
            inflater.end();
        }
        return out.toByteArray();
    }
}
