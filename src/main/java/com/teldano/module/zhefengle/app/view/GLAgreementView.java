/*
 * Renders order-settlement agreement rows, one per protocol bean, each with a check icon and text
 * with custom links. Each row's checked state is kept in a map keyed by row index. Clicking an
 * icon toggles that row, redraws its icon and tells the listener whether every row is now checked,
 * and setAllCheck sets all rows at once. setAgreement draws only on its first call per instance.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.logic.GLShopCartLogic;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单结算页 协议勾选列表
 */

public class GLAgreementView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {

    private final Context mContext;

    private final LayoutInflater mInflater;

    /**
     * Maps row index (0 to n-1, matching child order) to checked state; whichever accessor runs
     * first creates it.
     */
    private Map<Integer,Boolean> mCheckedMap = null;

    private OnCheckedChangedListener mCheckedChangedListener = null;

    /**
     * Set on the first setAgreement call, before the empty check, so even a first call with an
     * empty list blocks later renders.
     */
    private boolean hasRender;

    public GLAgreementView(Context context) {
        this(context, null);
    }

    public GLAgreementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
    }

    public void setAgreement(List<OrderSettlementPOJO.ProtocolListBean> protocolList){
        if (hasRender){
            return;
        }

        hasRender = true;

        removeAllViews();

        if (GLListUtil.isEmpty(protocolList)){
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        int size = protocolList.size();
        OrderSettlementPOJO.ProtocolListBean protocolListBean;
        String content;
        for (int i = 0; i < size; i++) {
            protocolListBean = protocolList.get(i);
            content = protocolListBean.getContent();
            View view = mInflater.inflate(R.layout.item_agreement_view, this, false);

            ImageView ivChecked = GLResourcesUtil.findView(view, R.id.ivChecked);
            TextView tvAgreement = GLResourcesUtil.findView(view, R.id.tvAgreement);

            ivChecked.setTag(i);
            tvAgreement.setTag(i);

            // A bean counts as selected only when getSelected() is 1; the state is stored before
            // isChecked reads it back for the icon.
            setChecked(i, 1 == protocolListBean.getSelected());
            GLShopCartLogic.setIsCheckedIcon2(isChecked(i),ivChecked);
            GLCustomLinksLogic.setTextViewCustomLinks(mContext, tvAgreement, content);
            // Only the icon gets the click listener; the text's tag is set, but nothing here
            // listens to it.
            GLViewClickUtil.setNoFastClickListener(ivChecked, this);
            addView(view);
        }
    }

    /**
     * Relies on child i being row i, which holds because setAgreement adds one child per index in
     * order. setAgreement must first have run with a non-empty list, since mCheckedMap is read
     * here without a null check.
     */
    public void setAllCheck(boolean isAddCheck){
        int size = mCheckedMap.size();
        View view;
        ImageView ivChecked;
        for (int i = 0; i < size; i++) {
            setChecked(i, isAddCheck);
            view = getChildAt(i);
            ivChecked = view.findViewById(R.id.ivChecked);
            GLShopCartLogic.setIsCheckedIcon2(isAddCheck, ivChecked);
        }
    }

    private void setChecked(int position, boolean isCheck){
        if (mCheckedMap == null){
            mCheckedMap = new LinkedHashMap<>();
        }

        // Removing first makes the key re-enter the LinkedHashMap at the end of its order; the
        // stored value is the same as with a plain put.
        if (mCheckedMap.get(position) != null) {
            mCheckedMap.remove(position);
        }
        mCheckedMap.put(position, isCheck);
    }

    private boolean isChecked(int position) {
        if (mCheckedMap == null) {
            mCheckedMap = new LinkedHashMap<>();
        }
        return mCheckedMap.get(position);
    }

    public boolean isCheckedAll(){
        if (mCheckedMap == null) {
            mCheckedMap = new LinkedHashMap<>();
        }

        //所有都是true的时候才能返回true
        Collection<Boolean> values = mCheckedMap.values();
        // An empty map yields true; e.g. {0:true, 1:false} stops at row 1 and returns false.
        boolean result = true;
        for (Boolean value : values) {
            if (!value){
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.ivChecked:
                if (view.getTag() != null){
                    // The tag is the row index set in setAgreement.
                    int position = (int) view.getTag();
                    boolean isChecked = !isChecked(position);
                    GLShopCartLogic.setIsCheckedIcon2(isChecked,(ImageView)view);
                    setChecked(position,isChecked);
                    if (mCheckedChangedListener != null) {
                        // Reported after the map is updated, so the all-checked result includes
                        // this click.
                        mCheckedChangedListener.onChecked(isCheckedAll());
                    }
                }

                break;
            default:
                break;

        }
    }

    public interface OnCheckedChangedListener{

        void onChecked(boolean isCheckAll);
    }

    public void setCheckedChangedListener(OnCheckedChangedListener checkedChangedListener) {
        this.mCheckedChangedListener = checkedChangedListener;
    }
}
