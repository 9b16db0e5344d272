/*
 * Renders a message whose payload is a list of segments (type 1 text, 2 image, 7 HTML rich text)
 * by rebuilding one child view per segment, in payload order, inside the parent LinearLayout on
 * every bind. For a quote message the quoted message's transformed payload is parsed instead of
 * the message's own. A message with isCut other than 0 is shown folded, and setExpandClickEvent
 * fetches the full payload over HTTP. It then stores the payload, clears the fold flags, persists
 * the message and refreshes the item, so the next bind runs createViews on the complete content.
 * Tapping an image opens the picture viewer at the adapter index found from the key getT() * 100 +
 * segment index.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.api.model.message.MessagesProvider;
import com.mivonor.moyu.uikit.business.session.activity.WatchMessagePictureActivity;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.mivonor.moyu.uikit.business.session.logic.customLink.GLCustomLinksLogic;
import com.mivonor.moyu.uikit.business.session.view.LinkMovementClickMethod;
import com.mivonor.moyu.uikit.business.session.view.richTxt.RichImageGetter;
import com.mivonor.moyu.uikit.business.session.view.richTxt.RichTagHandler;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.ui.imageview.MsgThumbImageView;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.media.BitmapDecoder;
import com.mivonor.moyu.uikit.common.util.media.ImageUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.http.helper.HttpManager;
import com.mivonor.moyu.uikit.http.helper.MOYURequestCallback;
import com.mivonor.moyu.uikit.http.pojo.PayLoadPOJO;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUComplexPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MsgViewHolderFlex extends com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderBase {
    /**
     * Container for the segment views, found in inflateContentView; its children are replaced on
     * each bind.
     */
    protected LinearLayout parent;

    public MsgViewHolderFlex(com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_flex;
    }

    @Override
    protected void inflateContentView() {
        parent = (LinearLayout) findViewById(R.id.parent);
    }

    @Override
    protected void bindContentView() {

        // 父布局
        parent.setBackgroundResource(MOYUUIKitImpl.getOptions().messageLeftBackground);
        // The same verticalMargin padding on all four sides is why getContentMaxWidth subtracts it
        // twice from getWidth().
        parent.setPadding(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
        parent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, if getWidth() is 600 px and verticalMargin is 20 px, the container is 600
        // px wide and each image or rich text is limited to 560 px.
        contentContainer.getLayoutParams().width = getWidth();

        // 创建元素
        createViews();

    }

    private void createViews() {

        // Holders are recycled, so without clearing, the segments of a previously bound message
        // would stay in front of the new ones.
        parent.removeAllViews();

        final List<MOYUComplexPayload> pay = MOYUCommonDataPayloadFactory.parseComplex(!isQuoteMessage() ? message.getPayload() : getQuoteMsg().getMessage().getTransformPayload());
        for (int i = 0; i < pay.size(); i++) {

            MOYUComplexPayload moyuComplexPayload = pay.get(i);
            // Segments with any other type code fall through every branch and produce no view.
            int type = moyuComplexPayload.getType();
            // 1: 文本, 2: 图片, 7: 富文本
            if (type == 1) {
                createTextView(moyuComplexPayload.getPayload().getAsString());
            } else if (type == 2) {
                MOYUImagePayload moyuImagePayload = null;
                // Both the JSON conversion and createImgView sit inside the try, so a bad image
                // segment is skipped and the remaining segments still render.
                try {
                    Gson gson = new Gson();
                    moyuImagePayload = gson.fromJson(moyuComplexPayload.getPayload(), MOYUImagePayload.class);
                    // The segment position i becomes part of the viewer key built in the image
                    // click listener.
                    createImgView(moyuImagePayload, i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else if (type == 7) {
                createRichTextView(moyuComplexPayload.getPayload().getAsString());
            }

        }

    }

    /**
     * isCut == 0 means the full payload is present, so the container is reset. The base height
     * listener is added only while foldTag is not 1, so a message that was expanded once is not
     * folded again. A cut message is kept in the folded state with a wrap_content height instead.
     */
    @Override
    protected void addContentContainerHeightListener() {
        if (message.getIsCut() == 0) {
            resetContentContainer();
            if (message.getFoldTag() != 1) {
                super.addContentContainerHeightListener();
            }
        } else {
            setInFoldContentContainer();
            contentContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * The parameter shadows the message field, and the callback below updates this parameter
     * object.
     */
    @Override
    protected void setExpandClickEvent(MOYUMessage message) {
        if (message == null) {
            return;
        }

        // A TreeMap makes the request parameters iterate in sorted key order: appKey, id, shopId,
        // userId.
        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("id", message.getMsgId());
        paramsMap.put("appKey", MOYUConfigEntity.appKey);
        paramsMap.put("shopId", MOYUConfigEntity.shopID);
        paramsMap.put("userId", MOYUIMKit.getInstance().getUserID());

        HttpManager.getInstance().getMsgPayLoad(paramsMap, new MOYURequestCallback<PayLoadPOJO>() {
            @Override
            public void onSuccess(PayLoadPOJO response) {
                // The order of steps matters. The new payload and the flags foldTag = 1 and isCut
                // = 0 must be set before refreshCurrentItem, so the rebind takes the reset branch
                // of addContentContainerHeightListener and createViews parses the full payload.
                message.setPayload(response.getPayload());
                MessagesProvider messagesProvider = MOYUUIKitImpl.getMessagesProvider();
                long id = message.getMsgId();
                message.setFoldTag(1);
                message.setIsCut(0);
                // Without a registered provider the change is not persisted, but the visible item
                // is still refreshed.
                if (messagesProvider != null) {
                    messagesProvider.updateMessageByMessageId(context, id, message);
                }
                resetContentContainer();
                refreshCurrentItem();
            }

            @Override
            public void onFailed(String errMsg) {
                // On failure the message stays folded and the server's error text is shown as a
                // toast.
                ToastHelper.showToast(context, errMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Emoji recognition reads view.getText(), whatever the preceding link calls left in the view,
     * so it has to run after them.
     */
    private void createTextView(String text) {
        TextView view = new TextView(context);
        view.setAutoLinkMask(Linkify.WEB_URLS);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(ScreenUtil.dip2px(2), 0, ScreenUtil.dip2px(2), 0);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        GLCustomLinksLogic.setTextViewCustomLinks(context, view, text);
        GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, view);
        MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), view, view.getText(), 0);
        view.setMovementMethod(LinkMovementClickMethod.getInstance());
        view.setClickable(true);
        // Forwarding to contentContainer gives text segments the same long-press handling as the
        // whole message. Returning false leaves the event unconsumed.
        view.setOnLongClickListener(v -> {
            contentContainer.performLongClick();
            return false;
        });
        parent.addView(view);

    }

    private void createImgView(MOYUImagePayload imgPayLoad, int index) {
        MsgThumbImageView view = new MsgThumbImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(lp);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(v -> {

            // Example: getT() = 5 and segment index 2 give key 502, which the adapter maps to a
            // position in its display image list. Keys from different messages stay apart only
            // while the segment index stays below 100.
            long baseMsgIndex = message.getT();
            baseMsgIndex = baseMsgIndex * 100;
            int currentMsgIndex = ((BaseMultiItemFetchLoadAdapter) getMsgAdapter()).getCurrentImageIndex(baseMsgIndex + index);
            WatchMessagePictureActivity.start(context, ((BaseMultiItemFetchLoadAdapter) getMsgAdapter()).getDisplayImageList(), currentMsgIndex, true);

        });
        view.setOnLongClickListener(v -> {
            contentContainer.performLongClick();
            return false;
        });
        String imagePath = imgPayLoad.getOriginalImage().getPath();
        String imageUrl = imgPayLoad.getOriginalImage().getUrl();
        // A local file is preferred when the path is non-empty and the file exists, and its
        // decoded bounds set the size. Otherwise the URL is loaded, sized from the payload's
        // thumbnail dimensions.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            loadThumbnailImage(view, imagePath, imageUrl, null);
        } else {
            loadThumbnailImage(view, "", imgPayLoad.getOriginalImage().getUrl(), imgPayLoad);
        }
        parent.addView(view);
    }

    private void createRichTextView(String html) {
        TextView view = new TextView(context);
        view.setTextSize(16);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

        try {
            if (!TextUtils.isEmpty(html)) {
                // Div tags and original <br> tags are removed, a <br/> is put before each image,
                // and each closing </p> becomes <br>. Example: "<p>a</p><p>b</p>" becomes
                // "a<br>b<br>", and the last <br> is then cut below, giving "a<br>b".
                html = html.replace("<div>", "");
                html = html.replace("</div>", "");
                html = html.replace("<br>", "");
                html = html.replace("<img", "<br/><img");
                html = html.replace("<p>", "");
                html = html.replace("</p>", "<br>");
                StringBuilder sb = new StringBuilder();
                sb.append(html);
                // Only the last "<br>" is removed, which drops the trailing line break. The
                // "<br/>" inserted before images does not match this search.
                int startIndex = html.lastIndexOf("<br>");
                int endIndex = startIndex + 4;
                if (startIndex >= 0) {
                    sb = sb.delete(startIndex, endIndex);
                    html = sb.toString();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        parent.addView(view);

        // With images present, the width limit is handed to RichImageGetter. Without images, the
        // TextView itself is capped at getContentMaxWidth().
        if (html.contains("<img")) {
            view.setText(Html.fromHtml(!TextUtils.isEmpty(html) ? html : "",
                    new RichImageGetter(context, view, getContentMaxWidth()),
                    new RichTagHandler(context, message, getMsgAdapter())));
            GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, view);
        } else {
            view.setMaxWidth(getContentMaxWidth());
            view.setText(Html.fromHtml(!TextUtils.isEmpty(html) ? html : "",
                    new RichImageGetter(context, view),
                    new RichTagHandler(context, message, getMsgAdapter())));
            GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, view);
        }

        view.setMovementMethod(LinkMovementClickMethod.getInstance());
        view.setOnLongClickListener(v -> {
            contentContainer.performLongClick();
            return false;
        });

    }

    /**
     * Three cases: a non-empty path sizes the view from the file's bounds; otherwise a non-empty
     * URL sizes it from the attachment's thumbnail width and height, so the attachment must be
     * non-null here; if neither is set, the default drawable is shown. createImgView passes null
     * only together with an existing path.
     */
    protected void loadThumbnailImage(MsgThumbImageView thumbnail, String path, String url, MOYUImagePayload attachment) {
        if (!TextUtils.isEmpty(path)) {
            ImageUtil.ImageSize imageSize = setImageSize(thumbnail, path);
            thumbnail.loadAsPath(path, imageSize.width, imageSize.height, maskBg(), url);
        } else if (!TextUtils.isEmpty(url)) {
            ImageUtil.ImageSize imageSize = setImageSize(thumbnail, attachment.getThumbnailImage().getWidth(), attachment.getThumbnailImage().getHeight());
            thumbnail.loadAsUrl(url, imageSize.width, imageSize.height, maskBg());
        } else {
            setImageSize(thumbnail, path);
            thumbnail.loadAsResource(R.drawable.moyu_image_default, maskBg());
        }
    }

    /**
     * Scales the decoded image to the full content width and keeps its aspect ratio. Example:
     * bounds 200x100 with maxWidth 560 give 560 / 200 * 100 = 280, so the view becomes 560x280.
     * Returns null when no bounds are decoded.
     */
    private ImageUtil.ImageSize setImageSize(MsgThumbImageView thumbnail, String path) {
        int[] bounds = null;
        ImageUtil.ImageSize imageSize = null;
        if (path != null)
            bounds = BitmapDecoder.decodeBound(new File(path));
        if (bounds != null) { // 设置容器大小
            imageSize = new ImageUtil.ImageSize(bounds[0], bounds[1]);

            int width = imageSize.width;
            int maxWidth = getContentMaxWidth();
            int height = imageSize.height;
            height = (int) ((float) maxWidth / width * height);

            imageSize.width = maxWidth;
            imageSize.height = height;
            setLayoutParams(maxWidth, height, thumbnail);
        }
        return imageSize;
    }

    /**
     * Works the same way as the path variant, but takes given dimensions. The division is done in
     * float before the int cast, so 300x450 with maxWidth 560 gives height 840.
     */
    public ImageUtil.ImageSize setImageSize(MsgThumbImageView thumbnail, float w, float h) {

        ImageUtil.ImageSize imageSize = new ImageUtil.ImageSize((int) w, (int) h);

        int width = imageSize.width;
        int maxWidth = getContentMaxWidth();
        int height = imageSize.height;
        height = (int) ((float) maxWidth / width * height);

        imageSize.width = maxWidth;
        imageSize.height = height;
        setLayoutParams(maxWidth, height, thumbnail);

        return imageSize;
    }

    /**
     * Rounded background drawable passed to every thumbnail load in this holder.
     */
    private int maskBg() {
        return R.drawable.moyu_message_item_image_round_4_bg;
    }

    /**
     * These are fixed fractions of ScreenUtil.screenWidth. On a 1080 px screen the maximum edge is
     * 446 px and the minimum is 256 px.
     */
    public static int getImageMaxEdge() {
        return (int) (0.41333333333333333 * ScreenUtil.screenWidth);
    }

    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    /**
     * Matches the symmetric padding set on parent in bindContentView.
     */
    @Override
    public int getContentMaxWidth() {
        return getWidth() - verticalMargin * 2;
    }

    /**
     * Both sides return 0 because the bubble background is set directly on parent in
     * bindContentView.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
