/*
 * Renders a list of rule strings as a vertical stack of rows. Each row is inflated from
 * item_rule_tips_layout with a black bullet icon and the text. setRulesTexts removes all existing
 * children first, so each call replaces the previous rules instead of adding to them.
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
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 规则公告类型:TextView
 */

public class GLRulesTextView extends LinearLayout {
    private final LayoutInflater mInflater;

    public GLRulesTextView(Context context) {
        this(context, null);
    }

    public GLRulesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLRulesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    public void setRulesTexts(List<String> rulesList){
        removeAllViews();
        // A null or empty list leaves the view with no rows, because the old rows are already
        // cleared.
        if(GLListUtil.isEmpty(rulesList)){
            return;
        }
        int count = rulesList.size();
        for(int i = 0;i < count;i++){
            setRuleText(i,count,rulesList.get(i));
        }
    }

    private void setRuleText(int position,int count,String rulesText){
        View rootView = getView();
        ImageView ivPoint = GLResourcesUtil.findView(rootView,R.id.ivPoint);
        TextView tvTips = GLResourcesUtil.findView(rootView,R.id.tvTips);
        // The cast holds because inflating with this LinearLayout as the root and attachToRoot
        // false gives the row LinearLayout.LayoutParams.
        LayoutParams layoutParams= (LayoutParams) rootView.getLayoutParams();
        layoutParams.bottomMargin =0;
        // Only the last row gets a 10dp bottom margin. With 3 rules, the rows at index 0 and 1 get
        // 0 and the row at index 2 gets 10dp. Resetting to 0 first keeps the earlier rows flush.
        if(position == count -1){
            layoutParams.bottomMargin = SystemUtil.dp2px(10);
        }
        rootView.setLayoutParams(layoutParams);

        ivPoint.setImageResource(R.drawable.icon_black_point);
        tvTips.setText(rulesText);
        addView(rootView);
    }
    private View getView(){
        return mInflater.inflate(R.layout.item_rule_tips_layout,this,false);
    }

}
