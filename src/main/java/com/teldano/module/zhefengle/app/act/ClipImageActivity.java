/*
 * Lets the user crop an image and writes the crop back to a file. onCreate reads the source path,
 * an optional real path, a crop size and a round flag from the intent extras, and sets up the
 * ClipView overlay. It then decodes a down-sampled, rotation-corrected bitmap into the
 * ClipImageView. Confirm overwrites the "imagePath" file with the clipped bitmap and returns
 * RESULT_OK; cancel just finishes. The decoded bitmap is kept in a field so onDestroy can recycle
 * it.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.clipimage.ClipImageView;
import com.teldano.module.zhefengle.app.clipimage.ClipView;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.io.File;

/**
 * 图片裁减页面
 */
public class ClipImageActivity extends Activity
{
	/* 头像文件 */
	private String path;
	private ClipImageView clip;
	private Bitmap bit;
	private ClipView cv;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clipimage);
		clip = (ClipImageView) findViewById(R.id.clip_iv);
		cv = (ClipView) findViewById(R.id.clipview);
		Button bt = (Button) findViewById(R.id.bt_clip);
		Button cancel = (Button) findViewById(R.id.bt_cancel);
		Bundle extras = getIntent().getExtras();
		// Serves as both the fallback source and the output file, so when no real path is given
		// the original image is overwritten by its crop.
		path = extras.getString("imagePath");
		String realPath = extras.getString("realPath", "");
		// Width and height default to 1 when absent and are only used for the rectangular overlay.
		int width = extras.getInt("width", 1);
		int height = extras.getInt("height", 1);
		boolean isRound = extras.getBoolean("round", false);
		if (isRound)
		{
			cv.setRound(true);
			// The round area needs the overlay's measured size, which is zero before layout; the
			// listener waits for the first global layout and then removes itself so it runs once.
			cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					cv.setRoundArea(cv.getWidth(), cv.getHeight());
					cv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
		}
		else
		{
			cv.setLineHeight(height);
			cv.setLineWidth(width);
		}
		// 取消
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		Point point = SystemUtil.getDeviceSize(this);
		// The device's x extent goes in as the decoder's first size bound and its y extent as the
		// second.
		int maxHeight = (int)(point.x);
		int maxWidth = (int)(point.y);
		//读取图片
		if(!TextUtils.isEmpty(realPath)){
			bit = ImageUtil.decodeSampledBitmapFromFile(realPath,maxHeight,maxWidth);
			int degree = ImageUtil.getImageInterfaceDegree(realPath);
			bit = ImageUtil.getRotateBitmap(bit, degree);
		}else{
			bit = ImageUtil.decodeSampledBitmapFromFile(path, maxHeight , maxWidth);
			int degree = ImageUtil.getImageInterfaceDegree(path);
			bit = ImageUtil.getRotateBitmap(bit, degree);
		}
		

		clip.setImageBitmap(bit);

		// 确定
		bt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The clipped bitmap is the area framed by the overlay and is written over the
				// file at path.
				Bitmap bitmap = clip.clip();
				File headerFile = new File(path);
				ImageUtil.savePhoto(headerFile , bitmap, false, 0);
				
				// The caller gets no data back, only RESULT_OK, and must read the crop from the
				// file it passed in.
				setResult(RESULT_OK);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Recycling frees the bitmap's pixel memory; the isRecycled check stops a second recycle,
		// and System.gc is only a hint to the runtime.
		if (bit != null)
		{
			if (!bit.isRecycled())
			{
				bit.recycle();
				bit = null;
				System.gc();
			}
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}
}
