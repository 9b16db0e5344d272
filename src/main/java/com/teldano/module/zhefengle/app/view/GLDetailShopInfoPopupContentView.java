/*
 * Fills a popup body with one row per DetailDescPOJO of a DetailInfoPOJO, each row showing an icon
 * loaded through the image loader, a title and a description. setInfoContentData clears and
 * rebuilds the rows. The infoType argument only changes row geometry, and the title argument
 * serves only as a fallback icon URL. Rows get no click handling.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.DetailDescPOJO;
import com.teldano.module.zhefengle.app.pojo.DetailInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * <pre>
 *     商品详情信息的弹出内容，逐条展示图标、标题和描述
 * </pre>
 */

public class GLDetailShopInfoPopupContentView extends LinearLayout {
    private final LayoutInflater mInflater;
    private final DisplayImageOptions mOptions;

    public GLDetailShopInfoPopupContentView(Context context) {
        this(context, null);
    }

    public GLDetailShopInfoPopupContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLDetailShopInfoPopupContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(context);
        // Display options are built once and shared by every icon. RGB_565 decodes each icon at
        // two bytes per pixel.
        mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
    }

    /**
     * 设置展示内容，这里的数据仅供展示内容
     * @param infoType
     * @param title 图标地址为空时代用的图片地址
     * @param detailInfo
     */
    public void setInfoContentData(int infoType, String title, DetailInfoPOJO detailInfo) {
        removeAllViews();
        // A null info object or an empty detail list hides the view after it has been cleared.
        if (detailInfo == null || GLListUtil.isEmpty(detailInfo.getDetailDesc())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        for (DetailDescPOJO descPOJO : detailInfo.getDetailDesc()) {
            String iconUrl = null;
            // The icon label's image URL wins whenever a label object exists, even if that URL is
            // empty; in that case getIcon() is not consulted.
            if (descPOJO.getIconLabel() != null) {
                iconUrl = descPOJO.getIconLabel().getImgUrl();
            } else {
                iconUrl = descPOJO.getIcon();
            }

            // An empty URL at this point falls back to the title argument.
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = title;
            }

            View itemView = getContentView();
            ImageView ivIcon = GLResourcesUtil.findView(itemView, R.id.ivContentIcon);
            LinearLayout llItem = GLResourcesUtil.findView(itemView, R.id.llContent);
            TextView tvTitle = GLResourcesUtil.findView(itemView, R.id.tvContentTitle);
            TextView tvDesc = GLResourcesUtil.findView(itemView, R.id.tvContentDesc);

            //类型101时调整图标大小和文字间距
            if (infoType == 101) {
                LinearLayout.LayoutParams params = (LayoutParams) ivIcon.getLayoutParams();
                params.width = SystemUtil.dp2px(25);
                params.height = SystemUtil.dp2px(25);
                params.topMargin = 0;
                params.gravity = Gravity.CENTER_VERTICAL;
                // The edited params object has to be set back on the view for the new size and
                // margins to take effect.
                ivIcon.setLayoutParams(params);

                params = (LayoutParams) llItem.getLayoutParams();
                params.leftMargin = SystemUtil.dp2px(8);
                llItem.setLayoutParams(params);
            }

            //展示
            GLImageLoaderUtil.displayImage(iconUrl, ivIcon, mOptions);
            tvTitle.setText(descPOJO.getTitle());
            tvDesc.setText(descPOJO.getDesc());
            addView(itemView);
        }
    }

    private View getContentView() {
        return mInflater.inflate(R.layout.item_detail_shopinfo_content, this, false);
    }
}
