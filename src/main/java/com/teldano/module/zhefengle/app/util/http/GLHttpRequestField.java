/*
 * Defines a single non-instantiable-by-design holder of string keys, with no methods and no
 * instance state. Every field is a public static final String initialised from a literal, so each
 * is a compile-time constant. Java inlines these values into any class that reads them, which
 * means editing a value here only takes effect in callers once they are recompiled. The constants
 * can also serve as case labels in a switch on a String, because they are compile-time constants.
 */
package com.teldano.module.zhefengle.app.util.http;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so the implicit public
 * one exists, but an instance would carry nothing beyond these static keys.
 */
public final class GLHttpRequestField {
    /**
     * MAX_PRICE and MIN_PRICE are two independent keys. Nothing here ties them together or checks
     * that one value is below the other.
     */
    public static final String MAX_PRICE = "maxPrice";
    public static final String MIN_PRICE = "minPrice";
    public static final String BRAND_ID = "brandId";
    public static final String EU_SIZES = "euSizes";
    public static final String US_SIZES = "usSizes";
    public static final String COMMENT_ID = "commentId";
    public static final String COMMENT_SCORE = "commentScore";
    public static final String COMMENT_CONTENT = "commentContent";
    public static final String COMMENT_IMAGES = "commentImages";
    public static final String COMMENT_GROUP_ID = "commentGroupId";
    public static final String CITY = "city";
    /**
     * The constant name and its string differ. A lookup or put with SIZE uses the key "sizeList",
     * not "size", so code that searches by the literal must use the value.
     */
    public static final String SIZE = "sizeList";
    public static final String TEXT = "text";
    public static final String STATUS = "status";
    public static final String TAG_ID = "tagId";
    /**
     * NEW_PASSWORD, OLD_PASSWORD, REPEAT_PASSWORD, PASSWORD and USER_PASSWORD are five distinct
     * keys. Swapping one for another changes the wire key silently, because all five are plain
     * Strings with no type distinction.
     */
    public static final String NEW_PASSWORD = "newPassword";
    public static final String PAY_TYPE = "payType";
    public static final String S = "s";
    public static final String V = "v";
    public static final String C = "c";
    public static final String NETWORK_TYPE = "networkType";

    public static final String NEED_LOST = "needLost";

    public static final String GROUP_BUY_ID = "groupBuyId";

    public static final String SHARE_ID_LIST = "shareIdList";

    public static final String TAB_IDS = "tabIds";
    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String IMG_URLS = "imgUrls";
    public static final String MODEL = "model";
    public static final String PUSH_ID = "pushId";
    public static final String CARRIER = "carrier";
    public static final String SKU_ID = "skuId";
    public static final String ITEM_ID = "itemId";
    public static final String AUTHOR_IMAGE_TYPE = "authorImageType";
    /**
     * The value keeps an inner capital, "allClean", unlike the all-caps name. Keys written from
     * this constant therefore match only an exact, case-sensitive "allClean".
     */
    public static final String ALLCLEAN = "allClean";
    public static final String SHOW_DETAIL = "showDetail";

    public static final String APPV_NAME = "appVName";
    public static final String MASK_KEY = "maskKey";
    public static final String TAG_NAMES = "tagNames";
    public static final String LASTMSGTIME = "lastMsgTime";
    public static final String ADDRESS_INFO = "addressInfo";
    public static final String OAID = "oaid";

