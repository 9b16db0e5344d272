/*
 * Runs the screen where a logged-in user composes a photo post: up to nine local photos, a
 * required text, and an optional topic and tags, sent off through a background upload. initData
 * reads the starting photos and two URL lists from the launching intent. initView builds the photo
 * grid and fetches a hint text. Later photo changes arrive through onActivityResult (after
 * preview) or sticky broadcasts (album choices). Each of these updates imgPathData, mOrgUrls and
 * mOrgSelectedUrls, then rebuilds the grid with setPhotoList. Sending runs validate, then
 * postData, and the upload's outcome comes back as a broadcast handled in onStickyNotify.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.GLLoveshowImageUploadManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.DisplayGoodPOJO;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductHintPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 菌团发晒单主Activity
 * 
 */
public class PostDisplayGoodsAct extends GLParentActivity {
	/**
	 * Log tag used when tracing a successful publish in onStickyNotify.
	 */
	private static final String TAG = "PostDisplayGoodsAct";

	private LinearLayout mTagContainer;

	public static final String DATA_ITEM_LIST = "itemList";
	/**
	 * Intent extra key for the serialized list of ImagePOJO photos read in initData.
	 */
	public static final String DATA_IMG_PATH = "paths";

	/**
	 * Request codes dispatched in onActivityResult; each branch acts only on RESULT_OK.
	 */
	public static final int REQUEST_CODE_PREVIEW = 4;
	public static final int REQUEST_CODE_CHOOSE_TOPIC = 5;
	public static final int REQUEST_CODE_CHOOSE_TAG = 6;

	private SVProgressHUD svProgressHUD; // Toast框架

	private EditText postText; // 想说的话
	private FlowLayout photoContainer; // 添加的图片列表容器
	private ImageView addPhotoView; // 添加图片按钮

	private TextView mPostHint;

	/**
	 * Each entry's share id is converted to a product id in postData and sent with the upload.
	 */
	private ArrayList<DisplayGoodPOJO> itemData = new ArrayList<DisplayGoodPOJO>(); // 晒的单子
	/**
	 * Photos in the post, in grid order; a thumbnail's position in the grid is its index here, and
	 * preview uses the same order.
	 */
	private ArrayList<ImagePOJO> imgPathData = new ArrayList<ImagePOJO>();

	/**
	 * Side length in pixels of each square grid cell, computed once in initView.
	 */
	private int photoWidth;

	// 数据统计
	private String mPageName = "编辑内容页";
	/**
	 * Page data taken from the intent and passed along with the page-view analytics event.
	 */
	private GLViewPageDataModel mViewPageDataModel = null;

	// 话题相关
	private TextView mTopicText;
	private View mTopicDeleteView;
	private View mTopicArrowView;
	/**
	 * Null means no topic is chosen; postData swaps null for an empty POJO so a topic id can still
	 * be read.
	 */
	private JunTuanTopicInfoPOJO mSelectedTopic;

	// 标签相关
	private String mSelectedTag;

	@Override
	protected void initData() {
		Intent intent = getIntent();

		// A missing extra gives null, which is replaced with an empty list below so later code can
		// iterate without checks.
		imgPathData = (ArrayList<ImagePOJO>) intent.getSerializableExtra(DATA_IMG_PATH);
		mOrgUrls = intent.getStringArrayListExtra("param-value");
		mOrgSelectedUrls = intent.getStringArrayListExtra("param-value1");
		// Forwarded unchanged to the page-view event in setSenDataProperties.
		mViewPageDataModel = (GLViewPageDataModel) (intent.getExtras().get("param-value-viewpage"));

		if (imgPathData == null) {
			imgPathData = new ArrayList<ImagePOJO>();
		}
	}

