/*
 * Turns taps on home-page items into navigation. The single listener returned by
 * getItemClickListener receives a numeric relateType, the module that was tapped and a varargs
 * payload, then switches on relateType to a handler that casts args[0] to the payload type that
 * case expects. Handlers either attach a page-tracking model to the payload's jump object and pass
 * it to GLAdvertsClickActionUtil through setBasePageJumpPOJO, or open a specific screen through
 * GLToActivityUtils with a model from getViewPageDataModel. Both routes stamp the model with the
 * "首页" refer, REFER_HOME, tab position -1 and the empty tab name from getTabName. Apart from the
 * context, the only shared state the handlers read is GLNewHomeFragment's static type and
 * activity-id maps.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorPOJO;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutGoodsScrollPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutImageTimerPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutMixGridPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutSingleImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.util.HashMap;

/**
 * 首页item点击跳转
 */

public class GLHomeClickUtil {
    /**
     * 首页
     */
    public static final String HOME_PAGE_REFER = "首页";

    /**
     * Context handed to every GLToActivityUtils and GLAdvertsClickActionUtil call; set once in the
     * constructor.
     */
    private final Context mContext;

    /**
     * Precondition for every handled case: args must hold at least one element, and args[0] must
     * be of the type its handler casts to. An empty array throws ArrayIndexOutOfBoundsException
     * and a wrong type throws ClassCastException. Any relateType without a case falls through the
     * switch and does nothing.
     */
    private IGLHomeItemClickListener mItemClickListener = new IGLHomeItemClickListener() {
        @Override
        public void onClick(int relateType, ModulePOJO item, Object... args) {
            Log.i("tag", "relateType=" + relateType);
            switch (relateType) {
                // Only this case ignores item: the module name and position are read from the
                // AuthorPOJO in args[0] instead.
                case 6:
                    //title或者是二级模板通栏大轮播
                    setHeaderTitleClick(args);
                    break;
                case 101:
                    //商品滚动条点击
                    setGoodsScrollClick(item, args);
                    break;
                case 102:
                    //单张图片点击
                    setSingleImageClick(item, args);
                    break;
                case 103:
                    //倒计时点击
                    setImageTimerClick(item, args);
                    break;
                case 104:
                    //模块块状模板
                    setGridClick(item, args);
                    break;
                // 105 and 501 share one handler, so both must supply a LayoutClosetPOJO payload.
                case 105:
                case 501:
                    //女生衣橱点击
                    //有一些二级模板也用的衣橱
                    setClosetClick(item, args);
                    break;
                case 106:
                    //广告滚动条点击
                    setImageScrollClick(item, args);
                    break;
                case 107:
                    //模块混排模板
                    setMixGridClick(item, args);
                    break;
                // 108 and 109 both expect a LayoutBaseGridPOJO and take the same jump route as
                // 104.
                case 108:
                case 109:
                    //模块可自定义混排模板（icon）
                    setMutableMixGridClick(item, args);
                    break;
                // Both types expect a SharePOJO in args[0].
                case 201:
                case 204:
                    //子模块轮播图与达人秀模块点击
                    setClosetGoodsClick(item, args);
                    break;
                // For these two types args[0] is an Integer position that picks the target list,
                // not a data object.
                case 202:
                case 203:
                    //特卖更多跳转
                    setMoreUrlClick(item, args);
                    break;
                case 205:
                    //单个团购item点击跳转
                    setGroupBuyClick(item, args);
                    break;
                case 206:
                    //团购更多点击
                    setGroupBuyMoreClick(item, args);
                    break;
                case 208:
                    //更多特卖跳转
                    setSellingGoodsMoreClick(item, args);
                    break;
                // 209 and 401 use the same cast and route as 104, a LayoutBaseGridPOJO whose
                // transition info is forwarded.
                case 209:
                case 401:
                    setMixGridIconClick(item, args);
                    break;
                case 402:
                    //更多跳转
                    setClosetGoodsMoreClick(item, args);
                    break;

            }
        }
    };

