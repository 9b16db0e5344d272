/*
 * Feeds a ListView of image folders, where each row shows one sample image from the folder as a
 * square thumbnail beside the folder name and its image count. getView inflates a new row or
 * reuses a recycled one, keeping the row's views in a ViewHolder stored as the row tag. It then
 * hands the row's ImgNameWapper to bindView, which loads the image from a local path with the
 * shared display options and sets the thumbnail size and label.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 *
 * 功    能：图片文件夹适配器 <br>
 */
public class AlbumNameAdapter extends BaseAdapter {

	/**上下文，主要就是传过来的activity*/
	private Context mContext;
	/**要以listView的形式显示出来的集合*/
	private  List<ImgNameWapper> items;
	/**列表布局装载机*/
	private LayoutInflater layoutInflater;

	/**
	 * Display options are built once and shared by all rows, with the album_default drawable
	 * passed as all three arguments.
	 */
	private final DisplayImageOptions mOptions;
	/**每条子项中imageView的宽*/
	private int width;

	public AlbumNameAdapter(Context mContext, List<ImgNameWapper> items) {
		this.mContext  = mContext;
		this.items  = items;
		// Thumbnail side in pixels, converted from 50dp once. bindView uses it for both width and
		// height, so the thumbnail is square.
		this.width = SystemUtil.dp2px(50);
		mOptions = ImageUtil.getImageOptions(R.drawable.album_default, R.drawable.album_default, R.drawable.album_default);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items  == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list return null instead of throwing.
		if(null != items  && position>=0 && position < items.size() ){
			return items .get(position);
		}
		return null;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			// The inflater is created on the first row that has no recycled view and is reused
			// after that.
			if(layoutInflater == null){
				layoutInflater = LayoutInflater.from(mContext);
			}
			convertView = layoutInflater.inflate(R.layout.album_name_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView  = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.textView  = (TextView) convertView.findViewById(R.id.text);
			// Each newly inflated row is set to full width and 65dp tall; recycled rows keep these
			// params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtil.dp2px(65)));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImgNameWapper imgNameWapper  = items.get(position);
		bindView(viewHolder, imgNameWapper, width, width);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView textView;
	}


	private void bindView(ViewHolder holder,ImgNameWapper wapper,int width,int height){
		GLImageLoaderUtil.displayImageByLocal(wapper.imgPath, holder.imageView, mOptions);
		//设置ImageView的大小
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
		params.width = width;
		params.height = height;
		holder.imageView.setLayoutParams(params);
		// The label is the name followed by the count in parentheses, e.g. a folder Camera with 12
		// images shows Camera(12).
		holder.textView.setText( wapper.folderName+ "("+wapper.imgNum+")" );
	}

	public static class ImgNameWapper{

		/**表示该文件夹下的某一张图片,主要是用来显示文件夹图片 */
		String imgPath;

		/**文件夹名称*/
		String folderName;

		/**文件夹下的图片个数*/
		int imgNum;

		/**
		 * @param imgPath    表示该文件夹下的某一张图片,主要是用来显示文件夹图片
		 * @param folderName 文件夹名称
		 * @param imgNum     文件夹下的图片个数
		 */
		public ImgNameWapper(String imgPath, String folderName,
				int imgNum) {
			super();
			this.imgPath = imgPath;
			this.folderName = folderName;
			this.imgNum = imgNum;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getFolderName() {
			return folderName;
		}

		public void setFolderName(String folderName) {
			this.folderName = folderName;
		}

		public int getImgNum() {
			return imgNum;
		}

		public void setImgNum(int imgNum) {
			this.imgNum = imgNum;
		}

	}

}
