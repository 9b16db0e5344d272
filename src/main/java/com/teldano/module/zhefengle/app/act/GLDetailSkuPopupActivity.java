/*
 * Runs a bottom-docked popup in which the buyer picks values for up to two SKU properties, A and
 * B, sets a quantity, and then adds to cart or buys. initData copies the SKU table, goods detail,
 * limits and the previous selection from the launch extras. initSpec builds one CheckableHolder
 * per property value, and every tap on a value button goes through onSpecBtnClick. That method
 * stores the value in mAVal or mBVal, re-filters the other row against the SKU table, repaints
 * both rows, and calls checkConfirmBtn to clamp the quantity, reprice and toggle the action
 * buttons. Confirming returns the chosen SKU with RESULT_CODE_SELECTED, closing returns the
 * current state with RESULT_CODE_BACKWITHDATA, and picking another group item refetches the detail
 * and then the SKU table.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.SystemBarTintManager;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailCouponPricePOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupItemPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.DiscountUtil;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.NumberUtil;
import com.teldano.module.zhefengle.app.util.SoftKeyBoardListener;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.GLDetailGroupItemsView;
import com.teldano.module.zhefengle.app.view.GLSizeChartView;
import com.teldano.module.zhefengle.app.view.GLVipPriceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * State is shared through fields rather than parameters. mAVal and mBVal hold the selection: null
 * means nothing is chosen, and noValue means the property does not apply. mBuyNum mirrors the
 * quantity field, and the two CheckableHolder lists hold the value buttons. Almost every method
 * reads and writes these fields directly, so the order in which they are called decides what the
 * screen shows.
 */
public class GLDetailSkuPopupActivity extends GLParentDiaActivity {

    public static final int REQUEST_LOGIN = 10001;
    /**
     * Request code that toUserLoginOrRegisterAct passes to startActivityForResult;
     * onActivityResult matches it to resume an interrupted confirm.
     */
    public static final int REQUEST_LOGIN_OR_REGISTER = 1;
    /**
     * btnType values that confirmResult puts into the result intent. BTN_NORMAL is the single
     * combined button and is also the default when the login result carries no btnType.
     */
    public static final int BTN_NORMAL = 1000;
    public static final int BTN_ADD_TO_CART = 1001;
    public static final int BTN_BUY = 1002;
    // 限制字段
    public static final String INTENT_LIMIT_NUM = "intentLimitNum";
    public static final String INTENT_LIMIT_NUM_TEXT = "intentLimitNumText";
    /**
     * Read into mActiveStatus; the default -1 makes both isActiveStartByStatus and
     * isActiveOverByStatus return false.
     */
    public static final String INTENT_ACTIVE_STATUS = "intentActiveStatus";
    public static final String INTENT_PROMPT_TEXT = "strPromptText";
    //是否禁止加入购物车
    public static final String INTENT_IS_DISABLE_CART = "intentIsDisableCart";
    //是否禁止立即购买
    public static final String INTENT_IS_DISABLE_DIRECT_BUY = "intentIsDisableDirectBuy";
    /**
     * 是否有尺码图
     */
    public static final String INTENT_HAS_SIZE_CHART = "hasSizeChart";

    /**
     * 尺码图
     */
    public static final String INTENT_SIZE_CHART = "sizeChart";

    /**
     * When true, checkBuyNum caps the quantity at 1 without the stock clamp, and checkConfirmBtn
     * refuses a logged-in user whom LoginHelper does not report as new.
     */
    public static final String INTENT_IS_NEW_OWN = "isNewOwn";

    // 类型变量
    /**
     * 规格A
     */
    private static final int TYPE_A = 0;
    /**
     * 规格B
     */
    private static final int TYPE_B = 1;

    public static final int TYPE_COMMON_DOUBLE = 5;

    /**
     * Last image fallback in setGoodsInfo; it is replaced with the thumbnail of the newly fetched
     * detail after a group item switch.
     */
    private String mItemMainThumbImgUrl;
    public static final String INTENT_MAIN_IMG_URL = "itemMainThumbImgUrl";
    public static final String INTENT_ITEM_SKU = "itemSku";
    /**
     * Read into mType with default 1, which is TYPE_ADD_TO_CART; setShowBuyBtn uses it to choose
     * between the single combined button and the cart-plus-buy pair.
     */
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_SHARE_ID = "shareId";
    /**
     * initData sets RESULT_CODE_DEFAULT as soon as a SKU table exists, so a finish that does not
     * come from confirm or close still reports no selection. RESULT_CODE_ERROR is set only when
     * the SKU extra is missing.
     */
    public static final int RESULT_CODE_DEFAULT = 0; // 默认
    public static final int RESULT_CODE_SELECTED = 1; // 已选择SKU
    public static final int RESULT_CODE_ERROR = 2; // 错误返回
    public static final int RESULT_CODE_BACKWITHDATA = 3; // 携带数据返回
    /**
     * Values for mType. With TYPE_ADD_TO_CART or TYPE_BUY, one labelled combined button is shown;
     * any other value, including the group types, shows separate cart and buy buttons.
     */
    public static final int TYPE_ADD_TO_CART = 1; // 加入购物车
    public static final int TYPE_BUY = 2; // 立即购买
    public static final int TYPE_ORG_BUY = 3; // 机构购买
    public static final int TYPE_GROUP_BUY = 4; // 拼团详情购买或者加入购物车

    /**
     * Detail images of the goods; setGoodsInfo uses the first one when neither a SKU image nor a
     * default image is given.
     */
    private List<String> mImgUrls;
    private GoodsDetailPOJO mGoodsDetailPOJO;
    /**
     * Coupon shown by checkPrice only when no positive price resolves for the current selection; a
     * group item switch replaces it.
     */
    private GoodsDetailCouponPricePOJO defaultCouponPrice;
    /**
     * VIP price text. When it is non-empty, checkPrice shows the VIP view in place of the coupon
     * block. A selected SKU's own VIP price overwrites it, and backGoodsDetailWithData returns it.
     */
    private String vipPriceStr;

    private View rlParentContainer = null; // 布局view
    private ImageView ivClose = null; // 关闭
    private TextView tvSkuHint = null; // sku提示标题
    private LinearLayout llPropertyAContainer = null; // 属性A的容器
    private TextView tvPropertyAName = null; // 属性A的名称
    private GLSizeChartView llSizeChart = null; // 尺码表
    private ViewGroup llPropertyBContainer = null; // 属性B的容器
    private TextView tvPropertyBName = null; // 属性B的名称
    private FlowLayout flPropertyAValues = null; // 属性A的值
    private FlowLayout flPropertyBValues = null; // 属性B的值
    private EditText etBuyNumContent = null; // 购买数量
    private TextView tvSizeTable;
    private TextView tvTotalPrice = null; // 价格
    private TextView tvSkuStock = null; // 库存
    private ImageView ivBuyNumDecrease = null; // 减少购买数量
    private ImageView ivBuyNumIncrease = null; // 增加购买数量
    private TextView tvAddOrBuy = null; // 联合按钮
    private TextView tvLimitNumText; // 限制文案
    private TextView tvAddToCart = null; // 加入购物车按钮
    private TextView tvGoodsSellOut; // 商品售罄
    private GLVipPriceView tvVipPrice; // 会员价格
    private TextView tvNormalCouponPrice; // 领券价格
    private TextView tvNormalTogether; // 价格后缀文案
    private TextView tvPurchaseImmediately = null; // 立即购买按钮
    private GLDetailGroupItemsView llImgIcon; // 搭配套装Icon
    /**
     * These source and tracking values come from the launch extras; fetchGoodsDetailForHeader only
     * forwards them as request parameters and never reads them elsewhere.
     */
    private String fromUrl;
    private String fromUrlTitle;
    private String maskKey;
    private String fromKeyword;
    private String spRecordId; //分享达人id
    private String spUserId; //分享达人用户id
    private String fromActId; //活动或作者id
    private String dateType; //规则，1作者
    private String fromAuthorId;
    private String fromArticleId;
    private int mPageRefer;
    private String mPushId;
    private long mReferId;

    // 传递变量
    private ItemSkuPOJO mItemSkuPOJO = null;
    /**
     * Share id of the goods currently shown. It goes into both requests and both result intents,
     * and the group item listener changes it.
     */
    private long mShareId = 0;
    private boolean isNewOwn = false;
    private int mType = 1;

    /**
     * One holder per A value, in the order of mAVals; initSpec rebuilds it and clearData empties
     * it.
     */
    private List<CheckableHolder> mAPropertyViews = new ArrayList<>();
    /**
     * A values from the SKU table; null until initSpec runs. When the list is empty,
     * checkConfirmBtn does not require an A selection.
     */
    private List<ItemSkuPOJO.ValueSku> mAVals = null;

    private List<CheckableHolder> mBPropertyViews = new ArrayList<>();
    private List<ItemSkuPOJO.ValueSku> mBVals = null;

    /**
     * Group item name for mShareId, taken from llImgIcon; setSelectedText puts it first only when
     * that view reports that it shows SKU names.
     */
    private String mSkuName = null;
    private String mAName = null;
    /**
     * Prompt that setSelectedText builds from the names of properties still unchosen;
     * confirmResult shows it as a toast when confirmation fails.
     */
    private StringBuilder userClickTopSkuLose;
    /**
     * Chosen A value; null means nothing is chosen and noValue means the property does not apply.
     * The same null-or-noValue convention holds for mBVal.
     */
    private String mAVal = null;
    private String mBName = null;
    private String mBVal = null;
    /**
     * Quantity. checkBuyNum reparses it from etBuyNumContent on each call, so the text field is
     * the real source and this field is a working copy.
     */
    private int mBuyNum = 0;
    private int mShareType = 0;
    /**
     * Fallback purchase limit used when neither the selected SKU nor the default SKU has a
     * positive limited stock; 0 means no limit.
     */
    private int mLimitNum = 0;
    private String mLimitNumText = null;
    private int mActiveStatus = -1;
    private boolean isDisableCart = false;
    private boolean isDisableDirectBuy = false;
    /**
     * Holds exactly the one URL that goodsImage last loaded, so the image preview opens the
     * picture being shown.
     */
    private List<String> mSkuUrls = new ArrayList<>();
    private ImageView goodsImage;
    private TextView mSelectedText;
    /**
     * Read with getLong, whose default is 0; fetchGoodsDetailForHeader sends it unless it equals
     * -1.
     */
    private long mGroupBuyId;
    /**
     * When non-null, fetchGoodsDetailForHeader sends it as uToken together with shareId.
     */
    private String href;
    private String mTabName;
    private String mModuleName;

