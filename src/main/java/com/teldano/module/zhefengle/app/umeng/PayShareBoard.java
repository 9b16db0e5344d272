/*
 * Builds a full-screen popup with a dimmed backdrop that shows a header image, a description, a
 * vertical list of selectable share items and a grid of three channel tiles. The constructor wires
 * these in a fixed order: tile list, views and adapter, description text, then the item list with
 * its first entry preselected. A tile tap passes the index of the currently checked item and the
 * channel to IShareCallback. Public setters adjust the header image, text color and container
 * color after construction.
 */
package com.teldano.module.zhefengle.app.umeng;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.PayPopupWindowAdapter;
import com.teldano.module.zhefengle.app.adapter.ShareGridAdapter;
import com.teldano.module.zhefengle.app.callback.IShareCallback;
import com.teldano.module.zhefengle.app.pojo.ShareGridPOJO;
import com.teldano.module.zhefengle.app.pojo.SharePayPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 支付分享面板
 */
public class PayShareBoard extends PopupWindow implements GLViewClickUtil.NoFastClickListener {

    private View mContainer;
    private ShareGridAdapter mGridAdapter;
    private GridView mGridView;
    private List<ShareGridPOJO> mShareGridPOJOs;
    private TextView tvShareDesc = null;
    private ImageView mShareHeadImg;
    private Activity mActivity;
    private IShareCallback mShareCallback;
    private RecyclerView recyclerView;
    /**
     * This is the caller-supplied list: its first entry is marked checked during construction, the
     * list is handed to PayPopupWindowAdapter, and getChoosen reads its check flags.
     */
    private List<SharePayPOJO.ShareItemPOJO> shareItemPOJOs;
    private String mShareEventId = null;

    /**
     * shareItemPOJO must hold at least one item, since initRecycleView calls get(0); an empty
     * content keeps the layout's text, and callback is used without null checks on every tile tap.
     */
    public PayShareBoard(Activity context, List<SharePayPOJO.ShareItemPOJO> shareItemPOJO, String content, IShareCallback callback) {
        super(context);
        mActivity = context;
        shareItemPOJOs = shareItemPOJO;
        mShareCallback = callback;
        initData();
        // initView needs mShareGridPOJOs for the adapter and must come before setShareDesc and
        // initRecycleView, which use the views it looks up.
        initView(mActivity);
        setShareDesc(content);
        initRecycleView();
    }

    /**
     * These are three default tiles, without the collection tile; they reuse NormalShareBoard
     * constants so the click handler's string comparisons match.
     */
    private void initData() {
        mShareGridPOJOs = new ArrayList<>();
        mShareGridPOJOs.add(new ShareGridPOJO(NormalShareBoard.SHARE_WX_FRIEND, R.drawable.wei_xin));
        mShareGridPOJOs.add(new ShareGridPOJO(NormalShareBoard.SHARE_WX_MOMENTS, R.drawable.wei_xin_peng_you_quan));
        mShareGridPOJOs.add(new ShareGridPOJO(NormalShareBoard.SHARE_COPY_LINK, R.drawable.fu_zhi_lian_jie));
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.custom_pay_board, null, false);
        recyclerView = (RecyclerView) GLResourcesUtil.findView(content, R.id.id_recyclerview);
        tvShareDesc = (TextView) GLResourcesUtil.findView(content, R.id.tvShareDesc);
        mShareHeadImg = (ImageView) GLResourcesUtil.findView(content, R.id.pay_popup_head);
        mContainer = GLResourcesUtil.findView(content, R.id.content_container);
        View mClosePopupWindow = GLResourcesUtil.findView(content, R.id.close_pay_popupwindow);

        GLViewClickUtil.setNoFastClickListener(mClosePopupWindow, this);

        mGridView = (GridView) GLResourcesUtil.findView(content, R.id.share_grid);
        mGridAdapter = new ShareGridAdapter(mActivity, mShareGridPOJOs);
        mGridView.setAdapter(mGridAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tile tap does not dismiss the popup; the close button's onNoFastClick holds
                // the only dismiss call in this class.
                String shareName = mShareGridPOJOs.get(position).getName();

                if (shareName.equals(NormalShareBoard.SHARE_IMG_TXT)) {
                    mShareCallback.imgTextShare(view);
                    makeBuriedPoint(NormalShareBoard.SHARE_IMG_TXT);
                } else if (shareName.equals(NormalShareBoard.SHARE_WX_FRIEND)) {
                    // getChoosen is evaluated at tap time, so the index reflects the check flags
                    // in shareItemPOJOs at that moment.
                    mShareCallback.performShare(getChoosen(), SHARE_MEDIA.WEIXIN);
                    makeBuriedPoint(NormalShareBoard.SHARE_WX_FRIEND);

                } else if (shareName.equals(NormalShareBoard.SHARE_WX_MOMENTS)) {
                    mShareCallback.performShare(getChoosen(), SHARE_MEDIA.WEIXIN_CIRCLE);
                    makeBuriedPoint(NormalShareBoard.SHARE_WX_MOMENTS);

                } else if (shareName.equals(NormalShareBoard.SHARE_QQ_FRIEND)) {
                    mShareCallback.performShare(getChoosen(), SHARE_MEDIA.QQ);
                    makeBuriedPoint(NormalShareBoard.SHARE_QQ_FRIEND);

                } else if (shareName.equals("新浪微博")) {
                    mShareCallback.performShare(getChoosen(), SHARE_MEDIA.SINA);
                    makeBuriedPoint("新浪微博");

                } else if (shareName.equals(NormalShareBoard.SHARE_QQ_ZONE)) {
                    mShareCallback.performShare(getChoosen(), SHARE_MEDIA.QZONE);
                    makeBuriedPoint(NormalShareBoard.SHARE_QQ_ZONE);

                } else if (shareName.equals(NormalShareBoard.SHARE_COPY_LINK)) {
                    mShareCallback.copyLink();
                    makeBuriedPoint(NormalShareBoard.SHARE_COPY_LINK);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //设置PopupWindow的内容视图
        setContentView(content);
        //设置弹出宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        // 设置半透明背景
        setBackgroundDrawable(new ColorDrawable(0x60000000));
        setTouchable(true);
    }

    /**
     * 分享文字说明
     */
    private void setShareDesc(String content) {
        // A null or empty content keeps the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            tvShareDesc.setText(content);
        }
    }

