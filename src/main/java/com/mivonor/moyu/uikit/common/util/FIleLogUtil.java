/*
 * Appends timestamped text entries to a single log file in the app's external Pictures directory,
 * and formats dates with per-thread cached SimpleDateFormat instances. saveLogInfoToFile builds an
 * entry whose first line is a GMT+8 timestamp from formatDate. It resolves the directory and
 * caches it in mLogDir on first use, then hands the text to writeToFile, which appends it to the
 * file in UTF-8. formatDate goes through formatFor, which keeps one SimpleDateFormat per pattern
 * per thread because a SimpleDateFormat instance is not safe to share between threads.
 */
package com.mivonor.moyu.uikit.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class FIleLogUtil {
    private static final String LOG_RECORD_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Timestamps are rendered in the fixed GMT+8 zone, whatever the device's own time zone setting
     * is.
     */
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT+8");

    /**
     * Set by the first call that takes the KITKAT branch and then reused, so getExternalFilesDir
     * is not queried again once it holds a path.
     */
    static  String mLogDir = null;

    public static void saveLogInfoToFile(final Context context, final String logInfo) {
        // 用StringBuffer的append方法拼接日志信息，再写入文件中
        StringBuffer crashInfo = new StringBuffer();
        long timestamp = System.currentTimeMillis();
        // 添加第一行时间信息
        crashInfo
                .append("时间"+">>>")
                .append(formatDate(new Date(timestamp), LOG_RECORD_TIME_FORMAT))
                .append("\r\n")
                .append(logInfo)
                .append("\r\n")
        ;
        // getExternalFilesDir can return null when external storage is unavailable; the entry is
        // then skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && TextUtils.isEmpty(mLogDir)){
            File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (externalDir == null) {
                return;
            }
            mLogDir = externalDir.getAbsolutePath();
        }

        // Every entry goes to moyu_main_iminfo.log in mLogDir, and writeToFile adds one more CRLF
        // after the entry's own trailing CRLF, so consecutive entries are separated by a blank
        // line.
        writeToFile(mLogDir, generateLogFileName("moyu_main"), crashInfo.toString(), "utf-8");
    }
    private static String generateLogFileName(final String basicName){
        StringBuilder builder = new StringBuilder();
        return builder.append(basicName).append("_iminfo.log").toString();
    }

    private static void writeToFile(final String path, final String fileName, final String data, String charSet) {
        File log = new File(path, fileName);
        File dir = log.getParentFile();

        // 使用BufferedWriter往指定日志文件中写入指定内容
        BufferedWriter writer = null;
        OutputStreamWriter writer1 = null;

        try {

            // Parent directories and the file are created before opening, so the first entry
            // written into a fresh directory does not fail for a missing path.
            if(!dir.exists()) {
                dir.mkdirs();
            }
            if(!log.exists()) {
                log.createNewFile();
            }
            writer1 = new OutputStreamWriter(new FileOutputStream(
                    log, true), charSet);  //true代表追加数据到文件尾部，而不是覆盖整个文件！
            writer = new BufferedWriter(writer1);
            writer.append(data);
            writer.append("\r\n");
            writer.flush();
        } catch (IOException e) {
            e.toString();
        } finally {
            // The BufferedWriter is closed before the OutputStreamWriter it wraps; closeSilently
            // tolerates the second close, and it tolerates null writers when opening failed.
            closeSilently(writer);
            closeSilently(writer1);
        }
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }



    /**
     * Each thread gets its own map from pattern to formatter, held through a SoftReference so the
     * collector may drop it under memory pressure; formatFor rebuilds the map when that happens.
     */
    private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> THREADLOCAL_FORMATS = new ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>>() {

        @Override
        protected SoftReference<Map<String, SimpleDateFormat>> initialValue() {
            return new SoftReference<Map<String, SimpleDateFormat>>(new HashMap<String, SimpleDateFormat>());
        }

    };

    /**
     * format date by pattern
     *
     * @return [time in String]
     */
    public static String formatDate(final Date date, final String pattern) {
        if (date == null) {
            throw new IllegalArgumentException("date is null");
        }
        if (pattern == null) {
            throw new IllegalArgumentException("pattern is null");
        }

        return formatFor(pattern).format(date);
    }



    private static SimpleDateFormat formatFor(final String pattern) {
        SimpleDateFormat sdf;

        SoftReference<Map<String, SimpleDateFormat>> softReferenceMap = THREADLOCAL_FORMATS.get();
        Map<String, SimpleDateFormat> sdfMap = softReferenceMap.get();
        // The soft reference was cleared, so a fresh map is created and stored back into the
        // ThreadLocal for later calls on this thread.
        if (sdfMap == null) {
            sdfMap = new HashMap<String, SimpleDateFormat>();
            softReferenceMap = new SoftReference<Map<String, SimpleDateFormat>>(sdfMap);
            THREADLOCAL_FORMATS.set(softReferenceMap);
        }

        sdf = sdfMap.get(pattern);
        if (sdf == null) {
            // Built once per pattern per thread with Locale.CHINA and the GMT+8 zone, then cached
            // so repeated calls with the same pattern reuse it.
            sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            sdf.setTimeZone(GMT);
            sdfMap.put(pattern, sdf);
        }

        return sdf;
    }
}
