/*
 * Renders a purchase-notice bubble. setCarouselPOJO turns the POJO's buy timestamp into a relative
 * age and joins it with the user name, brand and category into one line. It loads the item image
 * with Glide and attaches the caller's listener to the close icon. The POJO is kept for
 * getCarouselPOJO.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailCarouselPOJO;
import com.teldano.module.zhefengle.app.util.GlideUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 商品详情购买动态气泡View
 */
public class GoodsDetailCarouselView extends LinearLayout {
    private TextView mStartTextView;
    private TextView mEndTextView;
    private ImageView close;
    private RadiuImageView mImageView;
    private GoodsDetailCarouselPOJO mCarouselPOJO;
    /**
     * Parses buyTime in the pattern yyyy-MM-dd HH:mm:ss using the device's default time zone.
     */
    private SimpleDateFormat mDateFormat;

    public GoodsDetailCarouselView(Context context) {
        this(context, null);
    }

    public GoodsDetailCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_carousel, this);
        mStartTextView = (TextView) findViewById(R.id.carousel_start);
        mImageView = (RadiuImageView) findViewById(R.id.carousel_img);
        mEndTextView = (TextView) findViewById(R.id.carousel_end);
        close = (ImageView) findViewById(R.id.close);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public ImageView getCloseView() {
        return close;
    }

    public GoodsDetailCarouselPOJO getCarouselPOJO() {
        return mCarouselPOJO;
    }

    public void setCarouselPOJO(GoodsDetailCarouselPOJO carouselPOJO, OnClickListener onClickListener) {
        mCarouselPOJO = carouselPOJO;
        String buyTime = carouselPOJO.getBuyTime();
        String userName = carouselPOJO.getUserName();
        String itemImg = carouselPOJO.getItemImg();
        String brand = carouselPOJO.getBrand();
        String cate = carouselPOJO.getCate();
        // If parsing fails, the raw buyTime string is shown unchanged in place of the relative
        // age.
        try {
            Date buyDate = mDateFormat.parse(carouselPOJO.getBuyTime());
            Date currentDate = Calendar.getInstance().getTime();
            // The difference is converted to seconds before formatting, e.g. a purchase 2 hours
            // ago gives 7200 s and "2小时前". A buy time in the future gives a negative value, which
            // shows as "刚刚".
            long ms = currentDate.getTime() - buyDate.getTime();
            buyTime = getTime(ms / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String start = buyTime + " " + userName + "购买了";
        // An empty or null brand is left out, so only the category follows "购买了".
        String end =  (TextUtils.isEmpty(brand)?"":brand) + cate;
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append(end);
        mStartTextView.setText(builder.toString());
        Glide.with(getContext()).asBitmap().load(itemImg)
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()).into(mImageView);
        // 点击去掉该气泡
        close.setOnClickListener(onClickListener);
    }

    /**
     * The parameter holds seconds despite its name. Under 10 it shows "刚刚", under 60 it shows
     * seconds, and then it shows whole minutes, hours, or days, each truncated. For example, 3700
     * becomes 61 minutes, which becomes 1 hour, "1小时前".
     */
    private static String getTime(long ms) {
        if (ms < 10) {
            return "刚刚";
        } else if (ms < 60) {
            return ms + "秒前";
        } else {
            ms = ms / 60;
            if (ms < 60) {
                return ms + "分前";
            } else {
                ms = ms / 60;
                if (ms < 24) {
                    return ms + "小时前";
                } else {
                    ms = ms / 24;
                    return ms + "天前";
                }
            }
        }
    }
}
