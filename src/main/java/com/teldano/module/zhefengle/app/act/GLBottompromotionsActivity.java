/*
 * Shows a popup list of sales promotions passed in the "promotionsList" extra; tapping an item
 * runs that promotion's jump action and closes the popup. A press-down outside the list
 * (otherView) or a tap on the close button pops the top activity, and finish adds a
 * slide-out-to-bottom exit animation. fetchPromotionsList builds the adapter from the list
 * initData read.
 */
package com.teldano.module.zhefengle.app.act;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.PromotionsAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopSalesPromotionPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.MaxHeightRecyclerView;

import java.util.List;

public class GLBottompromotionsActivity extends GLParentActivity implements GLViewClickUtil.NoFastClickListener{

    private MaxHeightRecyclerView promotionsList;
    private ImageView close;
    private LinearLayout otherView;
    private List<ShopSalesPromotionPOJO> salesPromotions;
    private PromotionsAdapter adapter;

    @Override
    protected void initData() {
        if(getIntent() != null){
            // Unchecked cast of the serialized extra; the list stays null when the extra is
            // absent.
            salesPromotions = (List<ShopSalesPromotionPOJO>) getIntent().getSerializableExtra("promotionsList");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_glbottom_promotions);
        promotionsList = (MaxHeightRecyclerView) findViewById(R.id.couponList);
        close = (ImageView)findViewById(R.id.close);
        otherView = (LinearLayout) findViewById(R.id.otherView);
        otherView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press-down is consumed and closes the popup; other touch actions return
                // false and pass on.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    GLViewManager.getIns().pop();
                    return true;
                }
                return false;
            }
        });
        initRecycleView();
        fetchPromotionsList();
        GLViewClickUtil.setNoFastClickListener(close,this);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager =  new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        promotionsList.setLayoutManager(layoutManager);
    }

    /**
     * Flags read by the base activity: popup style, no swipe-back layout and no toolbar.
     */
    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public String titleName() {
        return "促销活动列表";
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit slides the popup down with no enter animation for
        // the screen below.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()){
            case R.id.close:
                GLViewManager.getIns().pop();
                break;
        }
    }

    private void fetchPromotionsList(){
        //绑定adapter
        adapter = new PromotionsAdapter(mContext,salesPromotions,new PromotionsAdapter.PromotionsClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each promotion is used as a BasePageJumpPOJO, so it carries its own jump target;
                // a null entry is ignored and the popup stays open.
                BasePageJumpPOJO basePageJumpPOJO = salesPromotions.get(position);
                if(basePageJumpPOJO != null){
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext,basePageJumpPOJO);
                    // Pops this popup class after the jump action starts.
                    GLViewManager.getIns().pop(GLBottompromotionsActivity.class);
                }
            }
        });
        promotionsList.setAdapter(adapter);
    }
}
