/*
 * Displays a single image message using the thumbnail view and loading helpers of
 * MsgViewHolderThumbBase. The payload comes from the message, or from the quoted message's
 * transformed payload for a quote. A missing payload or original image falls back to a default
 * drawable. Tapping opens the picture viewer at the adapter index for the key getT() * 100, the
 * same scheme the flex holder uses with segment index 0.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.business.session.activity.WatchMessagePictureActivity;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.media.ImageUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;

import java.io.File;

public class MsgViewHolderPicture extends com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderThumbBase {
    private FrameLayout parent;
    public MsgViewHolderPicture(com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        // The base class's views are looked up first, then the parent frame of this layout.
        super.inflateContentView();
        parent = (FrameLayout) findViewById(R.id.parent);

    }

    @Override
    protected void onItemClick() {
        // 查看大图，开启Activity
        long baseMsgIndex = message.getT();
        // Example: getT() = 7 gives key 700, which the adapter maps to a position in
        // getDisplayImageList().
        baseMsgIndex = baseMsgIndex * 100;
        int currentMsgIndex = ((BaseMultiItemFetchLoadAdapter) getMsgAdapter()).getCurrentImageIndex(baseMsgIndex);
        WatchMessagePictureActivity.start(context, ((BaseMultiItemFetchLoadAdapter) getMsgAdapter()).getDisplayImageList(), currentMsgIndex, true);
    }

    @Override
    protected void bindContentView() {
        // Base binding runs first, then this method overrides the image content.
        super.bindContentView();

        MOYUImagePayload imgPayLoad = MOYUCommonDataPayloadFactory.parseImage(!isQuoteMessage() ? message.getPayload() : getQuoteMsg().getMessage().getTransformPayload());
        // The early return skips the sizing and loading steps, which would otherwise read fields
        // of the missing original image.
        if (imgPayLoad == null || imgPayLoad.getOriginalImage() == null) {
            // 无图片信息时显示默认图
            thumbnail.loadAsResource(R.drawable.moyu_image_default, maskBg());
            return;
        }
        MOYUImagePayload.OriginalImageBean oriBean = imgPayLoad.getOriginalImage();
        String path = imgPayLoad.getOriginalImage().getPath();
        String url = oriBean.getUrl();
        // The view is pre-sized from the original image's dimensions only for non-GIF URLs. GIFs
        // and images with no URL are sized by the base class's own logic.
        if (!TextUtils.isEmpty(url) && !ImageUtil.isGif(url)) {
            setImageSize(oriBean.getWidth(), oriBean.getHeight());
        }
        // An existing local file is preferred. Otherwise an empty path is passed so the base loads
        // from the URL.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            loadThumbnailImage(path, url);

        } else {
            loadThumbnailImage("", url);
        }

    }

    /**
     * Same fractions as the flex holder: on a 1080 px screen the maximum width is 446 px and the
     * minimum is 256 px.
     */
    public static int getImageMaxWidth() {
        return (int) (0.41333333333333333 * ScreenUtil.screenWidth);
    }

    public static int getImageMinWidth() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Returns the source path unchanged, so the original file itself serves as the thumbnail
     * source.
     */
    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }
}