    /**
     * 构造
     *
     * @param context 上下文
     */
    public GLHomeClickUtil(Context context) {
        mContext = context;
    }

    /**
     * Returns the same listener instance on every call, so all adapters given it share this
     * object's context.
     */
    public IGLHomeItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Generic jump path: wraps the payload's own jump description with tracking data and lets
     * GLAdvertsClickActionUtil decide the destination. A null pojo produces no navigation. Module
     * name and position are taken as parameters rather than from a ModulePOJO, so
     * setHeaderTitleClick can supply values from an AuthorPOJO.
     */
    private void setBasePageJumpPOJO(BasePageJumpPOJO pojo, String moduleName, int modulePosition) {
        if (pojo != null) {
            GLViewPageDataModel pageModel = new GLViewPageDataModel(HOME_PAGE_REFER);
            pageModel.setTabName(getTabName());
            pageModel.setModuleName(moduleName);
            pageModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
            // -1 marks the tab position as not applicable; getViewPageDataModel uses the same
            // value.
            pageModel.setTabPosition(-1);
            pageModel.setModulePosition(modulePosition);
            pojo.setViewPageDataModel(pageModel);
            GLAdvertsClickActionUtil.onAdvertsClick(mContext, pojo);
        }
    }

    /**
     * title或者是二级模板通栏大轮播点击
     *
     * @param args 参数数组
     */
    private void setHeaderTitleClick(Object... args) {
        if (args != null) {
            // Checking args for null does not guard against an empty array, so args[0] still needs
            // one element.
            AuthorPOJO authorPOJO = (AuthorPOJO) args[0];
            if (authorPOJO != null) {
                setBasePageJumpPOJO(authorPOJO.getSkipInfomation(), authorPOJO.getAuthorModuleName(), authorPOJO.getModulePosition());
            }
        }
    }

    /**
     * 商品滚动条跳转
     *
     * @param args 参数数组
     */
    private void setGoodsScrollClick(ModulePOJO moduleItem, Object... args) {
        // The payload must be a LayoutGoodsScrollPOJO; a share id of zero or below produces no
        // navigation.
        if (args != null && moduleItem != null) {
            LayoutGoodsScrollPOJO layoutGoodsScrollPOJO = (LayoutGoodsScrollPOJO) args[0];
            HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
            HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
            //跳转到特卖页面
            if (layoutGoodsScrollPOJO != null && layoutGoodsScrollPOJO.getShareId() > 0) {

                // Only the share id is passed here; this path does not consult the activity-id map
                // that setClosetGoodsClick uses.
                GLToActivityUtils.toHaitaoDetailAct(mContext, layoutGoodsScrollPOJO.getShareId()
                        , getViewPageDataModel(moduleItem));

            }
        }
    }

