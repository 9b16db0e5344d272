/*
 * Feeds the picture picker grid: a camera cell comes first, then one square cell per local image
 * path, each showing whether it is selected. Selection lives in GLAlbumLogic, which supplies each
 * path's checked state when the rows are built and the count that caps new picks at the activity's
 * maximum. The adapter mirrors the picks in picPaths, keyed by index into reList. Tapping a cell's
 * check area toggles it and then refreshes the grid and the activity's counter. Tapping the
 * picture opens AlbumPreviewAct with all paths, the tapped position and the known picks.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AlbumAct;
import com.teldano.module.zhefengle.app.act.AlbumPreviewAct;
import com.teldano.module.zhefengle.app.logic.GLAlbumLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.PicPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 图片选择界面的图标适配器类
 */
public class AlbumAdapter extends BaseAdapter {

    /**
     * Wrapped rows. Index 0 is always the camera cell, so image n of reList sits at index n + 1.
     */
    private List<ImgWarpper> imgs;

    private AlbumAct albumAct;

    private LayoutInflater layoutInflater;

    private final GLAlbumLogic mAlbumLogic;

    private final DisplayImageOptions mOptions;

    /**
     * Selected paths keyed by their index in reList, which is the grid position minus one. Entries
     * are added when a checked cell is bound or toggled on, and removed when toggled off.
     */
    private final HashMap<Integer, String> picPaths;

    /**
     * Plain path list without the camera cell, in the same order as the image rows of imgs; it is
     * sent to the preview screen.
     */
    private final ArrayList<String> reList = new ArrayList<>();

    /**
     * Side length of each square cell in pixels: the display width minus 16dp of padding, split
     * across three columns.
     */
    private int width;

