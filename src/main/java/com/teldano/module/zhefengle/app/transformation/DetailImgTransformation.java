/*
 * Measures, without changing the bitmap, the height a share's main image would have at full
 * display width. Results are kept in a static map shared by every instance and keyed by share id.
 * Each height is posted with the target image view to the given Handler. The constructor posts a
 * cached height at once, so the handler can get it before Picasso decodes the image; each instance
 * posts at most once.
 */
package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.picasso.Transformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.HashMap;

public class DetailImgTransformation implements Transformation {

	private long shareId;

	private int displayWidth;

	/**
	 * Static, so the map outlives single loads; it is filled from transform and read by later
	 * instances for the same share.
	 */
	private static HashMap<String, Integer> resultHeightMap = new HashMap<String, Integer>();

	private Handler measureHandler;

	private ZFLImageView imageView;
	
	/**
	 * The constructor and transform can both call sendMessage; this flag keeps each instance to
	 * one message.
	 */
	private boolean sended = false;

	public DetailImgTransformation(long shareId, ZFLImageView imageView,Handler measureHandler) {
		this.shareId = shareId;

		displayWidth = SystemUtil.getDisplayAreaWidth();

		this.imageView = imageView;

		this.measureHandler = measureHandler;
		
		if (resultHeightMap.get(key())!=null) {

			sendMessage(resultHeightMap.get(key()));
		}
	}

	@Override
	public Bitmap transform(Bitmap source) {

		int width = source.getWidth();
		int oldHeight = source.getHeight();

		// For a display width of 1080 and a 540x800 source, scale is 2.0 and newHeight is 1600.
		float scale = 1f * displayWidth / width;

		// A height that is already cached is reused rather than recomputed, so the first
		// measurement for a share id stays in the map.
		if (resultHeightMap.get(key()) != null) {

			sendMessage(resultHeightMap.get(key()));
		} else {
			int newHeight = (int) (scale * oldHeight);

			resultHeightMap.put(key(), newHeight);

			sendMessage(newHeight);
		}

		// The source is returned unchanged, so nothing is recycled here.
		return source;
	}

	private void sendMessage(int height) {
		
		if (sended) {
			
			return;
		}
		
		Message msg = this.measureHandler.obtainMessage();

		Bundle bundle = new Bundle();

		bundle.putInt("height", height);

		// The handler gets the view in obj and the height in the bundle under "height".
		msg.obj = imageView;

		msg.setData(bundle);
		
		measureHandler.sendMessage(msg);
		
		sended = true;
	}

	@Override
	public String key() {

		return "detailMainImg#" + shareId;
	}

}