	@Override
	protected void initView() {
		// Closes the screen and returns before setContentView, so no views are bound and no
		// request is made when logged out.
		if (!LoginHelper.isLogin()) {
			GLViewManager.getIns().pop(this);

			return;
		}

		setContentView(R.layout.post_display_goods);

		svProgressHUD = new SVProgressHUD(mContext);

		mPostHint = (TextView) findView(R.id.post_hint);
		postText = (EditText) findView(R.id.post_text);
		photoContainer = (FlowLayout) findView(R.id.photo_container);

		mTopicText = (TextView) findView(R.id.joined_topic);
		mTopicDeleteView = findView(R.id.topic_delete);
		mTopicArrowView = findView(R.id.topic_right_arrow);
		mTagContainer = (LinearLayout) findView(R.id.tags_container);

		initHeaderBar();

		// Fits four cells per row after subtracting 38dp. Example: a 1080px display at density 3
		// gives 38dp = 114px, so (1080 - 114) / 4 = 241px after integer division.
		photoWidth = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(38.0F)) / 4;

		// The hint request is asynchronous, so the grid is built right away without waiting for
		// it.
		fetchPostHint();
		setPhotoList();
		setSenDataProperties();
	}

	private void fetchPostHint() {
		Map<String, Object> paramsMap = new LinkedHashMap<>();
		paramsMap.put("op", 9);
		paramsMap.put("userId", LoginHelper.getUserId(mContext));

		// The request runs on the IO scheduler and is observed on the Android main thread, so
		// mPostHint is updated on the UI thread; addSubscription ties it to this activity.
		addSubscription(RetrofitHelper.getHttpsApi().meiquanShowProduct("/meiquan/show_product.html", RetrofitHelper.getRequestParams(mContext, paramsMap))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ShowProductHintPOJO>(mContext) {
					@Override
					public void success(GsonResult<ShowProductHintPOJO> bean) {
						super.success(bean);

						ShowProductHintPOJO showProductHintPOJO = bean.getModel();
						// A null model leaves whatever hint text the layout already shows.
						if (showProductHintPOJO != null) {
							mPostHint.setText(showProductHintPOJO.getDocument_1());
						}
					}
				}));
	}

	private void setSenDataProperties() {
		GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
	}

	@Override
	protected void setListener() {
		// These clicks go through the no-fast-click helper and arrive in onNoFastClick.
		GLViewClickUtil.setNoFastClickListener(findView(R.id.topic_layout), this);
		GLViewClickUtil.setNoFastClickListener(findView(R.id.tags_layout), this);
		GLViewClickUtil.setNoFastClickListener(mTopicDeleteView, this);
	}

	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.shai_bao_bei));
		mToolbarLogic.setRightText(GLResourcesUtil.getString(R.string.send));
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				switch (viewId) {
					case GLToolbarLogic.VIEW_LEFT: // back
						// Goes through the overridden onBackPressed, so the back icon also asks
						// for confirmation first.
						onBackPressed();
						break;
					case GLToolbarLogic.VIEW_RIGHT_TEXT: // post
						// postData runs only when every check in validate passes.
						if (validate()) {
							postData();
						}
						break;
				}
			}
		});
	}

	@Override
	public void onNoFastClick(View v) {
		switch (v.getId()) {
			case R.id.topic_layout:
				toChooseTopicAct();
				break;
			case R.id.tags_layout:
				toChooseTagAct();
				break;
			case R.id.topic_delete:
				// Clearing the topic resets its row: the text is emptied and the arrow shows
				// again.
				mSelectedTopic = null;
				setSelectedTopic();
				break;
		}
	}

	private void toChooseTagAct() {
		GLViewPageDataModel vpModel = new GLViewPageDataModel(mPageName);

		// Passes the current comma-separated tag string to the tag editor; the result returns
		// under REQUEST_CODE_CHOOSE_TAG.
		GLToActivityUtils.toJunTuanTagEditorActivity(mContext, mSelectedTag, REQUEST_CODE_CHOOSE_TAG, vpModel);
	}

	private void toChooseTopicAct() {
		GLViewPageDataModel vpModel = new GLViewPageDataModel(mPageName);
		GLToActivityUtils.toPostDisplayChooseTopicAct(mContext, REQUEST_CODE_CHOOSE_TOPIC, vpModel);
	}

	private void setPhotoList() {
		// The grid is rebuilt from scratch on every change, so positions and margins always match
		// the current imgPathData order.
		photoContainer.removeAllViews();

		DisplayImageOptions displayImageOptions = ImageUtil.getImageOptions(R.drawable.album_default, R.drawable.album_default, R.drawable.album_default,
				Bitmap.Config.RGB_565);
		int photoPosition = 0;
		if (null != imgPathData) {
			for (ImagePOJO photo : imgPathData) {
				ImageView photoView = new ImageView(this);
				photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				GLImageLoaderUtil.displayImageByLocal(photo.getUrl(), photoView, displayImageOptions);

				// Copied into a final local so each thumbnail's listener opens the preview at its
				// own index.
				final int position = photoPosition;
				photoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL list is built at click time, so it reflects any removals made
						// since the grid was drawn.
						GLToActivityUtils.toImagePreview(PostDisplayGoodsAct.this, getImgUrls(), position);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				photoView.setLayoutParams(calculatePhotoLayoutParamsMargin(photoPosition));
				photoContainer.addView(photoView);

				photoPosition++;
			}
		}

		// The add button is created once and reused. On a rebuild it is first detached from its
		// old parent, because a View can have only one parent and addView would throw otherwise.
		if (null == addPhotoView) {
			addPhotoView = new ImageView(this);
			addPhotoView.setBackgroundResource(R.drawable.shape_dash_border);
			addPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			addPhotoView.setImageResource(R.drawable.tu_pian);
			addPhotoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GLViewPageDataModel vpModel = new GLViewPageDataModel(mPageName);
					// Passes mOrgSelectedUrls so the album screen receives the current selection.
					GLToActivityUtils.toAlbumAct(mContext, 1002, mOrgSelectedUrls, vpModel);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			ViewGroup parent = (ViewGroup) addPhotoView.getParent();
			if (parent != null) {
				parent.removeView(addPhotoView);
			}
		}

		// Caps the post at nine photos. With 8 photos the add button takes index 8 (third row,
		// first column); with 9 it is not shown.
		if (photoPosition < 9) {
			addPhotoView.setLayoutParams(calculatePhotoLayoutParamsMargin(photoPosition));
			photoContainer.addView(addPhotoView);
		}
	}

	private ArrayList<String> getImgUrls() {
		ArrayList<String> imgUrls = new ArrayList<String>();

		for (ImagePOJO img : imgPathData) {
			imgUrls.add(img.getUrl());
		}

		return imgUrls;
	}

	/**
	 * The column is index % 4 and the row is index / 4. The first column gets no left margin and
	 * the first row gets no top margin. Example: index 5 gives column 1 and row 1, so 6dp on both
	 * sides; index 4 gives left 0 and top 6dp.
	 */
	private FlowLayout.LayoutParams calculatePhotoLayoutParamsMargin(int index) {
		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(photoWidth, photoWidth);
		int l = 0;
		int t = 0;
		int r = 0;
		int b = 0;

		// left
		l = (index % 4 == 0) ? 0 : SystemUtil.dp2px(6.0F);

		// top
		t = (index / 4 > 0) ? SystemUtil.dp2px(6.0F) : 0;

		layoutParams.setMargins(l, t, r, b);

		return layoutParams;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_CODE_PREVIEW: // 查看选中图片返回逻辑
			if (RESULT_OK == resultCode) {
				List<String> ds = data.getStringArrayListExtra("paths");
				ArrayList<String> orgUrls = data.getStringArrayListExtra("param-value");

				// Runs only when the count changed. It drops every image whose URL is not in the
				// returned list and keeps the order of the rest. An equal count leaves the photos
				// untouched.
				if (ds != null && ds.size() != imgPathData.size()) {
					Iterator<ImagePOJO> iterator = imgPathData.iterator();
					while (iterator.hasNext()) {
						ImagePOJO imgData = iterator.next();
						boolean isChooseYet = false;
						for (String url : ds) {
							if (url.equals(imgData.getUrl())) {
								isChooseYet = true;
								break;
							}
						}

						if (!isChooseYet) {
							iterator.remove();
						}
					}
					setPhotoList();
				}

				// Replaces mOrgUrls with the returned list, then narrows mOrgSelectedUrls to
				// entries still present in it.
				if (null != orgUrls) {
					clearOrgUrls();
					putOrgUrls(orgUrls);
					removeOrgSelectedUrls(orgUrls);
				}
			}
			break;
			case REQUEST_CODE_CHOOSE_TOPIC:
				if (RESULT_OK == resultCode) {
					// The chosen topic comes back as a serialized extra under "SelectTopic".
					mSelectedTopic = (JunTuanTopicInfoPOJO) data.getSerializableExtra("SelectTopic");
					setSelectedTopic();
				}
				break;
			case REQUEST_CODE_CHOOSE_TAG:
				if (RESULT_OK == resultCode) {
					mSelectedTag = data.getStringExtra("SelectedTags");
					setSelectedTag();
				}
				break;
		}
	}

	private void setSelectedTag() {
		// Splits on both full-width and ASCII commas and skips blank pieces. Example: "a，b,,c"
		// yields a, b, "", c, so three chips are shown.
		String[] seletedTags = mSelectedTag.split("，|,");
		ViewGroup.LayoutParams itemLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTagContainer.removeAllViews();
		for (String tagStr : seletedTags) {
			if (!StringUtils.isBlank(tagStr)) {
				View result = LayoutInflater.from(mContext).inflate(R.layout.item_juntuan_tag, mTagContainer, false);
				TextView tagText = (TextView) GLResourcesUtil.findView(result, R.id.tag_name);
				tagText.setText(tagStr);

				mTagContainer.addView(result, itemLP);
			}
		}
	}

	private void setSelectedTopic() {
		// Exactly one of the delete button and the arrow is visible at a time, depending on
		// whether a topic is set.
		if (mSelectedTopic == null) {
			mTopicText.setText("");
			mTopicDeleteView.setVisibility(View.GONE);
			mTopicArrowView.setVisibility(View.VISIBLE);
		} else {
			mTopicText.setText(mSelectedTopic.getTopicName());
			mTopicArrowView.setVisibility(View.GONE);
			mTopicDeleteView.setVisibility(View.VISIBLE);
		}
	}

	private boolean validate() {
		// Runs all three checks without returning early, and each failing check shows its own
		// error before false is returned.
		boolean valid = true;

		if (imgPathData.size() == 0) {
			svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.at_least_one_photo));
			valid = false;
		}

		// 正文不能为空
		String post = postText.getText().toString();
		if (StringUtils.isBlank(post)) {
			svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.display_goods_hint));
			valid = false;
		}

		// 正文长度限制
		int productContentLimit = GLStaticResourceUtil.getIns().getProductContentLimit();
		// The limit comes from GLStaticResourceUtil and is compared against the String length in
		// UTF-16 units.
		if (post.length() > productContentLimit) {
			svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.max_entry_comment));
			valid = false;
		}

		return valid;
	}

	private void postData() {
		String comment = postText.getText().toString();

		// 关联的商品
		ArrayList<Long> productIds = new ArrayList<Long>();
		for (DisplayGoodPOJO item : itemData) {
			productIds.add(Long.valueOf(item.getShareId()));
		}

		// 网络连接验证
		if (!GLCommonManager.isNetworkConnected(mContext)) {
			GLDialogManager.onAffirm(mContext, GLResourcesUtil.getString(R.string.set_network), GLResourcesUtil.getString(R.string.confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							GLCommonManager.startWirelessSetting(mContext);
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).isShowing();

			return;
		}

		// This progress dialog stays up until an upload-finished or upload-failed broadcast
		// dismisses it in onStickyNotify.
		GLProgressDialogUtil.showProgress(mContext);

		if (mSelectedTopic == null) {
			// The empty topic stays in mSelectedTopic, but setSelectedTopic is not called, so the
			// topic row on screen is unchanged.
			mSelectedTopic = new JunTuanTopicInfoPOJO();
		}
		GLLoveshowImageUploadManager.asyncUpload(mContext, comment, imgPathData, productIds, mSelectedTopic.getTopicId(), mSelectedTag);
	}

	@Override
	protected IntentFilter getStickyIntentFilter() {
		// Registers two upload-result actions and two photo-selection actions, all handled in
		// onStickyNotify.
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("module.zhefengle.action.upload_finished");
		intentFilter.addAction("module.zhefengle.action.upload_failed");
		intentFilter.addAction("module.zhefengle.cn.on_choosePhotoForUnSlected_action");
		intentFilter.addAction("module.zhefengle.cn.on_choosePhotoForPost_action");

		return intentFilter;
	}

	@Override
	protected void onStickyNotify(Context context, Intent intent) {
		String action = intent.getAction();

		// On success, stops the upload service, dismisses progress, shows a toast and closes this
		// screen.
		if ("module.zhefengle.action.upload_finished".equals(action)) {
			GLLoveshowImageUploadManager.stopUploadService(mContext);
			GLProgressDialogUtil.dismissProgress(mContext);
			GLLog.trace(TAG, "晒单发布成功");
			GLCommonManager.makeText(mContext, "菌团发布成功");

			GLViewManager.getIns().pop(PostDisplayGoodsAct.this);
		} else if ("module.zhefengle.action.upload_failed".equals(action)) {
			// On failure, the screen stays open with its content, so the user can send again.
			GLLoveshowImageUploadManager.stopUploadService(mContext);
			GLProgressDialogUtil.dismissProgress(mContext);
			GLCommonManager.makeText(mContext, "晒单发布失败");
		} else if ("module.zhefengle.cn.on_choosePhotoForUnSlected_action".equals(action)) {
			// Carries the original URLs of photos deselected elsewhere; those are removed from the
			// post, and the selected list is replaced when the bundle provides a non-empty one.
			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				ArrayList<String> orgUrls = bundle.getStringArrayList("param-value");
				ArrayList<String> orgSelectedUrls = bundle.getStringArrayList("param-value1");

				setUnSelectedPhoto(orgUrls);
				addOrgSelectedUrls(orgSelectedUrls);
			}
		} else if ("module.zhefengle.cn.on_choosePhotoForPost_action".equals(action)) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				// Under this action "param-value" holds new ImagePOJOs, "param-value1" their
				// original URLs and "param-value2" the full selection.
				ArrayList<ImagePOJO> imgData = (ArrayList<ImagePOJO>) bundle.getSerializable("param-value");
				ArrayList<String> orgUrls = bundle.getStringArrayList("param-value1");

				ArrayList<String> orgSelectedUrls = bundle.getStringArrayList("param-value2");
				addOrgSelectedUrls(orgSelectedUrls);

				onChoosePhotoForPost(imgData, orgUrls);
			}
		}
	}

	/**
	 * Assumes imgPathData and mOrgUrls are index-aligned. On a match it removes the photo at the
	 * same index, and it does not advance the index, so the index stays aligned with the shortened
	 * list. Example: for [a, b, c], removing b deletes photo 1, and c is then checked at index 1.
	 */
	private void setUnSelectedPhoto(ArrayList<String> imgUrls) {
		if (!GLListUtil.isEmpty(imgUrls)) {
			for (String url : imgUrls) {
				int index = 0;
				Iterator<String> iterator = mOrgUrls.iterator();
				while (iterator.hasNext()) {
					if (url.equals(iterator.next())) {
						removeImgData(index);
						iterator.remove();
					} else {
						index++;
					}
				}
			}
			// The grid is rebuilt only when at least one URL was given.
			setPhotoList();
		}
	}

	private void onChoosePhotoForPost(ArrayList<ImagePOJO> imgData, ArrayList<String> orgImgUrls) {
		// Appends both lists without removing duplicates, keeping photos and original URLs in
		// matching order.
		putImgData(imgData);
		putOrgUrls(orgImgUrls);

		setPhotoList();
	}

	@Override
	public void onBackPressed() {
		String desc = GLResourcesUtil.getString(R.string.want_to_cancel_display);
		String btnText = GLResourcesUtil.getString(R.string.cancel_with_pain);
		String cancelBtnText = GLResourcesUtil.getString(R.string.do_not_cancel);
		GLDialogManager.createDialog(this, GLResourcesUtil.getString(R.string.dialog_title_tips), desc, btnText, cancelBtnText, true,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Deletes the local photo files and their cached images before closing
						// this screen and the photo-picking activity.
						removeAllFilterUrl();

						GLViewManager.getIns().pop(GLCleverPhotoActivity.class);
						GLViewManager.getIns().pop(PostDisplayGoodsAct.this);
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}

				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).show();
	}

	/**
	 * Each photo URL is treated as a local file path. The file and its image-loader cache entry
	 * are removed, then the list is emptied.
	 */
	private void removeAllFilterUrl() {
		if (null != imgPathData) {
			for (ImagePOJO imgData : imgPathData) {
				String url = imgData.getUrl();
				FileUtils.deleteFile(url);

				GLImageLoaderUtil.removeCacheByLocal(url);
			}

			imgPathData.clear();
		}
	}

	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	@Override
	public boolean needUserLogin() {
		return true;
	}

	/************************** 过滤相关 BEGIN **************************/
	private ArrayList<String> mOrgUrls = null;
	/**
	 * The album's current selection, sent back to the album screen when adding photos.
	 */
	private ArrayList<String> mOrgSelectedUrls = null;

	/**
	 * Replaces the stored selection only when the input is non-empty; null or empty input leaves
	 * the previous selection in place.
	 */
	private void addOrgSelectedUrls(ArrayList<String> orgSelectedUrls) {
		if (null == mOrgSelectedUrls) {
			mOrgSelectedUrls = new ArrayList<String>();
		}

		if (!GLListUtil.isEmpty(orgSelectedUrls)) {
			mOrgSelectedUrls.clear();
			mOrgSelectedUrls.addAll(orgSelectedUrls);
		}
	}

	private void removeOrgSelectedUrls(ArrayList<String> orgUrls) {
		if (null == mOrgSelectedUrls) {
			mOrgSelectedUrls = new ArrayList<String>();
		}

		if (null == orgUrls) {
			return;
		}

		// Keeps selected URLs that also appear in orgUrls, in orgUrls order; a URL repeated in
		// mOrgSelectedUrls is kept as often as it repeats.
		ArrayList<String> urls = new ArrayList<String>();
		for (String currUrl : orgUrls) {
			for (String url : mOrgSelectedUrls) {
				if (currUrl.equals(url)) {
					urls.add(url);
				}
			}
		}

		addOrgSelectedUrls(urls);
	}

	/**
	 * Appends without removing duplicates; callers that want a replacement call clearOrgUrls
	 * first.
	 */
	private void putOrgUrls(ArrayList<String> orgUrls) {
		if (mOrgUrls == null) {
			mOrgUrls = new ArrayList<String>();
		}

		if (!GLListUtil.isEmpty(orgUrls)) {
			mOrgUrls.addAll(orgUrls);
		}
	}

	private void clearOrgUrls() {
		if (mOrgUrls == null) {
			mOrgUrls = new ArrayList<String>();
		}

		mOrgUrls.clear();
	}

	private void putImgData(ArrayList<ImagePOJO> imgPathData) {
		if (this.imgPathData == null) {
			this.imgPathData = new ArrayList<ImagePOJO>();
		}

		if (!GLListUtil.isEmpty(imgPathData)) {
			this.imgPathData.addAll(imgPathData);
		}
	}

	/**
	 * The index must be within imgPathData; otherwise ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	private String getImgDataUrl(int index) {
		if (this.imgPathData == null) {
			this.imgPathData = new ArrayList<ImagePOJO>();
		}

		return this.imgPathData.get(index).getUrl();
	}

	private void removeImgData(int index) {
		if (this.imgPathData == null) {
			this.imgPathData = new ArrayList<ImagePOJO>();
		}

		// The URL is read and its file and cache entry removed before the entry leaves the list,
		// while the index still points at it.
		String url = getImgDataUrl(index);
		FileUtils.deleteFile(url);
		GLImageLoaderUtil.removeCacheByLocal(url);

		this.imgPathData.remove(index);
	}
	/************************** 过滤相关 END **************************/
}
