/*
 * Reads a thumbnail scale percentage from the suffix when the provider is QCLOUD and otherwise
 * uses 100. It then scales sizes by that percentage.
 */
package com.mivonor.wj.helper;

import android.text.TextUtils;

import com.mivonor.wj.constant.ProviderEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 缩略图的缩放百分比：腾讯云缩略图后缀形如 imageMogr2/thumbnail/!30p
 */
public class PlatformThumbnailPrecentHelper {

    private static final Pattern QCLOUD_PERCENT = Pattern.compile("!(\\d+)p");

    public static int getThumbnailPrecent(String imageThumbnailSuffix, String providerKey) {
        if (!TextUtils.isEmpty(imageThumbnailSuffix) && ProviderEnum.PROVIDER_QCLOUD == ProviderEnum.value(providerKey == null ? "" : providerKey)) {
            Matcher matcher = QCLOUD_PERCENT.matcher(imageThumbnailSuffix);
            // find takes the first match anywhere, so "imageMogr2/thumbnail/!30p" yields 30; no
            // match falls through to 100.
            if (matcher.find()) {
                return Integer.parseInt(matcher.group(1));
            }
        }
        return 100;
    }

    public static int getThumbValue(int value, int precent) {
        // Integer division truncates: 333 at 30 percent gives 9990 / 100 = 99.
        return value * precent / 100;
    }
}
