/*
 * Turns image and emoji markup in a chat message's HTML into tappable picture spans and inline
 * emoji images. For each img tag it handles, it records the image source and lays a ClickableImage
 * span over that image. On every closing tag it rescans the whole output for emoji codes. A tap on
 * a picture opens the picture viewer at the matching image of the adapter's list.
 */
package com.mivonor.moyu.uikit.business.session.view.richTxt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import com.mivonor.moyu.uikit.business.session.activity.WatchMessagePictureActivity;
import com.mivonor.moyu.uikit.business.session.emoji.EmojiManager;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.mivonor.moyu.uikit.business.session.module.list.MsgAdapter;
import com.mivonor.moyu.uikit.business.session.view.CenterImageSpan;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

import org.xml.sax.XMLReader;

public class RichTagHandler implements Html.TagHandler{


    /**
     * Image sources in the order handled; an entry's index becomes its ClickableImage position, so
     * entries are only appended.
     */
    private ArrayList<String> strings;

    private Context context;
    private MOYUMessage message;
    private MsgAdapter adapter;

    public RichTagHandler(Context context, MOYUMessage message, MsgAdapter adapter) {
        this.context = context;
        strings = new ArrayList<>();
        this.message = message ;
        this.adapter = adapter ;
    }



    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        Log.i("tag__", "tag:  " + tag + " output: " + output + " tag.toLowerCase(Locale.getDefault())): " + tag.toLowerCase(Locale.getDefault()));
        // The tag is lower-cased with the default locale, so "IMG" also matches; this branch runs
        // on both opening and closing calls.
        if ("img".equals(tag.toLowerCase(Locale.getDefault()))){
            String src = null;
            int len = output.length();
            // Expects an ImageSpan covering the last character of the output, the image just
            // appended; only the first span found is used.
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            String url = images[0].getSource();
            src = url;
            strings.add(src);
            int index = strings.size() -1 ;
            // The clickable span covers the same single character as the image, so a tap on the
            // picture reaches ClickableImage.
            output.setSpan(new ClickableImage(context, index), len-1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!opening) {
            String text = output.toString();
            // The whole text so far is rescanned, so each emoji code gets a centred image span
            // scaled by 0.4.
            Matcher matcher = EmojiManager.getPattern().matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String key = text.substring(start, end);
                Drawable drawable = MoonUtil.getEmotDrawable(context, key, 0.4f);
                // A key with no emoji drawable stays as plain text.
                if (drawable != null) {
                    output.setSpan(new CenterImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private class ClickableImage extends ClickableSpan {

        private Context context;
        private int position ;
        public ClickableImage(Context context, int position) {
            this.context = context;
            this.position = position ;
        }

        @Override
        public void onClick(View view) {
            // image id: message time * 100 plus the image's position in the message
            long id = message.getT()*100L + position;
            // The adapter turns the id into an index in its display image list; for example, time
            // 1500 and position 2 give id 150002.
            int postion =adapter.getCurrentImageIndex(id) ;

            WatchMessagePictureActivity.start(context, adapter.getDisplayImageList(), postion, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
