/*
 * Binds the home-page module title row. setValue(ModulePOJO) stores the module and then calls the
 * string overload, which sizes img_title from the display width and the module's title image
 * proportion and loads the image with Glide. The string overload reads the modulePOJO field, so
 * setValue(ModulePOJO) must have run first.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 首页-模块-功能-模块标题
 */
public class GLModuleTitleViewHolder extends UltimateRecyclerviewViewHolder {
    private final ImageView img_title;
    private final DisplayImageOptions mOptions565 = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
    private ModulePOJO modulePOJO;

    public GLModuleTitleViewHolder(View itemView) {
        super(itemView);
        img_title = (ImageView) GLResourcesUtil.findView(itemView, R.id.img_title);
    }

    public void setValue(ModulePOJO modulePOJO) {
        this.modulePOJO = modulePOJO;
        setValue(modulePOJO.getImage(), modulePOJO.getTitle(), modulePOJO.getText());
    }

    public void setValue(String image, String title, String text) {
        // The title image is made 20dp wider than the display area.
        int imgWidth = SystemUtil.getDisplayAreaWidth() + SystemUtil.dp2px(20);

        float proportion = (float) modulePOJO.getTitleImageProportion();

        double v = 1f * imgWidth / modulePOJO.getTitleImageProportion();
        int imgHeight = (int) v;

        // For example, an imgWidth of 1100 with proportion 2.5 gives a height of 440; a proportion
        // of zero or less gives height 0 instead of the division result.
        imgHeight = proportion <= 0 ? 0 : imgHeight;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_title.getLayoutParams();
        // Params are reassigned only when the size changes, avoiding a relayout on rebinds.
        if (layoutParams.width != imgWidth || layoutParams.height != imgHeight) {
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            img_title.setLayoutParams(layoutParams);
        }
        ImageUtil.setScaleImage(imgWidth, imgHeight, img_title);

        // The image is loaded only on the main thread; otherwise img_title keeps its previous
        // picture.
        if (Util.isOnMainThread()) {
            Glide.with(img_title.getContext())
                    .load(image)
                    .into(img_title);
        }
    }

}
