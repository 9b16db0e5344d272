/*
 * Renders a list of DescPOJO entries in a ListView, choosing per entry between an image row and a
 * text row. An entry with a non-null image gets an image view whose height comes from a fixed
 * width and the entry's proportion, and tapping it runs the entry's jump action when one is set.
 * Every other entry shows its text. Both row kinds are inflated fresh on each getView call, and
 * getItem and getItemId return fixed values instead of looking up the entry.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.DescPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter {

    /**
     * Pixel width that every image row is sized against. It is computed once in the constructor,
     * so it does not follow later display changes.
     */
    private int itemWidth;
    private Context mContext;
    private List<DescPOJO> descApp;
    private final DisplayImageOptions mOptions;

    public MyListViewAdapter(Context context, List<DescPOJO> descApp) {
        this.mContext = context;
        this.descApp = descApp;
        this.mOptions = ImageUtil.getImageOptions();

        // Display area width minus 20dp in pixels; for example, a 1080 px display with dp2px
        // returning 60 gives 1020.
        itemWidth = SystemUtil.getDisplayAreaWidth() - DensityUtils.dp2px(context,20);
    }

    @Override
    public int getCount() {
        return descApp.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //动态设置当前ListView Item的类型
    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 for image rows and 1 for text rows,
        // since ListView expects types in the range 0 to count-1.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the image decides the type, so an entry that has both an image and text shows just
        // the image.
        if(descApp.get(position).getImage() != null){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {

            // convertView is ignored and a new row is inflated each time, so recycled views are
            // discarded.
            convertView = View.inflate(parent.getContext(), R.layout.item_desc_img, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.img_desc);

            Double proportion = descApp.get(position).getProportion();
            // The cast requires img_desc to sit directly inside a LinearLayout in item_desc_img.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Height is width divided by proportion, so proportion is width over height: an
            // itemWidth of 1020 and a proportion of 1.5 give 680 px. A null proportion throws on
            // unboxing, and 0.0 divides to Infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            int layoutParamsHeight = (int) (itemWidth / proportion);
            layoutParams.height = layoutParamsHeight;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            GLImageLoaderUtil.displayImage(descApp.get(position).getImage(),imageView, mOptions);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The jump is optional; without one, the tap is only tracked.
                    if(descApp.get(position).getJump() != null) {
                        GLAdvertsClickActionUtil.onAdvertsClick(mContext, descApp.get(position).getJump());
                    }
                    // The analytics click is recorded on every tap, whether or not a jump ran.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return convertView;
        } else if (getItemViewType(position) == 1) {
            convertView = View.inflate(parent.getContext(), R.layout.item_desc_text, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_desc_content);
            textView.setText(descApp.get(position).getText());
            return convertView;
        }
        return null;
    }
}
