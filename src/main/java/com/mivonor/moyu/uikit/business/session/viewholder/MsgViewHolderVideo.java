/*
 * Video message row that parses the payload into video info, shows the duration and a snapshot
 * thumbnail, and opens PLVideoViewActivity on tap. Binding and click both prefer the local file
 * when its path is non-empty and the file exists. Otherwise they fall back to a remote URL: the
 * snapshot URL for the thumbnail and the video URL for playback. loadThumbnailImage is overridden
 * so that, when storage permission is missing, the view is still sized from the payload dimensions
 * before the snapshot URL loads. A larger max edge than the base class widens both the thumbnail
 * size and the load bounds.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.business.session.activity.PLVideoViewActivity;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.common.util.sys.TimeUtil;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUVideoPayload;

import java.io.File;

/**
 * 视频消息ViewHolder
 */
public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

	public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

    private FrameLayout parent;
    private TextView tvTime;

	@Override
	protected int getContentResId() {
		return R.layout.moyu_message_item_video_new;
	}

    @Override
    protected void inflateContentView() {
        // super binds the thumbnail and progress views first, and the rest of the class relies on
        // them.
        super.inflateContentView();
        parent = (FrameLayout) findViewById(R.id.parent);
        tvTime = (TextView) findViewById(R.id.tvTime);

        // One dp of padding on every side insets the content from the container's background
        // drawable.
        int padding = DensityUtil.dp2px(1);
        contentContainer.setBackgroundResource(R.drawable.shape_corners_10_stoke_1_acacac);
        contentContainer.setPadding(padding, padding, padding, padding);
    }

	@Override
	protected int leftBackground() {
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}

	@Override
	protected boolean onItemLongClick() {
		return true;
	}

	@Override
	protected void onItemClick() {
        String payload = message.getPayload();
        MOYUVideoPayload.VideoInfoBean videoInfoBean = MOYUCommonDataPayloadFactory.parseVideo(payload);
        // If the payload cannot be parsed, a tap does nothing.
        if (videoInfoBean == null) {
            return;
        }
        String uri = videoInfoBean.getPath();
        String videoUrl = videoInfoBean.getVideoUrl();
        long duration = videoInfoBean.getDuration();

		Intent intent = new Intent(context, PLVideoViewActivity.class);
        // A stale local path whose file was deleted falls through to the URL. If neither is
        // usable, the activity starts with no videoPath extra.
        if (!TextUtils.isEmpty(uri) && new File(uri).exists()) {
            intent.putExtra("videoPath", uri);
        } else {
            if (!TextUtils.isEmpty(videoUrl)) {
                intent.putExtra("videoPath", videoUrl);
            }
        }
		context.startActivity(intent);
	}

	@Override
	protected void bindContentView() {
        super.bindContentView();

        String payload = message.getPayload();
        LogUtil.i("videoHolder__", "payload: " + payload);

        MOYUVideoPayload.VideoInfoBean videoInfoBean = MOYUCommonDataPayloadFactory.parseVideo(payload);

        // Without parsed info, the row shows the default image and leaves the duration text as it
        // was.
        if (videoInfoBean == null) {
            thumbnail.loadAsResource(R.drawable.moyu_image_default, maskBg());
            return;
        }

        long duration = videoInfoBean.getDuration();

        tvTime.setTypeface(FontUtil.getCZLightTTF(context));
        // Duration is narrowed to int before TimeUtil.secToTime formats it.
        tvTime.setText(TimeUtil.secToTime((int) duration));

        String path = videoInfoBean.getPath();
        String url = videoInfoBean.getSnapshotUrl();
        int width = videoInfoBean.getWidth();
        int height = videoInfoBean.getHeight();
        // With an existing local file, sizing uses the payload dimensions, or the file itself if
        // both are 0. Otherwise the view is sized from the payload and only the snapshot URL is
        // loaded.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            loadThumbnailImage(path, url, width, height);
        } else {
            setImageSize(width, height);
            loadThumbnailImage("", url);
        }
    }

    @Override
    protected void loadThumbnailImage(String path, String url, int width, int height) {
        if (!TextUtils.isEmpty(path)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (width == 0 && height == 0) {
                    setImageSize(path);
                } else {
                    setImageSize(width, height);
                }
                thumbnail.loadAsPath(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(), url);
            } else {
                // Unlike the base class, the view is still sized from the payload before recursing
                // with an empty path. That call falls to the URL or default branch, so the
                // recursion goes only one level deep.
                setImageSize(width, height);
                loadThumbnailImage("", url);
            }
        } else if (!TextUtils.isEmpty(url)) {
            thumbnail.loadAsUrl(url, getImageMaxEdge(), getImageMaxEdge(), maskBg());
        } else {
            thumbnail.loadAsResource(R.drawable.moyu_image_default, maskBg());
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
		// The given path is returned unchanged.
		return path;
	}

	@Override
	public int getImageMaxEdge() {
		// Example: screenWidth 1080 gives (int) 604.8 = 604 px, while the inherited min edge stays
		// unchanged.
		return (int) (0.56 * ScreenUtil.screenWidth);
	}
}
