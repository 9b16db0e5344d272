/*
 * Popup form where the user enters a goods tag for an image: title, price, currency, shop and
 * brand, all held in one JunTuanImageTagPOJO. The tag may arrive in the intent, be rebuilt from a
 * goods item picked in the display-goods chooser, or be created lazily by the first setter or by
 * checkInput. Currency, shop and brand come from chooser screens started for a result;
 * onActivityResult routes each request code to a setter that writes into the tag, updates the view
 * and recolors it through toggleTextColor. A non-zero shareId on the tag locks price, currency,
 * shop and brand. Confirm validates title and price, then returns the tag under
 * INTENT_DISPLAY_GOODS.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CurrencyPOJO;
import com.teldano.module.zhefengle.app.pojo.DisplayGoodPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanImageTagPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description: 录入商品展示信息页面
 */

public class GLJunTuanShowGoodsActivity extends GLParentActivity {

    /**
     * The same key is used to receive an existing tag from the caller and to send the edited tag
     * back on confirm.
     */
    public static final String INTENT_DISPLAY_GOODS = "DisplayGoods";
    /**
     * Sent with the view-page event and wrapped into a new GLViewPageDataModel when opening the
     * display-goods chooser.
     */
    private String mPageName = "输入图片标签视图";
    /**
     * Read from the "param-value-viewpage" extra in initData and only passed on to the view-page
     * event.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    // 输入图片标签POJO
    private JunTuanImageTagPOJO mImageTagPOJO;
    // 加入已展示商品
    private TextView mSelectText;
    // 商品名称
    private EditText mTitleText;
    // 商品名的清除按钮
    private ImageView mTitleClear;
    // 商品币种
    private TextView mCurrencyText;
    // 商品价格
    private EditText mPriceText;
    // 价格清除按钮
    private ImageView mPriceClear;
    // 商店
    private TextView mShopText;
    // 商店清除按钮
    private ImageView mShopClear;
    // 品牌
    private TextView mBrandText;
    // 品牌清除按钮
    private ImageView mBrandClear;
    // 确认按钮
    private TextView mConfirm;
    // 取消按钮
    private TextView mCancel;
    private SVProgressHUD svProgressHUD;
    // 商品对象 当从已有商品中选择
    private DisplayGoodPOJO mGoodsItem;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_DISPLAY_GOODS)) {
            // Without this extra the tag stays null until a chooser result or confirm creates one.
            mImageTagPOJO = (JunTuanImageTagPOJO) intent.getSerializableExtra(INTENT_DISPLAY_GOODS);
        }
        mViewPageDataModel = (GLViewPageDataModel) intent.getExtras().get("param-value-viewpage");

    }

    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_juntuan_show_goods);
        svProgressHUD = new SVProgressHUD(mContext);
        mSelectText = (TextView) findView(R.id.goods_select);
        mTitleText = (EditText) findView(R.id.goods_title);
        mTitleClear = (ImageView) findView(R.id.goods_title_clear);
        mCurrencyText = (TextView) findView(R.id.goods_currency);
        mPriceText = (EditText) findView(R.id.goods_price);
        mPriceClear = (ImageView) findView(R.id.goods_price_clear);
        mShopText = (TextView) findView(R.id.goods_shop);
        mBrandText = (TextView) findView(R.id.goods_brand);
        mConfirm = (TextView) findView(R.id.confirm);
        mCancel = (TextView) findView(R.id.cancel);
        mShopClear = (ImageView) findView(R.id.goods_shop_clear);
        mBrandClear = (ImageView) findView(R.id.goods_brand_clear);

        // setGoodsInfo does nothing when no tag arrived, so the form then starts with the layout's
        // empty fields.
        setGoodsInfo();
        setSenDataProperties();
    }

    private void setSenDataProperties() {
        // 神策埋点
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    @Override
    protected void setListener() {
        super.setListener();
        GLViewClickUtil.setNoFastClickListener(mSelectText, this);
        GLViewClickUtil.setNoFastClickListener(mConfirm, this);
        GLViewClickUtil.setNoFastClickListener(mCancel, this);
        // 商品名称清除按钮
        GLViewClickUtil.setNoFastClickListener(mTitleClear, this);
        // 价格清除按钮
        GLViewClickUtil.setNoFastClickListener(mPriceClear, this);
        // 币种跳转
        GLViewClickUtil.setNoFastClickListener(mCurrencyText, this);
        // 商店
        GLViewClickUtil.setNoFastClickListener(mShopText, this);
        // 品牌
        GLViewClickUtil.setNoFastClickListener(mBrandText, this);
        // 商店清空按钮
        GLViewClickUtil.setNoFastClickListener(mShopClear, this);
        // 品牌清空按钮
        GLViewClickUtil.setNoFastClickListener(mBrandClear, this);

        mTitleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mTitleClear.setVisibility(View.VISIBLE);
                } else {
                    mTitleClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        mPriceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price clear button shows only when there is text and the tag is editable,
                // meaning absent or with shareId 0; a tag with a non-zero shareId keeps it hidden.
                if ((mImageTagPOJO == null || 0L == mImageTagPOJO.getShareId()) && s.length() > 0) {
                    mPriceClear.setVisibility(View.VISIBLE);
                } else {
                    mPriceClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.goods_select:
                toChosseDisPlayGoodsAct();
                break;
            case R.id.goods_title_clear:
                mTitleText.setText("");
                break;
            case R.id.goods_price_clear:
                mPriceText.setText("");
                break;
            case R.id.goods_currency:
                toChooseCurrencyAct();
                break;
            case R.id.goods_shop:
                toChooseShopAct();
                break;
            case R.id.goods_shop_clear:
                // Clearing shop or brand only empties the view; the name and id already stored in
                // mImageTagPOJO are left as they were.
                mShopText.setText("");
                mShopClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.goods_brand:
                toChooseBrandAct();
                break;
            case R.id.goods_brand_clear:
                mBrandText.setText("");
                mBrandClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.confirm:
                onConfirm();
                break;
            case R.id.cancel:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    private void toChooseCurrencyAct() {
        // Currency, shop and brand choosers open only for an absent tag or one with shareId 0;
        // otherwise the tap does nothing. Request codes 2, 3 and 4 used here must match the cases
        // in onActivityResult.
        if (mImageTagPOJO == null || 0L == mImageTagPOJO.getShareId()) {
            Intent intent = new Intent(mContext, GLJunTuanChooseCurrencyActivity.class);
            startActivityForResult(intent, 2);
        }
    }

    private void toChooseShopAct() {
        if (mImageTagPOJO == null || 0L == mImageTagPOJO.getShareId()) {
            Intent intent = new Intent(mContext, GLJunTuanSearchActivity.class);
            // Type 4 makes the search page look up shops; its pick comes back under request code
            // 3.
            intent.putExtra(GLJunTuanSearchActivity.INTENT_SEARCH_TYPE, 4);
            startActivityForResult(intent, 3);
        }
    }

    private void toChooseBrandAct() {
        if (mImageTagPOJO == null || 0L == mImageTagPOJO.getShareId()) {
            Intent intent = new Intent(mContext, GLJunTuanSearchActivity.class);
            // Type 1 makes the search page look up brands; its pick comes back under request code
            // 4.
            intent.putExtra(GLJunTuanSearchActivity.INTENT_SEARCH_TYPE, 1);
            startActivityForResult(intent, 4);
        }
    }

    private void toChosseDisPlayGoodsAct() {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        // The display-goods list result is handled in the request-code-1 branch of
        // onActivityResult, which expects an "itemList" JSON string.
        GLToActivityUtils.toChooseDisplayGoodsAct(mContext, 1, 2, 1, viewPageDataModel);
    }

    private void onConfirm() {
        // checkInput creates the tag when it is null, so mImageTagPOJO is non-null here; every
        // confirmed tag is given type 1 before it is returned.
        if (checkInput()) {
            Intent intent = new Intent();
            mImageTagPOJO.setType(1);
            intent.putExtra(INTENT_DISPLAY_GOODS, mImageTagPOJO);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private boolean checkInput() {
        String title = mTitleText.getText().toString();
        // A blank title stops confirm with an error HUD before any tag is created or changed.
        if (StringUtils.isBlank(title)) {
            svProgressHUD.showErrorWithStatus("商品标题不能为空");
            return false;
        }

        if (mImageTagPOJO == null) {
            mImageTagPOJO = new JunTuanImageTagPOJO();
        }
        // The title is written into the tag even if price parsing below then fails.
        mImageTagPOJO.setItemTitle(title);
        String priceStr = mPriceText.getText().toString();
        if (!StringUtils.isBlank(priceStr)) {
            // Non-numeric price text is rejected with an error; a blank price leaves the
            // previous price untouched.
            try {
                // For example "19.9" is stored as 19.9, while "19,9" throws and is reported.
                mImageTagPOJO.setPrice(Double.valueOf(priceStr));
            } catch (NumberFormatException e) {
                svProgressHUD.showErrorWithStatus("商品价格格式不正确");
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled chooser results are ignored, so the form keeps its current values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 展示商品列表
                    Type type = new TypeToken<ArrayList<DisplayGoodPOJO>>() {
                    }.getType();
                    String itemListJson = data.getStringExtra("itemList");
                    Gson gson = new Gson();
                    // Gson builds an ArrayList<DisplayGoodPOJO> from the JSON through the
                    // TypeToken. Only the first element is used, and a fresh tag filled by
                    // copyFromGoods replaces the current tag object, so earlier picks survive only
                    // if copyFromGoods sets them again.
                    ArrayList<DisplayGoodPOJO> itemList = gson.fromJson(itemListJson, type);
                    if (!GLListUtil.isEmpty(itemList)) {
                        mGoodsItem = itemList.get(0);
                        mImageTagPOJO = new JunTuanImageTagPOJO();
                        mImageTagPOJO.copyFromGoods(mGoodsItem);
                        setGoodsInfo();
                    }

                    break;
                case 2:
                    setCurrency((CurrencyPOJO) data.getSerializableExtra("SelectedCurrency"));
                    break;
                case 3:
                    setShop((SearchItemPOJO) data.getSerializableExtra(GLJunTuanSearchActivity.INTENT_SEARCH_RESULT));
                    break;
                case 4:
                    setBrand((SearchItemPOJO) data.getSerializableExtra(GLJunTuanSearchActivity.INTENT_SEARCH_RESULT));
                    break;
                default:
                    break;

            }

        }


    }

    private void setShop(SearchItemPOJO item) {
        if (mImageTagPOJO == null) {
            mImageTagPOJO = new JunTuanImageTagPOJO();
        }
        // An item with id 0 keeps the previously stored shop id, while the shop name is still
        // replaced.
        if (item.getId() != 0) {
            mImageTagPOJO.setShopId(item.getId());
        }
        mImageTagPOJO.setShopName(item.getText());
        mShopText.setText(item.getText());
        toggleTextColor(mShopText, mShopClear);
    }

    private void setBrand(SearchItemPOJO item) {
        if (mImageTagPOJO == null) {
            mImageTagPOJO = new JunTuanImageTagPOJO();
        }
        // Same rule as setShop: id 0 keeps the earlier brand id but the brand name is still
        // replaced.
        if (item.getId() != 0) {
            mImageTagPOJO.setBrandId(item.getId());
        }
        mImageTagPOJO.setBrandName(item.getText());
        mBrandText.setText(item.getText());
        toggleTextColor(mBrandText, mBrandClear);
    }

    private void setCurrency(CurrencyPOJO item) {
        if (mImageTagPOJO == null) {
            mImageTagPOJO = new JunTuanImageTagPOJO();
        }
        // 存储特殊符号
        mImageTagPOJO.setCurrency(item.getSymbol());
        // 存储文字描述
        mImageTagPOJO.setCurrencyName(item.getName());
        mCurrencyText.setText(item.getName());
        // No clear view is passed because currency has no clear button; only its text color
        // changes.
        toggleTextColor(mCurrencyText, null);
    }

    /**
     * 切换文字的颜色
     *
     * @param textView  TextView
     * @param clearView 清除按钮 可为null
     */
    private void toggleTextColor(TextView textView, ImageView clearView) {
        // Every caller has made mImageTagPOJO non-null before this point. shareId 0 means an
        // editable tag, shown in white text with a visible clear button; any other shareId greys
        // the text and hides the button.
        if (0L == mImageTagPOJO.getShareId()) {
            textView.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
            if (clearView != null) {
                clearView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setTextColor(GLResourcesUtil.getColor(R.color.grey5));
            if (clearView != null) {
                clearView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 将商品信息set到视图上 进行展示
     */
    private void setGoodsInfo() {
        if (mImageTagPOJO == null) {
            return;
        }
        // 清空当前设置的文字
        clearText();
        // This GONE does not last, because toggleTextColor further down leaves the price clear
        // button VISIBLE or INVISIBLE.
        mPriceClear.setVisibility(View.GONE);
        // Once goods info is shown, the price can only be focused and edited when shareId is 0.
        boolean priceEditable = 0L == mImageTagPOJO.getShareId();
        mPriceText.setFocusable(priceEditable);
        mPriceText.setFocusableInTouchMode(priceEditable);
        // 商品名称
        mTitleText.setText(mImageTagPOJO.getItemTitle());
        // 价格
        mPriceText.setText(String.valueOf(mImageTagPOJO.getPrice()));
        // 商店名字
        mShopText.setText(mImageTagPOJO.getShopName());
        // 品牌名字
        mBrandText.setText(mImageTagPOJO.getBrandName());
        // 币种
        mCurrencyText.setText(mImageTagPOJO.getCurrencyName());
        // The setText calls above also fire the title and price TextWatchers once they are
        // registered; the toggleTextColor calls that follow set the final clear-button visibility.
        toggleTextColor(mCurrencyText, null);
        // 价格 商店 品牌 按不同的情况显示不同的颜色
        toggleTextColor(mPriceText, mPriceClear);
        toggleTextColor(mShopText, mShopClear);
        toggleTextColor(mBrandText, mBrandClear);
    }

    /**
     * Only setGoodsInfo calls this, to reset the form before new values are written.
     */
    private void clearText() {
        // 清空文字
        mTitleText.setText("");
        mCurrencyText.setText("");
        mPriceText.setText("");
        mShopText.setText("");
        mBrandText.setText("");

        // 清空焦点
        mTitleText.clearFocus();
        mPriceText.clearFocus();
        mPriceClear.setVisibility(View.INVISIBLE);
        mTitleClear.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that every exit through finish, including onConfirm, closes
        // with the slide-out-from-bottom animation and no enter animation.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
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
