/*
 * Plays a product video in a looping player overlaid with the product image and price, taken from
 * a GoodsVideoPOJO passed as a serializable extra. OrientationUtils toggles fullscreen from the
 * player's fullscreen button, and onBackPressed uses it to leave landscape before doing anything
 * else. The back button, the close icon and the product image all route to onBackPressed, which
 * releases every player and fades out. Pause and resume are forwarded to the player along with the
 * activity lifecycle.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.pojo.GoodsVideoPOJO;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.statusbar.LightStatusBarCompat;
import com.teldano.module.zhefengle.app.view.video.SampleVideo;

public class GLGoodsVideoActivity extends GLParentActivity {
	public static final String VIDEO_PARAMETER = "video_parameter";


	private SampleVideo videoPlayer;
	private ImageView close;

	private GoodsVideoPOJO goodsVideo;
	OrientationUtils orientationUtils;

	@Override
	protected void initData() {
		if (getIntent() != null) {
			// initView dereferences goodsVideo without a null check, so the intent must carry
			// VIDEO_PARAMETER.
			goodsVideo = (GoodsVideoPOJO) getIntent().getSerializableExtra(VIDEO_PARAMETER);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_glgoods_video);

		LightStatusBarCompat.setLightStatusBar(getWindow(),false);

		close = (ImageView)findView(R.id.small_close);
		videoPlayer = (SampleVideo)findView(R.id.video_player);
		Glide.with(mContext)
				.asBitmap()
				.load(goodsVideo.getGoodsUrl())
				.apply(GlideUtils.getRequestOptions())
				.into(videoPlayer.getGoodsImg())
		;
		videoPlayer.getGoodsPrice().setText(goodsVideo.getGoodsPrice());
		videoPlayer.setUpUrl(goodsVideo.getVideoUrl(), false, "");
		videoPlayer.setLooping(true);//设置循环播放
		//init the orientation（方向） utils（工具）
		orientationUtils = new OrientationUtils(this, videoPlayer);
		//init the full screen button
		videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orientationUtils.resolveByClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		videoPlayer.setIsTouchWiget(true);
		videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		// Playback starts only after the URL, looping and the fullscreen and back listeners are
		// set up.
		videoPlayer.startPlayLogic();
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		videoPlayer.getGoodsImg().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The orientation listener is created in initView, so the null check covers a destroy that
		// happens before initView ran.
		if (orientationUtils != null)
			orientationUtils.releaseListener();
	}



	@Override
	public void onBackPressed() {
		//先返回正常状态
		if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			videoPlayer.getFullscreenButton().performClick();
			return;
		}
		//释放所有监听
		videoPlayer.setVideoAllCallBack(null);
		GSYVideoManager.releaseAllVideos();
		finish();
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoPlayer.onVideoPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoPlayer.onVideoResume();
	}

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
	protected boolean hasToolbar() {
		return false;
	}

}