    private View mHeaderSpace;

    /**
     * Sentinel for a property that does not apply. If a property name equals it, initSpec hides
     * that row and sets the value to the same string. Stock lookups then receive that string as
     * the value, and confirmation treats it as chosen.
     */
    private final String noValue = "无需设置";

    @Override
    public String titleName() {
        return "商品详情";
    }

    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    /**
     * Copies every launch extra into fields. A missing SKU table sets RESULT_CODE_ERROR and pops
     * the activity through GLViewManager, because no buttons can be built without it.
     */
    @Override
    protected void initData() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(GLResourcesUtil.getColor(R.color.alpha_bg_black));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mItemSkuPOJO = (ItemSkuPOJO) bundle.getSerializable(INTENT_ITEM_SKU);
            mShareId = bundle.getLong(INTENT_SHARE_ID, 0);
            isNewOwn = bundle.getBoolean(INTENT_IS_NEW_OWN, false);
            mType = bundle.getInt(INTENT_TYPE, 1);
            mLimitNum = bundle.getInt(INTENT_LIMIT_NUM, 0);
            mLimitNumText = bundle.getString(INTENT_LIMIT_NUM_TEXT, "");
            mActiveStatus = bundle.getInt(INTENT_ACTIVE_STATUS, -1);
            //是否禁止加入购物车
            isDisableCart = bundle.getBoolean(INTENT_IS_DISABLE_CART, false);
            //是否禁止立即购买
            isDisableDirectBuy = bundle.getBoolean(INTENT_IS_DISABLE_DIRECT_BUY, false);
            //商品主图
            mItemMainThumbImgUrl = bundle.getString(INTENT_MAIN_IMG_URL, "");
            // The goods detail uses a literal key; mShareType, which setShowBuyBtn and checkPrice
            // test for the group value 1, is read from it here.
            mGoodsDetailPOJO = (GoodsDetailPOJO) bundle.getSerializable("mGoodsDetailPOJO");
            mShareType = mGoodsDetailPOJO.getShareType();
            mImgUrls = mGoodsDetailPOJO == null ? null : mGoodsDetailPOJO.getItemDetailImgUrls();
            defaultCouponPrice = (GoodsDetailCouponPricePOJO) bundle.getSerializable("defaultCouponPrice");
            vipPriceStr = bundle.getString("vipPrice");
            href = bundle.getString("href");
            mGroupBuyId = bundle.getLong("groupBuyId");
            mTabName = bundle.getString("tabName");
            mModuleName = bundle.getString("moduleName");
            fromUrl = bundle.getString("fromUrl");
            fromUrlTitle = bundle.getString("fromUrlTitle");
            maskKey = bundle.getString("maskKey");
            fromKeyword = bundle.getString("fromKeyword");
            spRecordId = bundle.getString("spRecordId");
            spUserId = bundle.getString("spUserId");
            fromActId = bundle.getString("fromActId");
            dateType = bundle.getString("dateType");
            fromAuthorId = bundle.getString("fromAuthorId");
            fromArticleId = bundle.getString("fromArticleId");
            mPageRefer = bundle.getInt("pageRefer");
            mPushId = bundle.getString("pushId");
            mReferId = bundle.getLong("referId");