    public static final String FROMURL = "fromUrl";
    public static final String FROMURLTITLE = "fromUrlTitle";
    /**
     * The name lacks the "from" prefix that the value carries. Writing MODULE_NAME produces
     * "fromModuleName", which sits with the FROM… keys defined near the end of the class.
     */
    public static final String MODULE_NAME = "fromModuleName";
    public static final String LIST_TYPE = "listType";
    public static final String ZAN_STATUS = "zanStatus";
    public static final String TOPIC_ID = "topicId";
    public static final String SWITCHNAME = "switchName";
    public static final String SWITCHVALUE = "switchValue";
    public static final String SHOP_ID = "shopId";
    public static final String TICKET_ID = "ticketId";
    public static final String OP = "op";
    public static final String SEX = "sex";
    /**
     * The value is "cat". It is unrelated in spelling to the constant name, so searches for the
     * literal will not find usages of the name.
     */
    public static final String LEIMU = "cat";
    public static final String VERSION = "version";
    public static final String CONTENT = "content";
    public static final String ERROR_MESSAGE = "errorMessage";
    /**
     * APPV ("appV"), API_V ("apiv"), VERSION ("version") and VN ("versionName") are four separate
     * keys. They differ in letters and case, so a map holding one will not answer a lookup by
     * another.
     */
    public static final String APPV = "appV";
    public static final String API_V = "apiv";
    public static final String SKU_KEY1 = "skuKey1";
    public static final String SKU_KEY2 = "skuKey2";
    public static final String SKU_VALUE1 = "skuValue1";
    public static final String SKU_VALUE2 = "skuValue2";
    public static final String AUTHOR_ID = "authorId";
    public static final String AUTHOR_REC_ID = "authorRecId";
    public static final String HISTORY_RECORD_ID = "historyRecordId";
    public static final String LAST_ID = "lastId";
    public static final String SHARE_ID = "shareId";
    /**
     * TIMESTAMP maps to the one-letter key "t". For example, map.put(TIMESTAMP, x) stores x under
     * "t", not under "timestamp".
     */
    public static final String TIMESTAMP = "t";
    public static final String SIGN = "sign";
    public static final String MESSAGECONFIG = "messageConfig";
    public static final String MSGTYPEID = "msgTypeId";
    /**
     * LAST_CREATE_TIME_STAMP gives "lastCreateTimestamp" with a lower-case "s", and
     * CREATE_TIMESTAMP gives "createTimestamp". Compare this with LAST_UPDATE_TIMESTAMP further
     * down, whose value capitalises the "S".
     */
    public static final String LAST_CREATE_TIME_STAMP = "lastCreateTimestamp";
    public static final String CREATE_TIMESTAMP = "createTimestamp";
    public static final String QQ_ACCESS_TOKEN = "qqAccessToken";
    public static final String WX_ACCESS_TOKEN = "wxAccessToken";
    public static final String QQ_OPEN_ID = "qqOpenId";
    public static final String WX_OPEN_ID = "wxOpenId";
    public static final String WX_UNION_ID = "wxUnionId";
    public static final String ID = "id";
    public static final String SHARE_FEE = "shareFee";
    public static final String PAGE_TYPE = "pageType";
    public static final String RECOMMEND_TYPE_ID = "recommendTypeId";
    public static final String PRODUCT_ID = "productId";
    public static final String INVITATION_GROUPBUY_ID = "invitationGroupBuyId";
    public static final String OLD_PASSWORD = "oldPassword";
    public static final String REPEAT_PASSWORD = "repeatPassword";
    public static final String TARGET_USER_ID = "targetUserId";
    public static final String TARGET_USER_TOKEN = "targetUserToken";
    public static final String PAGE_REFER = "pageRefer";
    public static final String REF = "ref";
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String USER_ID = "userId";
    public static final String RECORD_USER_ID = "recordUserId";

    /**
     * GT_CID ("gtCid") and CID ("gt_cid") are different strings. Code that writes one key and
     * reads the other will not see the value.
     */
    public static final String GT_CID = "gtCid";
    public static final String KEYWORD = "keyword";
    public static final String REQ = "req";
    public static final String SP_RECORD_ID = "spRecordId";
    public static final String SP_USER_ID = "spUserId";
    public static final String REPLY_USER_ID = "replyUserId";
    public static final String JSON_PARAM = "jsonParam";
    public static final String LOGIN_PARAM = "loginParam";
    public static final String DISTINCT_ID = "distinctId";
    public static final String USER_AVATAR = "userAvatar";
    public static final String USER_NAME = "userName";
    public static final String USER_PHONE = "userPhone";
    public static final String TAB_ID = "tabId";
    public static final String TAB_NAME = "tabName";
    public static final String INFORMATION_ID = "informationId";
    public static final String URL = "url";
    public static final String DATA_ID = "dataId";
    public static final String TIP_NO = "tipNo";

    public static final String CODE = "code";
    public static final String USER_PASSWORD = "userPassword";
    public static final String PLATFORM = "platform";
    public static final String SUMMARY = "summary";
    public static final String SHARE_TYPE = "shareType";
    public static final String LIMIT = "limit";
    /**
     * The spelling "lastestId" is part of the value itself. Since callers use this exact string,
     * altering its letters changes the key they send or read.
     */
    public static final String LASTEST_ID = "lastestId";
    public static final String NAME = "name";
    /**
     * OS_V maps to lower-case "osv". String keys compared with equals or hashed in a HashMap are
     * case-sensitive, so "osV" would be a different key.
     */
    public static final String OS_V = "osv";
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String ADDRESS = "address";
    public static final String MOBILE = "mobile";
    public static final String SECOND_CATEGORY = "secondCategory";
    public static final String GROUP_ID = "groupId";
    public static final String REFER_ID = "referId";
    public static final String RECORD_ID = "recordId";
    public static final String MANUFACTURER = "manufacturer";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String IMEI = "imei";
    public static final String PAGE = "page";
    public static final String BIRTHDAY = "birthday";
    /**
     * VN expands to "versionName", a longer key than its two-letter name suggests.
     */
    public static final String VN = "versionName";
    public static final String ADDRESS_ID = "addressId";

