package com.teldano.module.zhefengle.app.act;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.adapter.SkuHorizontalListAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.AppBarStateChangeListener;
import com.teldano.module.zhefengle.app.fragment.ScreenBrandSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenPriceSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenShopSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenSizeSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenTypeSeaFragment;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.logic.GLPricePopLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.MaskInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;
import com.teldano.module.zhefengle.app.view.HackDrawerLayout;
import com.teldano.module.zhefengle.app.view.MyListView;
import com.teldano.module.zhefengle.app.view.MyListViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup group) {
            super(group);
        }

        @Override
        public void doRequestData() {
            // mLoadType 1 resets to the first page and scrolls back to the top before fetching, so
            // the new first page is not shown at an old scroll offset. Any other value besides 1
            // and 2 fetches nothing.
            if (mLoadType == 1) {
                // refresh: start again from the first page
                mPage = 1;
                backTop();
                fetchDataSea();
            } else if (mLoadType == 2) {
                // load more: fetch the next page
                mPage++;
                fetchDataSea();
            }
        }
    }

    /**
     * Static, so the value is shared by every instance of this activity and outlives it. Opening a
     * second detail page overwrites what the first one set.
     */
    public static String dateType;
    /**
     * Static and overwritten in initData with this page's mAuthorRecId, so only the most recently
     * created instance's id survives. If the intent has no extras it keeps whatever an earlier
     * instance stored, which may be null.
     */
    public static Long fromActId;
    private UltimateRecyclerView urvList = null;
    private GLFloatView llFloatView = null;
    private GLReloadView llReloadView = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private GLActiveDetailAdapter mAdapter = null;
    private Handler mHandler;
    /**
     * Zero means no id was passed in the intent.
     */
    private long mAuthorRecId = 0;
    private double mProportion = 0;
    private String mRequestUrl = "";
    private String mPageName = "海外同步活动页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    private String mPushId = null;
    /**
     * Page numbers start at 1. doRequestData sets this back to 1 on refresh and raises it on
     * load-more.
     */
    private int mPage = 1;
    private boolean isFirstLoading = false;
    private AuthorRecPOJO mAuthorRecPOJO = null;
    private View mBannerView;
    private View mFooterView = null;
    private boolean initComplete = false;
    private boolean isOrige = true;
    private LinearLayout imgTextLayout;
    private GridLayout goodsLayout;
    private TextView tv_authro_content;
    private TextView tv_favour;
    private TextView tv_discount;
    private TextView actBrief;
    private TextView tv_price;
    private ImageView posterImageView;
    private List<Boolean> mGoodsImgLoadFinishCountList = new ArrayList<>();
    private List<Boolean> mImaTextLoadFinishCountList = new ArrayList<>();
    private boolean mIsPosterLoadFinish = false;
    private boolean mIsAllGoodsLoadFinish = false;
    private boolean mIsAllImgLoadFinish = false;
    private boolean mIsQrCodeLoadFinish = false;
    private int mImgNum = 0;
    private String mSavePath = null;
    private ImageView qrCodeImageView;
    private ImageView logoImageView;
    private GLShareUtil mShareUtil;
    private TextView search_content;
    AppBarLayout.Behavior behavior;
    private View shadow;
    private View mFiltrateLine;
    private RelativeLayout rl_category;
    private RelativeLayout rl_brand;
    private RelativeLayout rl_shop;
    private HackDrawerLayout dlDrawer;
    private List<Fragment> fragments;
    public LinearLayout llAll;
    private LinearLayout ll_filters;
    private LinearLayout ll_discount;
    private LinearLayout ll_favour;
    private LinearLayout ll_price;
    private ImageView img_filters;
    private ImageView img_price;
    private TextView goodsNumTextView;
    private ImageView icon_share;
    private ImageView back_icon;
    private boolean clickShowPopu;

    private ScreenTypeSeaFragment screenTypeFragment;
    private ScreenBrandSeaFragment screenBrandFragment;

    private ScreenShopSeaFragment screenShopFragment;
    private ScreenSizeSeaFragment screenSizeFragment;
    private ScreenPriceSeaFragment screenPriceFragment;
    private ScreenValues mScreenValues;
    private ScreenValues resetScreenValues;
    private EditText et_price_end;
    private EditText et_price_start;
    private TextView tv_reset;
    private TextView tv_sure;
    TextView ok;
    private TextView tv_alph;
    private ImageView iv_change;
    int shopSize;
    int[] position;
    private GLLableViewLogic mLableViewLogic;
    private FlowLayout fl_category;
    private FlowLayout fl_brand;
    private FlowLayoutMore fl_shop_more;
    private FlowLayout fl_shop;
    public HashMap<String, Long> hotShops;
    private ArrayList<String> hotShopsString;
    private HashMap<String, Long> hashMapBrands;
    private ArrayList<String> hotBrandStrings;
    private ArrayList<String> hotCategoryStrings;
    private FlowLayoutMore fl_brand_more;
    private FlowLayout fl_price;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mAvatarOption;
    private LinearLayout mShareLayout;
    private TextView shareWarningText;
    private LinearLayout mFiltrateLayout;
    private LinearLayout mFiltrateScrollView;
    private MaskInfoPOJO mMaskInfo;
    private TextView tv_goods_num;
    private CoordinatorLayout coor_dinator;
    private LinearLayout changeColum;
    private StaggeredGridLayoutManager layoutManager;
    private GLPricePopLogic mPricePopLogic;
    private ImageView ivSearch;
    private LinearLayout ll_price_list;
    private RelativeLayout rl_size;
    private FlowLayout fl_size;
    private LinearLayout ll_size_list;
    private RelativeLayout rl_us_size;
    private FlowLayoutMore fl_us_size_more;
    private FlowLayout fl_us_size;
    private LinearLayout ll_size_us_list;
    private ArrayList<String> usSizeStrings;
    private ArrayList<String> euSizeStrings;
    private FlowLayoutMore fl_size_more;
    private RelativeLayout rlLableList;
    private RelativeLayout rlLeftLayout;
    private LinearLayout ll_category_list;
    private RelativeLayout rlContainer;
    private LinearLayout ll_brand_list;
    private LinearLayout ll_shop_list;
    private GLTimeTaskLogic mTimerTask;
    private View mTitleBarSpace;
    private RelativeLayout mHeaderLayout;
    private Toolbar mToolbar;
    private GLSearchTitleBar mTitleBarBelow;
    private AppBarStateChangeListener.State mState;
    private AppBarLayout mAppbarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private LinearLayout title_bar_top;
    private List<SkuListFragment> skuFragments = new ArrayList<>();
    private ScreenValues commitScreenValues = new ScreenValues();
    private RelativeLayout skuFilter;
    private TextView skuBtn;
    private RecyclerView skuRecycle;
    private SkuHorizontalListAdapter skuHorizontalListAdapter;
    private boolean isShowSkufilter = false;
    private org.apmem.tools.layouts.FlowLayout fl_new_size;
    private NewFiltrateConditionPOJO modeResult;
    private FrameLayout flSeriesRecommend;
    private ImageView ivSeriesReccomend;
    private List<CategorySizeListPOJO> categorySizeListPOJOS;
    private String catString;
    private FlowLayout fl_sex;
    private LinearLayout ll_sexs;
    private LinearLayout ll_trans_left;
    private TabLayout smartTabLayout;
    private LinearLayout ll_tops_banner;
    private ViewPager vp_content;
    private List<CategorySizeListPOJO> runTimeCategorySizeListPOJOS;
    private android.widget.FrameLayout frameContainer;
    private LinearLayout ll_size_new_list;
    private MyListView listView;
    private MyListViewGroup groupListView;
    private int flag = 0;
    // cell widths for the filter grids: three per row (large) or five per row (small)
    private int largeWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310.0F)
            - DensityUtils.dp2px(ZFLApplication.getIns(), 50.0F)) * 1.0 / 3.0);
    /**
     * Five cells per row with 70dp of spacing. Example at density 2: (620 - 140) / 5 = 96 px per
     * cell, truncated toward zero by the int cast.
     */
    private int smallWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310.0F)
            - DensityUtils.dp2px(ZFLApplication.getIns(), 70.0F)) * 1.0 / 5.0);
    private boolean doubleColum = true;
    private int n = 1;
    private int req = 0;
    private int seq = 0;
    int brandSize = 0;

    @Override
    protected void initData() {
        // Without extras, every field keeps its default: id 0, proportion 0.0, empty URL, and no
        // page-tracking names.
        Bundle tBundle = getIntent().getExtras();
        if ( tBundle != null ) {
            // Missing keys fall back to 0, 0.0 and "", so later code sees those values rather than
            // null. The exception is dateType, whose default here is null.
            mAuthorRecId = tBundle.getLong("param-value", 0L);
            mProportion = tBundle.getDouble("param-value1", 0.0);
            mRequestUrl = tBundle.getString("param-value2", "");
            dateType = tBundle.getString("dateType", null);
            fromActId = mAuthorRecId;
            // The cast fails at runtime if this key holds an object of another type. A missing key
            // yields null, and the block below is then skipped.
            mViewPageDataModel = (GLViewPageDataModel) tBundle.get("param-value-viewpage");
        }
        // The tab, module and push names stay null unless the caller passed a view-page model.
        if ( mViewPageDataModel != null ) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPushId = mViewPageDataModel.getPushId();
        }
        // mScreenValues holds the filters currently being edited, while resetScreenValues is a
        // separate blank set. They must stay two distinct objects, or a reset would also clear the
        // live selection.
        mScreenValues = new ScreenValues();
        resetScreenValues = new ScreenValues();
        // These maps and lists are created here rather than at declaration, so they are null until
        // initData runs. Nothing that touches them may run before it.
        hotShops = new HashMap<>();
        hotShopsString = new ArrayList<>();
        hashMapBrands = new HashMap<>();
        hotBrandStrings = new ArrayList<>();
        hotCategoryStrings = new ArrayList<>();
        euSizeStrings = new ArrayList<>();
        usSizeStrings = new ArrayList<>();
        // The file name is the current time in milliseconds plus ".jpg", so each page opening gets
        // a distinct path unless two open within the same millisecond. The path is only built
        // here; no file is created, and it sits directly under the external storage root.
        mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

    }


}
