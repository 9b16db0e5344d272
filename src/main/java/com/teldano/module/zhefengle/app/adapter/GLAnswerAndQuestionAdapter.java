/*
 * Turns a list of frequently asked questions into a flat sequence of RecyclerView rows: for each
 * question a bold title row, one row per attached image and a plain answer row. setAnswerData
 * appends these rows to the inherited mData, and getItemViewType reads each row's stored type so
 * onCreateViewHolder can pick the matching layout and holder. onBindViewHolder then hands the row
 * to that holder. The content holder serves both titles and answers and switches styling and top
 * margin on the view type, while the image holder sizes its image from the screen width and the
 * image's proportion.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.AnswerAndQuestionPOJO;
import com.teldano.module.zhefengle.app.pojo.AnswerImagePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 描述: 常见问题回答Adapter
 */

public class GLAnswerAndQuestionAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLAnswerAndQuestionAdapter.AnswerDataItem> {

    public GLAnswerAndQuestionAdapter(Context context) {
        super(context);
    }


    /**
     * 追加问答数据
     * rows :追加的数据
     */
    public void setAnswerData(List<AnswerAndQuestionPOJO> rows) {
        // Null or empty input adds nothing. Rows are appended, not replaced, and index counts
        // questions from 0 within this call only, so the first title of every batch gets the
        // smaller top margin. Example: a question with a title, two images and an answer, followed
        // by one with only a title, yields content(0), image(0), image(0), answer(0), content(1).
        if (GLListUtil.isEmpty(rows)) {
            return;
        }

        int index = 0;
        for (AnswerAndQuestionPOJO item : rows) {
            String title = item.getTitle();
            String answer = item.getAnswer();
            if (!TextUtils.isEmpty(title)) {
                AnswerDataItem dataItem = new AnswerDataItem(ANSWER_VIEW_TYPE.ANSWER_CONTENT);
                dataItem.mTitle = title;
                dataItem.mIndex = index;
                mData.add(dataItem);
            }

            List<AnswerImagePOJO> images = item.getImgList();
            if (!GLListUtil.isEmpty(images)) {

                for (AnswerImagePOJO image : images) {
                    AnswerDataItem dataItem = new AnswerDataItem(ANSWER_VIEW_TYPE.ANSWER_IMG);
                    dataItem.mAnswerImage = image;
                    dataItem.mIndex = index;
                    mData.add(dataItem);
                }
            }

            if (!TextUtils.isEmpty(answer)) {
                AnswerDataItem dataItem = new AnswerDataItem(0);
                dataItem.mAnswer = answer;
                dataItem.mIndex = index;
                mData.add(dataItem);
            }

            // index advances even when a question produced no rows, so it always matches the
            // question's place in rows.
            index++;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is stored on each row when it is created; a missing row falls back to the
        // parent adapter's type.
        AnswerDataItem item = getItem(position);
        if (null != item) {
            return item.mType;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * One flat row. mType is fixed at construction, mIndex is the owning question's place in its
     * batch, and only the field that matches the type (mTitle, mAnswerImage or mAnswer) is set.
     */
    class AnswerDataItem {
        public final int mType;
        public String mTitle;
        int mIndex;
        String mAnswer;
        AnswerImagePOJO mAnswerImage;

        AnswerDataItem(int type) {
            this.mType = type;
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Builds the same content holder used for ANSWER_CONTENT. Answer rows, of type 0, match none
     * of the checks in the two-argument overload, and onBindViewHolder casts type 0 to
     * GLAnswerContentViewHolder.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.item_answer_content, parent, false);
        return new GLAnswerContentViewHolder(convertView);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types in the 100 range get their own layouts; any other type, including 0, is left to
        // the parent adapter.
        if (viewType == ANSWER_VIEW_TYPE.ANSWER_TITLE) {
            View convertView = mInflater.inflate(R.layout.item_answer_title, parent, false);
            return new GLAnswerTitleViewHolder(convertView);
        } else if (viewType == ANSWER_VIEW_TYPE.ANSWER_CONTENT) {
            View convertView = mInflater.inflate(R.layout.item_answer_content, parent, false);
            return new GLAnswerContentViewHolder(convertView);
        } else if (viewType == ANSWER_VIEW_TYPE.ANSWER_IMG) {
            View convertView = mInflater.inflate(R.layout.item_answer_image, parent, false);
            return new GLAnswerImageViewHolder(convertView);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Every row reports header id 0 and no header holder is created, so this list has no sticky
     * headers.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final int dataPosition;

        // With a header view occupying adapter position 0, the data index is one less than the
        // adapter position.
        if (hasHeaderView()) {
            dataPosition = position - 1;
        } else {
            dataPosition = position;
        }

        int viewType = getItemViewType(position);

        // Types 0 and ANSWER_CONTENT share a holder whose setValue chooses title or answer styling
        // from viewType. Footer rows and type 3 are only stretched across all columns.
        switch (viewType) {
            case 0:
                GLAnswerContentViewHolder contentHolder = (GLAnswerContentViewHolder) holder;
                contentHolder.setValue(dataPosition, viewType, getItem(dataPosition));
                break;
            case ANSWER_VIEW_TYPE.ANSWER_TITLE:
                GLAnswerTitleViewHolder titleHolder = (GLAnswerTitleViewHolder) holder;
                titleHolder.setValue();
                break;
            case ANSWER_VIEW_TYPE.ANSWER_CONTENT:
                contentHolder = (GLAnswerContentViewHolder) holder;
                contentHolder.setValue(dataPosition, viewType, getItem(dataPosition));
                break;
            case ANSWER_VIEW_TYPE.ANSWER_IMG:
                GLAnswerImageViewHolder imgHolder = (GLAnswerImageViewHolder) holder;
                imgHolder.setValue(getItem(dataPosition));
                break;
            case VIEW_TYPES.FOOTER:
            case 3:
                setFullSpan(holder.itemView);
                break;
        }
    }

    private class GLAnswerTitleViewHolder extends UltimateRecyclerviewViewHolder {
        private final TextView tvAnswerTitle;

        GLAnswerTitleViewHolder(View view) {
            super(view);

            tvAnswerTitle = GLResourcesUtil.findView(view, R.id.tvAnswerTitle);
        }

        public void setValue() {
            tvAnswerTitle.setText(GLResourcesUtil.getString(R.string.answer_and_question_title));
        }
    }

    private class GLAnswerContentViewHolder extends UltimateRecyclerviewViewHolder {
        private final TextView tvAnswerContent;
        private final View viewBottom;

        GLAnswerContentViewHolder(View view) {
            super(view);

            tvAnswerContent = GLResourcesUtil.findView(view, R.id.tvAnswerContent);
            viewBottom = GLResourcesUtil.findView(view, R.id.viewBottom);
        }

        public void setValue(int dataPosition, int viewType, AnswerDataItem item) {

            int index = item.mIndex;

            // The existing params object is edited and then set back on the view so the new top
            // margin takes effect.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (viewType == ANSWER_VIEW_TYPE.ANSWER_CONTENT) {
                tvAnswerContent.setText(item.mTitle);
                tvAnswerContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The first question's title sits 20dp below what precedes it and later titles sit
                // 30dp below, which spaces questions further apart than the 10dp used within one
                // question.
                if (index == 0) {
                    params.topMargin = SystemUtil.dp2px(20);
                } else {
                    params.topMargin = SystemUtil.dp2px(30);
                }
            } else if (viewType == 0) {

                // The bottom spacer is shown only when this answer is the last row in the data;
                // with 5 rows, only dataPosition 4 shows it.
                if (dataPosition == getDataSize() - 1) {
                    viewBottom.setVisibility(View.VISIBLE);

                } else {
                    viewBottom.setVisibility(View.GONE);
                }
                tvAnswerContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvAnswerContent.setText(item.mAnswer);
                params.topMargin = SystemUtil.dp2px(10);
            }

            itemView.setLayoutParams(params);
        }
    }

    private class GLAnswerImageViewHolder extends UltimateRecyclerviewViewHolder {
        private final int mWidth;
        private final ImageView ivAnswerImg;

        GLAnswerImageViewHolder(View view) {
            super(view);
            // Target width is the display width less 20dp, computed once per holder.
            mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
            ivAnswerImg = GLResourcesUtil.findView(view, R.id.ivAnswerImg);
        }

        public void setValue(AnswerDataItem item) {
            AnswerImagePOJO pojo = item.mAnswerImage;

            // Height is width divided by the proportion, so the proportion acts as width over
            // height: a 1060px width with proportion 2.0 gives 530px. A proportion of 0 makes the
            // float result infinite, which the int cast turns into Integer.MAX_VALUE.
            int height = (int) (mWidth * 1.0f / pojo.getProportion());

            // The cast requires the image's parent in item_answer_image to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAnswerImg.getLayoutParams();
            params.width = mWidth;
            params.height = height;
            ivAnswerImg.setLayoutParams(params);

            ImageUtil.setScaleImage(mWidth, height, ivAnswerImg);
            GLImageLoaderUtil.displayImage(pojo.getUrl(), ivAnswerImg);
        }
    }

    /**
     * Extra view types kept apart from 0, which setAnswerData uses for answer rows.
     */
    private class ANSWER_VIEW_TYPE extends VIEW_TYPES {
        final static int ANSWER_TITLE = 100;

        final static int ANSWER_IMG = 101;

        final static int ANSWER_CONTENT = 102;

    }
}
