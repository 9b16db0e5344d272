/*
 * Measures the height each image of a share would have at full display width and leaves the bitmap
 * unchanged. Heights go into a static map keyed by share id and image source. Each height is
 * posted with the image's position and view to a Handler. Unlike the single-image variant, every
 * transform recomputes the height and overwrites the map entry. The constructor posts a cached
 * height early, and each instance sends at most one message.
 */
package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.picasso.Transformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.HashMap;

public class DetailInfoTransformation implements Transformation{
	
	private long shareId;
	
	private String src;

	private int displayWidth;

	/**
	 * The key includes src, so several images of one share get separate entries that all instances
	 * share.
	 */
	private static HashMap<String, Integer> resultHeightMap = new HashMap<String, Integer>();
	
	private int position;

	private Handler measureHandler;
	
	private boolean sended = false;
	
	private ZFLImageView imageView;

	public DetailInfoTransformation(Context context,long shareId,String src,int position,Handler measureHandler,ZFLImageView imageview) {
		this.shareId = shareId;
		
		this.src = src;

		displayWidth = SystemUtil.getDisplayAreaWidth();
		
		this.position = position;

		this.measureHandler = measureHandler;
		
		this.imageView = imageview;
		// A cached height is posted right away; the sended flag then keeps transform from posting
		// a second time.
		String key = key();
		Integer height = resultHeightMap.get(key);
		if (height != null) {
			sendMessage(position, height);
		}
	}

	@Override
	public Bitmap transform(Bitmap source) {

		int imgWidth = source.getWidth();
		int imgHeight = source.getHeight();

		// For a display width of 1080 and a 360x240 image, scale is 3.0 and newHeight is 720; the
		// int cast truncates any fraction.
		float scale = 1f * displayWidth / imgWidth;
		
		int newHeight = (int) (scale * imgHeight);

		// Overwritten on every decode, so the latest measurement replaces earlier ones.
		resultHeightMap.put(key(), newHeight);

		sendMessage(position, newHeight);

		return source;
	}

	private void sendMessage(int position,int height) {
		
		if (sended) {
			
			return;
		}
		
		Message msg = measureHandler.obtainMessage();

		Bundle bundle = new Bundle();
		
		// Position and height travel in the bundle, with the view in obj.
		bundle.putInt("position", position);

		bundle.putInt("height", height);

		msg.obj = imageView;

		msg.setData(bundle);
		
		measureHandler.sendMessage(msg);
		
		sended = true;
	}

	@Override
	public String key() {

		return "detailMainImg#" + shareId+"#"+src;
	}

}
