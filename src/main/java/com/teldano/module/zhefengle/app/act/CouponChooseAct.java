/*
 * Lets a logged-in user pick one coupon, or no coupon, and returns the choice through the activity
 * result. Without a login onCreate returns RESULT_CODE_ERROR at once. Otherwise it sets
 * RESULT_CODE_DEFAULT so that any dismissal reports no change, then requests the user's coupons.
 * Each coupon row, and the fixed no-coupon row with id 0, is wrapped in a CheckableHolder kept in
 * coupons. After loading, checkChoose ticks the row matching the couponId passed in. Clicking a
 * row returns RESULT_CODE_CHOSE with that row's data and finishes.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.e.ContextResponseHandler;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;
import com.teldano.module.zhefengle.app.pojo.GsonResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 优惠券选择
 */
public class CouponChooseAct extends BaseAct implements View.OnClickListener {


    public static final int RESULT_CODE_ERROR = 0; // 没有登录

    public static final int RESULT_CODE_DEFAULT = 1; // 默认

    public static final int RESULT_CODE_CHOSE = 2; // 选取

    private LayoutInflater layoutInflater;

    private RelativeLayout mainContainer;

    private ViewGroup couponContainer;

    private long userId;

    /**
     * The chosen coupon, read from the couponId extra. The value 0 matches the no-coupon row.
     */
    private long couponId = 0;



    /**
     * 存储
     */
    private List<CheckableHolder> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!LoginHelper.isLogin()) { // 如果没有登录
            // Returning before setContentView means no views are ever created for a logged-out
            // user.
            setResult(RESULT_CODE_ERROR);
            finish();
            return;
        }

        layoutInflater = getLayoutInflater();

        setContentView(R.layout.coupon_choose_popup);

        // Setting the default result first means back or a container tap reports
        // RESULT_CODE_DEFAULT without any intent data.
        setResult(RESULT_CODE_DEFAULT);

        userId = LoginHelper.getUserId(this);
        couponId = getIntent().getLongExtra("couponId", 0);

        mainContainer = (RelativeLayout)findViewById(R.id.main_container);
        couponContainer = (ViewGroup)findViewById(R.id.coupon_container);

        final View unChooseTicket = findViewById(R.id.un_choose_ticket);
        final CheckBox unChooseCheck = (CheckBox)findViewById(R.id.un_choose_check);
        // The no-coupon row has id 0, value 0 and an empty title, so choosing it returns couponId
        // 0.
        CheckableHolder ccc = new CheckableHolder(unChooseCheck, 0, 0, "");
        unChooseTicket.setOnClickListener(ccc);
        coupons.add(ccc);
        
        mainContainer.setOnClickListener(this);

        String url = "https://api.shop.example/order.html";
        RequestParams params = new RequestParams();
        params.put("op", "12");
        params.put("userId", userId);
        params.put("token", getToken());
        
        HttpHelper.getInstance(this).request(url, params, new ContextResponseHandler(true, this) {

            @Override
            public LoadingHandler getLoadingHandler() {
                return CouponChooseAct.this;
            }

            @Override
            public void handleResponseFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson json = new Gson();
                    GsonResult<List<CouponListPOJO>> gr = json.fromJson(responseString,
                            new TypeToken<GsonResult<List<CouponListPOJO>>>() {
                            }.getType());
                    String code = gr.getCode();
                    String message = gr.getMessage();
                    if ("success".equals(code)) {

                        List<CouponListPOJO> results = gr.getModel();

                        // Only the container's views are cleared; the coupons list keeps the
                        // no-coupon holder added in onCreate.
                        couponContainer.removeAllViews();
                        // 我的优惠券
                        for (CouponListPOJO pojo : results) {
                            View couponItem = layoutInflater.inflate(R.layout.coupon_item, null);
                            TextView couponTitle = (TextView)couponItem.findViewById(R.id.coupon_title);
                            CheckBox couponCheckBox = (CheckBox)couponItem.findViewById(R.id.coupon_check);
                            couponTitle.setText(pojo.getCouponNum());
                            // The coupon number is both the row's visible text and the title
                            // returned to the caller.
                            CheckableHolder checkableHolder = new CheckableHolder(couponCheckBox, pojo.getId(), pojo.getCouponValue(), pojo.getCouponNum());
                            couponItem.setOnClickListener(checkableHolder);
                            coupons.add(checkableHolder);
                            couponContainer.addView(couponItem);
                        }
                        // Ticking happens only here, so no row is checked before a successful
                        // response, even when couponId is 0.
                        checkChoose();
                    } else {
                        Toast.makeText(CouponChooseAct.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and rows already added stay in the container.
                    logger.error(e);
                }
            }
        });
    }

    /**
     * Clears every box, then checks each holder whose id equals couponId. No match leaves nothing
     * checked, and duplicate ids would check several rows.
     */
    private void checkChoose() {
        unCheckAllCoupon();
        for (CheckableHolder x : coupons) {
            if (couponId == x.getCouponId()) {
                x.getCheckBox().setChecked(true);
            }
        }
    }

    private void unCheckAllCoupon() {
        for (CheckableHolder x : coupons) {
            x.getCheckBox().setChecked(false);
        }
    }

    /**
     * Example: picking a coupon with id 7 and value 5.0 returns couponId 7, couponValue 5.0 and
     * its number as couponTitle.
     */
    private void onCouponClick(CheckableHolder checkableHolder) {
        unCheckAllCoupon();
        checkableHolder.getCheckBox().setChecked(true);
        couponId = checkableHolder.getCouponId();

        Intent intent = new Intent();
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponValue", checkableHolder.getValue());
        intent.putExtra("couponTitle", checkableHolder.getTitle());
        // This replaces the default result set in onCreate, so the caller receives the choice even
        // though finish follows immediately.
        setResult(RESULT_CODE_CHOSE, intent);

        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_container:
                finish();
                break;
        }
    }


    /**
     * Ties a checkbox to its coupon's id, value and title, and serves as the click listener for
     * the whole row.
     */
    private class CheckableHolder implements View.OnClickListener {

        private CheckBox checkBox;

        private long couponId;

        private double value;

        private String title;

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public long getCouponId() {
            return couponId;
        }

        public double getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }

        public CheckableHolder(CheckBox checkBox, long couponId, double value, String title) {
            this.checkBox = checkBox;
            // With the box not clickable, the row's listener is the only path that changes the
            // selection.
            this.checkBox.setClickable(false);
            this.couponId = couponId;
            this.value = value;
            this.title = title;
        }

        public void onClick(View v) {
            // Passes the click to the activity, which checks this row, sets the result and
            // finishes.
            onCouponClick(this);
        }
    }
}
