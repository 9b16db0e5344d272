/*
 * Renders a satisfaction-rating chat message and submits the user's rating. bindContentView parses
 * the message payload and picks a layout from its evaluated flag: 0 means not yet rated, -1 means
 * a rating is in progress, and 1 means already submitted. A star tap moves the payload to the
 * in-progress state, records the tapped count and rebuilds the label checkboxes for that level
 * from the star configs. The button then sends the count and the checked labels through
 * HttpManager. The message payload is rewritten to the submitted form before the request and
 * rewritten to an unrated form if the request fails, and view updates after success check that the
 * holder still shows the same message id.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.business.session.helper.ViewHelper;
import com.mivonor.moyu.uikit.business.session.view.MOYUFlowLayout;
import com.mivonor.moyu.uikit.common.ListUtil;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.common.util.sys.TimeUtil;
import com.mivonor.moyu.uikit.http.helper.HttpManager;
import com.mivonor.moyu.uikit.http.helper.MOYURequestCallback;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUEvaluatePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUEvaluateStarConfigPOJO;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

// 评价消息
public class MsgViewHolderEvaluate extends MsgViewHolderBase {

    /**
     * Title line; in the submitted state it shows a fixed thank-you text instead of the payload
     * title.
     */
    private TextView tvTitle;
    /**
     * Holds the five star ImageViews built by addStarToContainer; updateStarStatus walks its
     * children by position and casts each one to ImageView.
     */
    private LinearLayout llStarContainer;
    private TextView tvBtn;
    /**
     * Shows the content text of the star config whose level matches the chosen count; its color
     * differs between the in-progress and submitted states.
     */
    private TextView tvEvaluateDep;
    private LinearLayout parent;
    /**
     * Prompt shown only while the message is unrated; the first star tap hides it.
     */
    private TextView tvDes;
    /**
     * Holds one CheckBox per label for the chosen level; whether it is GONE decides if
     * getLabelsFromFlowLayout returns null or reads the boxes' state.
     */
    private MOYUFlowLayout flowLayout;

    public MsgViewHolderEvaluate(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_evaluate;
    }

    @Override
    protected void inflateContentView() {
        parent = (LinearLayout) findViewById(R.id.parent);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEvaluateDep = (TextView) findViewById(R.id.tv_evaluate_dep);
        llStarContainer = (LinearLayout) findViewById(R.id.ll_star_content);
        tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvDes = (TextView) findViewById(R.id.tv_des);
        flowLayout = (MOYUFlowLayout) findViewById(R.id.flow);
    }

    @Override
    protected void bindContentView() {
        // Caps the bubble at the content max width and lets its height follow the content.
        setLayoutParams(getContentMaxWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, parent);

        String payload = message.getPayload();
        long sentTime = message.getT();
        // In the unrated state, only a message sent on the current calendar day in the device's
        // default time zone gets an enabled submit button.
        boolean isToday = TimeUtil.isSameDay(System.currentTimeMillis(), sentTime, TimeZone.getDefault());

        MOYUEvaluatePayload moyuEvaluatePayload = MOYUCommonDataPayloadFactory.parse(payload, MOYUEvaluatePayload.class);
        // Without a parsed payload, binding stops before any view changes or a click listener is
        // set.
        if (moyuEvaluatePayload == null) return;

        //  设置文字
        if (moyuEvaluatePayload.getIsEvaluated() == 0) {
            // State 0, not yet rated: the description is shown, labels and button are hidden, and
            // the stars are drawn tappable from the stored count.
            tvTitle.setText(moyuEvaluatePayload.getTitle());
            tvEvaluateDep.setVisibility(View.GONE);
            tvBtn.setVisibility(View.GONE);
            tvDes.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.GONE);
            addStarToContainer(moyuEvaluatePayload, true);
            tvBtn.setText("提交");
            // The button styling is set here even though the button stays hidden until a star tap
            // makes it visible.
            if (isToday) {
                tvBtn.setEnabled(true);
                tvBtn.setBackgroundResource(R.drawable.shape_corners_22_stoke_1_green);
                tvBtn.setTextColor(ContextCompat.getColor(context, R.color.color_00B55A));
            } else {
                tvBtn.setEnabled(false);
                tvBtn.setBackgroundResource(R.drawable.shape_corners_20_solid_trans50_f1f1f1);
                tvBtn.setTextColor(ContextCompat.getColor(context, R.color.color_50BBBBBB));
            }
        } else if (moyuEvaluatePayload.getIsEvaluated() == -1) {
            // State -1, a rating started but not submitted: the stars stay tappable and the button
            // is shown with its active style.
            tvTitle.setText(moyuEvaluatePayload.getTitle());
            // updateEvaluateTxt looks up the matching star config. A count with no config entry
            // shows empty text.
            updateEvaluateTxt(moyuEvaluatePayload.getSatisfactionCount(), moyuEvaluatePayload);
            llStarContainer.setVisibility(View.VISIBLE);
            tvBtn.setVisibility(View.VISIBLE);
            tvDes.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
            tvEvaluateDep.setTextColor(ContextCompat.getColor(context, R.color.color_FE7600));
            addStarToContainer(moyuEvaluatePayload, true);
            tvBtn.setText("提交");
            tvBtn.setBackgroundResource(R.drawable.shape_corners_22_stoke_1_green);
            tvBtn.setTextColor(ContextCompat.getColor(context, R.color.color_00B55A));
        } else if (moyuEvaluatePayload.getIsEvaluated() == 1) {
            // State 1, already submitted: the stars use the finished drawable and cannot be
            // tapped, and the labels of the stored level are rebuilt as read-only boxes showing
            // their saved selections.
            tvTitle.setText("您已评价，谢谢！");
            llStarContainer.setVisibility(View.VISIBLE);
            tvBtn.setVisibility(View.VISIBLE);
            tvDes.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
            tvEvaluateDep.setTextColor(ContextCompat.getColor(context, R.color.color_FFA95E));
            int satisfactionCount = moyuEvaluatePayload.getSatisfactionCount();
            updateEvaluateTxt(satisfactionCount, moyuEvaluatePayload);
            addStarToContainer(moyuEvaluatePayload, false);
            tvBtn.setText("已提交");
            tvBtn.setBackgroundResource(R.drawable.shape_corners_20_solid_trans50_f1f1f1);
            tvBtn.setTextColor(ContextCompat.getColor(context, R.color.color_50BBBBBB));
            addLabelsByStars(getIndexLabels(moyuEvaluatePayload, satisfactionCount), false);
        }

        // The listener reads the payload object from this bind, so it sees state changes made by
        // star taps. Any other flag value falls through, and the tracking call runs for every
        // click.
        tvBtn.setOnClickListener(view -> {
            if (moyuEvaluatePayload.getIsEvaluated() == 0) {
                // 1. 更改状态
                // 2. 底部文字变
                // 3. 显示星星
                moyuEvaluatePayload.setIsEvaluated(-1);
                // Moving to -1 here means the next click on the same button submits.
                updateEvaluateTxt(moyuEvaluatePayload.getSatisfactionCount(), moyuEvaluatePayload);
                llStarContainer.setVisibility(View.VISIBLE);
                tvBtn.setText("提交");
                tvBtn.setBackgroundResource(R.drawable.shape_corners_22_stoke_1_green);
                tvBtn.setTextColor(ContextCompat.getColor(context, R.color.color_00B55A));
            } else if (moyuEvaluatePayload.getIsEvaluated() == -1) {
                // 上传
                uploadEvaluateMsg(moyuEvaluatePayload);
            } else if (moyuEvaluatePayload.getIsEvaluated() == 1) {
                // 已上传过，不能再点击
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void uploadEvaluateMsg(MOYUEvaluatePayload moyuEvaluatePayload) {
        int satisfactionCount = moyuEvaluatePayload.getSatisfactionCount();
        // A count of 0 means no star was chosen, so nothing is sent and the button stays enabled.
        if (satisfactionCount == 0) {
            return;
        }

        // Disabled while the request runs, so repeated clicks cannot send it twice; onFinish
        // re-enables it only if the holder still shows this message.
        tvBtn.setEnabled(false);

        // A TreeMap iterates its keys in sorted order: id, labels, satisfactionCount, shopId,
        // userId.
        Map<String, Object> params = new TreeMap<>();
        // 用户id
        params.put("userId", MOYUIMClient.getInstance().getCurrentUserId());
        // 消息体的 id
        params.put("id", message.getMsgId());
        if (!TextUtils.isEmpty(MOYUConfigEntity.shopID)) {
            params.put("shopId", MOYUConfigEntity.shopID);
        }
        // 评分
        params.put("satisfactionCount", satisfactionCount);
        // 用户 选择了哪些标签
        List<MOYUEvaluateStarConfigPOJO.LabelListBean> labelsFromFlowLayout = getLabelsFromFlowLayout();
        List<String> labels = new ArrayList<>();
        // getLabelsFromFlowLayout returns null when the flow layout is GONE, which leaves labels
        // as an empty list rather than null.
        if (!ListUtil.isEmpty(labelsFromFlowLayout)) {
            for (MOYUEvaluateStarConfigPOJO.LabelListBean labelListBean : labelsFromFlowLayout) {
                if (labelListBean.isSelected()) {
                    labels.add(labelListBean.getLabel());
                }
            }
        }
        params.put("labels", labels);

        // The submitted payload carries flag 1, the chosen count, this message id as a string, and
        // the star configs returned by assembleLabels with the checkbox selections.
        MOYUEvaluatePayload evaluationPayload = new MOYUEvaluatePayload(moyuEvaluatePayload.getTitle(),
                satisfactionCount, 1,
                String.valueOf(message.getMsgId()), "", assembleLabels(moyuEvaluatePayload, satisfactionCount),
                moyuEvaluatePayload.getCustomerID());
        // The payload is rewritten before the request, so the message already reads as submitted
        // while the request is pending.
        message.setPayload(new Gson().toJson(evaluationPayload));
        // Captured so a failure can restore the payload of the message that was sent, even if this
        // holder has been rebound to another message by then.
        final MOYUMessage sentMessage = message;
        final String sentMsgId = String.valueOf(message.getMsgId());

        HttpManager.getInstance().sendEvaluateMsg(params, new MOYURequestCallback<Long>() {
            @Override
            public void onSuccess(Long param) {
                // The holder may have been rebound to another message while the request ran, so
                // views are only updated when the bound id still matches.
                if (!isBoundTo(sentMsgId)) return;
                // 提交成功
                // 1. 更新消息内容
                // 2. 文字，字体颜色
                message.setPayload(new Gson().toJson(evaluationPayload));
                // Passing true switches the selected stars to the finished drawable, and the
                // labels for the chosen level are then redrawn read-only.
                updateStarStatus(satisfactionCount, true);
                addLabelsByStars(getIndexLabels(moyuEvaluatePayload, satisfactionCount), false);
                // With the flag at 1, later clicks on the button and on the stars change nothing.
                moyuEvaluatePayload.setIsEvaluated(1);
                tvTitle.setText("您已评价，谢谢！");
                tvBtn.setText("已提交");
                tvBtn.setBackgroundResource(R.drawable.shape_corners_20_solid_trans50_f1f1f1);
                tvBtn.setTextColor(ContextCompat.getColor(context, R.color.color_50BBBBBB));
                tvEvaluateDep.setTextColor(ContextCompat.getColor(context, R.color.color_FFA95E));
            }

            @Override
            public void onFailed(String errorMsg) {
                // The in-memory flag stays at -1 and no view changes, so the user can press submit
                // again.
                ToastHelper.showToast(context, errorMsg);
                // 恢复为未评价的消息内容
                MOYUEvaluatePayload evaluationPayload = new MOYUEvaluatePayload(moyuEvaluatePayload.getTitle(),
                        0, 0,
                        sentMsgId, "", moyuEvaluatePayload.getStarConfigs(),
                        moyuEvaluatePayload.getCustomerID());
                // Written to the captured message rather than the current binding, with count and
                // flag reset to 0.
                sentMessage.setPayload(new Gson().toJson(evaluationPayload));
            }

            @Override
            public void onFinish() {
                if (isBoundTo(sentMsgId)) {
                    tvBtn.setEnabled(true);
                }
            }
        });
    }

    private boolean isBoundTo(String msgId) {
        // Compares the string form of the bound message id; a null message counts as not bound.
        return message != null && msgId.equals(String.valueOf(message.getMsgId()));
    }

    /**
     * 组装消息中所存的星级配置
     */
    private List<MOYUEvaluateStarConfigPOJO> assembleLabels(MOYUEvaluatePayload moyuEvaluatePayload, int satisfactionCount) {
        // Null when the flow layout is GONE; in that case the matching level gets a null label
        // list.
        List<MOYUEvaluateStarConfigPOJO.LabelListBean> labelsBySatisfactionCount = getLabelsFromFlowLayout();
        MOYUEvaluateStarConfigPOJO indexLabels = getIndexLabels(moyuEvaluatePayload, satisfactionCount);
        // This replaces the label list on the matching level entry inside getStarConfigs(), so the
        // returned list carries the user's selections. A payload with no star configs, or no level
        // equal to the count, has no entry to carry them.
        if (indexLabels != null) {
            indexLabels.setLabelList(labelsBySatisfactionCount);
        }

        return moyuEvaluatePayload.getStarConfigs();
    }

    private void addLabelsByStars(MOYUEvaluateStarConfigPOJO moyuEvaluateStarConfigPOJO, boolean isClickable) {
        // No config for the level, or a config without a label list, hides the flow layout without
        // rebuilding it.
        if (moyuEvaluateStarConfigPOJO == null || moyuEvaluateStarConfigPOJO.getLabelList() == null) {
            ViewHelper.setVisible(flowLayout, View.GONE);
            return;
        }

        List<MOYUEvaluateStarConfigPOJO.LabelListBean> labelList = moyuEvaluateStarConfigPOJO.getLabelList();
        // Old boxes are removed first, so selections made for a previously tapped level are
        // discarded.
        flowLayout.removeAllViews();
        if (ListUtil.isEmpty(labelList)) {
            ViewHelper.setVisible(flowLayout, View.GONE);
        } else {
            ViewHelper.setVisible(flowLayout, View.VISIBLE);
            for (MOYUEvaluateStarConfigPOJO.LabelListBean labelListBean : labelList) {
                CheckBox checkBox = isClickable ? getClickCheckBox(labelListBean) : getUnClickCheckBox(labelListBean);
                // Read-only boxes also get setClickable(false), so a tap cannot change their
                // checked state.
                checkBox.setClickable(isClickable);
                flowLayout.addView(checkBox);
            }
        }
    }

    private CheckBox getUnClickCheckBox(MOYUEvaluateStarConfigPOJO.LabelListBean labelListBean) {
        // Inflated without a parent, with its checked state taken from the saved selection.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_evaluate_des_unclickable, null);
        checkBox.setText(labelListBean.getLabel());
        checkBox.setChecked(labelListBean.isSelected());
        return checkBox;
    }

    private CheckBox getClickCheckBox(MOYUEvaluateStarConfigPOJO.LabelListBean labelListBean) {
        // Tappable boxes start from the layout's own checked state, not from the label's saved
        // selection.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_evaluate_des_clickable, null);
        checkBox.setText(labelListBean.getLabel());
        // The listener sets the value the box already has, then records the click for tracking.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            checkBox.setChecked(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
        return checkBox;
    }

    /**
     * 添加评价数
     *
     * @param moyuEvaluatePayload
     * @param isAbleToClick       星星是否可点击
     */
    private void addStarToContainer(MOYUEvaluatePayload moyuEvaluatePayload, boolean isAbleToClick) {
        // Cleared first, so rebinding a recycled holder never leaves more than five stars.
        llStarContainer.removeAllViews();
        // All five stars share one 25dp square layout object with a 6.5dp margin on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(25), ScreenUtil.dip2px(25));
        layoutParams.setMargins(ScreenUtil.dip2px(6.5f), 0, ScreenUtil.dip2px(6.5f), 0);
        for (int i = 1; i <= 5; i++) {
            ImageView imageView = new ImageView(context);
            // Stars 1 up to the stored count are highlighted. For example, a count of 3 draws
            // stars 1–3 selected and stars 4–5 normal, using the finished drawable when the stars
            // are not clickable.
            imageView.setImageResource(i <= moyuEvaluatePayload.getSatisfactionCount() ?
                    (isAbleToClick ? R.drawable.icon_star_select : R.drawable.icon_start_select_finish) : R.drawable.icon_star_normal);
            // The 1-based position is stored as the tag and read back as the rating when the star
            // is tapped.
            imageView.setTag(i);
            imageView.setOnClickListener(v -> {
                // Taps on read-only stars, or taps after the payload reaches state 1, are tracked
                // but change nothing.
                if (!isAbleToClick) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (moyuEvaluatePayload.getIsEvaluated() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                moyuEvaluatePayload.setIsEvaluated(-1);
                // Tapping the fourth star gives a count of 4.
                int satisfactionCount = (int) v.getTag();
                tvEvaluateDep.setTextColor(ContextCompat.getColor(context, R.color.color_FE7600));
                updateStarStatus(satisfactionCount, false);
                // The new count is passed in directly, because the payload still holds the old one
                // until the next line.
                updateEvaluateTxt(satisfactionCount, moyuEvaluatePayload);
                moyuEvaluatePayload.setSatisfactionCount(satisfactionCount);
                ViewHelper.setVisible(tvDes, View.GONE);
                ViewHelper.setVisible(tvBtn, View.VISIBLE);

                // Labels for the tapped level replace any shown before, as tappable boxes.
                addLabelsByStars(getIndexLabels(moyuEvaluatePayload, satisfactionCount), true);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            llStarContainer.addView(imageView, layoutParams);
        }
    }

    @Nullable
    private MOYUEvaluateStarConfigPOJO getIndexLabels(MOYUEvaluatePayload moyuEvaluatePayload, int satisfactionCount) {
        List<MOYUEvaluateStarConfigPOJO> starConfigs = moyuEvaluatePayload.getStarConfigs();
        // An empty or missing config list yields null, as does a list with no level equal to the
        // count; otherwise the first matching level wins.
        if (ListUtil.isEmpty(starConfigs)) return null;

        MOYUEvaluateStarConfigPOJO moyuEvaluateStarConfigPOJO = null;
        for (MOYUEvaluateStarConfigPOJO starConfig : starConfigs) {
            if (starConfig.getLevel() == satisfactionCount) {
                moyuEvaluateStarConfigPOJO = starConfig;
                break;
            }
        }
        return moyuEvaluateStarConfigPOJO;
    }

    private List<MOYUEvaluateStarConfigPOJO.LabelListBean> getLabelsFromFlowLayout() {
        // Only GONE yields null; an INVISIBLE layout is still read.
        if (flowLayout.getVisibility() == View.GONE) {
            return null;
        }
        List<MOYUEvaluateStarConfigPOJO.LabelListBean> labelList = new ArrayList<>();
        int childCount = flowLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = flowLayout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                // New beans keep only the text and checked state, so any other fields of the
                // config's labels are not carried over.
                MOYUEvaluateStarConfigPOJO.LabelListBean labelBean = new MOYUEvaluateStarConfigPOJO.LabelListBean();
                labelBean.setLabel(((CheckBox) childAt).getText().toString());
                labelBean.setSelected(((CheckBox) childAt).isChecked());
                labelList.add(labelBean);
            }
        }
        return labelList;
    }

    private void updateStarStatus(int satisfactionCount, boolean change2Finished) {
        int childCount = llStarContainer.getChildCount();
        if (childCount == 0) return;

        // Walks the container's actual children with a 1-based index, so a count of 2 highlights
        // the first two stars and resets the rest to normal.
        for (int i = 1; i <= childCount; i++) {
            ImageView star = (ImageView) llStarContainer.getChildAt(i - 1);
            star.setImageResource(i <= satisfactionCount ? (change2Finished ? R.drawable.icon_start_select_finish : R.drawable.icon_star_select) :
                    R.drawable.icon_star_normal);
        }
    }

    private void updateEvaluateTxt(int satisfactionCount, MOYUEvaluatePayload moyuEvaluatePayload) {
        // The text view is hidden for a count of 0. A level with no config entry shows empty text.
        tvEvaluateDep.setVisibility(satisfactionCount == 0 ? View.GONE : View.VISIBLE);
        MOYUEvaluateStarConfigPOJO indexLabels = getIndexLabels(moyuEvaluatePayload, satisfactionCount);
        // The content of the matching config, or null when no level matches.
        String content = indexLabels == null ? null : indexLabels.getContent();
        tvEvaluateDep.setText(content);
    }
}
