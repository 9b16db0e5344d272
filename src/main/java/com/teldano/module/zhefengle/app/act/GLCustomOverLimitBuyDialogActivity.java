/*
 * Shows a popup listing the items that are over their purchase limit and decides how far back to
 * unwind the screen stack when it is dismissed. The items arrive as a serializable list under
 * "itemPurchaseUpperLimitResultList" and fill the list that the RecyclerView adapter is built on.
 * initData must therefore run before initView. The close button pops only this dialog. "Got it"
 * also pops the screen beneath it, and one more when the "from" extra names the payment selection
 * screen.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.LimitBuyGoodsAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.QuickPayPOJO;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GLCustomOverLimitBuyDialogActivity extends GLParentActivity {
    private LinearLayout llContainer = null;
    private TextView tvGotIt = null;
    private MaxHeightRecyclerView overLimitRecycle;
    private LimitBuyGoodsAdapter adapter;
    /**
     * Shared with the adapter created in initList, so it must be filled in initData before
     * initView runs; it is only appended to, never replaced.
     */
    private List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> list = new ArrayList<>();
    private ImageView close;
    private String from;

    @Override
    protected void initData() {
        // Set before layout so opening uses the alpha fade; the exit half is 0, so the screen
        // underneath gets no animation.
        overridePendingTransition(R.anim.popupwindow_enter_alpha, 0);
        Intent intent = getIntent();
        if (intent != null) {
            List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> data = (List<QuickPayPOJO.ItemPurchaseUpperLimitResultList>) intent.getSerializableExtra("itemPurchaseUpperLimitResultList");
            list.addAll(data);
            // Kept as raw text; onNoFastClick compares it to a class name to decide whether to pop
            // one extra screen.
            from = intent.getStringExtra("from");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_custom_over_limit_buy_dialog_layout);
        llContainer = (LinearLayout) findView(R.id.llContainer);
        tvGotIt = (TextView) findView(R.id.tvGotIt);
        close = (ImageView) findView(R.id.close);
        initList();
        setDialogWidth();
    }

    private void setDialogWidth() {
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        // The container becomes three quarters of mAppWidth, e.g. 1080 px gives 810; the int cast
        // drops any fraction.
        layoutParams.width = (int) (mAppWidth * 0.75f);
        llContainer.setLayoutParams(layoutParams);
    }

    private void initList() {
        overLimitRecycle = (MaxHeightRecyclerView) findView(R.id.overLimitRecycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        overLimitRecycle.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list instance that initData filled, so the rows are whatever
        // was read from the intent.
        adapter = new LimitBuyGoodsAdapter(this, list);
        overLimitRecycle.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(tvGotIt, this);
        GLViewClickUtil.setNoFastClickListener(close, this);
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
    public void onNoFastClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            GLViewManager.getIns().pop(this);
        } else if (id == R.id.tvGotIt) {
            GLViewManager.getIns().pop(this);
            // Runs after this dialog is popped, and getLastActivity is queried again after each
            // pop, so the order of these calls matters.
            GLViewManager.getIns().pop(GLViewManager.getIns().getLastActivity());
            // Constant-first equals means a missing "from" extra (null) simply skips the third
            // pop.
            if ("GLPaymentSelectedActivity".equals(from)) {
                GLViewManager.getIns().pop(GLViewManager.getIns().getLastActivity());
            }
        }
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the fade-out replaces the default closing transition.
        overridePendingTransition(0, R.anim.popupwindow_exit_alpha);
    }
}
