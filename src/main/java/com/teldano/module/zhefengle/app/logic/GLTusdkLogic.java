/*
 * Sets up TuSdk, opens its camera component, builds two crop-and-rotate editing fragments, and
 * applies named local filters to bitmaps. initTuSDk is static and sets up the SDK that every other
 * call here goes through. A static list of filter codes becomes the filter group of the filter
 * editor. A parallel list of code and label pairs, which adds a leading "Normal" entry, is exposed
 * for UI that shows filter names and later passes a chosen code to setSwitchFilter. An instance
 * only holds the Context used for the camera check and the init message.
 */
package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.teldano.module.zhefengle.app.R;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class GLTusdkLogic {
	private final Context mContext;

	/**
	 * The order of this list is the order in which getTuFilterFragment's editor shows filters; it
	 * has no "Normal" entry.
	 */
	private static final List<String> FILTER_CODE = new ArrayList<>();
	/**
	 * Index 0 is "Normal", so entry i+1 here matches entry i of FILTER_CODE: "SkinNature" is at 1
	 * here and at 0 there.
	 */
	private static final List<FilterCodeModel> FILTER_CODE_MODELS = new ArrayList<>();

	static {

		FILTER_CODE.add("SkinNature");
		FILTER_CODE.add("DeepWhitening");
		FILTER_CODE.add("PinkLady");
		FILTER_CODE.add("Brightly");
		FILTER_CODE.add("Cheerful");
		FILTER_CODE.add("Firefly");
		FILTER_CODE.add("Tiffany");
		FILTER_CODE.add("Relaxed");
		FILTER_CODE.add("Instant");
		FILTER_CODE.add("Artistic");
		FILTER_CODE.add("Noir");

		FILTER_CODE_MODELS.add(new FilterCodeModel("Normal",R.string.lsq_filter_Normal));
		FILTER_CODE_MODELS.add(new FilterCodeModel("SkinNature",R.string.lsq_filter_SkinNature));
		FILTER_CODE_MODELS.add(new FilterCodeModel("DeepWhitening",R.string.lsq_filter_DeepWhitening));
		FILTER_CODE_MODELS.add(new FilterCodeModel("PinkLady",R.string.lsq_filter_PinkLady));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Brightly",R.string.lsq_filter_Brightly));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Cheerful",R.string.lsq_filter_Cheerful));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Firefly",R.string.lsq_filter_Firefly));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Tiffany",R.string.lsq_filter_Tiffany));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Relaxed",R.string.lsq_filter_Relaxed));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Instant",R.string.lsq_filter_Instant));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Artistic",R.string.lsq_filter_Artistic));
		FILTER_CODE_MODELS.add(new FilterCodeModel("Noir",R.string.lsq_filter_Noir));
	}
	
	/**
	 * Returns the static list itself, not a copy, so every caller sees the same entries.
	 */
	public static List<FilterCodeModel> getFilterCodeModels() {
		return FILTER_CODE_MODELS;
	}

	public static void initTuSDk(Context context) {
		// 关闭SDK调试日志
		TuSdk.enableDebugLog(false);
		// Passes the app's R class to the SDK before init.
		TuSdk.setResourcePackageClazz(R.class);
		// 初始化TuSdk
		TuSdk.init(context.getApplicationContext(), "YOUR_TUSDK_APP_KEY");
	}

	public GLTusdkLogic(Context context) {
		mContext = context;
	}

	/**
	 * With the default delegate, a success message is shown through the SDK message hub once the
	 * filter manager reports it is inited.
	 */
	public void checkFilterManager() {
		checkFilterManager(new FilterManager.FilterManagerDelegate() {
			@Override
			public void onFilterManagerInited(FilterManager manager) {
				TuSdk.messageHub().showSuccess(mContext, R.string.lsq_inited);
			}
		});
	}

	public void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
		// 调用前请检查SDK状态
		TuSdk.checkFilterManager(delegate);
	}

	public void startTuCamera(Activity context, TuCameraFragment.TuCameraFragmentDelegate delegate) {

		// On a device without camera support, the helper handles the alert and nothing is opened.
		if (CameraHelper.showAlertIfNotSupportCamera(mContext)) return;

		// 为您指定的组件动作选项
		TuCameraOption option = new TuCameraOption();
		// 设置是否允许保存照片到系统相册
		option.setSaveToAlbum(true);
		// 是否启用滤镜支持
		option.setEnableFilters(true);
		// 是否在图片视图中显示默认滤镜
		option.setShowFilterDefault(true);
		// 滤镜列表是否支持滤镜配置
		option.setEnableFilterConfig(false);
		// 是否保持上一次选择的滤镜效果
		option.setSaveLastFilter(true);
		// 是否选中滤镜组第一个滤镜
		option.setAutoSelectGroupDefaultFilter(true);
		// 是否启用滤镜历史
		option.setEnableFiltersHistory(true);
		// 是否启用在线滤镜
		option.setEnableOnlineFilter(true);
		// 是否在滤镜视图中显示滤镜副标题
		option.setDisplayFiltersSubtitles(false);
		// 是否启用组件视图长按拍照
		option.setEnableLongTouchCapture(true);
		//是否启用人脸检测
		option.enableFaceDetection = true;

		// 获取相机组件控制器
		TuCameraFragment componentFragment = option.fragment();

		// 设置相机组件控制器回调 (用以监听组件行为回调)
		componentFragment.setDelegate(delegate);

		// Presenting uses the Activity passed in, while the camera check above used mContext.
		TuSdkHelperComponent helperComponent = new TuSdkHelperComponent(context);
		helperComponent.presentModalNavigationActivity(componentFragment, true);
	}

	/**
	 * Builds the crop-and-rotate editor with all filter features off, output cut to 800 by 800 and
	 * no result preview; the caller shows the returned fragment.
	 */
	public TuEditTurnAndCutFragment getTuEditTurnAndCutFragment(Class<?> componentClazz, int rootViewLayoutId) {
		// 为您指定的组件动作选项
		TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
		// 组件跳转Activity
		option.setComponentClazz(componentClazz);
		// 设置视图配置文件ID
		option.setRootViewLayoutId(rootViewLayoutId);
		// 是否支持滤镜
		option.setEnableFilters(false);
		// 是否启用滤镜历史
		option.setEnableFiltersHistory(false);
		// 是否启用在线滤镜
		option.setEnableOnlineFilter(false);
		// 是否在滤镜视图中显示滤镜副标题
		option.setDisplayFiltersSubtitles(false);
		option.setCutSize(new TuSdkSize(800, 800));
		option.setShowResultPreview(false);
		option.setRenderFilterThumb(true);

		// 获取编辑组件控制器
		TuEditTurnAndCutFragment componentFragment = option.fragment();
		return componentFragment;
	}
	/**
	 * Same settings as getTuEditTurnAndCutFragment except that filters are on, shown with the
	 * given cell layout and limited to FILTER_CODE.
	 */
	public TuEditTurnAndCutFragment getTuFilterFragment(Class<?> componentClazz, int rootViewLayoutId, int filterCellLayoutId) {
		// 为您指定的组件动作选项
		TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
		// 组件跳转Activity
		option.setComponentClazz(componentClazz);
		// 设置视图配置文件ID
		option.setRootViewLayoutId(rootViewLayoutId);
		// 设置滤镜布局文件
		option.setFilterTableCellLayoutId(filterCellLayoutId);
		// 是否支持滤镜
		option.setEnableFilters(true);
		// 是否启用滤镜历史
		option.setEnableFiltersHistory(false);
		// 是否启用在线滤镜
		option.setEnableOnlineFilter(false);
		// 是否在滤镜视图中显示滤镜副标题
		option.setDisplayFiltersSubtitles(false);
		option.setCutSize(new TuSdkSize(800, 800));
		option.setShowResultPreview(false);
		option.setRenderFilterThumb(true);
		// Gets the shared static list, so the editor offers those eleven codes in their declared
		// order.
		option.setFilterGroup(FILTER_CODE);

		// 获取编辑组件控制器
		TuEditTurnAndCutFragment componentFragment = option.fragment();
		return componentFragment;
	}

	/**
	 * 切换指定的滤镜，处理图片滤镜
	 *
	 * @param inputBmp 需要处理的bitmap
	 * @param code     切换的滤镜code
	 * @return 输出的bitmap
	 */
	public static Bitmap setSwitchFilter(Bitmap inputBmp, String code) {
		// Looks the code up in the local filter package; a code it does not have gives null.
		FilterWrap filterWrap = FilterLocalPackage.shared().getFilterWrap(code);
		// For an unknown code, the very same input bitmap is returned, unprocessed.
		if (filterWrap == null) return inputBmp;
		filterWrap.setFilterParameter((SelesParameters) null);
		// ImageOrientation.Up makes processing apply no rotation.
		Bitmap outputBitmap = filterWrap.process(inputBmp, ImageOrientation.Up, 0.0f);
		return outputBitmap;
	}

	/**
	 * 滤镜信息
	 */
	public static class FilterCodeModel{
		/** 滤镜名称的res id*/
		public final int mFilterNameResId;
		/** 滤镜的code*/
		public final String mFilterCode;

		/**
		 * Package-private, so entries are built only inside this package; both fields are final
		 * once set.
		 */
		FilterCodeModel(String filterCode, int filterNameResId) {
			mFilterCode = filterCode;
			mFilterNameResId = filterNameResId;
		}
	}
}
