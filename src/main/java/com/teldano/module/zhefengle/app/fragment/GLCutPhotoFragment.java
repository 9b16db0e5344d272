/*
 * Customises the TuSdk crop editor: loadView recolours the crop mask and its edge, and wires the
 * rotate button through a no-fast-click listener to the library's rotate handler. Ratio buttons
 * are rebuilt with no text, a red selected colour and a quarter of the display width each. The
 * mirror and rotate button getters return null, and several setup hooks are left empty.
 * cutCompleteButton lets outside code trigger the library's completion step.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLCutPhotoActivity;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.core.view.widget.TuSdkNavigatorBar;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.components.edit.TuEditCuterFragment;

/**
 * 类描述：裁剪视图
 */
public class GLCutPhotoFragment extends TuEditCuterFragment implements GLViewClickUtil.NoFastClickListener {

    private GLCutPhotoActivity mActivity;
    /**
     * 构造一个实例对象
     */
    public GLCutPhotoFragment() {
       GLCutPhotoActivity activity = (GLCutPhotoActivity) getActivity();
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
        mActivity = (GLCutPhotoActivity) getActivity();

        // mActivity is set before the superclass builds the view; the mask colours are applied
        // only when a region view is returned.
        super.loadView(viewGroup);
        // 设置裁剪框的边缘背景颜色以及线框的颜色
        TuMaskRegionView maskRegionView = getCutRegionView();
        if (null != maskRegionView) { // 自定义显示
            maskRegionView.setEdgeMaskColor(GLResourcesUtil.getColor(R.color.zfl_black));
            maskRegionView.setEdgeSideColor(GLResourcesUtil.getColor(R.color.lsq_edge_side_color));
        }

        // 旋转图片
        TuSdkImageButton modeBtn = (TuSdkImageButton)GLResourcesUtil.findView(viewGroup,R.id.lsq_trunButton);
        // The rotate button is found by id in the passed view group, and its clicks are handled in
        // onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(modeBtn, this);
    }

    @Override
    public void onNoFastClick(View v) {
        // Only the rotate button id is handled; clicks from other views are ignored.
        switch (v.getId()){
            case R.id.lsq_trunButton :
                handleTrunButton();
                break;
        }
    }

    @Override
    protected void navigatorBarLoaded(TuSdkNavigatorBar tuSdkNavigatorBar) {

    }

    /**
     * 获取布局文件Id
     */
    public static int getLayoutId() {
        return R.layout.tusdk_impl_component_edit_cuter_fragment;
    }

    @Override
    public ImageView getMirrorButton() {
        return null;
    }

    @Override
    public ImageView getTrunButton() {
        return null;
    }

    @Override
    protected void initCreateView() {

    }

    @Override
    protected TuSdkTextButton buildRatioActionButton(int what, int titleId) {
        TuSdkTextButton  ratioActionButton =  super.buildRatioActionButton(what, titleId);
        ratioActionButton.setText(null);
        ratioActionButton.setSelectedColor(TuSdkContext.getColor(R.color.zfl_red));
        // Each ratio button is a quarter of the display width, rounded down; a 1080 px wide
        // display gives 270 px per button.
        int  sizeW =(int) Math.floor(TuSdkContext.getDisplaySize().width / 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeW, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        ratioActionButton.setLayoutParams(params);
        ratioActionButton.setGravity(Gravity.CENTER_VERTICAL);
        // Top padding is 18 dp converted to pixels; the other sides are zero.
        ratioActionButton.setPadding(0, TuSdkContext.dip2px(18), 0, TuSdkContext.dip2px(0));
        return ratioActionButton;
    }

    public void cutCompleteButton(){
        // A public entry point, so code holding this fragment can run the library's completion
        // handling without a button in the fragment.
        handleCompleteButton();
    }

}
