/*
 * Renders a horizontal, centred row of tag labels from attribute records, with one inflated item
 * per record that has both non-blank text and a non-blank background colour. Each tag gets its
 * text, an optional font colour, optional strike-through, and a recoloured background whose alpha
 * comes from the record's opacity. setTags and setTags1 run the same steps with different item
 * layouts; setTags also applies a typeface and a border colour. Both clear the container first, so
 * the most recent call decides what is shown.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.AttributeListPOJO;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.List;

public class GLGoodsDetailTagsView extends LinearLayout {

    /**
     * Created once from the constructor's context and reused for every tag item.
     */
    private final LayoutInflater mInflater;

    public GLGoodsDetailTagsView(Context context) {
        this(context, null);
    }

    public GLGoodsDetailTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLGoodsDetailTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置
     * @param mPojoList 标签集合
     */
    public void setTags(List<AttributeListPOJO> mPojoList) {
        // Clearing before the emptiness check means an empty list also drops the old tags rather
        // than just hiding them.
        removeAllViews();

        if(GLListUtil.isEmpty(mPojoList)){
            setVisibility(View.GONE);
            return;
        }
        // Needed because an earlier empty list may have left the view GONE.
        setVisibility(View.VISIBLE);

        for (AttributeListPOJO pojo:mPojoList) {
            String text = pojo.getText();
            String bgColor = pojo.getBackGroundColor();

            // Records missing either value are skipped silently, so the row can end up with no
            // children while still VISIBLE.
            if(StringUtils.isBlank(text) || StringUtils.isBlank(bgColor)){
                continue;
            }

            // The item is inflated against this LinearLayout so its XML layout params resolve
            // correctly, but it is not attached; it is added only at the end of the loop pass.
            View item = mInflater.inflate(R.layout.item_goods_detail_tags, this, false);
            // 1. view
            TextView tvTagName = (TextView) GLResourcesUtil.findView(item, R.id.tvTagName);
            tvTagName.setTypeface(FontUtil.getCZRegularTTF(getContext()));

            // 2. text
            tvTagName.setText(text);

            // 3. text font color
            String fontColor = pojo.getFontColor();
            // Color.parseColor receives whatever StringUtils.getColorText returns. An empty result
            // keeps the layout's own text colour, while a non-empty string that parseColor cannot
            // read throws IllegalArgumentException.
            fontColor = StringUtils.getColorText(fontColor);
            if (!TextUtils.isEmpty(fontColor)) {
                tvTagName.setTextColor(Color.parseColor(fontColor));
            }

            //text strike
            if (pojo.isStrike()) {
                // setFlags replaces every paint flag with strike-through alone, which is why
                // anti-aliasing is switched back on right after.
                tvTagName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvTagName.getPaint().setAntiAlias(true);//去掉锯齿
            }

            // 3. background color
            String colorText = StringUtils.getColorText(bgColor);
            String strokeColorText = StringUtils.getColorText(pojo.getFrameColor());
            // The cast requires the item layout's background to be a GradientDrawable; any other
            // drawable type throws ClassCastException.
            GradientDrawable backDrawable = (GradientDrawable) item.getBackground();
            if (!TextUtils.isEmpty(colorText) && backDrawable != null) {
                // mutate() gives this item its own drawable state, so changing its alpha and
                // colour does not spread to other items inflated from the same layout.
                backDrawable = (GradientDrawable) backDrawable.mutate();
                // Opacity is scaled to the 0 to 255 alpha range and truncated. For example, 0.5
                // gives 127 and 1.0 gives 255.
                int alpha = (int)(pojo.getOpacity() * 255.0);
                backDrawable.setAlpha(alpha);
                GLLog.trace("pp__",alpha + " __");
                if(!TextUtils.isEmpty(strokeColorText)){
                    // The stroke width is 1 pixel, not 1dp.
                    backDrawable.setStroke(1, Color.parseColor(strokeColorText));
                }
                backDrawable.setColor(Color.parseColor(colorText));

                item.setBackground(backDrawable);
            }
            addView(item);
        }
    }


    /**
     * 设置
     * @param mPojoList 标签集合
     */
    public void setTags1(List<AttributeListPOJO> mPojoList) {
        removeAllViews();

        if(GLListUtil.isEmpty(mPojoList)){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        for (AttributeListPOJO pojo:mPojoList) {
            String text = pojo.getText();
            String bgColor = pojo.getBackGroundColor();

            if(StringUtils.isBlank(text) || StringUtils.isBlank(bgColor)){
                continue;
            }

            // The same per-record steps as setTags, but with the tags1 layout, no custom typeface
            // and no border. The background is still mutated, faded by opacity and recoloured.
            View item = mInflater.inflate(R.layout.item_goods_detail_tags1, this, false);
            // 1. view
            TextView tvTagName = (TextView) GLResourcesUtil.findView(item, R.id.tvTagName);

            // 2. text
            tvTagName.setText(text);

            // 3. text font color
            String fontColor = pojo.getFontColor();
            fontColor = StringUtils.getColorText(fontColor);

            if (!TextUtils.isEmpty(fontColor)) {
                tvTagName.setTextColor(Color.parseColor(fontColor));
            }

            //text strike
            if (pojo.isStrike()) {
                tvTagName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvTagName.getPaint().setAntiAlias(true);//去掉锯齿
            }

            // 3. background color
            String colorText = StringUtils.getColorText(bgColor);
            StringUtils.getColorText(pojo.getFrameColor());
            GradientDrawable backDrawable = (GradientDrawable) item.getBackground();
            if (!TextUtils.isEmpty(colorText) && backDrawable != null) {
                backDrawable = (GradientDrawable) backDrawable.mutate();
                int alpha = (int)(pojo.getOpacity() * 255.0);
                backDrawable.setAlpha(alpha);
                GLLog.trace("pp__",alpha + " __" + pojo.getOpacity());
                backDrawable.setColor(Color.parseColor(colorText));
                item.setBackground(backDrawable);
            }
            addView(item);
        }
    }
}
