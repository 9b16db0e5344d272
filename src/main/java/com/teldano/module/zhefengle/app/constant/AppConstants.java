/*
 * Holds app-wide constants: session key names, two default JSON payloads for grids of icon
 * entries, numeric limits and codes, and compiled regex patterns for checking a user name, a
 * mobile number and an ID card number. Interface fields are implicitly public, static and final.
 * DEFAULT_SERVICE_DATA is computed by calling StringUtils.replaceH5Url, so that call runs once,
 * when the interface is initialized.
 */
package com.teldano.module.zhefengle.app.constant;

import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.regex.Pattern;

public interface AppConstants {

    /*********************************************** 常量定义 ************************************************************/

    String USER_INFO = "user_info";
    String DATA_REQUEST_TOKEN = "token";
    String NO_NEEDS_SET_UP = "无需设置";
    /**
     * Four staticResources entries, each with a title, an icon and a jump block whose allowClick
     * and allowShow are false. The orderStatus values run 1, 2, 3, 5 in that order, and only the
     * last entry has no count field.
     */
    String DEFAULT_ORDER_DATA = "{\"staticResources\":[{\"count\":0,\"icon\":\"http://testimg.sample-store.example/2f2c1110d07819bb39bc7f07b643bbe4.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":1,\"relateType\":25},\"title\":\"待付款\"},{\"count\":0,\"icon\":\"http://testimg.sample-store.example/3c7781dbdaef8338ae130c17fd32d7fb.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":2,\"relateType\":25},\"title\":\"待发货\"},{\"count\":0,\"icon\":\"http://testimg.sample-store.example/60d06b17f9b9855dda5fca88d6f17b81.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":3,\"relateType\":25},\"title\":\"待收货\"},{\"icon\":\"http://testimg.sample-store.example/51d767723f7fdbafa36de96ffaad0378.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":5,\"relateType\":25},\"title\":\"已完成\"}]}";
    int WATERFALL_PRE_LOAD_NUM = 6;

    int POST_MAX_IMG_NUM = 9;
    int POST_MAX_ITEM_NUM = 9;

    int USER_SEX_MALE = 1;
    int USER_SEX_FEMALE = 2;

    /**
     * Matches the whole string only: 2 to 20 characters, each a CJK ideograph in U+4E00 to U+9FFF,
     * an ASCII letter, a digit, an underscore or a hyphen. For example, "张三_01" passes, while "a"
     * (too short) and "a b" (space) fail.
     */
    Pattern USER_NAME_PATTERN = Pattern.compile("^[\\u4E00-\\u9FFFa-zA-Z0-9_-]{2,20}$");
    /**
     * Matches exactly 11 digits, starting with 1 and then 3 to 9. For example, "13800000000"
     * passes and "12800000000" fails.
     */
    Pattern USER_PHONE_PATTERN = Pattern.compile("^1[3456789][0-9]{9}$");
	/**
	 * Accepts 15 digits, 18 digits, or 17 digits followed by X or x, as in "11010519491231002X".
	 * Only length and character set are checked.
	 */
	Pattern ID_CARD_PATTERN = Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");

    /**
     * Eight entries; two of them, with relateType 3, carry h5Title and h5Url.
     */
    String DEFAULT_SERVICE_DATA = StringUtils.replaceH5Url("{\"staticResources\":[{\"icon\":\"http://img.sample-store.example/350cbb95aeb7839b2e7dbc044979f93b.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"relateType\":86},\"title\":\"我的收益\"},{\"icon\":\"http://img.sample-store.example/3dd7137b24d06e02dd34bac7e5ddd7e2.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"authorRecId\":54510,\"index\":0,\"relateType\":6},\"title\":\"新人专享\"},{\"icon\":\"http://img.sample-store.example/4bb423ad08df2edda0b0d10344eb49b3.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"relateType\":94},\"title\":\"我的团购\"},{\"icon\":\"http://img.sample-store.example/d2ac28c0d17e70afc4c6b73bc717032f.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"relateType\":15},\"title\":\"邀请码\"},{\"icon\":\"http://img.sample-store.example/2598e8c1e10cd6fee2d8150775c3d1cb.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"relateType\":92},\"title\":\"收货地址\"},{\"icon\":\"http://img.sample-store.example/079fd31006cea9e12b768212787f5fd6.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"relateType\":91},\"title\":\"联系客服\"},{\"icon\":\"http://img.sample-store.example/a616545f2ae5a2e68a989b836e119d9b.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"h5Title\":\"帮助中心\",\"h5Url\":\"http://m.sample-store.example/#/help/list\",\"index\":0,\"relateType\":3},\"title\":\"帮助中心\"},{\"icon\":\"http://img.sample-store.example/23f1b61b40b1daed4365bd18507a8743.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"h5Title\":\"我要反馈\",\"h5Url\":\"http://m.sample-store.example/#/user/feedback\",\"index\":0,\"relateType\":3},\"title\":\"建议反馈\"}]}");

}
