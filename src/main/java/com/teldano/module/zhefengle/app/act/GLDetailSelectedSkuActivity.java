/*
 * Pops up a two-wheel picker for choosing an item's SKU along two spec dimensions and returns the
 * chosen ItemSku to the caller as an activity result. The spec data and the current selection
 * arrive as extras. setSkuData labels each dimension, fills each wheel and scrolls it to the
 * selected SKU's values, falling back to the spec's default SKU. Confirm reads both wheel
 * positions and finds the SKU whose two values match, ignoring case, then returns it under
 * "param-value" with RESULT_OK. Tapping outside or cancel closes without setting a result.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.manager.SystemBarTintManager;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO.ItemSku;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO.ValueSku;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;
import com.wheel.widget.adapters.SkuWheelAdapter;

import java.util.List;

/**
 * 商品规格选择弹框
 */
public class GLDetailSelectedSkuActivity extends GLParentActivity implements OnWheelChangedListener {

    private RelativeLayout rlParentContainer = null;
    private TextView tvCancel = null;
    private TextView tvConfirm = null;
    private TextView tvAName = null;
    private TextView tvBName = null;
    private WheelView wvAValue = null;
    private WheelView wvBValue = null;

    /**
     * Spec data: dimension names, the values for each wheel and the full SKU list; null when there
     * are no extras, and then the wheels stay unfilled.
     */
    private ItemSkuPOJO mItemSkuPOJO = null;
    /**
     * Starts as the caller's selection; setSkuData fills it with the default when it is missing,
     * setConfirm replaces it with the match, and it is what gets returned.
     */
    private ItemSku mSelectedItemSku = null;

    @Override
    protected void initData() {

        //显示黑色状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(GLResourcesUtil.getColor(R.color.alpha_bg_black));

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mItemSkuPOJO = (ItemSkuPOJO) (bundle.get("param-value"));
            mSelectedItemSku = (ItemSku) bundle.get("param-value1");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_checked_size_chart_popu);
        rlParentContainer = (RelativeLayout) findView(R.id.rlParentContainer);
        tvCancel = (TextView) findView(R.id.tvCancel);
        tvConfirm = (TextView) findView(R.id.tvConfirm);
        tvAName = (TextView) findView(R.id.tvAName);
        tvBName = (TextView) findView(R.id.tvBName);
        wvAValue = (WheelView) findView(R.id.wvAValue);
        wvBValue = (WheelView) findView(R.id.wvBValue);

        setSkuData();
    }

    private void setSkuData() {
        if (null != mItemSkuPOJO) {
            String aName = mItemSkuPOJO.getaName();
            String bName = mItemSkuPOJO.getbName();
            // A missing dimension name shows the placeholder text instead of a blank label.
            if (TextUtils.isEmpty(aName)) {
                aName = "无需设置";
            }
            if (TextUtils.isEmpty(bName)) {
                bName = "无需设置";
            }
            tvAName.setText(aName);
            tvBName.setText(bName);

            if (mSelectedItemSku == null) {
                mSelectedItemSku = mItemSkuPOJO.getDefaultSku();
            }
            List<ValueSku> aVals = mItemSkuPOJO.getaVals();
            List<ValueSku> bVals = mItemSkuPOJO.getbVals();
            SkuWheelAdapter aDapter = new SkuWheelAdapter(this, aVals);
            aDapter.setTextSize(14);
            SkuWheelAdapter bDapter = new SkuWheelAdapter(this, bVals);
            bDapter.setTextSize(14);
            wvAValue.setViewAdapter(aDapter);
            wvBValue.setViewAdapter(bDapter);

            // Falls back to the first row when no value matches; a selected aVal of "m" lands on a
            // row "M" because the comparison ignores case.
            int aIndex = 0;
            if (!GLListUtil.isEmpty(aVals)) {
                for (int i = 0, size = aVals.size(); i < size; i++) {
                    ValueSku sku = aVals.get(i);
                    if (sku.getValue().equalsIgnoreCase(mSelectedItemSku.getaVal())) {
                        aIndex = i;
                        break;
                    }
                }
                wvAValue.setCurrentItem(aIndex);
            }

            int bIndex = 0;
            if (!GLListUtil.isEmpty(bVals)) {
                for (int i = 0, size = bVals.size(); i < size; i++) {
                    ValueSku sku = bVals.get(i);
                    if (sku.getValue().equalsIgnoreCase(mSelectedItemSku.getbVal())) {
                        bIndex = i;
                        break;
                    }
                }
                wvBValue.setCurrentItem(bIndex);
            }
        }
    }

    @Override
    protected void setListener() {
        // Tapping the background container dismisses the popup the same way cancel does.
        GLViewClickUtil.setNoFastClickListener(rlParentContainer, this);
        GLViewClickUtil.setNoFastClickListener(tvCancel, this);
        GLViewClickUtil.setNoFastClickListener(tvConfirm, this);

        wvAValue.addChangingListener(this);
        wvBValue.addChangingListener(this);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    @Override
    public void onNoFastClick(View v) {
        getWindow().getDecorView().clearFocus();

        switch (v.getId()) {
            case R.id.rlParentContainer:
            case R.id.tvCancel:
                GLViewManager.getIns().pop(this);
                break;
            case R.id.tvConfirm:
                setConfirm();
                break;
            default:
                break;
        }
    }

    private void setConfirm() {
        if (null != mItemSkuPOJO) {
            int aCurrent = wvAValue.getCurrentItem();
            int bCurrent = wvBValue.getCurrentItem();

            List<ValueSku> aVals = mItemSkuPOJO.getaVals();
            List<ValueSku> bVals = mItemSkuPOJO.getbVals();

            // getValueSku gives null for a missing list or an out-of-range position, and in that
            // case the placeholder is what gets matched.
            ValueSku aVal = getValueSku(aCurrent, aVals);
            ValueSku bVal = getValueSku(bCurrent, bVals);

            // The placeholder doubles as the match value for a dimension with no entry, so it only
            // finds a SKU whose value on that side is the same text.
            String aValStr = "无需设置";
            String bValStr = "无需设置";

            if (aVal != null) {
                aValStr = aVal.getValue();
            }

            if (bVal != null) {
                bValStr = bVal.getValue();
            }

            List<ItemSku> skus = mItemSkuPOJO.getSkus();
            ItemSku tempSku = null;
            // The first SKU matching both values, ignoring case, wins; if none matches,
            // mSelectedItemSku keeps its earlier value, so the caller gets the previous or default
            // SKU back.
            for (int i = 0, size = skus.size(); i < size; i++) {
                tempSku = skus.get(i);
                if (tempSku.getaVal().equalsIgnoreCase(aValStr) && tempSku.getbVal().equalsIgnoreCase(bValStr)) {
                    mSelectedItemSku = tempSku;
                    break;
                }
            }
        }

        // Reached even when mItemSkuPOJO is null; the selection passed in, possibly null, is then
        // returned unchanged.
        Intent intent = new Intent();
        intent.putExtra("param-value", mSelectedItemSku);
        setResult(Activity.RESULT_OK, intent);
        GLViewManager.getIns().pop(this);
    }

    /**
     * Bounds-checked lookup: null for a null list or for a position outside 0 to size-1, e.g.
     * position 3 on a 3-item list.
     */
    private ValueSku getValueSku(int pos, List<ValueSku> valueSkuList) {
        if (valueSkuList != null && pos >= 0 && pos < valueSkuList.size()) {
            return valueSkuList.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void finish() {
        super.finish();
        // Slide-out exit set after super.finish so the sheet leaves downward instead of with the
        // default transition.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }
}
