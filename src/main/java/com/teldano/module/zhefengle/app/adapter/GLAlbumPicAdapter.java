/*
 * Drives a three-column photo picker grid whose first cell is a camera tile and whose other cells
 * show album images that can be checked, up to the activity's maximum. resetImgUrls builds the
 * wrapper list with the camera wrapper at index 0, and builds reList with the raw paths, so
 * adapter position p maps to reList index p - 1. Check state comes from GLAlbumLogic when the list
 * is built and from AlbumAct.selectPics when a cell is bound. Toggles write back to GLAlbumLogic
 * and to picPaths. Tapping a picture opens the preview activity with all paths, the tapped
 * position and the entries in picPaths.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AlbumAct;
import com.teldano.module.zhefengle.app.act.AlbumPreviewAct;
import com.teldano.module.zhefengle.app.logic.GLAlbumLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.PicPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GLAlbumPicAdapter extends RecyclerView.Adapter<GLAlbumPicAdapter.ViewHolder> {
    /**
     * Selected paths keyed by their index in reList, which is the adapter position minus one.
     * Entries are added when checked cells bind and on toggles, removed on untoggle, cleared by
     * resetImgs, and sent to the preview as PicPOJO entries.
     */
    private final HashMap<Integer, String> picPaths;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private final DisplayImageOptions mOptions;
    /**
     * Side length in pixels of each square cell, fixed once at construction from the display
     * width.
     */
    private int width;
    /**
     * Holds the paths passed to the latest resetImgUrls call. It is sent whole to the preview
     * screen.
     */
    private final ArrayList<String> reList = new ArrayList<>();
    /**
     * Holds the selection: it is asked about each path when the list is built and updated on each
     * toggle, and its selected length caps new selections.
     */
    public GLAlbumLogic mAlbumLogic;

    public GLAlbumPicAdapter(AlbumAct albumAct, List<String> imgs, GLAlbumLogic albumLogic, Context context) {
        super();
        this.albumAct = albumAct;
        this.mAlbumLogic = albumLogic;
        this.layoutInflater = LayoutInflater.from(albumAct);
        this.mContext = context;
        // Needs mAlbumLogic to be set already, since building the wrappers asks it whether each
        // path is checked.
        resetImgUrls(imgs);
        picPaths = new HashMap<>();

        // 计算每个Item宽高
        int displayWidth = SystemUtil.getDisplayAreaWidth();
        // Takes 16dp off the display width for spacing and splits the rest in three; if 16dp is
        // 48px, a 1080px display gives (1080 - 48) / 3 = 344px cells.
        width = (displayWidth - SystemUtil.dp2px(16))/3;

        mOptions = ImageUtil.getImageOptions(R.drawable.album_default, R.drawable.album_default, R.drawable.album_default);

    }

    /**
     * Replaces the whole data set. picPaths is emptied first so that entries keyed by the old
     * list's indexes are not carried over; it refills as checked cells bind.
     */
    public void resetImgs(List<String> imgs) {
        picPaths.clear();
        resetImgUrls(imgs);
        notifyDataSetChanged();
    }

    /**
     * Returns the wrapper at the adapter position, so position 0 gives the camera wrapper rather
     * than a path string; out-of-range positions or a missing list give null.
     */
    public Object getItem(int position) {
        if (imgs != null && position >= 0 && position < imgs.size()) {
            return imgs.get(position);
        }
        return null;
    }

    /**
     * One grid cell: an image path with its checked flag, or the camera tile when camera is set,
     * in which case it has no path.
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

    /**
     * Rebuilds imgs and reList from scratch, and imgUrls must not be null because the loop walks
     * it directly. imgs gets the camera wrapper and then one wrapper per path, so it is always one
     * longer than reList; for paths a, b it gives imgs [camera, a, b] and reList [a, b].
     */
    private void resetImgUrls(List<String> imgUrls) {
        imgs = new ArrayList<ImgWarpper>();
        reList.clear();
        ImgWarpper cameraImg = new ImgWarpper() {
            {
                camera = true;
            }
        };
        imgs.add(cameraImg);
        boolean check;
        ImgWarpper warpper;
        for (String img : imgUrls) {
            check = mAlbumLogic.isChecked(img);
            warpper = new ImgWarpper();
            warpper.img = img;
            warpper.checked = check;
            imgs.add(warpper);
            reList.add(img);
        }
    }

    private List<ImgWarpper> imgs;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.album_item_image, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 对图片的大小进行重新设置
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, width);
        params.topMargin = SystemUtil.dp2px(5);
        holder.frame.setLayoutParams(params);
        ImgWarpper imgWarpper;
        // Position 0 is the camera tile because resetImgUrls always adds it first.
        if (position == 0) {
            bindCamera(holder);
        } else {
            imgWarpper = imgs.get(position);
            bindView(holder, imgWarpper, width, width, position);
        }
    }

    @Override
    public int getItemCount() {
        return imgs == null ? 0 : imgs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final View mask;
        private final LinearLayout checkLayout;
        private final ImageView checkImg;
        private final ImageView image;
        private final View camera;
        private final FrameLayout frame;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            mask = itemView.findViewById(R.id.mask);
            checkLayout = (LinearLayout) itemView.findViewById(R.id.check_layout);
            checkImg = (ImageView) itemView.findViewById(R.id.check_img);
            image = (ImageView) itemView.findViewById(R.id.image);
            camera = itemView.findViewById(R.id.camera);
            frame = (FrameLayout) itemView.findViewById(R.id.frame);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private AlbumAct albumAct;

    private void bindCamera(ViewHolder holder) {
        // Hides the picture container that a recycled holder may still show; bindView does the
        // reverse.
        holder.container.setVisibility(View.GONE);
        holder.camera.setVisibility(View.VISIBLE);
        holder.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking a photo would add a selection, so it is blocked once the selected count
                // reaches the activity's maximum.
                int selectedCount = getSelectedCount();
                if (selectedCount >= albumAct.getMaxImgNum()) {
                    // 照片选择已达到最大数量
                    GLCommonManager.makeText(albumAct,
                            GLResourcesUtil.getString(R.string.selected_pic_is_max));
                } else {
                    // 未达最大数量，可拍照
                    albumAct.showCameraAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindView(ViewHolder holder, final ImgWarpper imgWarpper, int width, int height, final int position) {
        holder.camera.setVisibility(View.GONE);
        holder.container.setVisibility(View.VISIBLE);

        // Glide loading is started only on the main thread; off it, the image view keeps whatever
        // it showed before.
        if(Util.isOnMainThread()){
            Glide.with(mContext).load(imgWarpper.img).into(holder.image);
        }
        // The cast to FrameLayout.LayoutParams requires the image view to sit inside a
        // FrameLayout.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
        frameParams.width = width;
        frameParams.height = height;
        holder.image.setLayoutParams(frameParams);

        /*the data for selected*/
        if (AlbumAct.selectPics != null && AlbumAct.selectPics.size() > 0) {
            if (AlbumAct.selectPics.contains(imgWarpper.img)) {
                imgWarpper.setChecked(true);
                AlbumAct.selectPics.remove(imgWarpper.img);
            }
        }

        if (imgWarpper.checked) {
            holder.mask.setVisibility(View.VISIBLE);
            holder.checkImg.setImageResource(R.drawable.xuan_ze_red);
            // Records the checked path at its reList index, so picPaths gains entries as checked
            // cells come on screen.
            picPaths.put(position - 1, imgWarpper.img);
        } else {
            holder.mask.setVisibility(View.GONE);
            holder.checkImg.setImageResource(R.drawable.xuan_ze_hui);
        }

        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedCount = getSelectedCount();
                if (imgWarpper.isCamera()) {
                    if (selectedCount >= albumAct.getMaxImgNum()) {
                        // 照片选择已达到最大数量
                        GLCommonManager.makeText(albumAct, GLResourcesUtil.getString(R.string.selected_pic_is_max));
                    } else {
                        // 未达最大数量，可拍照
                        albumAct.showCameraAction();
                    }
                } else {
                    // Selecting is refused at the maximum and the cell stays unchecked. For
                    // example, with a maximum of 9 and 9 already selected, a tap on an unchecked
                    // cell shows the message and changes nothing else.
                    boolean select = !imgWarpper.isChecked();
                    if (select) {
                        if (selectedCount >= albumAct.getMaxImgNum()) {
                            // 照片选择已达到最大数量
                            GLCommonManager.makeText(albumAct, GLResourcesUtil.getString(R.string.selected_pic_is_max));
                            select = false;
                        } else {
                            // 未到达最大数量，则选择当前项
                            mAlbumLogic.addUrl(imgWarpper.img);
                            picPaths.put(position - 1, imgWarpper.img);
                        }
                    } else {
                        mAlbumLogic.removeUrl(imgWarpper.img);
                        // Integer.valueOf makes the key explicit, so the call removes the entry
                        // for this reList index.
                        picPaths.remove(Integer.valueOf(position - 1));
                    }
                    imgWarpper.setChecked(select);
                }
                // Rebinding this cell redraws its mask and check icon from the new flag; the
                // activity then refreshes its count.
                notifyItemChanged(position);
                albumAct.updateSelectCount();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前已经选择的图片
                Intent intent = new Intent(albumAct, AlbumPreviewAct.class);
                // Turns each picPaths entry into a PicPOJO holding its reList index and path; the
                // list order follows HashMap iteration, not selection order.
                ArrayList<PicPOJO> list = new ArrayList<>();
                Set<Map.Entry<Integer, String>> set = picPaths.entrySet();
                for (Map.Entry<Integer, String> entry : set) {
                    PicPOJO pojo = new PicPOJO();
                    pojo.setPosition(entry.getKey());
                    pojo.setPicPhoto(entry.getValue());
                    list.add(pojo);
                }
                intent.putStringArrayListExtra("imgs", reList);
                // This is the adapter position, so the tapped path is at index position - 1 of the
                // imgs extra.
                intent.putExtra("position", position);
                intent.putExtra("selectPic", list);
                intent.putExtra("imgType", 2);
                intent.putExtra("albumAdapter", true);
                intent.putExtra("length", albumAct.mAlbumLogic.getSelectedLength());
                albumAct.startActivityForResult(intent, 233);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The count comes from GLAlbumLogic rather than picPaths, so it reflects everything the logic
     * holds and not only cells bound in this adapter.
     */
    private int getSelectedCount() {
        return mAlbumLogic.getSelectedLength();
    }

}
