package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementInfoListPOJO;
import com.teldano.module.zhefengle.app.pojo.SafeProductInsurancePOJO;
import com.teldano.module.zhefengle.app.pojo.SettlementInfoKeyPOJO;
import com.teldano.module.zhefengle.app.pojo.SettlementInfoValuePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSafeProductUtils;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.List;

/**
 * 订单结算金额信息显示view
 *
 */

public class GLOrderBalanceInfoView extends LinearLayout {
    private final LayoutInflater mInflater;
    private final DisplayImageOptions mOptions;
    private final Context mContext;

    public static final int SAFE_SHOW = 1;
    public static final int SAFE_HIDE = 2;

    public GLOrderBalanceInfoView(Context context) {
        this(context, null);
    }

    public GLOrderBalanceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLOrderBalanceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        mInflater = LayoutInflater.from(context);

        setOrientation(VERTICAL);

        mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
    }

    public void setBalanceInfo(int orderType, SafeProductInsurancePOJO safePOJO, List<OrderSettlementInfoListPOJO> list) {
        removeAllViews();

        if (GLListUtil.isEmpty(list)) {
            // 没有数据就隐藏view
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            View headerView = mInflater.inflate(R.layout.item_balance_info_view_title, this, false);

            LinearLayout llSafeOrder = GLResourcesUtil.findView(headerView, R.id.llSafeOrder);
            View viewBottomLine = GLResourcesUtil.findView(headerView, R.id.viewSafeBottomLine);

            if (orderType != SAFE_SHOW || safePOJO == null) {
                // 没有安全订单就隐藏
                llSafeOrder.setVisibility(GONE);
                viewBottomLine.setVisibility(GONE);
            } else {
                llSafeOrder.setVisibility(VISIBLE);
                viewBottomLine.setVisibility(VISIBLE);
                ImageView ivSafeIcon = GLResourcesUtil.findView(headerView, R.id.ivSafeIcon);
                TextView tvSafeOrderTitle = GLResourcesUtil.findView(headerView, R.id.tvSafeOrderTitle);
                GLSafeProductUtils.setSafeProduct(safePOJO, ivSafeIcon, tvSafeOrderTitle);
            }

            addView(headerView);

            int size = list.size();
            for (int i = 0; i < size; i++) {
                OrderSettlementInfoListPOJO orderSettlementInfoListPOJO = list.get(i);
                SettlementInfoKeyPOJO keyPOJO = orderSettlementInfoListPOJO.getKey();
                SettlementInfoValuePOJO valuePOJO = orderSettlementInfoListPOJO.getValue();

                if (keyPOJO != null) {
                    View itemView = mInflater.inflate(R.layout.item_balance_info_item, this, false);

                    TextView tvBalanceTitle = GLResourcesUtil.findView(itemView, R.id.tvBalanceTitle);
                    TextView tvSubTitle = GLResourcesUtil.findView(itemView, R.id.tvSubTitle);
                    TextView tvBalance = GLResourcesUtil.findView(itemView, R.id.tvBalance);
                    TextView tvSubValue = GLResourcesUtil.findView(itemView, R.id.tvSubValue);
                    ImageView ivPingTaiBuBie = GLResourcesUtil.findView(itemView, R.id.ivPingTaiBuBie);

                    // 标题行
                    String mainTitleText = keyPOJO.getMainTitle();

                    if (!TextUtils.isEmpty(mainTitleText)) {
                        tvBalanceTitle.setVisibility(VISIBLE);
                        tvBalanceTitle.setText((mainTitleText));
                        tvBalanceTitle.setTextColor(Color.parseColor(StringUtils.getColorText(keyPOJO.getMainFontColor())));
                    } else {
                        tvBalanceTitle.setVisibility(GONE);
                    }

                    String subTitleText = keyPOJO.getSubTitle();

                    if (!TextUtils.isEmpty(subTitleText)) {
                        tvSubTitle.setVisibility(VISIBLE);
                        tvSubTitle.setText(subTitleText);
                        tvSubTitle.setTextColor(Color.parseColor(StringUtils.getColorText(keyPOJO.getSubFontColor())));
                    } else {
                        tvSubTitle.setVisibility(GONE);
                    }

                    if (valuePOJO != null) {
                        // 金额行
                        String mainTextText = valuePOJO.getMainText();

                        if (!TextUtils.isEmpty(mainTextText)) {
                            tvBalance.setVisibility(VISIBLE);
                            tvBalance.setTextColor(Color.parseColor(StringUtils.getColorText(valuePOJO.getMainFontColor())));
                            if (GLNumberUtils.stringToInt(valuePOJO.getMainStrikethrough()) == 1) {
                                // 显示横线通过中间
                                GLTextViewUtil.setTextPaintStrikeThru(tvBalance);
                            }
                            GLCustomLinksLogic.setTextViewCustomLinks(mContext, tvBalance, mainTextText);
                        } else {
                            tvBalance.setVisibility(GONE);
                        }

                        // 副金额行
                        String subTextText = valuePOJO.getSubText();

                        if (!TextUtils.isEmpty(subTextText)) {
                            tvSubValue.setVisibility(VISIBLE);
                            tvSubValue.setTextColor(Color.parseColor(StringUtils.getColorText(valuePOJO.getSubFontColor())));
                            if (GLNumberUtils.stringToInt(valuePOJO.getSubStrikethrough()) == 1) {
                                // 显示横线通过中间
                                GLTextViewUtil.setTextPaintStrikeThru(tvSubValue);
                            }
                            GLCustomLinksLogic.setTextViewCustomLinks(mContext, tvSubValue, subTextText);
                        } else {
                            tvSubValue.setVisibility(GONE);
                        }

                        String mainImageText = valuePOJO.getMainImage();

                        if (!TextUtils.isEmpty(mainImageText)) {
                            ivPingTaiBuBie.setVisibility(VISIBLE);
                            GLImageLoaderUtil.displayImage(mainImageText, ivPingTaiBuBie, mOptions);
                        } else {
                            ivPingTaiBuBie.setVisibility(GONE);
                        }
                    }

                    // 添加item
                    addView(itemView);
                }
            }
        }
    }
}