    /**
     * 单张图片点击
     *
     * @param args 参数数组
     */
    private void setSingleImageClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            // The proportion comes from the module, not from the tapped image.
            double proportion = item.getProportion();
            String moduleName = item.getModuleName();
            LayoutSingleImagePOJO pojo = (LayoutSingleImagePOJO) args[0];
            if (pojo != null) {
                // A null or empty image URL means the tap does nothing.
                if (!TextUtils.isEmpty(pojo.getUrl())) {
                    //轻奢模板
                    GLToActivityUtils.toLightWastefulAct(mContext, pojo.getUrl(), proportion,
                            moduleName, getViewPageDataModel(item));
                }
            }
        }
    }

    /**
     * 倒计时点击
     *
     * @param args 参数数组
     */
    private void setImageTimerClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            double proportion = item.getProportion();
            LayoutImageTimerPOJO timerPOJO = (LayoutImageTimerPOJO) args[0];
            // Navigation needs a non-empty request URL; the timer id, the module's proportion and
            // that URL go to the activity detail screen.
            if (timerPOJO != null && !TextUtils.isEmpty(timerPOJO.getRequestUrl())) {
                GLToActivityUtils.toActiveDetailAct(mContext, timerPOJO.getId()
                        , proportion, timerPOJO.getRequestUrl(), getViewPageDataModel(item));
            }
        }
    }

    /**
     * 女生衣橱点击
     *
     * @param args 参数数组
     */
    private void setClosetClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            double proportion = item.getProportion();
            LayoutClosetPOJO closetPOJO = (LayoutClosetPOJO) args[0];
            // Falls back to 0 when the payload is null; the value is only passed on the
            // official-activity branch.
            int actid = closetPOJO != null ? closetPOJO.getDataType() : 0;
            if (closetPOJO != null && !TextUtils.isEmpty(closetPOJO.getRequestUrl())) {
                // The request URL picks the screen. For example,
                // "detail/haitao_recommend.html?x=1" yields false and opens the series
                // recommendation, while "activity/official/activity_official_detail.html" or any
                // unrecognised path yields true and opens the activity detail.
                if (isActivityOfficialDetail(closetPOJO.getRequestUrl())) {
                    GLToActivityUtils.toActiveDetailAct(mContext, closetPOJO.getId()
                            , proportion, closetPOJO.getRequestUrl(), getViewPageDataModel(item),actid);
                } else {
                    GLToActivityUtils.toSeriesRecommendAct(mContext, closetPOJO.getId()
                            , proportion, getViewPageDataModel(item));
                }
            }
        }
    }

    /**
     * 官方活动
     */
    private boolean isActivityOfficialDetail(String strRequestUrl) {
        // The default is true, so null, empty and unmatched URLs all count as an official activity
        // detail.
        boolean isActivityDetail = true;
        if (!TextUtils.isEmpty(strRequestUrl)) {
            // The two prefix pairs differ only by a leading slash, so relative paths match with or
            // without it.
            if (strRequestUrl.startsWith("/")) {
                String strActivityUrl = "/activity/official/activity_official_detail.html";
                String strDetailUrl = "/detail/haitao_recommend.html";

                if (strRequestUrl.startsWith(strActivityUrl)) {
                    isActivityDetail = true;
                } else if (strRequestUrl.startsWith(strDetailUrl)) {
                    isActivityDetail = false;
                }
            } else {
                String strActivityUrl = "activity/official/activity_official_detail.html";
                String strDetailUrl = "detail/haitao_recommend.html";

                if (strRequestUrl.startsWith(strActivityUrl)) {
                    isActivityDetail = true;
                } else if (strRequestUrl.startsWith(strDetailUrl)) {
                    isActivityDetail = false;
                }
            }
        }
        return isActivityDetail;
    }

    /**
     * 模板块状模板
     *
     * @param args 参数数组
     */
    private void setGridClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            String moduleName = item.getModuleName();
            // Same route as the other grid types: the payload's transition info is forwarded with
            // the module's name and position.
            LayoutBaseGridPOJO layoutBaseGridPOJO = (LayoutBaseGridPOJO) args[0];
            if (layoutBaseGridPOJO != null) {
                setBasePageJumpPOJO(layoutBaseGridPOJO.getTransitionInfo(), moduleName, item.getModulePosition());
            }
        }
    }

    /**
     * 广告滚动条点击
     *
     * @param args 参数数组
     */
    private void setImageScrollClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            String moduleName = item.getModuleName();
            // The ad-scroll payload is cast to LayoutBaseGridPOJO, so type 106 must send that
            // class, not LayoutSingleImagePOJO.
            LayoutBaseGridPOJO singleImagePOJO = (LayoutBaseGridPOJO) args[0];
            if (singleImagePOJO != null) {
                setBasePageJumpPOJO(singleImagePOJO.getTransitionInfo(), moduleName, item.getModulePosition());
            }
        }
    }

    /**
     * 模板混排模板
     *
     * @param args 参数数组
     */
    private void setMixGridClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            String moduleName = item.getModuleName();
            // The mixed grid is the one grid case that casts to LayoutMixGridPOJO rather than
            // LayoutBaseGridPOJO.
            LayoutMixGridPOJO layoutMixGridPOJO = (LayoutMixGridPOJO) args[0];
            if (layoutMixGridPOJO != null) {
                setBasePageJumpPOJO(layoutMixGridPOJO.getTransitionInfo(), moduleName, item.getModulePosition());
            }
        }
    }


    /**
     * 模板块状模板(与块状一样，只是标题多了小图标)
     *
     * @param args 参数数组
     */
    private void setMixGridIconClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            String moduleName = item.getModuleName();
            LayoutBaseGridPOJO layoutBaseGridPOJO = (LayoutBaseGridPOJO) args[0];
            if (layoutBaseGridPOJO != null) {
                setBasePageJumpPOJO(layoutBaseGridPOJO.getTransitionInfo(), moduleName, item.getModulePosition());
            }
        }
    }

    /**
     * 模板混排模板（自定义）
     *
     * @param args 参数数组
     */
    private void setMutableMixGridClick(ModulePOJO item, Object... args) {
        if (args != null && item != null) {
            String moduleName = item.getModuleName();
            LayoutBaseGridPOJO layoutBaseGridPOJO = (LayoutBaseGridPOJO) args[0];
            if (layoutBaseGridPOJO != null) {
                setBasePageJumpPOJO(layoutBaseGridPOJO.getTransitionInfo(), moduleName, item.getModulePosition());
            }
        }
    }

    /**
     * 女生衣橱与服装推荐跳转子模块轮播图与达人秀模块
     *
     * @param moduleItem 模块实体
     * @param args       参数数组
     */
    private void setClosetGoodsClick(ModulePOJO moduleItem, Object... args) {
        if (args != null && moduleItem != null) {
            // If the maps hold extra ids for this share id, the detail screen also receives the
            // activity id and type.
            SharePOJO sharePOJO = (SharePOJO) args[0];
            HashMap<Long, String> hashMapType = GLNewHomeFragment.hashMapType;
            HashMap<Long, String> hashMapActid = GLNewHomeFragment.hashMapActid;
            //跳转到特卖页面
            if (sharePOJO != null && sharePOJO.getShareId() > 0) {
                // The activity-id map decides which overload is called. Both maps store numbers as
                // strings. For example, entries "12" and "3" become 12L and 3. A non-numeric
                // value, or a missing type entry when an activity id exists, makes parseLong or
                // parseInt throw NumberFormatException.
                if (hashMapActid.get(sharePOJO.getShareId())!=null) {
                    GLToActivityUtils.toHaitaoDetailAct(mContext, sharePOJO.getShareId(), getViewPageDataModel(moduleItem),
                            Long.valueOf(Long.parseLong(hashMapActid.get(sharePOJO.getShareId()))),
                            Integer.parseInt(hashMapType.get(sharePOJO.getShareId())));
                } else {
                    GLToActivityUtils.toHaitaoDetailAct(mContext, sharePOJO.getShareId(), getViewPageDataModel(moduleItem));
                }
            }
        }
    }

    /**
     * 女生衣橱与服装推荐更多跳转
     *
     * @param moduleItem 模块实体
     * @param args       参数数组
     */
    private void setClosetGoodsMoreClick(ModulePOJO moduleItem, Object... args) {
        if (args != null && moduleItem != null) {
            LayoutClosetPOJO closetPOJO = (LayoutClosetPOJO) args[0];
            if (closetPOJO != null && !TextUtils.isEmpty(closetPOJO.getRequestUrl())) {
                // Unlike setClosetClick, the proportion here comes from the closet payload, not
                // from the module.
                double proportion = closetPOJO.getProportion();
                long id = closetPOJO.getId();
                //根据数据类型确定跳转
                GLToActivityUtils.toActiveDetailAct(mContext, id, proportion, closetPOJO.getRequestUrl(),
                        getViewPageDataModel(moduleItem), closetPOJO.getDataType());
            }
        }
    }

    /**
     * 特卖块状模块更多跳转
     *
     * @param moduleItem 模块实体
     * @param args       参数数组
     */
    private void setMoreUrlClick(ModulePOJO moduleItem, Object... args) {
        if (args != null && moduleItem != null) {
            // The cast unboxes an Integer, so a null args[0] throws NullPointerException. Position
            // 1 opens the overseas list and any other value opens the general one.
            int pos = (int) args[0];
            double proportion = moduleItem.getProportion();
            String moreUrl = moduleItem.getMoreUrl();
            String moduleName = moduleItem.getModuleName();
            // Nothing happens when the module has no more-URL.
            if (!TextUtils.isEmpty(moreUrl)) {
                GLViewPageDataModel dataModel = getViewPageDataModel(moduleItem);
                if (pos == 1) {
                    GLToActivityUtils.toMoreOverseaActiveAct(mContext, moduleName, proportion, moreUrl, dataModel);
                } else {
                    GLToActivityUtils.toMoreActiveAct(mContext, moduleName, proportion, moreUrl, dataModel);
                }
            }
        }
    }

    /**
     * 更多特卖跳转
     *
     * @param moduleItem 模块实体
     * @param args       参数数组
     */
    private void setSellingGoodsMoreClick(ModulePOJO moduleItem, Object... args) {
        if (args != null && moduleItem != null) {
            String moreUrl = moduleItem.getMoreUrl();
            String moduleName = moduleItem.getModuleName();
            // No emptiness check here: moreUrl is forwarded as-is, even when it is null or empty.
            GLToActivityUtils.toSellingGoodsActivity(mContext, moreUrl, moduleName, getViewPageDataModel(moduleItem));
        }
    }

    /**
     * 团购单个item点击跳转
     *
     * @param moduleItem 模块实体
     * @param args       参数数组
     */
    private void setGroupBuyClick(ModulePOJO moduleItem, Object... args) {
        if (args != null && moduleItem != null) {
            String moduleName = moduleItem.getModuleName();
            GroupBuyInfoListPOJO groupBuyInfo = (GroupBuyInfoListPOJO) args[0];
            if (groupBuyInfo != null) {
                // The group-buy id is written onto the payload's own transition object before
                // forwarding, so that object keeps the id afterwards.
                BasePageJumpPOJO transitionInfo = groupBuyInfo.getTransitionInfo();
                if (transitionInfo != null) {
                    transitionInfo.setGroupBuyId(groupBuyInfo.getId());
                }
                // A null transitionInfo reaches setBasePageJumpPOJO, which then does nothing.
                setBasePageJumpPOJO(transitionInfo, moduleName, moduleItem.getModulePosition());
            }
        }
    }

    /**
     * 团购更多点击跳转
     *
     * @param moduleItem 模块实体
     * @param args       参数数组
     */
    private void setGroupBuyMoreClick(ModulePOJO moduleItem, Object... args) {
        if (args != null && moduleItem != null) {
            // The args contents are not read; only the module's tracking data is sent to the list
            // screen.
            GLToActivityUtils.toGroupBuyListActivity(mContext, getViewPageDataModel(moduleItem));
        }
    }

    /**
     * 获取GLViewPageDataModel
     *
     * @param moduleItem 模块实体
     * @return GLViewPageDataModel
     */
    private GLViewPageDataModel getViewPageDataModel(ModulePOJO moduleItem) {
        // moduleItem must be non-null; every caller checks that before calling.
        String moduleName = moduleItem.getModuleName();
        int modulePosition = moduleItem.getModulePosition();

        GLViewPageDataModel pageModel = new GLViewPageDataModel(HOME_PAGE_REFER);
        pageModel.setTabName(getTabName());
        pageModel.setTabPosition(-1);
        pageModel.setModuleName(moduleName);
        pageModel.setModulePosition(modulePosition);
        pageModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
        return pageModel;
    }

    /**
     * 获取TabName
     *
     * @return TabName
     */
    private String getTabName() {
        // The tab name is always empty, so every tracking model built here has an empty tab name.
        return "";
    }

}
