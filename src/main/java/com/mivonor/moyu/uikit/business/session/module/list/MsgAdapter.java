/*
 * Adapter for the chat message list, built on BaseMultiItemFetchLoadAdapter: it maps each message
 * to a ViewHolder by type and keeps side tables that the holders query. timedItems and namedItems
 * hold the keys of messages that show a time label or a sender name; updateShowTimeItem and
 * updateShowNickerNameItem recompute them. images keeps one single-picture message per image found
 * in picture, mixed and rich-text messages, for the image browser. The caller runs these updates
 * after changing data, and deleteItem keeps all three tables in step when it removes a message.
 */
package com.mivonor.moyu.uikit.business.session.module.list;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivonor.moyu.uikit.business.session.helper.SelectableTextHelper;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderBase;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderEvaluate;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderFlex;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderGoods;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderOrder;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderRevertText;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderRich;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderText;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderTextWithLinks;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderVideo;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUComplexPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUQuotePayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息列表适配器：按消息类型选择 ViewHolder，记录哪些消息显示时间/昵称，收集可浏览的图片。
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<MOYUMessage> {

    // 与上一条显示时间的消息相隔超过 5 分钟才再显示时间
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;
    /**
     * Captures the src value of an img tag, in single or double quotes, ignoring case; the lazy
     * [^>]*? keeps the match inside one tag.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

    private final Container container;
    private ViewHolderEventListener eventListener;

    /**
     * Holds keys from keyOf, so membership does not depend on object identity and carries over to
     * another object with the same uuid or id.
     */
    private final Set<String> timedItems = new HashSet<>();
    /**
     * Anchor for incremental time calculation: the last message given a time label in a call made
     * with update true.
     */
    private MOYUMessage lastShowTimeItem;
    private final Set<String> namedItems = new HashSet<>();
    // 图片编号(消息时间*100+消息内序号) -> 只含这张图片的消息
    private final TreeMap<Long, MOYUMessage> images = new TreeMap<>();
    // 回执位置：最近一条发出消息的 id
    private String uuid;

    public MsgAdapter(RecyclerView recyclerView, List<MOYUMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    // ------------------------------ 类型 ------------------------------

    @Override
    protected int getViewType(MOYUMessage item) {
        int type = item.getItemType();
        // A quote reply takes the view type of its new message, so a quote whose new message is a
        // picture uses type 2; an unparsable quote falls back to 1, which reaches the default text
        // holder.
        if (type == 1003) {
            // 引用回复按其中新消息的类型显示
            MOYUQuotePayload quote = MOYUCommonDataPayloadFactory.parseQuote(item.getPayload());
            return quote == null || quote.getMessage() == null ? 1 : quote.getMessage().getDataType();
        }
        return type;
    }

    @Override
    protected ItemHolder<MOYUMessage> createItemHolder(int viewType) {
        switch (viewType) {
            case 2:
                return new MsgViewHolderPicture(this);
            case 3:
                return new MsgViewHolderVideo(this);
            case 4:
                return new MsgViewHolderOrder(this);
            case 5:
                return new MsgViewHolderGoods(this);
            case 6:
                return new MsgViewHolderFlex(this);
            case 7:
                return new MsgViewHolderRich(this);
            case 8:
                return new MsgViewHolderEvaluate(this);
            case 9:
                return new MsgViewHolderTextWithLinks(this);
            case 1000:
            case 1001:
                // 系统提示：接入方注册的提示 ViewHolder，否则居中文字
                Class<? extends MsgViewHolderBase> tip = MOYUUIKitImpl.getTipMsgViewHolder();
                if (tip != null) {
                    try {
                        // The registered class must have a public constructor taking
                        // BaseMultiItemFetchLoadAdapter; any reflection failure is printed and the
                        // centered text holder below is used instead.
                        return tip.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return new MsgViewHolderRevertText(this);
            case 1002:
                return new MsgViewHolderRevertText(this);
            default:
                return new MsgViewHolderText(this);
        }
    }

    // ------------------------------ 时间、昵称 ------------------------------

    private static String keyOf(MOYUMessage message) {
        // The key is the uuid when present, else the numeric msgId as text; messages sharing a key
        // share their time and name flags.
        return !TextUtils.isEmpty(message.getUuid()) ? message.getUuid() : String.valueOf(message.getMsgId());
    }

    public boolean needShowTime(MOYUMessage message) {
        return timedItems.contains(keyOf(message));
    }

    public boolean needShowName(MOYUMessage message) {
        return namedItems.contains(keyOf(message));
    }

    /**
     * 计算 items 中哪些消息显示时间
     *
     * @param fromStart 从头计算(items 为完整列表)，否则接着上次最后显示时间的消息
     * @param update    记下本次最后显示时间的消息
     */
    public void updateShowTimeItem(List<MOYUMessage> items, boolean fromStart, boolean update) {
        // fromStart ignores the saved anchor, so the first item always gets a time; otherwise the
        // items continue from the last labelled message of an earlier call.
        MOYUMessage anchor = fromStart ? null : lastShowTimeItem;
        for (MOYUMessage message : items) {
            // Example from the start with getT values 0, 120000, 360000, 420000, 700000: 0 shows
            // (no anchor), 120000 hides, 360000 shows, 420000 hides, 700000 shows because it is
            // 340000 after the anchor 360000.
            if (anchor == null || message.getT() - anchor.getT() >= SHOW_TIME_INTERVAL) {
                timedItems.add(keyOf(message));
                anchor = message;
            } else {
                // Items that miss the gap are removed explicitly, so recomputing over the same
                // messages clears labels they had before.
                timedItems.remove(keyOf(message));
            }
        }
        if (update) {
            // When update is false the anchor is not saved, so that call does not move where the
            // next incremental call starts.
            lastShowTimeItem = anchor;
        }
    }

    /**
     * 收到的消息与前一条的发送人不同时显示昵称
     */
    public void updateShowNickerNameItem(List<MOYUMessage> items) {
        for (int i = 0; i < items.size(); i++) {
            MOYUMessage message = items.get(i);
            // For the first item of the batch the predecessor comes from the full data list, so a
            // batch appended after existing data is compared with the message before it.
            MOYUMessage previous = i > 0 ? items.get(i - 1) : previousInData(message);
            // Only messages with uType 2 get names; a name shows when the previous message is
            // missing, has another uType, or has a different name. For example, two such messages
            // in a row with the same name show it only on the first.
            boolean show = message.getuType() == 2 && (previous == null || previous.getuType() != 2
                    || !TextUtils.equals(previous.getName(), message.getName()));
            if (show) {
                namedItems.add(keyOf(message));
            } else {
                namedItems.remove(keyOf(message));
            }
        }
    }

    private MOYUMessage previousInData(MOYUMessage message) {
        // A message not yet in data is taken to follow the current last item; the first item of
        // data has no predecessor.
        int index = data.indexOf(message);
        if (index > 0) {
            return data.get(index - 1);
        }
        if (index < 0 && !data.isEmpty()) {
            return data.get(data.size() - 1);
        }
        return null;
    }

    // ------------------------------ 图片 ------------------------------

    /**
     * 收集消息中的图片：图片消息、图文混合中的图片、富文本中的 img
     *
     * @param reset 清掉原来收集的(messages 为完整列表)
     */
    public void updateImageList(List<MOYUMessage> messages, boolean reset) {
        if (reset) {
            images.clear();
        }
        Gson gson = new Gson();
        for (MOYUMessage message : messages) {
            int type = message.getDataType();
            String payload = message.getPayload();
            // For a quote reply, the type and transformed payload of its new message are used, and
            // the images are filed under the outer message's time.
            if (type == 1003) {
                MOYUQuotePayload quote = MOYUCommonDataPayloadFactory.parseQuote(payload);
                if (quote == null || quote.getMessage() == null || quote.getMessage().getPayload() == null) {
                    continue;
                }
                type = quote.getMessage().getDataType();
                payload = quote.getMessage().getTransformPayload();
            }
            if (TextUtils.isEmpty(payload)) {
                continue;
            }
            // Image ids are the message time times 100 plus the image's position in that message,
            // so the TreeMap orders images by time and then by order within a message; for
            // example, t = 5 gives ids 500, 501 and so on.
            long base = message.getT() * 100;
            if (type == 2) {
                putImage(base, message, payload);
            } else if (type == 6) {
                List<MOYUComplexPayload> parts = MOYUCommonDataPayloadFactory.parseComplex(payload);
                if (parts == null) {
                    continue;
                }
                for (int i = 0; i < parts.size(); i++) {
                    if (parts.get(i).getType() == 2 && parts.get(i).getPayload() != null) {
                        // The offset is the part's index among all parts, not a count of images,
                        // so the ids from a mixed message can skip numbers.
                        putImage(base + i, message, parts.get(i).getPayload().toString());
                    }
                }
            } else if (type == 7) {
                Matcher matcher = IMG_SRC.matcher(payload);
                int index = 0;
                while (matcher.find()) {
                    MOYUImagePayload.OriginalImageBean original = new MOYUImagePayload.OriginalImageBean();
                    original.setUrl(matcher.group(1));
                    // Each img src becomes a picture payload holding only an original image URL,
                    // serialized with Gson.
                    putImage(base + index++, message, gson.toJson(new MOYUImagePayload(original, null)));
                }
            }
        }
    }

    private void putImage(long id, MOYUMessage source, String imagePayload) {
        // Copies id, uuid, time, sender type and name from the source and sets the picture type,
        // so the browser treats each image as its own picture message.
        MOYUMessage image = new MOYUMessage();
        image.setMsgId(source.getMsgId());
        image.setUuid(source.getUuid());
        image.setT(source.getT());
        image.setuType(source.getuType());
        image.setName(source.getName());
        image.setDataType(2);
        image.setPayload(imagePayload);
        // put replaces an earlier entry with the same id, so collecting from the same message
        // again does not duplicate its images.
        images.put(id, image);
    }

    @Override
    public int getCurrentImageIndex(long imageId) {
        // The position in getDisplayImageList equals the count of smaller ids; for example, ids
        // 500, 501, 700 give index 2 for 700. An unknown id gives 0.
        return images.containsKey(imageId) ? images.headMap(imageId).size() : 0;
    }

    @Override
    public ArrayList<MOYUMessage> getDisplayImageList() {
        // Returns a new list on each call, ordered by id.
        return new ArrayList<>(images.values());
    }

    // ------------------------------ 删除 ------------------------------

    /**
     * 删除一条消息
     *
     * @param isRelocateTime 被删的消息显示时间时，由下一条显示
     */
    public void deleteItem(MOYUMessage message, boolean isRelocateTime) {
        int index = -1;
        // Matches with isTheSame, and only the first match is removed.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        MOYUMessage removed = data.get(index);
        // The next message takes over the time label only if the removed one had it and a next
        // item exists.
        if (isRelocateTime && needShowTime(removed) && index + 1 < data.size()) {
            timedItems.add(keyOf(data.get(index + 1)));
        }
        timedItems.remove(keyOf(removed));
        // The range runs from t*100 up to but not including t*100+100, covering every id putImage
        // can give for that message time.
        images.subMap(removed.getT() * 100, removed.getT() * 100 + 100).clear();
        // The tables are updated before the removal so that data.get(index + 1) above still
        // pointed at the following message.
        remove(index);
    }

    /**
     * 列表项事件
     */
    public interface ViewHolderEventListener {
        // 点击发送失败的提示(重发)
        void onFailedBtnClick(MOYUMessage message);

        // 点击消息底部
        void onFooterClick(MOYUMessage message);

        // 长按可选择的文本
        void onTextHolderLongClick(View v, MOYUMessage message, boolean canSelect, SelectableTextHelper selectableTextHelper);

        // 长按消息内容
        boolean onViewHolderLongClick(View clickView, View viewHolderView, MOYUMessage item);

        // 点击引用条
        void onQuoteClick(MOYUMessage message);
    }
}
