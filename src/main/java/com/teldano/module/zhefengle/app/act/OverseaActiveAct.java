/*
 * Shows the current overseas-shopping campaign as a poster image above a list of activity entries,
 * each filled by its own request to the shop API. onCreate sets the layout, starts both requests,
 * then looks up the views. The success callbacks store the parsed data in the fields and then
 * update views that initView has bound, so they rely on those views being set before a response is
 * handled. Failures are ignored, and both requests return a null loading handler, so no loading
 * state is tied to them.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.e.JsonResponseHandler;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.OverseaActiveListAdapter;
import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityPOJO;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 类描述：海淘本期活动 
 * 包名：com.teldano.module.zhefengle.app.act
 */
public class OverseaActiveAct extends BaseAct implements View.OnClickListener {
	
	private View headerView;
	private ZFLImageView ivOverseaActive;
	private ListView activeListView;
	private AuthorRecActivityPOJO activityPOJO;
	private List<AuthorRecActivityListPOJO> activityListPOJOs;
	private OverseaActiveListAdapter overseaActiveListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oversea_active_act);
		initHeaderDatas();
		initActiveListDatas();
		initView();
	}
	
	private void initHeaderDatas(){
		HttpHelper.getInstance(this).request("http://api.shop.example/haitao_recommend.html?op=activity", new RequestParams(),
				new JsonResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						GsonResult<AuthorRecActivityPOJO> result = gson.fromJson(content,
								new TypeToken<GsonResult<AuthorRecActivityPOJO>>() {
								}.getType());
						// Only a "success" code is acted on; any other code leaves the poster view
						// exactly as the layout defines it.
						if ("success".equals(result.getCode())) {
							activityPOJO = result.getModel();
							double posterRatio = activityPOJO.getPosterRatio();
							// Only an exactly empty poster string hides the image; any other
							// value, including null, goes to the branch that loads it.
							if("".equals(activityPOJO.getPoster())){
								ivOverseaActive.setVisibility(View.GONE);
							}else{
								ivOverseaActive.setVisibility(View.VISIBLE);
								ivOverseaActive.setImageUrl(activityPOJO.getPoster());
							}
							logger.warn("--------------------" + activityPOJO.getPoster());
							// The size is applied even when the image is hidden, so it is ready if
							// later shown.
							ViewGroup.LayoutParams params = ivOverseaActive.getLayoutParams();
							// Width is the display width less a 20dp margin; for example a 1080px
							// display at density 3 gives 1080 - 60 = 1020px.
							params.width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
							// Height keeps the poster's width-to-height ratio, truncated to int: a
							// ratio of 2.0 turns 1020px into 510px.
							params.height = (int) (params.width / posterRatio);
							ivOverseaActive.setLayoutParams(params);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content, Throwable exception) {

					}

					@Override
					public LoadingHandler getLoadingHandler() {

						return null;
					}
				});
	}
	
	private void initActiveListDatas(){
		RequestParams params = new RequestParams();
		// Only the first page is requested; nothing here asks for later pages.
		params.put("page", 1);
		HttpHelper.getInstance(this).request("http://api.shop.example/haitao_recommend.html?op=activityList", params,
				new JsonResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						GsonResult<List<AuthorRecActivityListPOJO>> result = gson.fromJson(content,
								new TypeToken<GsonResult<List<AuthorRecActivityListPOJO>>>() {
								}.getType());
						if ("success".equals(result.getCode())) {
							// Replaces the list field wholesale, and setActiveListDatas then
							// builds a fresh adapter around it.
							activityListPOJOs = result.getModel();
							setActiveListDatas();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content, Throwable exception) {

					}

					@Override
					public LoadingHandler getLoadingHandler() {
						return null;
					}
				});
	}
	
	private void setActiveListDatas(){
		overseaActiveListAdapter = new OverseaActiveListAdapter(this, activityListPOJOs);
		activeListView.setAdapter(overseaActiveListAdapter);
	}
	
	
	private void initView(){
		headerView = findViewById(R.id.oversea_actice_header);
		// The first call styles the title bar: transparent background, black text, back icon and
		// title, visible.
		TitleBarUtils.setupTitleBar(headerView, Color.TRANSPARENT, R.color.black, R.drawable.back_icon, R.string.oversea_active, View.VISIBLE);
		// Registers this activity as the title bar's click listener, which is how button_left
		// reaches onClick.
		TitleBarUtils.setupTitleBar(headerView, this);
		ivOverseaActive = (ZFLImageView) findViewById(R.id.iv_oversea_active);
		activeListView = (ListView) findViewById(R.id.lv_home_oversea_active);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		}
	}

}
