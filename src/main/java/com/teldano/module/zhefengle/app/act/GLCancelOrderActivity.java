/*
 * Shows a popup that lets the user pick one reason for cancelling an order, and passes the choice
 * back to the screen that opened it. initData reads the order number, list position and reason
 * strings from the launching intent, and initRecycleView turns them into adapter rows. The
 * adapter's selection callback switches the confirm button between a clickable and a non-clickable
 * look. Pressing confirm with a reason chosen returns RESULT_OK with the reason, order number and
 * position. Pressing close pops the popup without setting a result.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.OrderCancelAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.OrderCancelPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;

public class GLCancelOrderActivity extends GLParentActivity implements GLViewClickUtil.NoFastClickListener {
    /**
     * Owns the reason rows; onNoFastClick asks it for the chosen reason, so it must be built by
     * initRecycleView before any click arrives.
     */
    private OrderCancelAdapter adapter;

    private TextView tv;
    private RecyclerView reasonList;

    private LinearLayout close;
    private LinearLayout container;
    private LinearLayout otherView;
    private ImageView ivLoading;
    /**
     * Reason texts from the launching intent; they may be null, and then the list shows no rows.
     */
    private ArrayList<String> reasons;
    /**
     * List position of the order on the calling screen; it is only echoed back in the result
     * intent.
     */
    private int position;
    private String orderNum;

    @Override
    protected void initData() {
        if (getIntent() != null) {
            orderNum = getIntent().getStringExtra("orderNum");
            // Defaults to 0 when the caller sent no "position" extra.
            position = getIntent().getIntExtra("position", 0);
            reasons = getIntent().getStringArrayListExtra("reasons");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_glcancel_order);
        tv = findViewById(R.id.tvComplet);
        reasonList = findViewById(R.id.reasonList);

        close = findViewById(R.id.close);
        container = findViewById(R.id.container);
        otherView = findViewById(R.id.otherView);
        ivLoading = findViewById(R.id.ivLoading);
        // AnimationDrawable.start does nothing while the drawable is already running, so stopping
        // it first makes the loading animation start over from its first frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        animationDrawable.stop();
        animationDrawable.start();
        initRecycleView();


        // All three views go through the no-fast-click wrapper, so rapid repeated taps reach
        // onNoFastClick only once; the container has no branch of its own there, so its clicks
        // only reach super.onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(tv,this);
        GLViewClickUtil.setNoFastClickListener(close,this);
        GLViewClickUtil.setNoFastClickListener(container,this);
    }



    private void initRecycleView() {
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        reasonList.setLayoutManager(manager);
        List<OrderCancelPOJO> list=new ArrayList<>();
        // A null or empty reasons list leaves the adapter with zero rows, and nothing can be
        // selected.
        if (!GLListUtil.isEmpty(reasons)){
            for (int i = 0; i <reasons.size() ; i++) {
                OrderCancelPOJO bean=new OrderCancelPOJO(reasons.get(i));
                list.add(bean);
            }
        }
        // Each selection change restyles the confirm button: round1 background and clickable when
        // a reason is selected, round2 background and not clickable when none is.
        adapter = new OrderCancelAdapter(mContext, list, new OrderCancelAdapter.OrderCancelReasonSelectListener() {
            @Override
            public void onSelected(boolean isSelected) {
                if (!isSelected){
                    tv.setBackgroundResource(R.drawable.shape_rect_all_red_round2);
                    tv.setClickable(false);
                }else{
                    tv.setBackgroundResource(R.drawable.shape_rect_all_red_round1);
                    tv.setClickable(true);
                }
            }
        });
        reasonList.setAdapter(adapter);
    }
    @Override
    public void finish() {
        super.finish();
        // Zero enter animation and a slide-out for the exit animation, so the popup leaves by
        // sliding away.
        overridePendingTransition(0,R.anim.slide_out_from_bottom);
    }
    @Override
    public String titleName() {
        return "取消订单选择理由弹窗";
    }


    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        int resId = view.getId();
        // Close pops the screen without calling setResult, so the caller gets no reason.
        if(resId == R.id.close){
            GLViewManager.getIns().pop();
        }else if (resId==R.id.tvComplet){
            String s = adapter.getSelectReason();
            // A blank or null selection ends here, so the popup stays open and no result is set.
            if (TextUtils.isEmpty(s)){
                return;
            }
            // The caller gets back the chosen reason together with the order number and position
            // it sent, so it can tell which order to cancel.
            Intent intent = new Intent();
            intent.putExtra("reason",s);
            intent.putExtra("orderNum", orderNum);
            intent.putExtra("position",position);
            setResult(RESULT_OK, intent);
            GLViewManager.getIns().pop(this);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }


    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

}
