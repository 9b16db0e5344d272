/*
 * Groups, under IndexConstant, the string keys for the head of an index target, such as "brand",
 * "url", "shop" and "shoppingCart". Each value is a compile-time String constant, so code that
 * reads one gets the literal inlined, and matching against it is exact and case-sensitive.
 */
package com.teldano.module.zhefengle.app.constant;

public interface MainActConstant {

    interface IndexConstant {
        String INDEX_TATGET_HEAD_AUTHORREC = "authorRec";

        String INDEX_TARGET_HEAD_BRAND = "brand";

        String INDEX_TARGET_HEAD_FIRSTCATE = "firstCate";

        String INDEX_TARGET_HEAD_SECONDCATE = "secondCate";

        String INDEX_TARGET_HEAD_URL = "url";

        String INDEX_TARGET_HEAD_ZDMDETAIL = "zdmDetail";

        String INDEX_TARGET_HEAD_SHARE = "share";

        String INDEX_TARGET_HEAD_INCOMELIST = "incomeList";

        String INDEX_TARGET_HEAD_ORDERDETAIL = "orderDetail";

        String INDEX_TARGET_HEAD_TICKETLIST = "ticketList";

        String INDEX_TARGET_HEAD_SHOP = "shop";

        String INDEX_TARGET_HEAD_EXPRESSDETAIL = "expressDetail";

        String INDEX_TATGET_HEAD_CUSTOMSEARCH = "customSearch";

        String INDEX_TARGET_HEAD_ACTIVITYOFFICIAL = "activityOfficial";

        String INDEX_TATGET_HEAD_INVITATIONCODE = "invitationCode";

        String INDEX_TATGET_HEAD_ShOPPINGCART = "shoppingCart";
    }

}