    /**
     * 设置分享时的头图
     *
     * @param imageUrl 头图地址
     * @param ratio    宽高比
     */
    public void setShareHeadImg(String imageUrl, double ratio) {
        // With a positive width/height ratio, the image is sized to the display width minus 40dp,
        // and its height is derived from that width: for example, a 1080px display with 40dp =
        // 120px gives 960 wide, and ratio 1.5 gives 640 high. A zero or negative ratio keeps the
        // layout's size. The cast requires the image view's parent to be a RelativeLayout.
        if (ratio > 0) {
            int maxWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(40);
            int maxHeight = (int) ((maxWidth * 1.0f) / ratio);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShareHeadImg.getLayoutParams();
            layoutParams.width = maxWidth;
            layoutParams.height = maxHeight;
            mShareHeadImg.setLayoutParams(layoutParams);
            ImageUtil.setScaleImage(maxWidth, maxHeight, mShareHeadImg);
        }

        // The image is loaded, decoded as RGB_565, only when StringUtils.isHttpImgUrl accepts the
        // url; otherwise the view keeps its current drawable.
        if (StringUtils.isHttpImgUrl(imageUrl)) {
            GLImageLoaderUtil.displayImage(imageUrl, mShareHeadImg, ImageUtil.getImageOptions(Bitmap.Config.RGB_565));
        }

    }

    /**
     * 分享文字说明颜色
     */
    public void setShareDescColor(String descColor) {
        // A blank or unparsable color string leaves the text color unchanged.
        if (StringUtils.isBlank(descColor)) {
            return;
        }
        int color = getColorInt(descColor);
        if (color == 0) {
            return;
        }
        tvShareDesc.setTextColor(color);
    }

    /**
     * 容器颜色
     */
    public void setContainerBackgroundColor(String bgColor) {
        if (StringUtils.isBlank(bgColor)) {
            return;
        }
        int color = getColorInt(bgColor);
        if (color == 0) {
            return;
        }
        mContainer.setBackgroundColor(color);
    }

    /**
     * Prepends '#' when it is missing, so "ff3300" and "#ff3300" parse alike. A parse failure is
     * printed and yields 0, which callers treat as no change, so a color that parses to 0, such as
     * "#00000000", is also ignored.
     */
    private int getColorInt(String color) {
        if (!color.startsWith("#")) {
            color = "#" + color;
        }

        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //根据分享渠道列表数量设置展示多少行，最多3行
        int size = shareItemPOJOs.size();
        size = size > 3 ? 3 : size;
        //默认选中第一个分享渠道
        shareItemPOJOs.get(0).setCheck(true);
        //根据分享渠道列表数量动态设置RecycleView的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = SystemUtil.dp2px(55) * size;
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setAdapter(new PayPopupWindowAdapter(shareItemPOJOs, mActivity));
    }

    /**
     * 提供给专门上报埋点动作
     *
     * @param shareEventId 事件唯一标识
     */
    public void setShareEventId(String shareEventId) {
        mShareEventId = shareEventId;
    }

    // 获取选中渠道
    private int getChoosen() {
        // Returns the index of the first checked item, or 1 (not 0) when no item is checked.
        for (int i = 0, size = shareItemPOJOs.size(); i < size; i++) {
            if (shareItemPOJOs.get(i).isCheck()) {
                return i;
            }
        }
        return 1;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.close_pay_popupwindow: // 关闭窗体
                dismiss();
                break;
            default:
        }
    }

    /**
     * 调用场景：点击了渠道的分享按钮
     *
     * @param channel 分享渠道名
     */
    private void makeBuriedPoint(String channel) {
        // With no event id, nothing is reported; unlike NormalShareBoard, no Sensors share event
        // is sent here.
        if (TextUtils.isEmpty(mShareEventId)) {
            return;
        }
        GLEventAnalysisUtil.makeBuriedPoint(mActivity, mShareEventId, "Share", channel);
    }
}