            // The caller's previous selection and quantity. initSpec replays aVal and bVal as
            // button clicks, so the popup reopens with the same choice.
            mAVal = bundle.getString("aVal");
            mBVal = bundle.getString("bVal");
            mBuyNum = bundle.getInt("buyNum");
            GLLog.trace("buyNum__", mBuyNum + "___");
        }

        if (mItemSkuPOJO == null) {
            setResult(RESULT_CODE_ERROR);
            GLViewManager.getIns().pop(this);
        } else {
            setResult(RESULT_CODE_DEFAULT);
        }
    }

    /**
     * Docks the window to the bottom at full width and content height, then binds every view.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_detail_sku_popup_layout);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        rlParentContainer = findView(R.id.rlParentContainer);
        ivClose = (ImageView) findView(R.id.ivClose);
        tvSkuHint = (TextView) findView(R.id.tvSkuHint);
        llPropertyAContainer = (LinearLayout) findView(R.id.llPropertyAContainer);
        tvPropertyAName = (TextView) findView(R.id.tvPropertyAName);
        llSizeChart = (GLSizeChartView) findView(R.id.llSizeChart);
        llPropertyBContainer = (ViewGroup) findView(R.id.llPropertyBContainer);
        tvPropertyBName = (TextView) findView(R.id.tvPropertyBName);
        flPropertyAValues = (FlowLayout) findView(R.id.flPropertyAValues);
        flPropertyBValues = (FlowLayout) findView(R.id.flPropertyBValues);
        etBuyNumContent = (EditText) findView(R.id.etBuyNumContent);
        tvSizeTable = (TextView) findView(R.id.tvSizeTable);
        ivBuyNumDecrease = (ImageView) findView(R.id.ivBuyNumDecrease);
        ivBuyNumIncrease = (ImageView) findView(R.id.ivBuyNumIncrease);
        tvAddOrBuy = (TextView) findView(R.id.tvAddOrBuy);
        tvLimitNumText = (TextView) findView(R.id.tvLimitNumText);
        tvAddToCart = (TextView) findView(R.id.tvAddToCart);
        tvGoodsSellOut = (TextView) findView(R.id.tvGoodsSellOut);
        tvPurchaseImmediately = (TextView) findView(R.id.tvPurchaseImmediately);
        tvVipPrice = (GLVipPriceView) findView(R.id.tvVipPrice);
        tvTotalPrice = (TextView) findView(R.id.tvTotalPrice);
        llNormalCouponPriceBg = (LinearLayout) findView(R.id.llNormalCouponPriceBg);
        tvNormalCouponPrice = (TextView) findView(R.id.tvNormalCouponPrice);
        tvNormalTogether = (TextView) findView(R.id.tvNormalTogether);
        tvSkuStock = (TextView) findView(R.id.tvSkuStock);
        llSkuContainer = (LinearLayout) findView(R.id.llSkuContainer);
        llImgIcon = (GLDetailGroupItemsView) findView(R.id.llImgIcon);
        flSkuValues = (FlowLayout) findView(R.id.flSkuValues);
        goodsImage = (ImageView) findView(R.id.goods_image);
        mSelectedText = (TextView) findView(R.id.selected_value);
        mHeaderSpace = findView(R.id.header_space);
        // The top spacer gets 20% of the display area, so a 2000 px area gives a 400 px band;
        // tapping it closes the popup the same way the close icon does.
        int displayAreaHeight = SystemUtil.getDisplayAreaHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderSpace.getLayoutParams();
        layoutParams.height = (int) (displayAreaHeight * 0.2);
        etBuyNumContent.setTypeface(FontUtil.getCZRegularTTF(mContext));
        llSizeChart.setHeaderDividerDrawableId(R.drawable.standard_width_line_divider);
        llSizeChart.setHeaderCellTextColorId(R.color.zfl_dark_grey);
        //设置尺码图背景色
        llSizeChart.setHeaderCellBackgroundColorId(R.color.bg_dark_gray);
        //设置表头和内容表格的间距的线色
        llSizeChart.setHeaderCellLineBackgroundColorId(R.color.zfl_dividing_line);
        // The size-table link is underlined but starts hidden; initSpec only matches its height to
        // the A name.
        GLTextViewUtil.setTextPaintUnderline(tvSizeTable);
        tvSizeTable.setVisibility(View.GONE);
        // Shows the limit text and the image of the default SKU before any property button exists.
        setLimitNumText(null, mItemSkuPOJO.getDefaultSku());
        // With a SKU table from the extras, the rows are built at once; otherwise a progress
        // dialog shows and fetchItemDetail builds them when its response arrives.
        if (mItemSkuPOJO == null) {
            GLProgressDialogUtil.showProgress(mContext);
            fetchItemDetail();
        } else {
            initSpec();
        }

        //设置颜色尺码
        setSkuItem(mGoodsDetailPOJO);
    }

    /**
     * Loads the first non-empty of: skuImage, defaultSkuImage, the first detail image, the main
     * thumbnail. Each branch first stores the chosen URL through updateImageUrls, so the preview
     * list always matches the image on screen.
     */
    private void setGoodsInfo(String skuImage, String defaultSkuImage) {
        ImageUtil.getImageOptions(R.drawable.icon_new_placeholder,
                R.drawable.icon_new_placeholder, R.drawable.icon_new_placeholder);
        if (!TextUtils.isEmpty(skuImage)) {
            updateImageUrls(skuImage);
            Glide.with(mContext)
                    .asBitmap()
                    .load(skuImage)
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                    .into(goodsImage);
        } else if (!TextUtils.isEmpty(defaultSkuImage)) {
            updateImageUrls(defaultSkuImage);
            Glide.with(mContext)
                    .asBitmap()
                    .load(defaultSkuImage)
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                    .into(goodsImage);
        } else {
            if (!GLListUtil.isEmpty(mImgUrls)) {
                updateImageUrls(mImgUrls.get(0));
                Glide.with(mContext)
                        .asBitmap()
                        .load(mImgUrls.get(0))
                        .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                        .into(goodsImage);
            } else {
                updateImageUrls(mItemMainThumbImgUrl);
                Glide.with(mContext)
                        .asBitmap()
                        .load(mItemMainThumbImgUrl)
                        .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                        .into(goodsImage);
            }
        }
    }

    /**
     * Replaces rather than appends, keeping the preview list at one entry.
     */
    private void updateImageUrls(String url) {
        mSkuUrls.clear();
        mSkuUrls.add(url);
    }

    /**
     * 设置套装
     *
     * @param mGoodsDetailPOJO
     */
    private void setSkuItem(GoodsDetailPOJO mGoodsDetailPOJO) {
        // Hides the group item row when there is no detail, no group items, or just one item,
        // because there is nothing to switch between.
        if (mGoodsDetailPOJO == null) {
            llSkuContainer.setVisibility(View.GONE);
        } else {
            List<GroupItemPOJO> groupItems = mGoodsDetailPOJO.getGroupItems();
            if (GLListUtil.isEmpty(groupItems) || groupItems.size() == 1) {
                llSkuContainer.setVisibility(View.GONE);
            } else {
                boolean hasSkuName = false;
                for (GroupItemPOJO groupItem : groupItems) {
                    if (!TextUtils.isEmpty(groupItem.getSkuName())) {
                        hasSkuName = true;
                        break;
                    }
                }
                if (GLListUtil.isEmpty(mGoodsDetailPOJO.getGroupItems())) {
                    llSkuContainer.setVisibility(View.GONE);
                    return;
                }

                // Fills the group item view and reads the name of the item that matches mShareId
                // so the selected-text line can start with it.
                llImgIcon.setType(2);
                llImgIcon.setGroupItemDatas(mGoodsDetailPOJO.getOriShareId(), mGoodsDetailPOJO.isShowModelName(), mGoodsDetailPOJO.getGroupItems());
                mSkuName = llImgIcon.getSelectSkuName(mShareId);
                setSelectedText();
                // The lambda parameter hides the field, hence this.mShareId. Reselecting the
                // current item does nothing. Otherwise clearData wipes the selection, the header
                // detail is refetched, and a broadcast carries the new shareId so the goods detail
                // screen can refresh too.
                llImgIcon.setItemCheckedListener(mShareId -> {
                    if (this.mShareId == mShareId) return;
                    clearData();
                    this.mShareId = mShareId;
                    mSkuName = llImgIcon.getSelectSkuName(mShareId);
                    setSelectedText();
                    fetchGoodsDetailForHeader(this.mShareId);
                    this.mShareId = mShareId;
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("modulezhefengle.cn.refresh_goods_detail_content");
                    broadcastIntent.putExtra("shareId", mShareId);
                    mContext.sendBroadcast(broadcastIntent);

                });
            }
        }
    }

    /**
     * 设置购买数量文案
     */
    private void setLimitNumText() {
        // Variant used after an activity-status broadcast: it shows the launch limit text only
        // when the limit is positive and the text is non-empty. INVISIBLE keeps the text's space
        // so the layout does not jump.
        if (mLimitNum > 0 && !TextUtils.isEmpty(mLimitNumText)) {
            tvLimitNumText.setText(mLimitNumText);
            tvLimitNumText.setVisibility(View.VISIBLE);
        } else {
            tvLimitNumText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置购买数量文案
     */
    private void setLimitNumText(ItemSkuPOJO.ItemSku sku, ItemSkuPOJO.ItemSku defaultSku) {
        // Limit text priority: the given SKU's limited stock, then the default SKU's, then
        // mLimitNum, else hidden. For example, if the SKU limit is 0, the default is 3 and
        // mLimitNum is 5, the default SKU's text is shown. The method also refreshes the image and
        // can override the text with the stock notice.
        if (sku != null && sku.getLimitedBuyStock() > 0) {
            GLLog.trace("setLimitNumText", "具体的sku");
            tvLimitNumText.setText(sku.getLimitedBuyStockText());
            tvLimitNumText.setVisibility(View.VISIBLE);
        } else if (defaultSku != null && defaultSku.getLimitedBuyStock() > 0) {
            tvLimitNumText.setText(defaultSku.getLimitedBuyStockText());
            tvLimitNumText.setVisibility(View.VISIBLE);
            GLLog.trace("setLimitNumText", "默认的sku");
        } else if (mLimitNum > 0) {
            tvLimitNumText.setText(mLimitNumText);
            tvLimitNumText.setVisibility(View.VISIBLE);
            GLLog.trace("setLimitNumText", "商品详情传递进来的limitNum");
        } else {
            tvLimitNumText.setVisibility(View.INVISIBLE);
            GLLog.trace("setLimitNumText", "隐藏");
        }

        //设置商品主图
        if (sku != null && !TextUtils.isEmpty(sku.getSkuImage())) {
            setGoodsInfo(sku.getSkuImage(), "");
        } else {
            setGoodsInfo("", "");
        }

        ItemSkuPOJO.ItemSku selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, mBVal);
        // Since && binds tighter than ||, the no-stock notice replaces the limit text when the
        // selected SKU exists with zero stock, or whenever the goods is marked sold out.
        if (selectItemSku != null && selectItemSku.getStock() == 0 || mGoodsDetailPOJO.isSoldOut()) {
            //售罄
            tvLimitNumText.setText("暂无库存");
            tvLimitNumText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通过status判断是否限时限购
     */
    private boolean isPurchaseLimitByStaus() {
        // True when the status counts as started and not over, which with the checks below means
        // status 1 or 5.
        boolean isPurchaseLimit = false;
        if (isActiveStartByStatus() && !isActiveOverByStatus()) {
            isPurchaseLimit = true;
        }
        return isPurchaseLimit;
    }

    private boolean isActiveStartByStatus() {
        // Status 1 or 5 counts as started; -1 and every other value do not.
        if (mActiveStatus == -1) {
            return false;
        } else if (mActiveStatus == 1 || mActiveStatus == 5) {
            return true;
        }
        return false;
    }

    private boolean isActiveOverByStatus() {
        // Only status 2 counts as over.
        if (mActiveStatus == -1) {
            return false;
        } else if (mActiveStatus == 2) {
            return true;
        }
        return false;
    }

    //检测当前所选SKU是否活动已开始
    private boolean checkActiveShareLimitStart() {
        // Passes when the activity has started or is over; otherwise it shows the not-started
        // toast and returns false.
        if (isActiveStartByStatus() || isActiveOverByStatus()) {
            return true;
        } else {
            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.detal_is_start_tips));
        }
        return false;
    }

    //检测当前所选SKU是否活动已结束
    private boolean checkActiveShareLimitOver() {
        // confirmResult calls this first and returns at once when it toasts the activity-over
        // message.
        if (isActiveOverByStatus()) {
            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.detal_is_over_tips));
            return true;
        }
        return false;
    }

    /**
     * 设置购买按钮显示
     */
    private void setShowBuyBtn(boolean isShow) {
        // Group share type 1 takes priority over mType. In each branch, a sold-out goods hides the
        // actions and shows the sold-out label. An unconfirmable state whose selection matches a
        // SKU shows the sold-out label. An unconfirmable state without a full match leaves the
        // buttons up, so a tap can show the select prompt.
        GLLog.trace("show__", isShow + "__" + isDisableCart);
        if (mShareType == 1) {
            tvAddOrBuy.setVisibility(View.GONE);
            tvAddToCart.setVisibility(View.VISIBLE);
            tvPurchaseImmediately.setVisibility(View.VISIBLE);
            setAddToCartEnabled(isShow && !isDisableCart);
            if (mGoodsDetailPOJO.isSoldOut()) {
                tvAddToCart.setVisibility(View.GONE);
                tvPurchaseImmediately.setVisibility(View.GONE);
                tvGoodsSellOut.setVisibility(View.VISIBLE);
            } else if (!isShow) {
                // A match means the properties are complete yet confirmation failed, for example
                // when stock is zero and checkBuyNum forced the quantity to 0, so the goods is
                // shown as sold out for that choice.
                if (mItemSkuPOJO.getSelectItemSku(mAVal, mBVal) != null) {
                    tvAddToCart.setVisibility(View.GONE);
                    tvPurchaseImmediately.setVisibility(View.GONE);
                    tvGoodsSellOut.setVisibility(View.VISIBLE);
                } else {
                    tvAddToCart.setVisibility(View.VISIBLE);
                    tvPurchaseImmediately.setVisibility(View.VISIBLE);
                    tvGoodsSellOut.setVisibility(View.GONE);
                }
            } else {
                tvGoodsSellOut.setVisibility(View.GONE);
            }

        } else if (mType == TYPE_ADD_TO_CART) {
            tvAddOrBuy.setText(GLResourcesUtil.getString(R.string.add_to_cart));
            tvAddOrBuy.setVisibility(View.VISIBLE);
            tvAddToCart.setVisibility(View.GONE);
            tvPurchaseImmediately.setVisibility(View.GONE);
            setAddOrBuyEnabled(isShow);
            if (mGoodsDetailPOJO.isSoldOut()) {
                tvAddOrBuy.setVisibility(View.GONE);
                tvGoodsSellOut.setVisibility(View.VISIBLE);
            } else if (!isShow) {
                if (mItemSkuPOJO.getSelectItemSku(mAVal, mBVal) != null) {
                    tvAddOrBuy.setVisibility(View.GONE);
                    tvGoodsSellOut.setVisibility(View.VISIBLE);
                } else {
                    tvAddOrBuy.setVisibility(View.VISIBLE);
                    tvGoodsSellOut.setVisibility(View.GONE);
                }
            } else {
                tvGoodsSellOut.setVisibility(View.GONE);
            }
        } else if (mType == TYPE_BUY) {
            tvAddOrBuy.setText(GLResourcesUtil.getString(R.string.purchase_immediately));
            tvAddOrBuy.setVisibility(View.VISIBLE);
            tvAddToCart.setVisibility(View.GONE);
            tvPurchaseImmediately.setVisibility(View.GONE);
            setAddOrBuyEnabled(isShow);
            if (mGoodsDetailPOJO.isSoldOut()) {
                tvAddOrBuy.setVisibility(View.GONE);
                tvGoodsSellOut.setVisibility(View.VISIBLE);
            } else if (!isShow) {
                if (mItemSkuPOJO.getSelectItemSku(mAVal, mBVal) != null) {
                    tvAddOrBuy.setVisibility(View.GONE);
                    tvGoodsSellOut.setVisibility(View.VISIBLE);
                } else {
                    tvAddOrBuy.setVisibility(View.VISIBLE);
                    tvGoodsSellOut.setVisibility(View.GONE);
                }
            } else {
                tvGoodsSellOut.setVisibility(View.GONE);
            }
        } else {
            tvAddOrBuy.setText(GLResourcesUtil.getString(R.string.add_to_cart));
            tvAddOrBuy.setText(GLResourcesUtil.getString(R.string.purchase_immediately));
            tvAddOrBuy.setVisibility(View.GONE);
            tvAddToCart.setVisibility(View.VISIBLE);
            tvPurchaseImmediately.setVisibility(View.VISIBLE);
            setAddToCartEnabled(isShow && !isDisableCart);

            if (mGoodsDetailPOJO.isSoldOut()) {
                tvAddToCart.setVisibility(View.GONE);
                tvPurchaseImmediately.setVisibility(View.GONE);
                tvGoodsSellOut.setVisibility(View.VISIBLE);
            } else if (!isShow) {
                if (mItemSkuPOJO.getSelectItemSku(mAVal, mBVal) != null) {
                    tvAddToCart.setVisibility(View.GONE);
                    tvPurchaseImmediately.setVisibility(View.GONE);
                    tvGoodsSellOut.setVisibility(View.VISIBLE);
                } else {
                    tvAddToCart.setVisibility(View.VISIBLE);
                    tvPurchaseImmediately.setVisibility(View.VISIBLE);
                    tvGoodsSellOut.setVisibility(View.GONE);
                }
            } else {
                tvGoodsSellOut.setVisibility(View.GONE);
            }
        }
        // The buy-now button's enabled state is set last, from isShow and the disable flag, for
        // every branch.
        setPurchaseImmediatelyEnabled(!isShow ? false : !isDisableDirectBuy);
    }

    /**
     * Enables the combined button and gives it the red gradient with white text.
     */
    private void setAddOrBuyEnabled(boolean isEnabled) {
        tvAddOrBuy.setEnabled(true);
        tvAddOrBuy.setBackgroundResource(R.drawable.shape_round_20_f42751_e61128);
        tvAddOrBuy.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
    }

    /**
     * Enables the cart button and gives it the light-red background with red text.
     */
    private void setAddToCartEnabled(boolean isEnabled) {
        tvAddToCart.setEnabled(true);
        tvAddToCart.setBackgroundResource(R.drawable.shape_ffe0e0_to_ffe9e9_ridus22);
        tvAddToCart.setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
    }

    /**
     * Enables the buy-now button with the same red style as the combined button.
     */
    private void setPurchaseImmediatelyEnabled(boolean isEnabled) {
        tvPurchaseImmediately.setEnabled(true);
        tvPurchaseImmediately.setBackgroundResource(R.drawable.shape_round_20_f42751_e61128);
        tvPurchaseImmediately.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
    }

    @Override
    protected void setListener() {
        // All taps go through GLViewClickUtil's no-fast-click wrapper into onNoFastClick on this
        // activity.
        GLViewClickUtil.setNoFastClickListener(mHeaderSpace, this);
        GLViewClickUtil.setNoFastClickListener(ivClose, this);
        GLViewClickUtil.setNoFastClickListener(tvSizeTable, this);
        GLViewClickUtil.setNoFastClickListener(ivBuyNumDecrease, this);
        GLViewClickUtil.setNoFastClickListener(ivBuyNumIncrease, this);
        GLViewClickUtil.setNoFastClickListener(tvAddToCart, this);
        GLViewClickUtil.setNoFastClickListener(tvPurchaseImmediately, this);
        GLViewClickUtil.setNoFastClickListener(tvAddOrBuy, this);
        GLViewClickUtil.setNoFastClickListener(goodsImage, this);
        GLViewClickUtil.setNoFastClickListener(tvGoodsSellOut, this);
        new SoftKeyBoardListener(this).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // The typed quantity is validated only when the keyboard hides: checkBuyNum clamps
                // it to stock and limit, and checkConfirmBtn refreshes the buttons and price.
                checkBuyNum();
                checkConfirmBtn();
            }
        });
    }

    /**
     * 初始化规格
     */
    private void initSpec() {
        // Builds both property rows from the SKU table, selects properties that do not apply,
        // replays the previous selection as clicks, and finally refreshes the button styles,
        // quantity, price, actions and selected text. Running it again clears the flow layouts and
        // holder lists first.
        mAName = mItemSkuPOJO.getaName();
        mAVals = mItemSkuPOJO.getaVals();

        mBName = mItemSkuPOJO.getbName();
        mBVals = mItemSkuPOJO.getbVals();

        // 初始化规格A的名称以及键值对
        if (!TextUtils.isEmpty(mAName) && !mAName.equals(noValue)) {
            llPropertyAContainer.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llPropertyAContainer.getLayoutParams();
            // A larger top margin of 15 dp instead of 10 dp is used under the same rule setSkuItem
            // uses to show the group item row, more than one item.
            if (!GLListUtil.isEmpty(mGoodsDetailPOJO.getGroupItems()) && mGoodsDetailPOJO.getGroupItems().size() > 1) {
                params.topMargin = DensityUtils.dp2px(mContext, 15);
            } else {
                params.topMargin = DensityUtils.dp2px(mContext, 10);
            }
            llPropertyAContainer.setLayoutParams(params);

            // 设置规格A的名称
            tvPropertyAName.setText(mAName);

            //设置尺码表高度和色号一致
            tvPropertyAName.measure(0,0);
            ViewGroup.LayoutParams layoutParams = tvSizeTable.getLayoutParams();
            layoutParams.height = tvPropertyAName.getMeasuredHeight();
            tvSizeTable.setLayoutParams(layoutParams);

            // 初始化规格A的所有键值对
            int ASize = mAVals.size();
            flPropertyAValues.removeAllViews();
            mAPropertyViews.clear();
            for (int i = 0; i < ASize; i++) {
                String val = mAVals.get(i).getValue();
                View propertyAView = createSkuBtnContainer(val, flPropertyAValues);
                flPropertyAValues.addView(propertyAView);
                TextView propertyAButton = (TextView) findView(propertyAView, R.id.sku_btn);
                // The holder keeps the untrimmed value used for SKU lookups and doubles as the
                // button's click listener.
                CheckableHolder holder = new CheckableHolder(TYPE_A, propertyAButton, val);
                propertyAButton.setOnClickListener(holder);
                mAPropertyViews.add(holder);
            }
        } else {
            llPropertyAContainer.setVisibility(View.GONE);
        }

        // 初始化规格B的名称以及键值对
        if (!TextUtils.isEmpty(mBName) && !mBName.equals(noValue)) {
            llPropertyBContainer.setVisibility(View.VISIBLE);

            // 设置规格B的名称
            tvPropertyBName.setText(mBName);

            // 初始化规格B的所有键值对
            int BSize = mBVals.size();
            flPropertyBValues.removeAllViews();
            mBPropertyViews.clear();
            for (int i = 0; i < BSize; i++) {
                String val = mBVals.get(i).getValue();
                View propertyBView = createSkuBtnContainer(val, flPropertyBValues);
                flPropertyBValues.addView(propertyBView);
                TextView propertyBButton = (TextView) findView(propertyBView, R.id.sku_btn);
                CheckableHolder holder = new CheckableHolder(TYPE_B, propertyBButton, val);
                propertyBButton.setOnClickListener(holder);
                mBPropertyViews.add(holder);
            }
        } else {
            llPropertyBContainer.setVisibility(View.GONE);
        }

        // 只有一个属性
        if (noValue.equals(mAName)) {
            setAllSpecBtnUnChecked(TYPE_A);
            mAVal = noValue;
            if (mItemSkuPOJO.getStock(mAVal, mBVal) > 0) {
                if (mBuyNum < 1) {
                    mBuyNum = 1;
                    etBuyNumContent.setText(String.valueOf(1));
                }
            }
            checkConfirmBtn();
        }
        if (noValue.equals(mBName)) {
            setAllSpecBtnUnChecked(TYPE_B);
            mBVal = noValue;
            if (mItemSkuPOJO.getStock(mAVal, mBVal) > 0) {
                if (mBuyNum < 1) {
                    mBuyNum = 1;
                    etBuyNumContent.setText(String.valueOf(1));
                }
            }
            checkConfirmBtn();
        }
        // Writes the quantity back to the field, because checkBuyNum reparses the field instead of
        // trusting mBuyNum.
        etBuyNumContent.setText(String.valueOf(mBuyNum));

        // Every holder starts unchecked, so replaying a stored value through onSpecBtnClick checks
        // it and runs the same filtering and repricing a real tap would.
        if (!TextUtils.isEmpty(mAVal) && !GLListUtil.isEmpty(mAPropertyViews)) {
            for (CheckableHolder propertyAHolder : mAPropertyViews) {
                if (propertyAHolder.val.equals(mAVal)) {
                    onSpecBtnClick(propertyAHolder);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(mBVal) && !GLListUtil.isEmpty(mBPropertyViews)) {
            for (CheckableHolder propertyBHolder : mBPropertyViews) {
                if (propertyBHolder.val.equals(mBVal)) {
                    onSpecBtnClick(propertyBHolder);
                    break;
                }
            }
        }

        // The order matters: button styles first, then quantity clamping, since price and action
        // state read the clamped quantity.
        filtrateAndInvalidateAllSpecBtn(); // 刷新所有规格按钮状态
        checkBuyNum();
        checkPrice();
        checkConfirmBtn();
        setSelectedText();
    }

    /**
     * Three cases. With no applicable property the line reads default. With nothing chosen, it
     * lists the names, for example 请选: Color、Size. Otherwise it lists the group item name and the
     * chosen values; for Color=Red with Size unchosen it reads 已选: Red.
     */
    private void setSelectedText() {
        if ((TextUtils.isEmpty(mAName) || mAName.equals(noValue)) && (TextUtils.isEmpty(mBName) || mBName.equals(noValue))) {
            //无规格
            mSelectedText.setText("已选: 默认");
        } else {
            StringBuilder sb = new StringBuilder();
            if ((TextUtils.isEmpty(mAVal) || mAVal.equals(noValue)) && (TextUtils.isEmpty(mBVal) || mBVal.equals(noValue))) {
                //都没选
                sb.append("请选: ");
                if (!TextUtils.isEmpty(mAName) && !mAName.equals(noValue)) {
                    sb.append(mAName);
                    if (!TextUtils.isEmpty(mBName) && !mBName.equals(noValue)) {
                        sb.append("、");
                    }
                }
                if (!TextUtils.isEmpty(mBName) && !mBName.equals(noValue)) {
                    sb.append(mBName);
                }
            } else {
                //选了部分
                sb.append("已选: ");
                if (!TextUtils.isEmpty(mSkuName) && llImgIcon.isShowSkuName()) {
                    sb.append(mSkuName);
                    if (!TextUtils.isEmpty(mAVal) && !mAVal.equals(noValue)) {
                        sb.append("、");
                    }
                }
                if (!TextUtils.isEmpty(mAVal) && !mAVal.equals(noValue)) {
                    sb.append(mAVal);
                    if (!TextUtils.isEmpty(mBVal) && !mBVal.equals(noValue)) {
                        sb.append("、");
                    }
                }
                if (!TextUtils.isEmpty(mBVal) && !mBVal.equals(noValue)) {
                    sb.append(mBVal);
                }
            }
            // Rebuilt only in this branch, listing unchosen names after 请选择; for Color=Red with
            // Size unchosen it becomes 请选择Size. In the no-property case it keeps its previous
            // value, which starts as null.
            userClickTopSkuLose = new StringBuilder("请选择");
            if (!TextUtils.isEmpty(mAName) && !mAName.equals(noValue) && (TextUtils.isEmpty(mAVal) || mAVal.equals(noValue))) {
                userClickTopSkuLose.append(mAName);
                if (!TextUtils.isEmpty(mBName) && !mBName.equals(noValue) && (TextUtils.isEmpty(mBVal) || mBVal.equals(noValue))) {
                    userClickTopSkuLose.append(" ");
                }
            }
            if (!TextUtils.isEmpty(mBName) && !mBName.equals(noValue) && (TextUtils.isEmpty(mBVal) || mBVal.equals(noValue))) {
                userClickTopSkuLose.append(mBName);
            }

            mSelectedText.setVisibility(View.VISIBLE);
            mSelectedText.setText(sb.toString());
        }
    }

    /**
     * 拉取商品的sku信息
     */
    private void fetchItemDetail() {
        // Requests the SKU table with op=sku and apiv=3 for mShareId, on the io scheduler, and
        // delivers the response on the main thread. The failure handler is empty, so a failed
        // request leaves the current rows in place.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("shareId", mShareId);
        params.put("op", "sku");
        params.put("apiv", 3);

        addSubscription(RetrofitHelper.getHttpsApi().itemDetail("item_detail.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ItemSkuPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ItemSkuPOJO> result) {
                        super.success(result);
                        mItemSkuPOJO = result.getModel();
                        ItemSkuPOJO.ItemSku defaultSku = mItemSkuPOJO.getDefaultSku();
                        // The default SKU's values become the selection and the quantity resets,
                        // so initSpec checks the matching buttons as if they had been tapped.
                        mAVal = defaultSku.getaVal();
                        mBVal = defaultSku.getbVal();
                        mBuyNum = 0;
                        setLimitNumText(null, mItemSkuPOJO.getDefaultSku());
                        initSpec();
                    }

                    @Override
                    public void failure(GsonResult<ItemSkuPOJO> result) {
                    }
                }));
    }

    /**
     * 检查确认按钮是否可点击
     */
    private boolean checkConfirmBtn() {
        // Confirmation requires that A is chosen or has no values, that B is chosen or has no
        // values, that the quantity stays positive after checkBuyNum, and that the new-user
        // restriction passes. Each call also updates the action buttons and the price, so callers
        // use it as a general refresh.
        boolean result = true;
        // A non-null value, including noValue, counts as chosen; for A values Red and Blue with
        // mAVal null, the result is false.
        if (GLListUtil.isEmpty(mAVals) || mAVal != null) {
            result = true;
        } else {
            result = false;
        }

        if (!GLListUtil.isEmpty(mBVals) && mBVal == null) {
            result = false;
        }

        checkBuyNum();
        if (mBuyNum <= 0) {
            result = false;
        }

        // This toast appears on every refresh while a logged-in user who is not new views a
        // new-user item.
        if (LoginHelper.isLogin() && isNewOwn) {
            if (!LoginHelper.isNewPeople(mContext)) {
                GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.new_own_tips));
                result = false;
            }
        }
        setShowBuyBtn(result);

        checkPrice();
        return result;
    }

    /**
     * 提交数据
     */
    private void confirmResult(int btnType) {
        // Steps in order: the activity-over check, then validation with a prompt toast, then the
        // login gate, then the result intent. Each step returns early, so a blocked confirm leaves
        // the popup open.
        GLLog.trace("log___", btnType + "  ");
        GLLog.trace("log___", tvAddOrBuy.getText()
                .toString());

        if (checkActiveShareLimitOver()) return;
        boolean result = checkConfirmBtn();
        if (!result) {
            // 检测是否已经选中属性，如果没有则做出提示
            if (userClickTopSkuLose != null) {
                ToastUtil.showToast(userClickTopSkuLose.toString());
            }
            return;
        }

        // With && binding tighter than ||, login is required for buy-now, or for the combined
        // button when mType is not add-to-cart. Adding to cart while logged out goes on without
        // login. The intent carries confirm and btnType, and onActivityResult reads them back from
        // the returned data to retry.
        if (LoginHelper.isLogin() == false && (btnType == BTN_BUY || mType != TYPE_ADD_TO_CART && btnType == BTN_NORMAL)) {
            Intent intent = new Intent();
            intent.putExtra("confirm", true);
            intent.putExtra("btnType", btnType);
            toUserLoginOrRegisterAct(intent);
            return;
        }

        long id = 0;
        Intent intent = new Intent();
        // skuId stays 0 and no coupon extra is added when getItemSku finds no SKU for the current
        // values.
        ItemSkuPOJO.ItemSku itemSku = mItemSkuPOJO.getItemSku(mAVal, mBVal);
        if (itemSku != null) {
            id = itemSku.getId();
            intent.putExtra("selectCouponInfo", itemSku.getItemCouponInfo());
        }

        intent.putExtra("shareId", mShareId);
        intent.putExtra("aName", mAName);
        intent.putExtra("aVal", mAVal);
        intent.putExtra("bName", mBName);
        intent.putExtra("bVal", mBVal);
        intent.putExtra("buyNum", mBuyNum);
        intent.putExtra("skuId", id);
        intent.putExtra("btnType", btnType);
        intent.putExtra("shareType", mShareType);
        // The cart id is forwarded only when the launch intent carried one.
        Intent launchIntent = getIntent();
        if (launchIntent.hasExtra("shoppingCartId")) {
            intent.putExtra("shoppingCartId", launchIntent.getLongExtra("shoppingCartId", -1));
        }
        setResult(RESULT_CODE_SELECTED, intent);
        finish();
    }

    /**
     * Called by the close icon and the top spacer. It returns the selection, quantity, share id,
     * full SKU list and default SKU so the caller can mirror the choice without confirming it.
     */
    private void backGoodsDetailWithData() {
        Intent intent = new Intent();
        intent.putExtra("aVal", mAVal);
        intent.putExtra("bVal", mBVal);
        intent.putExtra("aName", mAName);
        intent.putExtra("bName", mBName);
        intent.putExtra("buyNum", mBuyNum);
        intent.putExtra("shareId", mShareId);
        intent.putExtra("skuList", (Serializable) mItemSkuPOJO.getSkus());
        intent.putExtra("defaultSku", mItemSkuPOJO.getDefaultSku());
        GLLog.trace("valuse__", mAVal + " " + mBVal + "__" + mBuyNum);

        if (!TextUtils.isEmpty(vipPriceStr)) {
            intent.putExtra("vipPrice", vipPriceStr);
        }
        setResult(RESULT_CODE_BACKWITHDATA, intent);
        finish();
    }

    /**
     * Resumes confirmResult after login only when the returned data carries confirm=true; btnType
     * falls back to BTN_NORMAL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN_OR_REGISTER && data != null) {
            boolean isConfirm = data.getBooleanExtra("confirm", false);
            int btnType = data.getIntExtra("btnType", BTN_NORMAL);
            if (isConfirm) {
                confirmResult(btnType);
            }
        }
    }

    @Override
    public void onNoFastClick(View v) {
        // Clearing focus first takes it away from the quantity field before the tap is handled.
        getWindow().getDecorView().clearFocus();
        switch (v.getId()) {
            case R.id.ivBuyNumDecrease: // 减少购买数量
                decreaseBuyNum();
                break;
            case R.id.ivBuyNumIncrease: // 增加购买数量
                increaseBuyNum();
                break;
            case R.id.ivClose: // 关闭
            case R.id.header_space: // 关闭
                KeyBoardUtil.closeKeybord(this);
                backGoodsDetailWithData();
                break;
            case R.id.tvPurchaseImmediately: // 立即购买
                confirmResult(BTN_BUY);
                break;
            case R.id.tvGoodsSellOut:
                ToastUtil.showToast("商品已售罄");
                break;
            // The cart and combined buttons pass checkNewOwn first; buy-now skips it and relies on
            // checkConfirmBtn's new-user check inside confirmResult.
            case R.id.tvAddToCart: // 加入购物车
                if (checkNewOwn()) {
                    confirmResult(BTN_ADD_TO_CART);
                }
                break;
            case R.id.tvAddOrBuy: // 联合按钮
                if (checkNewOwn()) {
                    confirmResult(BTN_NORMAL);
                }
                break;
            case R.id.goods_image: // 预览图片
                // Opens the image preview at index 0 of mSkuUrls, which setGoodsInfo keeps to a
                // single URL.
                GLToActivityUtils.toReviewImage(mContext, 0, mSkuUrls);
                break;
        }
    }

    private boolean checkNewOwn() {
        // A logged-out user passes, since confirmResult handles login later. A missing detail
        // fails. A new-user item fails with a toast for a user whom LoginHelper does not report as
        // new.
        if (!LoginHelper.isLogin()) {
            return true;
        }
        if (mGoodsDetailPOJO == null) {
            return false;
        }
        if (mGoodsDetailPOJO.isNewOwn()) {
            if (!LoginHelper.isNewPeople(this)) {
                if (mGoodsDetailPOJO.isNewOwn() && !LoginHelper.isNewPeople(this)) {
                    GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.new_own_tips));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the login screen with a from extra under REQUEST_LOGIN_OR_REGISTER; the caller's
     * confirm and btnType extras stay in the intent.
     */
    public void toUserLoginOrRegisterAct(Intent intent) {
        intent.setComponent(new ComponentName(this, UserLoginOrRegisterAct.class));
        intent.putExtra("from", "商品详情");
        startActivityForResult(intent, REQUEST_LOGIN_OR_REGISTER);
    }

    /**
     * 增加购买数量
     */
    private void increaseBuyNum() {
        // Increments first and lets valBuyNum clamp, so at a cap the count stays put. For example,
        // with stock 5, limit 2 and quantity 2, it becomes 3 and is clamped back to 2.
        int stock = mItemSkuPOJO.getStock(mAVal, mBVal);

        mBuyNum++;
        valBuyNum(stock);

        etBuyNumContent.setText(String.valueOf(mBuyNum));
        checkConfirmBtn();
    }

    /**
     * 减少购买数量
     */
    private void decreaseBuyNum() {
        // Quantity never goes below 1 here. checkBuyNum runs before the decrement so that it
        // applies to the freshly parsed and clamped field value, not a stale mBuyNum.
        if (mBuyNum <= 1) {
            return;
        }

        checkBuyNum();
        mBuyNum--;
        if (mBuyNum < 0) {
            mBuyNum = 0;
        }
        etBuyNumContent.setText(String.valueOf(mBuyNum));
        checkConfirmBtn();
    }

    /***
     * 验证填写并且进行控制
     */
    private void valBuyNum(int stock) {
        // The effective limit is the selected SKU's limited stock, else the default SKU's, else
        // mLimitNum; 0 means unlimited. The quantity is clamped to that limit and to stock, and
        // the plus and minus icons are set from the result.
        int tempLimit = mLimitNum;
        //当前规格库存
        ItemSkuPOJO.ItemSku selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, mBVal);
        if (selectItemSku != null) {
            int limitedBuyStock = selectItemSku.getLimitedBuyStock();
            if (limitedBuyStock > 0) {
                tempLimit = limitedBuyStock;
            } else {
                if (mItemSkuPOJO.getDefaultSku() != null && mItemSkuPOJO.getDefaultSku().getLimitedBuyStock() > 0) {
                    tempLimit = mItemSkuPOJO.getDefaultSku().getLimitedBuyStock();
                }
            }
        } else {
            if (mItemSkuPOJO.getDefaultSku() != null && mItemSkuPOJO.getDefaultSku().getLimitedBuyStock() > 0) {
                tempLimit = mItemSkuPOJO.getDefaultSku().getLimitedBuyStock();
            }
        }
        GLLog.trace("tempLimit__", tempLimit + " __");

        //*****************限时限购*****************
        if (mBuyNum > tempLimit && tempLimit > 0) {
            mBuyNum = tempLimit;
            if (tempLimit > stock) {
                mBuyNum = stock;
            }
        }
        //*****************限时限购*****************

        if (tempLimit > 0 && stock > tempLimit) { //stock同样也要控制
            stock = tempLimit;
        } else {
            if (mBuyNum > stock) {
                mBuyNum = stock;
            }
        }

        if (mBuyNum <= 1) { // 购买数量小于等于1则减少按钮不可点击
            ivBuyNumDecrease.setImageResource(R.drawable.sku_decrease_disable);
            ivBuyNumDecrease.setClickable(false);
        } else {
            ivBuyNumDecrease.setImageResource(R.drawable.sku_buy_num_decrease_btn_2);
            ivBuyNumDecrease.setClickable(true);
        }

        if (mBuyNum >= stock) { // 购买数量大于等于库存则增加按钮不可点击
            ivBuyNumIncrease.setImageResource(R.drawable.sku_increase_disable);
            ivBuyNumIncrease.setClickable(false);
        } else {
            ivBuyNumIncrease.setImageResource(R.drawable.sku_buy_num_increase_btn_2);
            ivBuyNumIncrease.setClickable(true);
        }

        // A sold-out goods disables both icons whatever the quantity.
        if (mGoodsDetailPOJO.isSoldOut()) {
            ivBuyNumDecrease.setImageResource(R.drawable.sku_decrease_disable);
            ivBuyNumDecrease.setClickable(false);
            ivBuyNumIncrease.setImageResource(R.drawable.sku_increase_disable);
            ivBuyNumIncrease.setClickable(false);
        }
    }

    /**
     * 检测购买数量合法性
     */
    private void checkBuyNum() {
        // Reparses the field, floors negatives at 0, then applies either the new-user cap of 1 or
        // valBuyNum, and renders the stock line from the sku_stock format as HTML.
        mBuyNum = NumberUtil.getIntQuietly(etBuyNumContent.getText().toString());

        int stock = mItemSkuPOJO.getStock(mAVal, mBVal);

        if (mBuyNum < 0) {
            mBuyNum = 0;
        }

        if (isNewOwn) {
            if (mBuyNum > 1) {
                mBuyNum = 1;
            }
        } else {
            valBuyNum(stock);
        }

        String str = String.format(GLResourcesUtil.getString(R.string.sku_stock), stock);
        tvSkuStock.setText(Html.fromHtml(str));

        ItemSkuPOJO.ItemSku selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, mBVal);
        // The field shows 0 for a zero-stock selection or a sold-out goods, and otherwise at least
        // 1. mBuyNum may stay 0 while the field shows 1; the next call reads 1 back from the
        // field.
        if (selectItemSku != null && selectItemSku.getStock() == 0 || mGoodsDetailPOJO.isSoldOut()) {
            //售罄状态下都是0
            etBuyNumContent.setText(String.valueOf(0));
        } else {
            etBuyNumContent.setText(String.valueOf(mBuyNum == 0 ? 1 : mBuyNum));
        }
    }

    /**
     * 检查价格
     */
    private void checkPrice() {
        // Looks up the group price for share type 1 and the normal price otherwise. A positive
        // price is shown directly with the selected SKU's VIP or coupon styling. A zero price,
        // which includes negative values clamped to 0, is replaced by the single price or range
        // over all SKUs with the default coupon and VIP text.
        String result = null;
        boolean isGroup = false;
        if (mShareType == 1) { // 团购
            isGroup = true;
        }
        GLLog.trace("shareType__", "type " + mShareType);
        double price;
        if (isGroup) {
            price = mItemSkuPOJO.getGroupBuyPrice(mAVal, mBVal);
        } else {
            price = mItemSkuPOJO.getPrice(mAVal, mBVal);
        }

        if (price < 0) {
            price = 0;
        }

        String groupStr = "领券团购";
        if (price == 0) {
            List<ItemSkuPOJO.ItemSku> skuList = mItemSkuPOJO.getSkus();
            if (!GLListUtil.isEmpty(skuList)) {
                double max = 0;
                double min = 0;
                // The first SKU seeds both max and min, so the else-if in the loop cannot miss the
                // lowest value.
                if (isGroup && skuList.get(0).getGroupBuyPrice() > 0) {
                    max = skuList.get(0).getGroupBuyPrice();
                } else {
                    max = skuList.get(0).getPrice();
                }
                min = max;
                for (ItemSkuPOJO.ItemSku item : skuList) {
                    double currentPrice = item.getGroupBuyPrice();
                    // A SKU without a positive group price falls back to its normal price. For
                    // group prices 0, 49 and 59 with normal price 69 on the first SKU, the range
                    // becomes 49-69.
                    if (!(isGroup && currentPrice > 0)) { // 未设置拼团价时取普通价格
                        currentPrice = item.getPrice();
                    }
                    if (currentPrice > max) {
                        max = currentPrice;
                    } else if (currentPrice < min) {
                        min = currentPrice;
                    }
                }
                // For SKU prices 59, 79 and 69 with no full selection, max is 79 and min is 59,
                // giving ¥59-79 with both ends formatted by DiscountUtil.
                if (max == min) { // 最大值和最小值相同
                    result = "¥" + DiscountUtil.getFormatPrice(max);
                } else {
                    // A matched SKU whose looked-up price is 0 still shows its own price instead
                    // of the range.
                    ItemSkuPOJO.ItemSku selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, mBVal);
                    if (selectItemSku != null) {
                        if (isGroup) {
                            result = "¥" + DiscountUtil.getFormatPrice(selectItemSku.getGroupBuyPrice());
                        } else {
                            result = "¥" + DiscountUtil.getFormatPrice(selectItemSku.getPrice());
                        }
                    } else {
                        result = "¥" + DiscountUtil.getFormatPrice(min) + "-" + DiscountUtil.getFormatPrice(max);
                    }
                }
            } else {
                result = "¥" + DiscountUtil.getFormatPrice(price);
            }

            boolean hasCoupon = defaultCouponPrice != null;

            // The VIP view is filled from the default SKU in mGoodsDetailPOJO's SKU table, not
            // from mItemSkuPOJO.
            if (!TextUtils.isEmpty(vipPriceStr)) {
                tvVipPrice.setVisibility(View.VISIBLE);
                llNormalCouponPriceBg.setVisibility(View.GONE);
                ItemSkuPOJO.ItemSku defaultSku = mGoodsDetailPOJO.getItemSkuPOJO().getDefaultSku();
                tvVipPrice.setVipPrice(false, defaultSku.getVipPrice(), defaultSku.getTextBehindPrice());

                if (hasCoupon) {
                    if (isGroup) {
                        tvPurchaseImmediately.setText(groupStr);
                    } else {
                        tvPurchaseImmediately.setText("领券购买");
                    }
                } else {
                    tvPurchaseImmediately.setText("立即购买");
                }

                // The combined button's label is rewritten only for TYPE_BUY; the add-to-cart
                // label set in setShowBuyBtn stays.
                if (mType == TYPE_BUY) {
                    if (hasCoupon) {
                        tvAddOrBuy.setText("领券购买");
                    } else {
                        tvAddOrBuy.setText("立即购买");
                    }
                }
            } else if (hasCoupon) {
                tvVipPrice.setVisibility(View.GONE);
                llNormalCouponPriceBg.setVisibility(View.VISIBLE);
                showCouponPrice(defaultCouponPrice, tvNormalCouponPrice, tvNormalTogether, false);
                if (!isGroup) {
                    tvPurchaseImmediately.setText("领券购买");
                } else {
                    tvPurchaseImmediately.setText(groupStr);
                }

                if (mType == TYPE_BUY) {
                    tvAddOrBuy.setText("领券购买");
                }
            } else {
                tvVipPrice.setVisibility(View.GONE);
                llNormalCouponPriceBg.setVisibility(View.GONE);
                tvPurchaseImmediately.setText("立即购买");
                if (mType == TYPE_BUY) {
                    tvAddOrBuy.setText("立即购买");
                }
            }
        } else {
            // With a resolved price, all styling comes from the selected SKU; without a matching
            // SKU, plain buy labels are used.
            result = "¥" + DiscountUtil.getFormatPrice(price);
            ItemSkuPOJO.ItemSku selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, mBVal);
            if (selectItemSku != null) {
                boolean hasCoupon = selectItemSku.getItemCouponInfo() != null;
                String vipPrice = selectItemSku.getVipPrice();
                if (!TextUtils.isEmpty(vipPrice)) {
                    // Keeps the SKU's VIP price so later range renders and the close result still
                    // carry it after the selection changes.
                    vipPriceStr = vipPrice;
                    tvVipPrice.setVisibility(View.VISIBLE);
                    llNormalCouponPriceBg.setVisibility(View.GONE);
                    tvVipPrice.setVipPrice(false, vipPrice, "");
                    if (hasCoupon) {
                        if (isGroup) {
                            tvPurchaseImmediately.setText(groupStr);
                        } else {
                            tvPurchaseImmediately.setText("领券购买");
                        }
                    } else {
                        tvPurchaseImmediately.setText("立即购买");
                    }

                    if (mType == TYPE_BUY) {
                        if (hasCoupon) {
                            tvAddOrBuy.setText("领券购买");
                        } else {
                            tvAddOrBuy.setText("立即购买");
                        }
                    }
                } else if (hasCoupon) {
                    tvVipPrice.setVisibility(View.GONE);
                    llNormalCouponPriceBg.setVisibility(View.VISIBLE);
                    // true hides the suffix text, which only the default coupon shows.
                    showCouponPrice(selectItemSku.getItemCouponInfo(), tvNormalCouponPrice, tvNormalTogether, true);
                    if (!isGroup) {
                        tvPurchaseImmediately.setText("领券购买");
                    } else {
                        tvPurchaseImmediately.setText(groupStr);
                    }

                    if (mType == TYPE_BUY) {
                        tvAddOrBuy.setText("领券购买");
                    }
                } else {
                    tvVipPrice.setVisibility(View.GONE);
                    llNormalCouponPriceBg.setVisibility(View.GONE);
                    tvPurchaseImmediately.setText("立即购买");
                    if (mType == TYPE_BUY) {
                        tvAddOrBuy.setText("立即购买");
                    }
                }
            } else {
                tvVipPrice.setVisibility(View.GONE);
                llNormalCouponPriceBg.setVisibility(View.GONE);
                tvPurchaseImmediately.setText("立即购买");
                if (mType == TYPE_BUY) {
                    tvAddOrBuy.setText("立即购买");
                }
            }
        }
        // Renders the final price string at 25 sp through StringUtils.
        StringUtils.setPriceText(tvTotalPrice, result, DensityUtil.sp2px(mContext, 25));
    }

    /**
     * Bound in initView like the fields declared above.
     */
    private LinearLayout llNormalCouponPriceBg;
    private LinearLayout llSkuContainer;
    private FlowLayout flSkuValues;

    /**
     * Formats the after-coupon price through the unit_price string at 19 sp. The suffix after the
     * price appears only for the default coupon and only when non-empty.
     */
    private void showCouponPrice(GoodsDetailCouponPricePOJO goodsDetailCouponPricePOJO,
                                 TextView tvPrice, TextView tvTextBehind, boolean isSkuCouponPrice) {
        String priceCoupon = goodsDetailCouponPricePOJO.getCouponAfterPrice();
        StringUtils.setPriceText(tvPrice, String.format(GLResourcesUtil.getString(R.string.unit_price), priceCoupon), DensityUtil.sp2px(mContext, 19));
        String behindPrice = goodsDetailCouponPricePOJO.getTextBehindPrice();
        if (!TextUtils.isEmpty(behindPrice) && !isSkuCouponPrice) {
            tvTextBehind.setText(String.format(" %s", behindPrice));
            tvTextBehind.setVisibility(View.VISIBLE);
        } else {
            tvTextBehind.setVisibility(View.GONE);
        }
    }

    /**
     * onSpecBtnClick
     *
     * @param holder
     */
    private void onSpecBtnClick(CheckableHolder holder) {
        // Tapping a checked value unchecks it; tapping another unchecks its siblings first, so
        // each row holds at most one checked value. The checked value, or null, then goes to
        // filtrateSpecBtn, both rows are repainted, a zero quantity becomes 1 if stock exists, and
        // the actions and selected text refresh.
        int typeVal = holder.type;

        if (holder.checked) {
            setSpecBtnChecked(holder, false);
        } else {
            setAllSpecBtnUnChecked(typeVal);
            setSpecBtnChecked(holder, true);
        }

        String checkedVal = null;
        // 根据获取的属性值拿到所有该属性下的按钮
        List<CheckableHolder> propertyHolders = null;
        switch (typeVal) {
            case TYPE_A:
                propertyHolders = mAPropertyViews;
                break;
            case TYPE_B:
                propertyHolders = mBPropertyViews;
                break;
        }

        if (propertyHolders != null) {
            // At most one holder is checked, so this yields that value or null when the tap
            // deselected.
            for (CheckableHolder propertyHolder : propertyHolders) {
                if (propertyHolder.checked) {
                    checkedVal = propertyHolder.val;
                }
            }
        }

        // 根据sku table过滤按钮并设置无法点击的按钮
        filtrateSpecBtn(typeVal, checkedVal);
        invalidateSpecBtn(mAPropertyViews);
        invalidateSpecBtn(mBPropertyViews);
        if (mItemSkuPOJO.getStock(mAVal, mBVal) > 0) {
            if (mBuyNum < 1) {
                mBuyNum = 1;
                etBuyNumContent.setText(String.valueOf(1));
            }
        }

        checkConfirmBtn();

        setSelectedText();
    }

    /**
     *
     * @param typeVal
     * @param checkedVal
     * @return 可点击的SpecBtn
     */
    private List<CheckableHolder> filtrateSpecBtn(int typeVal, String checkedVal) {
        // 获取未选择属性的按钮
        List<CheckableHolder> restPropertyHolders = null;
        // Stores the value into mAVal or mBVal, then re-rates each button of the other row against
        // the SKU table. A combination with zero stock becomes out of stock but stays clickable. A
        // missing combination becomes disabled while this row has a value. Clearing the value
        // re-enables the row.
        ItemSkuPOJO.ItemSku selectItemSku = null; // 选择的SKU
        switch (typeVal) {
            case TYPE_A:
                mAVal = checkedVal;
                restPropertyHolders = mBPropertyViews;
                break;
            case TYPE_B:
                mBVal = checkedVal;
                restPropertyHolders = mAPropertyViews;
                break;
        }

        // isACheckedVal is true when mAVal is null, meaning nothing is chosen in A; isBCheckedVal
        // works the same way for B.
        boolean isACheckedVal = mAVal == null;
        boolean isBCheckedVal = mBVal == null;

        List<CheckableHolder> result = new ArrayList<CheckableHolder>();
        if (restPropertyHolders != null && restPropertyHolders.size() > 0) {
            for (CheckableHolder holder : restPropertyHolders) {
                switch (typeVal) {
                    case TYPE_A:
                        int stockA = mItemSkuPOJO.getStock(mAVal, holder.val);
                        selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, holder.val);
                        if (selectItemSku != null) {
                            // Example: with A=Red, the B button XL becomes out of stock if SKU
                            // (Red, XL) exists with stock 0, while S is disabled if no (Red, S)
                            // SKU exists.
                            if (stockA == 0 && !isACheckedVal) {
                                holder.disabled = false;
                                holder.outStock = true;
                            } else {
                                holder.outStock = false;
                                holder.disabled = false;
                            }
                        } else {
                            // The disabled branch leaves outStock as it was; invalidateSpecBtn
                            // checks disabled first, so a stale outStock does not show.
                            if (!isACheckedVal) {
                                holder.disabled = true;
                            } else { // 没有选中其他按钮
                                holder.outStock = false;
                                holder.disabled = false;
                            }
                        }
                        break;
                    case TYPE_B:
                        int stockB = mItemSkuPOJO.getStock(holder.val, mBVal);
                        selectItemSku = mItemSkuPOJO.getSelectItemSku(holder.val, mBVal);
                        if (selectItemSku != null) {
                            if (stockB == 0 && !isBCheckedVal) {
                                holder.disabled = false;
                                holder.outStock = true;
                            } else {
                                holder.outStock = false;
                                holder.disabled = false;
                            }
                        } else {
                            if (!isBCheckedVal) {
                                holder.disabled = true;
                            } else { // 没有选中其他按钮
                                holder.outStock = false;
                                holder.disabled = false;
                            }
                        }
                        break;
                }
                // For a usable button already checked in the other row, the full combination is
                // known, so the limit text and image are refreshed from that SKU.
                if (!holder.disabled) {
                    GLLog.trace("yyyyy", "excute");
                    switch (typeVal) {
                        case TYPE_A:
                            if (holder.checked) {
                                GLLog.trace("getSelectItemSku", "typeA " + mAVal + "   " + holder.val);
                                setLimitNumText(mItemSkuPOJO.getSelectItemSku(mAVal, holder.val), mItemSkuPOJO.getDefaultSku());
                            }
                            break;
                        case TYPE_B:
                            if (holder.checked) {
                                GLLog.trace("getSelectItemSku", "typeB " + holder.val + "   " + mBVal);
                                setLimitNumText(mItemSkuPOJO.getSelectItemSku(holder.val, mBVal), mItemSkuPOJO.getDefaultSku());
                            }
                            break;
                    }
                    result.add(holder);
                }
            }
        } else {
            // With an empty other row there is nothing to filter, so the limit text is set from
            // the current selection instead.
            switch (typeVal) {
                case TYPE_A:
                    // 切换主规格时，把无库存的主规格标记为缺货
                    selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, mBVal);
                    try {
                        if (mAPropertyViews != null) {
                            for (CheckableHolder holder : mAPropertyViews) {
                                String key = holder.val;
                                ItemSkuPOJO.ItemSku item = mItemSkuPOJO.getSelectItemSku(key, mBVal);
                                if (item != null) {
                                    if (item.getStock() == 0) {
                                        holder.outStock = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (selectItemSku != null && selectItemSku.getStock() == 0) {
                            if (mAPropertyViews != null) {
                                for (CheckableHolder checkableHolder : mAPropertyViews) {
                                    if (checkableHolder.val.equals(mAVal)) {
                                        checkableHolder.outStock = true;
                                    }
                                }
                            }
                        }
                    }
                    setLimitNumText(selectItemSku, mItemSkuPOJO.getDefaultSku());
                    break;
                case TYPE_B:
                    selectItemSku = mItemSkuPOJO.getSelectItemSku(mAVal, mBVal);
                    setLimitNumText(selectItemSku, mItemSkuPOJO.getDefaultSku());
                    break;
            }

        }

        return result;
    }

    /**
     * 设置所有按钮
     *
     * @param type 按钮规格类型
     */
    private void setAllSpecBtnUnChecked(int type) {
        // Only clears the checked flags; the styles change when invalidateSpecBtn runs later.
        List<CheckableHolder> propertyHolders = null;
        switch (type) {
            case TYPE_A:
                propertyHolders = mAPropertyViews;
                break;
            case TYPE_B:
                propertyHolders = mBPropertyViews;
                break;
        }

        if (propertyHolders != null) {
            for (CheckableHolder holder : propertyHolders) {
                setSpecBtnChecked(holder, false);
            }
        }
    }

    /**
     * 设置按钮是否被点击的状态
     *
     * @param holder
     * @param checked
     */
    private void setSpecBtnChecked(CheckableHolder holder, boolean checked) {
        holder.checked = checked;
    }

    /***
     * 将holder对应的按钮属性进行设置
     *
     * @param propertyHolders
     */
    private void invalidateSpecBtn(List<CheckableHolder> propertyHolders) {
        // Disabled buttons get a grey background and a strike-through and are made unclickable.
        // Usable ones get one of four styles from checked and outStock. Calling setOnClickListener
        // again also makes the view clickable in Android, which turns a previously disabled button
        // back on.
        for (CheckableHolder holder : propertyHolders) {
            if (holder.disabled) {
                holder.textView
                        .setBackgroundResource(R.drawable.btn_sku_f9f9f9);
                holder.textView
                        .setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
                holder.textView
                        .setClickable(false);
                setTextviewStrike(holder.textView);
            } else {
                if (holder.checked) {
                    if (holder.outStock) {
                        holder.textView
                                .setBackgroundResource(R.drawable.shape_fff6f6_round_15_border_e61128_stroke);
                        holder.textView
                                .setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
                        holder.textView
                                .setOnClickListener(holder);
                        settextNomal(holder.textView);
                    } else {
                        holder.textView
                                .setBackgroundResource(R.drawable.shape_fff6f6_round_15_border_e61128);
                        holder.textView
                                .setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
                        settextNomal(holder.textView);
                    }
                } else {
                    if (holder.outStock) {
                        holder.textView
                                .setBackgroundResource(R.drawable.shape_fff6f6_round_15_border_bbbbbb_stroke);
                        holder.textView
                                .setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
                        settextNomal(holder.textView);
                    } else {
                        holder.textView
                                .setBackgroundResource(R.drawable.shape_f6f6f6_round_15);
                        holder.textView
                                .setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
                        settextNomal(holder.textView);
                    }
                }
                holder.textView
                        .setOnClickListener(holder);
            }
        }
    }

    private void setTextviewStrike(TextView textView) {
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is turned
        // back on right after.
        textView.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
        textView.getPaint()
                .setAntiAlias(true);
    }

    private void settextNomal(TextView textView) {
        textView.getPaint()
                .setAntiAlias(true);
        // Clears only the strike-through bit and keeps the other paint flags.
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 刷新所有规格按钮的显示状态
     */
    private void filtrateAndInvalidateAllSpecBtn() {
        // Repaints both rows from the flags their holders carry; initSpec calls it once after the
        // replayed clicks.
        for (CheckableHolder holder : mAPropertyViews) {
            if (mItemSkuPOJO.getbVals().size() > 0) {
                for (ItemSkuPOJO.ValueSku valueSku : mItemSkuPOJO.getbVals()) {
                    mItemSkuPOJO.getSelectItemSku(holder.val, valueSku.getValue());
                }
            } else {
                mItemSkuPOJO.getSelectItemSku(holder.val, null);
            }

        }
        invalidateSpecBtn(mAPropertyViews);

        for (CheckableHolder holder : mBPropertyViews) {
            if (mItemSkuPOJO.getaVals().size() <= 0) {
                mItemSkuPOJO.getStock(null, holder.val);
                mItemSkuPOJO.getSelectItemSku(null, holder.val);
                break;
            }
            for (ItemSkuPOJO.ValueSku valueSku : mItemSkuPOJO.getaVals()) {
                mItemSkuPOJO.getStock(valueSku.getValue(), holder.val);
                if (mItemSkuPOJO.getSelectItemSku(valueSku.getValue(), holder.val) != null) {
                    break;
                }
            }
        }
        invalidateSpecBtn(mBPropertyViews);
    }

    /**
     * 创建一个Sku Button的容器
     *
     * @param text
     * @param parent
     * @return View
     */
    private View createSkuBtnContainer(String text, ViewGroup parent) {
        // Inflates with attachToRoot false so the caller adds the view. The label is trimmed for
        // display only; the holder keeps the untrimmed value for SKU lookups.
        View btnContainer = mInflater.inflate(R.layout.haitao_detail_sku_button, parent, false);
        ((TextView) findView(btnContainer, R.id.sku_btn)).setText(text.trim());
        return btnContainer;
    }

    /**
     * State for one value button: checked means selected; disabled means no SKU combines it with
     * the other row's choice; outStock means the combination exists with zero stock. type tells
     * which row's list and field a tap updates.
     */
    private class CheckableHolder implements View.OnClickListener {
        private int type;
        private TextView textView;
        private String val;
        private boolean checked = false;
        private boolean disabled = false;
        private boolean outStock = false;

        private CheckableHolder(int type, TextView view, String val) {
            this.type = type;
            this.textView = view;
            this.val = val;
        }

        @Override
        public void onClick(View v) {
            // Clears focus like onNoFastClick does; the holder only handles the button it was
            // registered on, and any other view throws.
            getWindow().getDecorView().clearFocus();
            if (v.getId() == R.id.sku_btn) {
                onSpecBtnClick(this);
            } else {
                throw new RuntimeException(" - error in buyBtn click: view is not sku_btn");
            }
        }

    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // Registers for the activity-limit action that onStickyNotify handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("module.zhefengle.cn.on_detailActiveShareLimit_action");
        return intentFilter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        // Reads param-value into mActiveStatus, with -1 when it is absent, then refreshes the
        // limit text, quantity and price for the new status.
        if ("module.zhefengle.cn.on_detailActiveShareLimit_action".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mActiveStatus = bundle.getInt("param-value", -1);
                setLimitNumText();

                checkBuyNum();
                checkPrice();
            }
        }
    }

    @Override
    public void finish() {
        // Plays the slide-down exit animation with no enter animation for the screen below.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    /**
     * 获取商品详情的属性
     *
     * @param shareId 商品id
     */
    private void fetchGoodsDetailForHeader(final long shareId) {
        // Builds detail request parameters for the given share id with apiv 12 and pageType 1,
        // adding the optional source fields that are set. String ids go through Long.parseLong,
        // which throws NumberFormatException for non-numeric text.
        Map<String, Object> params = new LinkedHashMap<>();
        String href = this.href;
        if (href != null) {
            params.put("uToken", href);
            params.put("shareId", shareId);
        } else {
            params.put("shareId", shareId);
        }

        params.put("apiv", 12);

        // groupBuyId is read with a default of 0, so it is sent unless the caller passed -1.
        if (mGroupBuyId != -1) {
            params.put("groupBuyId", mGroupBuyId);
        }

        params.put("pageType", 1);

        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }

        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }

        if (fromUrl != null) {
            params.put("fromUrl", fromUrl);
        }

        if (fromUrlTitle != null) {
            params.put("fromUrlTitle", fromUrlTitle);
        }

        if (maskKey != null) {
            params.put("maskKey", maskKey);
        }

        if (fromKeyword != null) {
            params.put("fromKeyword", fromKeyword);
        }
        if (spRecordId != null) {
            params.put("fromShowId", Long.parseLong(spRecordId));
        }
        if (spUserId != null) {
            params.put("fromShowUserId", Long.parseLong(spUserId));
        }
        if (fromActId != null) {
            // With dateType "1", fromActId is sent as fromAuthorId. If fromAuthorId is also set,
            // the later put replaces that value under the same key in the LinkedHashMap.
            if ("1".equals(dateType)) {
                params.put("fromAuthorId", Long.parseLong(fromActId));
            } else {
                params.put("fromActId", Long.parseLong(fromActId));
            }
        }
        if (fromAuthorId != null) {
            params.put("fromAuthorId", Long.parseLong(fromAuthorId));
        }
        if (fromArticleId != null) {
            params.put("fromArticleId", Long.parseLong(fromArticleId));
        }
        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            params.put("pageRefer", mPageRefer);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        if (mReferId != -1) {
            params.put("referId", mReferId);
        }

        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchGoodsDetail("/item/item_detail_new.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsDetailPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GoodsDetailPOJO> result) {
                        super.success(result);
                        GoodsDetailPOJO goodsDetailPOJO = result.getModel();
                        // Only selected fields are copied into the held detail or into fields:
                        // sold-out state, default SKU, share type, coupon and limits.
                        // fetchItemDetail then rebuilds the rows for the new item, and a null
                        // model leaves the popup in its cleared state.
                        if (goodsDetailPOJO != null) {
                            String itemMainThumbImgUrl = goodsDetailPOJO.getItemMainThumbImgUrl();
                            mItemMainThumbImgUrl = itemMainThumbImgUrl;
                            mImgUrls = goodsDetailPOJO == null ? null : goodsDetailPOJO.getItemDetailImgUrls();
                            mGoodsDetailPOJO.setSoldOut(goodsDetailPOJO.isSoldOut());
                            mGoodsDetailPOJO.getItemSkuPOJO().setDefaultSku(goodsDetailPOJO.getItemSkuPOJO()
                                    .getDefaultSku());
                            mShareType = goodsDetailPOJO.getShareType();
                            defaultCouponPrice = goodsDetailPOJO.getItemCouponInfo();
                            mLimitNum = goodsDetailPOJO.getLimitNum();
                            mLimitNumText = goodsDetailPOJO.getLimitNumText();
                            fetchItemDetail();
                        }
                    }

                    @Override
                    public void failure(GsonResult<GoodsDetailPOJO> result) {
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                    }
                }));
    }

    private void clearData() {
        // After clearing, both names are null, so the setSelectedText call that follows in the
        // group listener shows the default line until the new SKU table arrives. The old buttons
        // stay in the flow layouts until initSpec removes them.
        mAPropertyViews.clear();
        mBPropertyViews.clear();
        mAName = null;
        mAVal = null;
        mBName = null;
        mBVal = null;
        mBuyNum = 0;
    }

    /**
     * 不可以左右滑动退出
     *
     * @return
     */
    @Override
    protected boolean hasSwipeBackLayout() {
        // Swipe-back is disabled, so the popup closes only through the close icon, the top spacer
        // or a confirm.
        return false;
    }

    /**
     * 不显示顶部的navigationBar
     *
     * @return
     */
    @Override
    protected boolean hasToolbar() {
        // The popup shows no toolbar over its bottom sheet.
        return false;
    }

    /**
     * 屏蔽掉返回键
     */
    @Override
    public void onBackPressed() {

    }
}