    public AlbumAdapter(AlbumAct albumAct, List<String> rows, GLAlbumLogic albumLogic) {
        this.albumAct = albumAct;
        mAlbumLogic = albumLogic;
        resetImgUrls(rows);
        picPaths = new HashMap<>();
        // E.g. a 1080px display where 16dp is 48px gives (1080 - 48) / 3 = 344px per cell; integer
        // division drops any remainder.
        width = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(16.0F)) / 3;
        mOptions = ImageUtil.getImageOptions(R.drawable.album_default, R.drawable.album_default, R.drawable.album_default);

    }

    /**
     * picPaths is cleared because its keys are positions in the old list; it refills as checked
     * cells are bound again.
     */
    public void resetImgs(List<String> rows) {
        picPaths.clear();
        resetImgUrls(rows);
        notifyDataSetChanged();
    }

    private void resetImgUrls(List<String> rows) {
        // A fresh list is built so the camera entry is always at index 0 and no old rows remain.
        imgs = new ArrayList<>();
        reList.clear();
        imgs.add(new ImgWarpper() {{
            camera = true;
        }});
        for (String cell: rows) {
            // The checked state comes from GLAlbumLogic, so selections survive a reset of the
            // rows.
            boolean checked = mAlbumLogic.isChecked(cell);
            ImgWarpper warpper = new ImgWarpper();
            warpper.img = cell;
            warpper.checked = checked;
            imgs.add(warpper);
            reList.add(cell);
        }
    }



    /**
     * One grid entry: either the camera marker or an image path with its checked flag.
     */
    public static class ImgWarpper {
        String img;
        boolean checked;
        boolean camera;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isCamera() {
            return camera;
        }

        public void setCamera(boolean camera) {
            this.camera = camera;
        }
    }

    @Override
    public int getCount() {
        if (imgs == null) {
            return 0;
        }
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        if (imgs == null || position < 0 || position >= imgs.size()) {
            return null;
        }
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(albumAct);
            }
            convertView = layoutInflater.inflate(R.layout.album_item_image, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.container = convertView.findViewById(R.id.container);
            viewHolder.mask = convertView.findViewById(R.id.mask);
            viewHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.check_layout);
            viewHolder.checkImg = (ImageView) convertView.findViewById(R.id.check_img);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.camera = convertView.findViewById(R.id.camera);
            // Each cell is sized to the square width once, when it is first inflated.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {
            // Position 0 always binds the camera cell; every other position binds the imgs entry
            // at that same position.
            if (position == 0) {
                bindCamera(viewHolder);
            } else {
                ImgWarpper imgWarpper = imgs.get(position);
                bindView(viewHolder, imgWarpper, width, width, position);
            }
        }
        return convertView;
    }

    private void bindCamera(ViewHolder viewHolder) {
        // bindCamera and bindView both set the visibility of the two views, because a recycled
        // cell may have shown the other kind.
        viewHolder.container.setVisibility(View.GONE);
        viewHolder.camera.setVisibility(View.VISIBLE);
        viewHolder.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the camera is refused once the selection count reaches the activity's
                // maximum, e.g. with a maximum of 9 and 9 already picked, a toast is shown
                // instead.
                int selectedCount = getSelectedCount();
                if (selectedCount >= albumAct.getMaxImgNum()) {
                    GLCommonManager.makeText(albumAct, GLResourcesUtil.getString(R.string.selected_pic_is_max));
                } else {
                    albumAct.showCameraAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindView(ViewHolder viewHolder, final ImgWarpper imgWarpper, int width, int height, final int position) {

        viewHolder.camera.setVisibility(View.GONE);
        viewHolder.container.setVisibility(View.VISIBLE);
        GLImageLoaderUtil.displayImageByLocal(imgWarpper.img, viewHolder.image, mOptions);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        viewHolder.image.setLayoutParams(layoutParams);

        // Paths in the activity's static selectPics list are forced to checked; this step only
        // turns the flag on, never off.
        if (AlbumAct.selectPics != null) {
            if (AlbumAct.selectPics.contains(imgWarpper.img)) {
                imgWarpper.setChecked(true);
            }
        }

        if (imgWarpper.checked) {
            viewHolder.mask.setVisibility(View.VISIBLE);
            viewHolder.checkImg.setImageResource(R.drawable.xuan_ze_red);
            // Records the pick under its reList index, e.g. grid position 5 is stored under key 4.
            picPaths.put(position - 1, imgWarpper.img);
        } else {
            viewHolder.mask.setVisibility(View.GONE);
            viewHolder.checkImg.setImageResource(R.drawable.xuan_ze_hui);
        }

        viewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedCount = getSelectedCount();
                if (imgWarpper.isCamera()) {
                    if (selectedCount >= albumAct.getMaxImgNum()) {
                        GLCommonManager.makeText(albumAct, GLResourcesUtil.getString(R.string.selected_pic_is_max));
                    } else {
                        albumAct.showCameraAction();
                    }

                } else {
                    // 切换选中状态
                    boolean albumFlag = !imgWarpper.isChecked();
                    // Only turning a picture on is capped. At the maximum, an unchecked picture
                    // stays unchecked and a toast is shown, while a checked one can still be
                    // turned off.
                    if (albumFlag && selectedCount >= albumAct.getMaxImgNum()) {
                        GLCommonManager.makeText(albumAct, GLResourcesUtil.getString(R.string.selected_pic_is_max));
                        albumFlag = false;
                    } else {
                        if (albumFlag) {
                            // GLAlbumLogic and picPaths are updated together so the selection
                            // count and the preview's pick list agree.
                            mAlbumLogic.addUrl(imgWarpper.img);
                            picPaths.put(position - 1, imgWarpper.img);
                        } else {
                            mAlbumLogic.removeUrl(imgWarpper.img);
                            picPaths.remove(position - 1);
                        }
                    }
                    imgWarpper.setChecked(albumFlag);
                }
                // Redraws the whole grid so masks and check icons follow the new state, and then
                // the activity refreshes its count.
                notifyDataSetChanged();
                albumAct.updateSelectCount();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(albumAct, AlbumPreviewAct.class);
                ArrayList<PicPOJO> arrayList = new ArrayList<>();
                // Builds the preview's pick list from picPaths. HashMap iteration has no fixed
                // order, so each PicPOJO carries its own index.
                Iterator iterator = picPaths.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    PicPOJO pojo = new PicPOJO();
                    pojo.setPosition((Integer) entry.getKey());
                    pojo.setPicPhoto((String) entry.getValue());
                    arrayList.add(pojo);
                }
                intent.putStringArrayListExtra("imgs", reList);
                // position is the grid position, which counts the camera cell, while the keys in
                // selectPic are reList indexes.
                intent.putExtra("position", position);
                intent.putExtra("selectPic", arrayList);
                intent.putExtra("imgType", 2);
                intent.putExtra("albumAdapter", true);
                // Started for a result, so the activity receives the preview's answer under
                // request code 233.
                albumAct.startActivityForResult(intent, 233);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The cap always uses GLAlbumLogic's count rather than the size of picPaths.
     */
    private int getSelectedCount() {
       return mAlbumLogic.getSelectedLength();
    }

    /**
     * Cached child views of a grid cell, stored in the cell's tag.
     */
    static class ViewHolder {
        View container;
        View mask;
        LinearLayout checkLayout;
        ImageView checkImg;
        ImageView image;
        View camera;
    }
}