    public static final String SELECTED_EXPRESS_TYPES = "selectedExpressTypes";
    public static final String SELECTED_GOODS_NUM = "selectedGoodsNum";
    public static final String BUY_NUM = "buyNum";
    /**
     * The value capitalises "Stamp" as "lastUpdateTimeStamp". This differs from
     * "lastCreateTimestamp" above, so the two are not built from a shared pattern.
     */
    public static final String LAST_UPDATE_TIMESTAMP = "lastUpdateTimeStamp";
    /**
     * GETUI_EVENT holds the generic key "event". Any other code using "event" as a literal
     * collides with it.
     */
    public static final String GETUI_EVENT = "event";
    public static final String CID = "gt_cid";
    public static final String PRICE_ORDER = "priceOrder";
    /**
     * DISCOUNT_ORDER resolves to "salesVolumeOrder". Behaviour follows the string value, not the
     * constant's name.
     */
    public static final String DISCOUNT_ORDER = "salesVolumeOrder";
    public static final String SORT_TYPE = "sortType";
    public static final String ORDER_BY_FIELDS = "orderByFields";
    public static final String ORDER_DESC = "orderDesc";
    public static final String PUSH_STATUS = "pushStatus";
    public static final String SUB_ORDER_ID = "subOrderId";
    public static final String MIUI = "miui";
    public static final String BUY_VIP = "buyVip";
    public static final String SEARCH_TYPE = "searchType";
    public static final String IS_FIRST_OPERATOR = "isFirstOperator";
    public static final String LAST_SHARE_ID = "lastShareId";
    public static final String CART_IDS = "cartIds";
    public static final String TOKEN = "token";
    public static final String CONFIG_ID = "configId";
    public static final String TYPE_NAME = "typeName";
    public static final String INCOME = "income";
    public static final String TAGS = "tags";
    public static final String IDCARD_NUM = "idcardNum";
    /**
     * The value reads "editShoppingCardId" with "Card", while the constant name says "CART".
     * Callers get the value string, so renaming the constant is harmless but editing the literal
     * changes the key.
     */
    public static final String EDIT_SHOPPING_CART_ID = "editShoppingCardId";

    public static final String ACT_ID = "actId";
    public static final String ACT_ID_NEW = "actIdNew";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String ACCOUNT = "account";
    public static final String FAVO_CODE = "favoCode";
    public static final String ACT_STATUS = "actStatus";
    public static final String CASH_TYPE = "cashType";
    public static final String CASH = "cash";

    public static final String ACT_OFFICIAL_ID = "actOfficialId";

    public static final String ACT_IDS = "actIds";
    public static final String CHOICE_ID = "choiceId";

    /**
     * A_NAME, B_NAME, A_VAL and B_VAL form two name/value pairs of keys. The class itself does not
     * enforce that they are used together.
     */
    public static final String A_NAME = "aName";
    public static final String B_NAME = "bName";
    public static final String A_VAL = "aVal";
    public static final String B_VAL = "bVal";

    public static final String ORDER_NUM = "orderNum";
    public static final String ORDER_TYPE = "orderType";
    public static final String MAC = "mac";
    public static final String ANDROID_ID = "androidId";


    /**
     * SHOPPING_CART_LIST, SHOPPING_CARTS, SHOPPING_CART, SHOPPING_CART_IDS and
     * SHOPPING_CART_SHARE_LIST each have their own string. CART_IDS ("cartIds") and
     * EDIT_SHOPPING_CART_ID are separate again, so picking the wrong one yields a different key.
     */
    public static final String SHOPPING_CART_LIST = "shoppingCartList";
    public static final String SHOPPING_CARTS = "shoppingCarts";
    public static final String SHOPPING_CART = "shoppingCart";
    public static final String SHOPPING_CART_IDS = "shoppingCartIds";
    public static final String ORDER_STATUS = "orderStatus";
    public static final String USER_SEX = "userSex";
    public static final String SHOPPING_CART_SHARE_LIST = "shoppingCartShareList";
    public static final String IS_FAVORITE = "isFavorite";
    public static final String SCREEN_WIDTH = "screenWidth";
    public static final String SCREEN_HEIGHT = "screenHeight";
    public static final String IS_DEFAULT = "isDefault";
    public static final String VIP_TYPE = "vipType";
    /**
     * The values use "Cart" ("idCartFront", "idCartBack"), and the constant names follow the same
     * spelling.
     */
    public static final String IDCART_FRONT = "idCartFront";
    public static final String IDCART_BACK = "idCartBack";

    /**
     * FIRST_CATEGORY ("firstCategory") and FIRST_CATE ("firstCate") are distinct keys, as are
     * SECOND_CATEGORY and SECOND_CATE. Code must choose the exact form it needs.
     */
    public static final String FIRST_CATEGORY = "firstCategory";

    /**
     * FIRST_CATE and SECOND_CATE share the shortened "Cate" form, while FIRST_CATEGORY and
     * SECOND_CATEGORY share the full form.
     */
    public static final String FIRST_CATE = "firstCate";
    public static final String SECOND_CATE = "secondCate";

    /**
     * The FROM… constants keep their names without separators, yet each value is camel-cased with
     * a "from" prefix. For example, FROMSHOWUSERID writes "fromShowUserId".
     */
    public static final String FROMSHOWID = "fromShowId";
    public static final String FROMSHOWUSERID = "fromShowUserId";
    public static final String FROMKEYWORD = "fromKeyword";
    public static final String FROMACTID = "fromActId";
    public static final String FROMARTICLEID = "fromArticleId";
    public static final String FROMAUTHORID = "fromAuthorId";
    /**
     * The constant name and its value share no words. Writing MINIPROGRAMSHAREIMGURL produces the
     * key "firstItemImg".
     */
    public static final String MINIPROGRAMSHAREIMGURL = "firstItemImg";
}
