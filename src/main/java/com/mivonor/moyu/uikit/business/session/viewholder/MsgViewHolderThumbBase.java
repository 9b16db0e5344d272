/*
 * Abstract base for chat message rows that show a thumbnail: it binds the thumbnail and progress
 * views, picks where to load the image from, and sizes the thumbnail view before loading.
 * loadThumbnailImage tries a readable local path first, then a URL, then a default drawable. When
 * it uses the path, it first sets the layout size, either from the given dimensions or from the
 * file's decoded bounds corrected for EXIF rotation. Sizes pass through ImageUtil between
 * getImageMinEdge and getImageMaxEdge. A subclass that overrides these changes both the view size
 * and the load bounds. inflateContentView must run first, because the other methods use the views
 * it looks up.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.ui.imageview.MsgThumbImageView;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.media.BitmapDecoder;
import com.mivonor.moyu.uikit.common.util.media.ImageUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgStatusEnum;
import com.mivonor.wj.utils.BitmapUtil;
import com.mivonor.wj.utils.WJLog;

import java.io.File;
import java.io.IOException;

/**
 * 缩略图的基类
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

	protected MsgThumbImageView thumbnail;
	protected TextView progressLabel;
	protected View progressCover;

	public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void inflateContentView() {
		thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
		progressCover = findViewById(R.id.message_item_thumb_progress_cover);
		progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
	}

	@Override
	protected void bindContentView() {

	}

	/**
	 * Shows the alert button for failed messages, and the cover plus progress bar while sending;
	 * the progress label stays hidden in both branches.
	 */
	private void refreshStatus() {
		if (message.getStatus() == MOYUMsgStatusEnum.fail) {
			alertButton.setVisibility(View.VISIBLE);
		} else {
			alertButton.setVisibility(View.GONE);
		}

		if (message.getStatus() == MOYUMsgStatusEnum.sending) {
			progressCover.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			progressLabel.setVisibility(View.GONE);

		} else {
			progressCover.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			progressLabel.setVisibility(View.GONE);
		}
	}

	protected void loadThumbnailImage(String path, String url) {
		loadThumbnailImage(path, url, 0, 0);
	}

	/**
	 * A width and height of both 0 means the caller has no dimensions, so the size is measured
	 * from the file; if only one is 0 the given pair is still used. Without read permission the
	 * path is skipped and the URL is loaded without resizing the view.
	 */
	protected void loadThumbnailImage(String path, String url, int width, int height) {
		if (!TextUtils.isEmpty(path)) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				if (width == 0 && height == 0) {
					setImageSize(path);
				} else {
					setImageSize(width, height);
				}

				// The URL is passed along with the path, and the load is bounded by the max edge
				// in both directions.
				thumbnail.loadAsPath(path, getImageMaxEdge(),
						getImageMaxEdge(), maskBg(), url);
			} else {
				thumbnail.loadAsUrl(url, getImageMaxEdge(),
						getImageMaxEdge(), maskBg());
			}
		} else if (!TextUtils.isEmpty(url)) {
			thumbnail.loadAsUrl(url, getImageMaxEdge(),
					getImageMaxEdge(), maskBg());
		} else {
			thumbnail.loadAsResource(R.drawable.moyu_image_default, maskBg());
		}
	}

	/**
	 * A null path, or null bounds, leaves the current layout params as they are.
	 */
	protected void setImageSize(String path) {
		int[] bounds = null;

		if (path != null) {
			bounds = getImageSize(BitmapDecoder.decodeBound(new File(path)), path);
		}
		if (bounds != null) {
			ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(),
					getImageMinEdge());
			setLayoutParams(imageSize.width, imageSize.height, thumbnail);
		}
	}

	public void setImageSize(float width, float height) {
		ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(width, height, getImageMaxEdge(),
				getImageMinEdge());
		setLayoutParams(size.width, size.height, thumbnail);
	}

	protected int maskBg() {
		return R.drawable.moyu_message_item_image_round_10_bg;
	}

	public int getImageMaxEdge() {
		// Example: with screenWidth 1080 this gives (int) 446.4 = 446 px, and getImageMinEdge
		// gives (int) 256.5 = 256 px.
		return (int) (0.41333333333333333 * ScreenUtil.screenWidth);
	}

	public int getImageMinEdge() {
		return (int) (0.2375 * ScreenUtil.screenWidth);
	}

	/**
	 * 是图片资源的获取文件
	 *
	 * @param path 文件路径
	 * @return 文件
	 */
	protected abstract String thumbFromSourceFile(String path);

	/**
	 * Returns bounds as {width, height}, swapped when the EXIF rotation is 90 or 270 so the
	 * display size matches the upright image; e.g. a 4000x3000 file tagged 90 gives {3000, 4000}.
	 * PNG files skip the EXIF read. If ExifInterface cannot open the file, the orientation falls
	 * back to normal and no swap happens.
	 */
	private int[] getImageSize(int[] bounds, String path) {
		int width = bounds[0];
		int height = bounds[1];

		String mime = BitmapUtil.getImageType(path);
		float rote = 0;
		// png图片不需要处理
		if (TextUtils.isEmpty(mime) || !(mime.equals("image/png"))) {
			ExifInterface exifInterface = null;
			try {
				exifInterface = new ExifInterface(path);
			} catch (IOException e) {
				e.printStackTrace();
			}

			int orientation = exifInterface != null
					? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
					: ExifInterface.ORIENTATION_NORMAL;
			rote = ImageUtil.getImageRotate(orientation);

			if ((int) rote == 90 || (int) rote == 270) {
				bounds = new int[] { height, width };
			}
		}

		WJLog.i("rotate:  " + rote);


		return bounds;
	}
}
