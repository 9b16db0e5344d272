package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.jalrevio.installmentpay.LLInstallmentPay;
import com.qiniu.android.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLOrderSettlementActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;
import com.teldano.module.zhefengle.app.act.GLVIPServiceActivity;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.callback.WXPayListener;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLPayResultStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLOrderPaymentModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.OrderPayStatusPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderResultPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.ResourcePaymentInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResPayPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.result.PayResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLPlaceHoldersUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.PaySuccessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements WXPayListener so that ZFLApplication can hand WeChat SDK responses to onResp. Each
 * instance keeps one Context, which it uses for progress dialogs, toasts, broadcasts and Retrofit
 * request parameters, so the context should be the activity that started the payment.
 */
public class GLPaymentLogic implements WXPayListener {

    /**
     * Message.what codes that mHandler switches on; ALI_PAY carries the Alipay result map and
     * LIAN_LIAN_PAY carries a JSON string for jalreVioResult.
     */
    private static final int ALI_PAY = 1;
    private static final int LIAN_LIAN_PAY = 2;
    /**
     * Compared case-insensitively with "result_pay" in jalreVioResult to decide whether the server
     * message is shown while a payment is still being processed.
     */
    public static final String RESULT_PAY_PROCESSING = "PROCESSING";
    /**
     * ret_code values that jalreVioResult tests: LL_PAY_CODE_SUCCESS leads to paySuccess,
     * LL_PAY_CODE_PROCESS leads to payConfirm, and any other code leads to payFailed.
     */
    public static final String LL_PAY_CODE_PROCESS = "2008";
    public static final String LL_PAY_CODE_SUCCESS = "0000";
    private final Context mContext;
    private static final String UNION_PAY_MODE = "00";
    /**
     * Extra key in the Intent given to unionPayResult; the three values below are matched against
     * it with equalsIgnoreCase.
     */
    private static final String UNION_PAY_RESULT = "pay_result";
    private static final String UNION_RESULT_FAIL = "fail";
    private static final String UNION_RESULT_SUCCESS = "success";
    private static final String UNION_RESULT_CANCEL = "cancel";

    /**
     * Created and registered once per instance in the constructor, and used by
     * wechatPay(OrderResultPOJO) to send the PayReq from a worker thread.
     */
    private final IWXAPI mIWXAPI; // 微信

    public GLPaymentLogic(Context context) {
        mContext = context;
        // Registering the app id on this API object has to happen before wechatPay sends a PayReq
        // through mIWXAPI.
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        mIWXAPI.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 设置默认支付方式
     *
     * @param payType 支付方式
     * @see GLPaymentTypeEnum#value
     */
    public static void setDefaultPayment(int payType) {
        // Stored as an Integer under "defaultPayment". Besides the user's choice, sortPayment and
        // GLSetDefaultPayment.invoke also overwrite it when no option is checked, so reading it
        // back does not always return what the user picked.
        GLCommonVariables.getIns().saveObject("defaultPayment", payType);
    }

    /**
     * 获取 默认支付方式
     *
     * @return payType
     * @see GLPaymentTypeEnum#value
     */
    public static int getDefaultPayment() {
        // Returns PAY_UNKOWN when nothing is stored yet, which is the case
        // getCurrentSupportPayment treats as "choose from the list". The cast relies on every
        // writer storing an Integer, as setDefaultPayment does.
        return (Integer) GLCommonVariables
                .getIns()
                .readObject("defaultPayment", Integer.valueOf(GLPaymentTypeEnum.PAY_UNKOWN.value));
    }

    /**
     * 通过支付类型list 返回对应数据模型  list
     *
     * @param payTypeList 支付类型list 为null时按空列表处理
     * @return model list
     * @see GLPaymentTypeEnum#value
     */
    public static List<GLOrderPaymentModel> getPaymentModels(List<Integer> payTypeList) {
        // A null list becomes an empty one, so every contains check below fails and the method
        // returns an empty list without any default being checked or saved.
        payTypeList = (payTypeList == null) ? new ArrayList() : payTypeList;
        boolean isCheck = false;
        List<GLOrderPaymentModel> models = new ArrayList<>();
        // Descriptions start as string-resource defaults and are replaced only by non-empty text
        // from the static configuration. The H5 Alipay entry starts from the same resource as the
        // plain Alipay entry.
        String alipayInfo = GLResourcesUtil.getString(R.string.payment_mode_alipay_detail);
        String alipayWebInfo = GLResourcesUtil.getString(R.string.payment_mode_alipay_detail);
        String aliappInfo = GLResourcesUtil.getString(R.string.payment_mode_alipay_mini);
        String wxpayInfo = GLResourcesUtil.getString(R.string.payment_mode_weixin_detail);
        String unionpayInfo = GLResourcesUtil.getString(R.string.payment_mode_unionpay_detail);
        String jalrevioInfo = GLResourcesUtil.getString(R.string.payment_mode_lianlian_detail);
        // Empty by default; when it stays empty, the mini-program model borrows wxpayInfo as its
        // description.
        String wxprogrampayInfo = "";

        // Show flags start at 1, so when no static configuration is loaded every method the server
        // allows is offered with resource defaults. Once a configuration exists, any method it
        // leaves out gets 0 and is hidden even if the server allows it.
        int alipayShow = 1; // 默认支持
        int alipayAppShow = 1;
        int alipayWebShow = 1;
        int wxpayShow = 1; // 微信
        int unionpayShow = 1; // 银联H5
        int jalrevioShow = 1; // 连连支付
        int mWxprogrampayShow = 1;
        boolean isAlipayDiscount = false;
        boolean isAlipayAppDiscount = false;
        boolean isAlipayWebDiscount = false;
        boolean isWxpayDiscount = false;
        boolean isWxprogrampayDiscount = false;
        boolean isUnionpayDiscount = false;
        boolean isJalrevioDiscount = false;
        String alipayLogoUrl = null;
        String alipayAppLogoUrl = null;
        String alipayWebLogoUrl = null;
        String wxpayLogoUrl = null;
        String wxprogrampayLogoUrl = null;
        String unionpayLogoUrl = null;
        String jalrevioLogoUrl = null;
        String defaultAlipayName = "";
        String defaultAlipayAppName = "";
        String defaultAlipayWebName = "";
        String defaultWxPayName = "";
        String defaultUnionpayName = "";
        String defaultJalrevioName = "";
        String defaultWxprogrampayName = "";
        String alipayImgUrl = null;
        String alipayAppImgUrl = null;
        String alipayWebImgUrl = null;
        String wxPayImgUrl = null;
        String wxprogramImgUrl = null;
        String unionPayImgUrl = null;
        String jalreVioImgUrl = null;
        List<Integer> orderList = null;
        // The static-resource configuration supplies the display order plus, per method, the info
        // text, logo URL, display name, image URL and whether a payment deduction applies.
        StaticResPayPOJO staticResPayPOJO = GLStaticResourceUtil.getIns().getPayTipsInfo();
        if (staticResPayPOJO != null) {
            // Kept for sortPayment; stays null when the configuration is missing, and then the
            // models keep the order in which they are added below.
            orderList = staticResPayPOJO.getOrder();
            ResourcePaymentInfoPOJO alipayPojo = staticResPayPOJO.getAlipay();
            ResourcePaymentInfoPOJO alipayWebPojo = staticResPayPOJO.getAlipayH5();
            ResourcePaymentInfoPOJO aliappPojo = staticResPayPOJO.getAliapppay();
            ResourcePaymentInfoPOJO wxpayPojo = staticResPayPOJO.getWxpay();
            ResourcePaymentInfoPOJO unionpayPojo = staticResPayPOJO.getUnionpay();
            ResourcePaymentInfoPOJO lianlianPojo = staticResPayPOJO.getJalrevio();
            ResourcePaymentInfoPOJO wxminiprogramPay = staticResPayPOJO.getWxprogrampay();
            // alipay
            if (alipayPojo != null) {
                isAlipayDiscount = alipayPojo.isPaymentDeduction();
                // Empty info keeps the resource default, an empty logo is stored as null rather
                // than "", and an empty name becomes "" so the model-building step can substitute
                // a resource name.
                alipayInfo = TextUtils.isEmpty(alipayPojo.getInfo()) ? alipayInfo : alipayPojo.getInfo();
                alipayLogoUrl = TextUtils.isEmpty(alipayPojo.getLogo()) ? null : alipayPojo.getLogo();
                alipayShow = 1;
                defaultAlipayName = TextUtils.isEmpty(alipayPojo.getName()) ? "" : alipayPojo.getName();
                alipayImgUrl = alipayPojo.getImgUrl();
            } else {
                alipayShow = 0;
            }
            // alipayWeb
            if (alipayWebPojo != null) {
                isAlipayWebDiscount = alipayWebPojo.isPaymentDeduction();
                alipayWebInfo = TextUtils.isEmpty(alipayWebPojo.getInfo()) ? alipayWebInfo : alipayWebPojo.getInfo();
                alipayWebLogoUrl = TextUtils.isEmpty(alipayWebPojo.getLogo()) ? null : alipayWebPojo.getLogo();
                alipayWebShow = 1;
                defaultAlipayWebName = TextUtils.isEmpty(alipayWebPojo.getName()) ? "" : alipayWebPojo.getName();
                alipayWebImgUrl = alipayWebPojo.getImgUrl();
            } else {
                alipayWebShow = 0;
            }
            // alipayApp
            if (aliappPojo != null) {
                isAlipayAppDiscount = aliappPojo.isPaymentDeduction();
                aliappInfo = TextUtils.isEmpty(aliappPojo.getInfo()) ? aliappInfo : aliappPojo.getInfo();
                alipayAppLogoUrl = TextUtils.isEmpty(aliappPojo.getLogo()) ? null : aliappPojo.getLogo();
                alipayAppShow = 1;
                defaultAlipayAppName = TextUtils.isEmpty(aliappPojo.getName()) ? "" : aliappPojo.getName();
                alipayAppImgUrl = aliappPojo.getImgUrl();
            } else {
                alipayAppShow = 0;
            }
            // wxpay
            if (wxpayPojo != null) {
                isWxpayDiscount = wxpayPojo.isPaymentDeduction();
                wxpayInfo = TextUtils.isEmpty(wxpayPojo.getInfo()) ? wxpayInfo : wxpayPojo.getInfo();
                wxpayLogoUrl = TextUtils.isEmpty(wxpayPojo.getLogo()) ? null : wxpayPojo.getLogo();
                wxpayShow = 1;
                defaultWxPayName = TextUtils.isEmpty(wxpayPojo.getName()) ? "" : wxpayPojo.getName();
                wxPayImgUrl = wxpayPojo.getImgUrl();
            } else {
                wxpayShow = 0;
            }
            // lianlian
            if (lianlianPojo != null) {
                isJalrevioDiscount = lianlianPojo.isPaymentDeduction();
                jalrevioInfo = TextUtils.isEmpty(lianlianPojo.getInfo()) ? jalrevioInfo : lianlianPojo.getInfo();
                jalrevioLogoUrl = TextUtils.isEmpty(lianlianPojo.getLogo()) ? null : lianlianPojo.getLogo();
                jalrevioShow = 1;
                defaultJalrevioName = TextUtils.isEmpty(lianlianPojo.getName()) ? "" : lianlianPojo.getName();
                jalreVioImgUrl = lianlianPojo.getImgUrl();
            } else {
                jalrevioShow = 0;
            }
            // union
            if (unionpayPojo != null) {
                isUnionpayDiscount = unionpayPojo.isPaymentDeduction();
                unionpayInfo = TextUtils.isEmpty(unionpayPojo.getInfo()) ? unionpayInfo : unionpayPojo.getInfo();
                unionpayLogoUrl = TextUtils.isEmpty(unionpayPojo.getLogo()) ? null : unionpayPojo.getLogo();
                unionpayShow = 1;
                defaultUnionpayName = TextUtils.isEmpty(unionpayPojo.getName()) ? "" : unionpayPojo.getName();
                unionPayImgUrl = unionpayPojo.getImgUrl();
            } else {
                unionpayShow = 0;
            }
            if (wxminiprogramPay != null) {
                isWxprogrampayDiscount = wxminiprogramPay.isPaymentDeduction();
                // Unlike the other methods, an empty info here is stored as "" instead of keeping
                // a default, which triggers the wxpayInfo fallback when the model is built.
                wxprogrampayInfo = TextUtils.isEmpty(wxminiprogramPay.getInfo()) ? "" : wxminiprogramPay.getInfo();
                wxprogramImgUrl = wxminiprogramPay.getImgUrl();
                mWxprogrampayShow = 1;
                wxprogrampayLogoUrl = TextUtils.isEmpty(wxminiprogramPay.getLogo()) ? null : wxminiprogramPay.getLogo();
                defaultWxprogrampayName = TextUtils.isEmpty(wxminiprogramPay.getName()) ? "" : wxminiprogramPay.getName();
            } else {
                mWxprogrampayShow = 0;
            }
        }

        // invoke() turns the saved default into one check flag per method and, as a side effect,
        // saves UnionPay as the default when the saved value matches none of them, even if
        // UnionPay is not offered in this list.
        GLSetDefaultPayment setDefaultPayment = new GLSetDefaultPayment().invoke();
        int alipayValue = setDefaultPayment.getAlipayValue();
        isCheck = setDefaultPayment.isAlipayCheck();
        int alipayWebValue = setDefaultPayment.getmAlipayH5Value();
        boolean isAlipayWebCheck = setDefaultPayment.ismIsAlipayH5Check();
        int aliappValue = setDefaultPayment.getmAlipayAppValue();
        boolean isAlipayappCheck = setDefaultPayment.ismIsAlipayAppCheck();
        int wxpayValue = setDefaultPayment.getWxpayValue();
        boolean isWxpayChCheck = setDefaultPayment.isWxpayChCheck();
        int unionValue = setDefaultPayment.getUnionpayValue();
        boolean isUnionpayChCheck = setDefaultPayment.isUpomppayChCheck();
        int lianliValue = setDefaultPayment.getmLianLianValue();
        boolean islianliCheck = setDefaultPayment.ismJalreVioCheck();
        int wxprogramPayValue = setDefaultPayment.getmMiNiProgramPayValue();
        boolean isWxprogrampayCheck = setDefaultPayment.ismIsMiNiProgramCheck();
        // This first instance is used only by the Alipay block; each later block creates its own
        // model before filling it, so no two entries share an object.
        GLOrderPaymentModel model = new GLOrderPaymentModel();
        // Each block adds an entry only when its show flag is non-zero and the server list
        // contains that pay type. The name falls back to a resource string, and isCheck comes from
        // the saved default.
        if (alipayShow != 0 && payTypeList.contains(alipayValue)) {
            model.setPayType(alipayValue);
            model.setPayName(TextUtils.isEmpty(defaultAlipayName) ? GLResourcesUtil.getString(R.string.payment_mode_alipay) : defaultAlipayName);
            model.setPayDesc(alipayInfo);
            model.setPayIcon(R.drawable.icon_new_alipay);
            model.setPayIconUrl(alipayLogoUrl);
            model.setIsCheck(isCheck);
            model.setIsEnabled(true);
            model.setImgUrl(alipayImgUrl);
            model.setShowPayReduce(isAlipayDiscount);
            models.add(model);
        }
        if (alipayWebShow != 0 && payTypeList.contains(alipayWebValue)) {
            model = new GLOrderPaymentModel();
            model.setPayType(alipayWebValue);
            model.setPayName(TextUtils.isEmpty(defaultAlipayWebName) ? GLResourcesUtil.getString(R.string.payment_mode_alipay) : defaultAlipayWebName);
            model.setPayDesc(alipayWebInfo);
            model.setPayIcon(R.drawable.icon_new_alipay);
            model.setPayIconUrl(alipayWebLogoUrl);
            model.setIsCheck(isAlipayWebCheck);
            model.setIsEnabled(true);
            model.setImgUrl(alipayWebImgUrl);
            model.setShowPayReduce(isAlipayWebDiscount);
            models.add(model);
        }
        if (alipayAppShow != 0 && payTypeList.contains(aliappValue)) {
            model = new GLOrderPaymentModel();
            model.setPayType(aliappValue);
            model.setPayName(TextUtils.isEmpty(defaultAlipayAppName) ? GLResourcesUtil.getString(R.string.payment_mode_alipay) : defaultAlipayAppName);
            model.setPayDesc(aliappInfo);
            model.setPayIcon(R.drawable.icon_new_alipay);
            model.setPayIconUrl(alipayAppLogoUrl);
            model.setIsCheck(isAlipayappCheck);
            model.setIsEnabled(true);
            model.setImgUrl(alipayAppImgUrl);
            model.setShowPayReduce(isAlipayAppDiscount);
            models.add(model);
        }
        if (wxpayShow != 0 && payTypeList.contains(wxpayValue)) {
            model = new GLOrderPaymentModel();
            model.setPayType(wxpayValue);
            model.setPayName(TextUtils.isEmpty(defaultWxPayName) ? GLResourcesUtil.getString(R.string.payment_mode_weixin) : defaultWxPayName);
            model.setPayDesc(wxpayInfo);
            model.setPayIcon(R.drawable.icon_new_weixinpay);
            model.setPayIconUrl(wxpayLogoUrl);
            model.setIsCheck(isWxpayChCheck);
            model.setIsEnabled(true);
            model.setImgUrl(wxPayImgUrl);
            model.setShowPayReduce(isWxpayDiscount);
            models.add(model);
        }
        if (mWxprogrampayShow != 0 && payTypeList.contains(wxprogramPayValue)) {
            model = new GLOrderPaymentModel();
            model.setPayType(wxprogramPayValue);
            model.setPayName(TextUtils.isEmpty(defaultWxprogrampayName) ? GLResourcesUtil.getString(R.string.payment_mode_weixin) : defaultWxprogrampayName);
            // Falls back to the WeChat app-pay description when the configuration gives the mini
            // program no info of its own.
            model.setPayDesc(TextUtils.isEmpty(wxprogrampayInfo) ? wxpayInfo : wxprogrampayInfo);
            model.setPayIcon(R.drawable.icon_new_weixinpay);
            model.setPayIconUrl(wxprogrampayLogoUrl);
            model.setIsCheck(isWxprogrampayCheck);
            model.setIsEnabled(true);
            model.setImgUrl(wxprogramImgUrl);
            model.setShowPayReduce(isWxprogrampayDiscount);
            models.add(model);
        }

        // Membership is tested against the literal 5, while the model's pay type comes from
        // PAY_LIANLIAN through GLSetDefaultPayment. The fallback name is a hard-coded string
        // rather than a resource.
        if (jalrevioShow != 0 && payTypeList.contains(5)) {
            model = new GLOrderPaymentModel();
            model.setPayType(lianliValue);
            model.setPayName(TextUtils.isEmpty(defaultJalrevioName) ? "连连支付" : defaultJalrevioName);
            model.setPayDesc(jalrevioInfo);
            model.setPayIcon(R.drawable.icon_lianlian);
            model.setPayIconUrl(jalrevioLogoUrl);
            model.setIsCheck(islianliCheck);
            model.setIsEnabled(true);
            model.setImgUrl(jalreVioImgUrl);
            model.setShowPayReduce(isJalrevioDiscount);
            models.add(model);
        }

        if (unionpayShow != 0 && payTypeList.contains(unionValue)) {
            model = new GLOrderPaymentModel();
            model.setPayType(unionValue);
            model.setPayName(TextUtils.isEmpty(defaultUnionpayName) ? GLResourcesUtil.getString(R.string.payment_mode_unionpay) : defaultUnionpayName);
            model.setPayDesc(unionpayInfo);
            model.setPayIcon(R.drawable.icon_unionpay);
            model.setPayIconUrl(unionpayLogoUrl);
            model.setIsCheck(isUnionpayChCheck);
            model.setIsEnabled(true);
            model.setImgUrl(unionPayImgUrl);
            model.setShowPayReduce(isUnionpayDiscount);
            models.add(model);
        }
        // Example: with no static configuration and a server list holding the PAY_WXPAY and
        // PAY_ALIPAY values, both entries are built in this method's fixed order (Alipay first).
        // orderList is null, so sortPayment returns them unchanged, and one of them is checked
        // only if it matches the saved default.
        return sortPayment(models, orderList);
    }

    /**
     * Picks a fallback when no default is saved. The mini program wins over everything, then plain
     * Alipay, then the first entry in list order that is Alipay, WeChat app pay or UnionPay. It
     * returns -1 for an empty list or when none of these is present.
     */
    private static int getSupportPayment(List<Integer> payTypeList) {
        GLLog.trace("getSupportPayment", payTypeList.toString());
        if (GLListUtil.isEmpty(payTypeList)) {
            return -1;
        }
        if (payTypeList.contains(GLPaymentTypeEnum.PAY_MINIPROGRAM.value)) {  // 小程序支付
            return GLPaymentTypeEnum.PAY_MINIPROGRAM.value;
        }
        if (payTypeList.contains(GLPaymentTypeEnum.PAY_ALIPAY.value)) {
            return GLPaymentTypeEnum.PAY_ALIPAY.value;
        }
        int payType = -1;
        // Example: for a list ordered [PAY_UNIONPAY, PAY_WXPAY] the loop stops at PAY_UNIONPAY,
        // because it follows the server's list order, not a fixed priority.
        for (int type : payTypeList) {
            if (type == GLPaymentTypeEnum.PAY_ALIPAY.value
                    || type == GLPaymentTypeEnum.PAY_WXPAY.value
                    || type == GLPaymentTypeEnum.PAY_UNIONPAY.value) {
                payType = type;
                break;
            }
        }
        return payType;
    }

    /**
     * 获取当前默认支付方式
     */
    private static int getCurrentSupportPayment(List<Integer> payTypeList) {
        // 默认无
        int currentPayment = GLPaymentTypeEnum.PAY_UNKOWN.value;
        int defaultType = getDefaultPayment();
        // payTypeList.toString() here means the method needs a non-null list.
        GLLog.trace("----", "default: " + defaultType + "   payTypeList" + payTypeList.toString());
        if (defaultType == GLPaymentTypeEnum.PAY_UNKOWN.value) {
            if (GLListUtil.isEmpty(payTypeList)) {
                defaultType = currentPayment;
            } else {
                defaultType = getSupportPayment(payTypeList);
            }
        } else if (defaultType == GLPaymentTypeEnum.PAY_WXPAY.value
                && payTypeList.contains(GLPaymentTypeEnum.PAY_MINIPROGRAM.value)) {
            defaultType = GLPaymentTypeEnum.PAY_MINIPROGRAM.value;
        } else if (defaultType == GLPaymentTypeEnum.PAY_MINIPROGRAM.value
                && payTypeList.contains(GLPaymentTypeEnum.PAY_WXPAY.value)) {
            defaultType = GLPaymentTypeEnum.PAY_WXPAY.value;
        } else if (defaultType == GLPaymentTypeEnum.PAY_ALIPAY.value
                && payTypeList.contains(GLPaymentTypeEnum.PAY_ALIPAYAPP.value)) { // alipay--> alipayApp
            defaultType = GLPaymentTypeEnum.PAY_ALIPAYAPP.value;
        } else if (defaultType == GLPaymentTypeEnum.PAY_ALIPAYAPP.value
                && payTypeList.contains(GLPaymentTypeEnum.PAY_ALIPAY.value)) {
            defaultType = GLPaymentTypeEnum.PAY_ALIPAY.value;
        } else if (!payTypeList.contains(defaultType)) {
            // If the static order finds nothing, the unavailable saved default comes back
            // unchanged.
            defaultType = useStaticOrdersType(defaultType, payTypeList);
        }

        return defaultType;
    }

    /**
     * Returns the first type in the static order that the server list also contains, so the
     * configuration's order decides. Example: order [7, 1, 2] and list [2, 1] give 1, since 7 is
     * absent and 1 comes before 2 in the order. If there is no configuration, no overlap or an
     * empty list, the given default is returned as-is.
     */
    private static int useStaticOrdersType(int defaultType, List<Integer> payTypeList) {
        int currentPayment = defaultType;
        StaticResPayPOJO staticResPayPOJO = GLStaticResourceUtil.getIns().getPayTipsInfo();
        if (staticResPayPOJO == null) {
            return currentPayment;
        }
        List<Integer> orderTypsList = staticResPayPOJO.getOrder();
        if (GLListUtil.isEmpty(orderTypsList) || GLListUtil.isEmpty(payTypeList)) {
        } else {
            for (int orderType : orderTypsList) {
                for (int type : payTypeList) {
                    if (orderType == type) {
                        currentPayment = type;
                        return currentPayment;
                    }
                }
            }
        }
        return currentPayment;
    }

    /**
     * 设置快捷支付按钮
     *
     * @param payTypeList       支付方式 list
     * @return 当前快捷支付方式
     */
    public static int setQuickPaymentBtn(int payIconType, final TextView btn, LinearLayout llBtnLayout, ImageView iv, TextView tvPaymentName,
                                         String otherPayBtnName, TextView tvDiscountPayment, List<Integer> payTypeList) {
        int defaultPayment = getCurrentSupportPayment(payTypeList);
        int receivedValue = defaultPayment; // value
        // Placeholder only; each case assigns its own icon except the mini-program case, and the
        // default case sets 0.
        int quickPayIconResId = R.drawable.icon_quick_lianlian_small;
        if (defaultPayment == GLPaymentTypeEnum.PAY_UNKOWN.value) {
            // The empty caption makes setOnlyOtherPaymentBtn fall back to its resource text, so
            // otherPayBtnName is ignored on this path.
            setOnlyOtherPaymentBtn(btn, llBtnLayout, "");
            return GLPaymentTypeEnum.PAY_UNKOWN.value;
        }
        btn.setText(otherPayBtnName);
        // strQuickPayName is a static field shared across calls, so it is cleared first; otherwise
        // a name left from a previous call would pass the isEmpty fallback checks below.
        strQuickPayName = "";
        boolean isQuickPayDiscount = false;
        String logoUrl = ""; // 快捷支付icon url
        StaticResPayPOJO staticResPayPOJO = GLStaticResourceUtil.getIns().getPayTipsInfo();  // 从静态资源接口中获取定制信息
        // GLPaymentTypeEnum.valueOf maps the resolved int back to a constant; each case reads only
        // its own configuration entry and falls back to a resource name when the configured name
        // is empty.
        switch (GLPaymentTypeEnum.valueOf(defaultPayment)) {
            case PAY_ALIPAY:
                // Only PAY_ICON_SMALL selects the small drawable; any other value, including
                // PAY_ICON_BIG, selects the large one.
                quickPayIconResId = payIconType == PAY_ICON_SMALL ? R.drawable.icon_quick_alipay_small : R.drawable.icon_quick_alipay;
                if (staticResPayPOJO != null && staticResPayPOJO.getAlipay() != null) {
                    logoUrl = staticResPayPOJO.getAlipay().getLogo(); // logo
                    strQuickPayName = staticResPayPOJO.getAlipay().getName();  // 名称
                    isQuickPayDiscount = staticResPayPOJO.getAlipay().isPaymentDeduction(); // 是否可优惠
                }
                if (TextUtils.isEmpty(strQuickPayName)) {
                    strQuickPayName = GLResourcesUtil.getString(R.string.payment_mode_alipay);
                }
                break;
            case PAY_ALIPAYWEB:
                quickPayIconResId = payIconType == PAY_ICON_SMALL ? R.drawable.icon_quick_alipay_small : R.drawable.icon_quick_alipay;
                if (staticResPayPOJO != null && staticResPayPOJO.getAlipayH5() != null) {
                    logoUrl = staticResPayPOJO.getAlipayH5().getLogo();
                    strQuickPayName = staticResPayPOJO.getAlipayH5().getName();
                    isQuickPayDiscount = staticResPayPOJO.getAlipayH5().isPaymentDeduction();
                }
                if (TextUtils.isEmpty(strQuickPayName)) {
                    strQuickPayName = GLResourcesUtil.getString(R.string.payment_mode_alipay);
                }
                break;
            case PAY_ALIPAYAPP:
                quickPayIconResId = payIconType == PAY_ICON_SMALL ? R.drawable.icon_quick_alipay_small : R.drawable.icon_quick_alipay;
                if (staticResPayPOJO != null && staticResPayPOJO.getAliapppay() != null) {
                    logoUrl = staticResPayPOJO.getAliapppay().getLogo();
                    strQuickPayName = staticResPayPOJO.getAliapppay().getName();
                    isQuickPayDiscount = staticResPayPOJO.getAliapppay().isPaymentDeduction();
                }
                if (TextUtils.isEmpty(strQuickPayName)) {
                    strQuickPayName = GLResourcesUtil.getString(R.string.payment_mode_alipay);
                }
                break;
            case PAY_LIANLIAN:
                quickPayIconResId = R.drawable.icon_quick_lianlian_small;
                if (staticResPayPOJO != null && staticResPayPOJO.getJalrevio() != null) {
                    logoUrl = staticResPayPOJO.getJalrevio().getLogo();
                    strQuickPayName = staticResPayPOJO.getJalrevio().getName();
                    isQuickPayDiscount = staticResPayPOJO.getJalrevio().isPaymentDeduction();
                }
                if (TextUtils.isEmpty(strQuickPayName)) {
                    strQuickPayName = GLResourcesUtil.getString(R.string.payment_mode_lianlain);
                }
                break;
            case PAY_WXPAY:
                quickPayIconResId = payIconType == PAY_ICON_SMALL ? R.drawable.icon_quick_wxpay_small : R.drawable.icon_quick_wxpay;
                if (staticResPayPOJO != null && staticResPayPOJO.getWxpay() != null) {
                    logoUrl = staticResPayPOJO.getWxpay().getLogo();
                    strQuickPayName = staticResPayPOJO.getWxpay().getName();
                    isQuickPayDiscount = staticResPayPOJO.getWxpay().isPaymentDeduction();
                }
                if (TextUtils.isEmpty(strQuickPayName)) {
                    strQuickPayName = GLResourcesUtil.getString(R.string.payment_mode_weixin);
                }
                break;
            case PAY_UNIONPAY:
                quickPayIconResId = payIconType == PAY_ICON_SMALL ? R.drawable.icon_quick_unionpay_small : R.drawable.icon_quick_unionpay;
                if (staticResPayPOJO != null && staticResPayPOJO.getUnionpay() != null) {
                    logoUrl = staticResPayPOJO.getUnionpay().getLogo();
                    strQuickPayName = staticResPayPOJO.getUnionpay().getName();
                    isQuickPayDiscount = staticResPayPOJO.getUnionpay().isPaymentDeduction();
                }
                if (TextUtils.isEmpty(strQuickPayName)) {
                    strQuickPayName = GLResourcesUtil.getString(R.string.pay);
                }
                break;
            case PAY_MINIPROGRAM:
                if (staticResPayPOJO != null && staticResPayPOJO.getWxprogrampay() != null) {
                    logoUrl = staticResPayPOJO.getWxprogrampay().getLogo();
                    strQuickPayName = staticResPayPOJO.getWxprogrampay().getName();
                    isQuickPayDiscount = staticResPayPOJO.getWxprogrampay().isPaymentDeduction();
                }
                if (TextUtils.isEmpty(strQuickPayName)) {
                    strQuickPayName = GLResourcesUtil.getString(R.string.payment_mode_weixin);
                }
                break;
            default:
                quickPayIconResId = 0;
                break;
        }
        // Set before the branch because both branches need the name; the remote-logo branch sets
        // it again and then asks the row to lay itself out and redraw.
        tvPaymentName.setText(strQuickPayName);
        // A non-empty remote logo takes precedence; otherwise the local drawable chosen above is
        // shown, which is 0 for an unrecognized type.
        if (!TextUtils.isEmpty(logoUrl)) {
            GLImageLoaderUtil.displayImage(logoUrl, iv);
            tvPaymentName.setText(strQuickPayName);
            llBtnLayout.requestLayout();
            llBtnLayout.invalidate();
        } else {
            iv.setImageResource(quickPayIconResId);
        }
        tvDiscountPayment.setVisibility(isQuickPayDiscount ? View.VISIBLE : View.GONE);
        GLLog.trace("quickpayName", tvPaymentName.getText().toString());
        btn.setVisibility(View.VISIBLE);
        llBtnLayout.setVisibility(View.VISIBLE);
        return receivedValue;
    }

    /**
     * 只使用其他支付方式
     */
    private static void setOnlyOtherPaymentBtn(TextView btn, LinearLayout llBtnLayout, String otherPayBtnName) {
        btn.setText(TextUtils.isEmpty(otherPayBtnName) ? GLResourcesUtil.getString(R.string.pay_immediately) : otherPayBtnName);
        btn.setVisibility(View.VISIBLE);
        llBtnLayout.setVisibility(View.GONE);
    }

    /**
     * Values for the payIconType argument of setQuickPaymentBtn.
     */
    public static final int PAY_ICON_BIG = 100;
    public static final int PAY_ICON_SMALL = 101;
    /**
     * Package-visible static state written by setQuickPaymentBtn; it holds the last resolved
     * quick-pay name for every instance and thread.
     */
    static String strQuickPayName = "";

    /**
     * 排序模型  根据 static接口
     *
     * @param models    反回模型 未排序的
     * @param orderList static 接口返回的 排序
     * @return 排序后的模型
     */
    private static List<GLOrderPaymentModel> sortPayment(List<GLOrderPaymentModel> models, List<Integer> orderList) {
        // Empty inputs are returned untouched, so this early return skips the "check the first
        // one" step.
        if (GLListUtil.isEmpty(orderList) || GLListUtil.isEmpty(models)) {
            return models;
        }
        List<GLOrderPaymentModel> newPay = new ArrayList<>();
        int alipay = GLPaymentTypeEnum.PAY_ALIPAY.value;
        int alipayWeb = GLPaymentTypeEnum.PAY_ALIPAYWEB.value;
        int alipayApp = GLPaymentTypeEnum.PAY_ALIPAYAPP.value;
        int wxpay = GLPaymentTypeEnum.PAY_WXPAY.value;
        int unionpay = GLPaymentTypeEnum.PAY_UNIONPAY.value;
        int jalrevio = GLPaymentTypeEnum.PAY_LIANLIAN.value;
        int wxprogrampay = GLPaymentTypeEnum.PAY_MINIPROGRAM.value;
        boolean isDefaultPay = false;
        // Order entries that match no case, or whose model is already removed, move nothing, so
        // duplicates and unknown values in the configuration are harmless.
        for (Integer integer : orderList) {
            int i = integer;
            Iterator<GLOrderPaymentModel> modelIterator = models.iterator();
            while (modelIterator.hasNext()) {
                GLOrderPaymentModel model = modelIterator.next();
                // Sticks at true once any model is seen checked; the first order entry's sweep
                // visits every model, so the flag reflects the whole input.
                if (!isDefaultPay) isDefaultPay = model.isCheck();
                if (i == 1) {
                    if (model.getPayType() == alipay) {
                        newPay.add(model);
                        modelIterator.remove();
                    }
                } else if (i == 8) {
                    if (model.getPayType() == alipayWeb) {
                        newPay.add(model);
                        modelIterator.remove();
                    }
                } else if (i == 9) {
                    if (model.getPayType() == alipayApp) {
                        newPay.add(model);
                        modelIterator.remove();
                    }
                } else if (i == 2) {
                    if (model.getPayType() == wxpay) {
                        newPay.add(model);
                        modelIterator.remove();
                    }
                } else if (i == 5) {
                    if (model.getPayType() == jalrevio) {
                        newPay.add(model);
                        modelIterator.remove();
                    }
                } else if (i == 3) {
                    if (model.getPayType() == unionpay) {
                        newPay.add(model);
                        modelIterator.remove();
                    }
                } else if (i == 7) { // 微信小程序支付方式
                    if (model.getPayType() == wxprogrampay) {
                        newPay.add(model);
                        modelIterator.remove();
                    }
                }
            }
        }
        if (!GLListUtil.isEmpty(models)) {
            newPay.addAll(models);  // 剩余优先级较小的字支付方式
        }
        if (!isDefaultPay) {
            // newPay cannot be empty here, because models was non-empty on entry and every model
            // ends up in newPay. Example: unchecked Alipay and WeChat models with order [2, 1]
            // become [WeChat, Alipay], and WeChat is checked and saved as the default.
            GLOrderPaymentModel firstModel = newPay.get(0);
            firstModel.setIsCheck(true);
            setDefaultPayment(firstModel.getPayType());
        }
        return newPay;
    }

    /**
     * 进行网络支付
     *
     * @param payType 支付方式
     */
    public void doPay(String orderNum, int type, GLPaymentTypeEnum payType) {
        GLProgressDialogUtil.showProgress(mContext);
        switch (payType) {
            case PAY_WXPAY:
                // A separate API object is created just for the install check. When the check
                // fails, the dialog is dismissed and a toast shown, but no pay-result broadcast is
                // sent.
                if (!WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID").isWXAppInstalled()) {
                    GLProgressDialogUtil.dismissProgress(mContext);
                    GLCommonManager.makeText(mContext, "请安装微信");
                    return;
                } else {
                    wechatPay(orderNum, type);
                }
                break;
            case PAY_ALIPAY:
            case PAY_ALIPAYWEB:
            case PAY_ALIPAYAPP:
                aliPay(orderNum, type, payType.value);
                break;
            case PAY_UNIONPAY:
                unionPay(orderNum, type);
                break;
            case PAY_MINIPROGRAM:
                if (!WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID").isWXAppInstalled()) {
                    GLCommonManager.makeText(mContext, "请安装微信");
                    GLProgressDialogUtil.dismissProgress(mContext);
                } else {
                    miniProgramPay(orderNum, type);
                }
                break;
            case PAY_LIANLIAN:
                // 分期支付：订单先在服务端登记，再打开分期 SDK 的申请页
                lianLianPay(orderNum, type);
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     *
     * @param orderNum 订单号
     * @param type     订单类型
     */
    private void wechatPay(String orderNum, int type) {
        Map<String, Object> map = getParams(orderNum, type);
        Subscription subscription = RetrofitHelper
                .getHttpsApi()
                .orderWXPay("order/order_wx_pay.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())  //将网络访问切换到子线程执行
                .observeOn(AndroidSchedulers.mainThread()) //执行完成后会到ui线程中执行onNext方法
                .subscribe(new MySubscriber<OrderResultPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderResultPOJO> gsonResult) {
                        // The base handling runs before the dialog is dismissed and the SDK is
                        // invoked, so anything MySubscriber does on success comes first.
                        super.success(gsonResult);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        OrderResultPOJO orderResult = gsonResult.getModel();
                        wechatPay(orderResult);
                    }

                    @Override
                    public void failure(GsonResult<OrderResultPOJO> gsonResult) {
                        // In each failure path, the dialog is dismissed and PAY_FAILED is
                        // broadcast before MySubscriber's own handling, so broadcast receivers
                        // hear the failure whatever the base class then does.
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.failure(gsonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.connectFailed();
                    }
                });
        // Ties the request to the host activity's subscription list when the context is one of the
        // two base activities; any other context leaves the subscription untracked.
        addSubscription(mContext, subscription);
    }

    /**
     * Dispatches on the runtime type because GLParentActivity and GLParentDiaActivity each keep
     * their own subscription list.
     */
    private void addSubscription(Context context, Subscription subscription) {
        if (context instanceof GLParentActivity) {
            ((GLParentActivity) context).addSubscription(subscription);
        } else if (context instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) context).addSubscription(subscription);
        }
    }

    /**
     * Opens the server's Alipay app link with an ACTION_VIEW intent. The order number is first
     * stored on ZFLApplication so the flow can be matched later. Because the activity is launched
     * from GLViewManager's last activity, any exception, such as a missing handler, is only
     * logged.
     */
    public void aliAppay(String orderNum, String orderStr) {
        GLLog.trace("pay__", orderStr);
        try {
            ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum = orderNum;
            // 指定Action
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(orderStr);
            intent.setData(uri);
            GLViewManager.getIns().getLastActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 阿里H 5 支付
     *
     * @param orderNumForwxminiOrAliH5PayOrderNum 订单号
     * @param orderStr 支付链接
     */
    public void aliWebPay(String orderNumForwxminiOrAliH5PayOrderNum, String orderStr) {
        // Same launch as aliAppay but for the H5 link. The order number is stored on the
        // application before launching, and each terminal handler below clears it.
        try {
            ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum = orderNumForwxminiOrAliH5PayOrderNum;
            // 指定Action
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // 设置Data
            Uri uri = Uri.parse(orderStr);
            intent.setData(uri);
            GLViewManager.getIns().getLastActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the app scheme from GLPlaceHoldersUtil to the request, so the server can build an
     * app-specific reply. The response string is routed by payType: plain Alipay goes to the SDK,
     * while the H5 and app variants are opened as links together with the order number.
     */
    public void aliPay(String strOrderNum, int type, int payType) {
        Map<String, Object> map = getParams(strOrderNum, type, payType);
        map.put("thirdPartSchema", GLPlaceHoldersUtil.getPlaceHolderAppScheme(mContext));
        Subscription subscription = RetrofitHelper
                .getHttpsApi()
                .orderAliPay("order/order_ali_pay.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())  //将网络访问切换到子线程执行
                .observeOn(AndroidSchedulers.mainThread()) //执行完成后会到ui线程中执行onNext方法
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> gsonResult) {
                        super.success(gsonResult);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        String orderResult = gsonResult.getModel();
                        GLLog.trace("type__", payType + "__");
                        // A payType that matches none of these branches only dismisses the dialog,
                        // so no SDK is launched and no result is broadcast.
                        if (payType == GLPaymentTypeEnum.PAY_ALIPAY.value) { // 普通
                            aliPay(orderResult);
                        } else if (payType == GLPaymentTypeEnum.PAY_ALIPAYWEB.value) { // 阿里H5
                            aliWebPay(strOrderNum, orderResult);  // 需要传订单号
                        } else if (payType == GLPaymentTypeEnum.PAY_ALIPAYAPP.value) { // 阿里小程序支付
                            aliAppay(strOrderNum, orderResult);  // 同上
                        }
                    }

                    @Override
                    public void failure(GsonResult<String> gsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.failure(gsonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.connectFailed();
                    }
                });
        addSubscription(mContext, subscription);
    }

    /**
     * 银联支付
     *
     * @param orderNum 订单号
     * @param type     订单类型
     */
    private void unionPay(String orderNum, int type) {
        Map<String, Object> map = getParams(orderNum, type);
        Subscription subscription = RetrofitHelper
                .getHttpsApi()
                .orderUnionPay("order/order_union_pay.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())  //将网络访问切换到子线程执行
                .observeOn(AndroidSchedulers.mainThread()) //执行完成后会到ui线程中执行onNext方法
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> gsonResult) {
                        super.success(gsonResult);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        String tn = gsonResult.getModel();
                        unionPay(tn);
                    }

                    @Override
                    public void failure(GsonResult<String> gsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.failure(gsonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.connectFailed();
                    }
                });
        addSubscription(mContext, subscription);
    }

    /**
     * 分期支付
     *
     * @param orderNum 订单号
     * @param type     订单类型
     */
    private void lianLianPay(final String orderNum, int type) {
        Map<String, Object> map = getParams(orderNum, type);
        Subscription subscription = RetrofitHelper
                .getHttpsApi()
                .toLianLian("order/order_lianlian_pay.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())  //将网络访问切换到子线程执行
                .observeOn(AndroidSchedulers.mainThread()) //执行完成后会到ui线程中执行onNext方法
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> gsonResult) {
                        super.success(gsonResult);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        LLInstallmentPay.start(mContext, orderNum);
                    }

                    @Override
                    public void failure(GsonResult<String> gsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.failure(gsonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.connectFailed();
                    }
                });
        addSubscription(mContext, subscription);
    }

    /**
     * 获取订单参数
     */
    private Map<String, Object> getParams(String orderNum, int type) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderNum", orderNum);
        map.put("type", type);
        return map;
    }

    /**
     * 获取参数 包括 payType
     */
    private Map<String, Object> getParams(String orderNum, int type, int payType) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderNum", orderNum);
        map.put("type", type);
        map.put("payType", payType);
        return map;
    }

    /**
     * 微信小程序支付 获取订单信息
     * @param strOrderNum 订单号
     * @param payType     订单类型
     */
    public void miniProgramPay(String strOrderNum, int payType) {
        Map<String, Object> map = getParams(strOrderNum, payType);
        map.put("payType", GLPaymentTypeEnum.PAY_MINIPROGRAM.value);
        Subscription subscription = RetrofitHelper
                .getHttpsApi()
                .orderWXPay("order/order_wx_pay.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())  //将网络访问切换到子线程执行
                .observeOn(AndroidSchedulers.mainThread()) //执行完成后会到ui线程中执行onNext方法
                .subscribe(new MySubscriber<OrderResultPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderResultPOJO> gsonResult) {
                        super.success(gsonResult);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        OrderResultPOJO orderResult = gsonResult.getModel();
                        miniProgramPay(strOrderNum, orderResult, payType);
                    }

                    @Override
                    public void failure(GsonResult<OrderResultPOJO> gsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.failure(gsonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                        super.connectFailed();
                    }
                });
        addSubscription(mContext, subscription);
    }

    /**
     * 微信小程序支付
     *
     * @param orderNumForwxminiOrAliH5PayOrderNum 订单号
     * @param orderResult 后台返回的小程序信息
     * @param payType 订单类型
     */
    public void miniProgramPay(String orderNumForwxminiOrAliH5PayOrderNum, OrderResultPOJO orderResult, int payType) {
        GLLog.trace("orderResult", String.valueOf(orderResult));
        if (orderResult == null) {
            GLProgressDialogUtil.dismissProgress(mContext);
            sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
            return;
        } else {
            ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum = orderNumForwxminiOrAliH5PayOrderNum;
            ZFLApplication.getIns().setWXPayListener(this);
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = orderResult.getOriginalId(); // 填小程序原始ID
            // Example: a server path "pages/pay" becomes "pages/pay?" followed by the four encoded
            // pairs. Because they come from a HashMap, the order of the pairs is not fixed.
            StringBuilder pathSb = new StringBuilder(orderResult.getPath()); // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            String urlParams;
            Map<String, String> urlMap = new HashMap<>();
            urlMap.put("userId", LoginHelper.getUserId(mContext) + "");
            urlMap.put("orderNum", orderNumForwxminiOrAliH5PayOrderNum);
            urlMap.put("type", payType + "");
            urlMap.put("programParam", orderResult.getProgramParam());
            pathSb.append("?").append(UrlHelper.asUrlParams(urlMap));
            urlParams = pathSb.toString();
            GLLog.trace("urlParams", urlParams);
            req.path = urlParams;
            // Whether the release, trial or development build opens is decided by the server's
            // reply, not the client.
            req.miniprogramType = orderResult.getProgramType();  // 可选打开 开发版，体验版和正式版
            // onResp acts only on COMMAND_PAY_BY_WX responses, so a response to this launch
            // request does not go through its switch.
            api.sendReq(req);
        }
    }


    /**
     * Builds the WeChat PayReq from the server's signed fields and sends it on a new thread. The
     * listener is registered first so that onResp on this instance receives the result. A null
     * reply is reported as a failure at once.
     */
    public void wechatPay(final OrderResultPOJO orderResult) {
        if (orderResult == null) {
            GLProgressDialogUtil.dismissProgress(mContext);
            sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);  // 发送广播,
            return;
        }
        ZFLApplication.getIns().setWXPayListener(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                // 微信开放平台审核通过的应用APPID
                req.appId = orderResult.getAppId();
                // 微信支付分配的商户号
                req.partnerId = orderResult.getPartnerId();
                // 微信返回的支付交易会话ID
                req.prepayId = orderResult.getPrepayId();
                req.packageValue = orderResult.getPackageValue();
                // 随机字符串
                req.nonceStr = orderResult.getNonceStr();
                // 时间戳
                req.timeStamp = orderResult.getTimeStamp();
                // 签名
                req.sign = orderResult.getSign();
                mIWXAPI.sendReq(req);
            }
        }).start();

    }

    /**
     * PayTask.payV2 blocks until the user finishes, so it runs on a new thread, and its result map
     * is posted to mHandler for handling on the main looper. The cast requires mContext to be an
     * Activity, because PayTask takes one.
     */
    public void aliPay(String orderResult) {
        if (TextUtils.isEmpty(orderResult)) {
            GLProgressDialogUtil.dismissProgress(mContext);
            sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
            return;
        }
        final String orderInfo = orderResult;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask((Activity) mContext);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = ALI_PAY;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    // Runs on the worker thread and only broadcasts PAY_FAILED; the toast and
                    // dialog handling in payFailed are not used on this path.
                    sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
                    e.printStackTrace();
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Starts the UnionPay plugin with the server's transaction number. A return of -1 from
     * startPay leads to the plugin install prompt. The payment result comes back only through
     * unionPayResult, with the Intent the host passes in.
     */
    public void unionPay(String tn) {
        // 通过银联工具类启动支付插件
        //  mode:
        //  "00" -银联正式环境
        //  "01" -银联测试环境，该环境中不发生真实交易
        final String mMode = "00";
        if (-1 == UPPayAssistEx.startPay(mContext, null, null, tn, mMode)) {
            UPPayAssistEx.installUPPayPlugin(mContext);
        }
    }

    /**
     * setPackage keeps the broadcast inside this app. Receivers read the status from the
     * "param-value" extra, the same key makePayBroadcast reads.
     */
    private void sendOrderPayBroadcast(int value) {
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_pay_result_action");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("param-value", value);
        mContext.sendBroadcast(intent);
    }

    /**
     * paySuccess, payConfirm, payCancel and payFailed share one sequence: clear the stored order
     * number, dismiss the dialog, toast, then broadcast.
     */
    private void paySuccess() {
        ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        GLProgressDialogUtil.dismissProgress(mContext);
        String payResult = GLResourcesUtil.getString(R.string.pay_success);
        GLCommonManager.makeText(mContext, payResult);
        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_SUCCESS.value); // 支付成功后 发送广播
    }

    /**
     * Used for results that are still pending confirmation, but it broadcasts PAY_SUCCESS, so
     * receivers handle it exactly like a confirmed success; only the toast text differs.
     */
    private void payConfirm(String info) {
        ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        GLProgressDialogUtil.dismissProgress(mContext);
        String payResult = TextUtils.isEmpty(info) ? GLResourcesUtil.getString(R.string.pay_confirm) : info;
        GLCommonManager.makeText(mContext, payResult);
        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_SUCCESS.value); // 支付成功后 发送广播
    }

    /**
     * 支付取消
     */
    private void payCancel() {
        ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        GLProgressDialogUtil.dismissProgress(mContext);
        String payResult = GLResourcesUtil.getString(R.string.pay_cancel);
        GLCommonManager.makeText(mContext, payResult);
        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_CANCEL.value);
    }

    /**
     * An empty error string falls back to the resource failure text; otherwise the SDK's or
     * server's message is shown as-is.
     */
    private void payFailed(String errStr) {
        ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        GLProgressDialogUtil.dismissProgress(mContext);
        String payResult = TextUtils.isEmpty(errStr) ? GLResourcesUtil.getString(R.string.pay_failed) : errStr;
        GLCommonManager.makeText(mContext, payResult);
        sendOrderPayBroadcast(GLPayResultStatusEnum.PAY_FAILED.value);
    }

    /**
     * Only pay-type responses are handled. ERR_OK maps to success, user cancel maps to cancel, and
     * every other error code maps to failure with the SDK's errStr. The listener is cleared
     * afterwards, so a later response does not reach this instance.
     */
    @Override
    public void onResp(BaseResp resp) {
        GLLog.trace("BaseResp", resp.toString());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:// 支付成功
                    paySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:// 支付取消
                    payCancel();
                    break;
                default:
                    payFailed(resp.errStr);
                    break;
            }
            ZFLApplication.getIns().setWXPayListener(null);
        }
    }

    /**
     * Bound to the application's main looper, so both result paths run on the UI thread whichever
     * thread posts the message. Because it is a field initializer, ZFLApplication.getIns() has to
     * be available whenever an instance is constructed.
     */
    private Handler mHandler = new Handler(ZFLApplication.getIns().getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY:
                    aliPayResult((Map<String, String>) msg.obj);
                    break;
                case LIAN_LIAN_PAY:
                    String result = (String) msg.obj;
                    try {
                        // A string that is not valid JSON throws JSONException, which becomes a
                        // generic failure with the resource text.
                        jalreVioResult(result);
                    } catch (JSONException e) {
                        payFailed("");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Wraps the SDK's result map in PayResult and branches on resultStatus. Any status other than
     * the two handled codes, including cancellation, goes to payFailed with a fixed cancel message
     * and a PAY_FAILED broadcast.
     */
    private void aliPayResult(Map<String, String> result) {
        PayResult payResult = new PayResult(result);
        GLLog.trace("alipayresult", payResult.getResult());
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            paySuccess();
        } else if (TextUtils.equals(resultStatus, "8000")) { // 支付结果确认中
            payConfirm("");
        } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            payFailed("取消支付");
        }
    }

    /**
     * 连连支付结果
     *
     * @param res 支付返回的Json
     * @throws JSONException Json 解析失败
     */
    private void jalreVioResult(String res) throws JSONException {
        JSONObject object = new JSONObject(res);
        String code = object.optString("ret_code");
        String msg = object.optString("ret_msg");
        msg += "交易状态码：" + code;
        if (LL_PAY_CODE_SUCCESS.equals(code)) {
            paySuccess();
        } else if (LL_PAY_CODE_PROCESS.equals(code)) {
            String resultPay = object.optString("result_pay");
            if (RESULT_PAY_PROCESSING.equalsIgnoreCase(resultPay)) {
                payConfirm(msg);
            } else {
                payConfirm("");
            }
        } else {
            payFailed(msg);
        }
    }

    /**
     * 银联支付结果
     *
     * @param data 支付控件返回的数据
     */
    public void unionPayResult(Intent data) {
        // 处理银联手机支付控件返回的支付结果
        if (data == null) {
            return;
        }

        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString(UNION_PAY_RESULT);
        if (UNION_RESULT_SUCCESS.equalsIgnoreCase(str)) {
            paySuccess();

        } else if (UNION_RESULT_FAIL.equalsIgnoreCase(str)) {
            payFailed("");

        } else if (UNION_RESULT_CANCEL.equalsIgnoreCase(str)) {
            payCancel();
        }
    }

    /**
     * Called by a receiver of the pay-result broadcast. It dismisses the dialog, then a success
     * value goes to makePaySuccess. For order payments entered with request code 1003 or 1005, any
     * other value closes the payment-selection page, refreshes the order list, opens order detail
     * and closes the settlement page. A missing bundle does nothing beyond the dismiss.
     */
    public void makePayBroadcast(final Context context,
                                 Intent intent, final OrderTagPOJO tag, final boolean isPop, final GLViewPageDataModel pageDataModel) {
        GLProgressDialogUtil.dismissProgress(context);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // PAY_UNKOWN is the default when the extra is absent, so an intent without
            // "param-value" takes the non-success branch.
            int payValue = bundle.getInt("param-value", GLPayResultStatusEnum.PAY_UNKOWN.value);
            if (payValue == GLPayResultStatusEnum.PAY_SUCCESS.value) { // 支付成功
                makePaySuccess(context, payValue, tag, isPop, pageDataModel);
            } else {
                if (tag != null) {
                    int payType = tag.getType();
                    int requestCode = tag.getEntryRequestCode();
                    if (payType == GLPaymentPayTypeEnum.PAY_ORDER.value
                            && (requestCode == 1005 || requestCode == 1003)) {
                        GLViewManager.getIns().pop(GLPaymentSelectedActivity.class); // 弹出该页面
                        sendOrderBroadcast();
                        //前往-订单详情
                        GLToActivityUtils.toOrderDetailAct(mContext, tag.getOrderNum(), new GLViewPageDataModel());
                        GLViewManager.getIns().pop(GLOrderSettlementActivity.class); //关闭结算页
                    }
                }
            }
        }
    }

    /**
     * 通知订单列表刷新
     */
    private void sendOrderBroadcast() {
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_order_list_action");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("param-value1", 4);
        mContext.sendBroadcast(intent);
    }


    /**
     * Routes a successful payment by tag. Order payments with request code 1003 or 1005 open order
     * detail. VIP payments with code 1004 close the VIP page and broadcast the VIP result.
     * Everything else broadcasts the request result with all four values and then queries the pay
     * status. isPop closes the given activity even when tag is null.
     */
    private void makePaySuccess(final Context context, int payValue, final OrderTagPOJO tag, final boolean isPop, final GLViewPageDataModel pageDataModel) {
        if (tag != null) {
            final int payType = tag.getType();
            final int requestCode = tag.getEntryRequestCode();
            final String orderNum = tag.getOrderNum();
            if (payType == GLPaymentPayTypeEnum.PAY_ORDER.value && (requestCode == 1003
                    || requestCode == 1005)) {
                GLToActivityUtils.toOrderDetailAct(context, orderNum, true, pageDataModel);
            } else if (payType == GLPaymentPayTypeEnum.PAY_VIP.value
                    && requestCode == 1004) {
                GLViewManager.getIns().pop(GLVIPServiceActivity.class);  // 弹出充值页面
                Intent intent = new Intent();
                intent.setAction("module.zhefengle.on_pay_vip_result_action");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } else {
                // 支付成功后 发送广播
                Intent intent = new Intent();
                intent.putExtra("param-value", payValue);
                intent.putExtra("param-value1", requestCode);
                intent.putExtra("param-value2", orderNum);
                intent.putExtra("param-value3", payType);
                intent.setAction("module.zhefengle.on_pay_request_result_action");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);


                // When the payment-selection page is on top, the status query is bound to the
                // activity at index 1 of GLViewManager instead. Either way, the cast requires a
                // FragmentActivity, since PaySuccessDialog is shown on it.
                if (GLViewManager.getIns().getLastActivity() instanceof GLPaymentSelectedActivity) {
                    Activity paySelectActivity = GLViewManager.getIns().getActivity(1);
                    getPayResult((FragmentActivity) paySelectActivity, orderNum);
                } else {
                    getPayResult((FragmentActivity) context, orderNum);
                }
            }
        }
        if (isPop) {
            GLViewManager.getIns().pop((Activity) context);
        }
    }

    /**
     * 查询支付状态，已支付时弹出支付成功框
     */
    private void getPayResult(final FragmentActivity act, final String orderNum) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", LoginHelper.getUserId(mContext));
        map.put("orderNum", orderNum);
        RetrofitHelper.getHttpsApi()
                .queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void success(GsonResult<OrderPayStatusPOJO> gsonResult) {
                        LogUtil.d("pay_status__", "result:  " + gsonResult.getModel() + "orderNum: " + orderNum);
                        if (gsonResult.getModel().getPayStatus() == 1)
                            new PaySuccessDialog().showPaySuccessPic(act, gsonResult.getModel().getOrderPopupInfo());
                    }
                });
    }


    /**
     * set default payment
     */
    private static class GLSetDefaultPayment {
        private int mAlipayValue;
        private boolean mIsAlipayCheck;
        private int mAlipayH5Value;
        private boolean mIsAlipayH5Check;
        private int mAlipayAppValue;
        private boolean mIsAlipayAppCheck;
        private int mWxpayValue;
        private boolean mIsWxpayChCheck;
        private int mMiNiProgramPayValue;
        private boolean mIsMiNiProgramCheck;
        private int mUnionpayValue;
        private boolean mIsUpomppayChCheck;
        /**
         * Mirrors the saved default after invoke's fallback; read only through getCurrentPayment.
         */
        private int mCurrentPayment;
        private int mLianLianValue;

        public int getmLianLianValue() {
            return mLianLianValue;
        }

        public void setmLianLianValue(int mLianLianValue) {
            this.mLianLianValue = mLianLianValue;
        }

        public boolean ismJalreVioCheck() {
            return mJalreVioCheck;
        }

        public void setmJalreVioCheck(boolean mJalreVioCheck) {
            this.mJalreVioCheck = mJalreVioCheck;
        }

        /**
         * Declared after its accessors; set only by invoke() or setmJalreVioCheck.
         */
        private boolean mJalreVioCheck;

        public int getCurrentPayment() {
            return mCurrentPayment;
        }

        public int getAlipayValue() {
            return mAlipayValue;
        }

        public int getWxpayValue() {
            return mWxpayValue;
        }

        public int getUnionpayValue() {
            return mUnionpayValue;
        }

        public boolean isAlipayCheck() {
            return mIsAlipayCheck;
        }

        public boolean isWxpayChCheck() {
            return mIsWxpayChCheck;
        }

        public boolean isUpomppayChCheck() {
            return mIsUpomppayChCheck;
        }

        /**
         * Reads the saved default once and sets at most one check flag, since the enum values are
         * compared for equality. Example: with PAY_UNKOWN saved, every flag is false, so UnionPay
         * is checked and persisted. Afterwards getDefaultPayment returns the UnionPay value, and
         * getCurrentSupportPayment no longer takes its "nothing saved" branch.
         */
        public GLSetDefaultPayment invoke() {
            mAlipayValue = GLPaymentTypeEnum.PAY_ALIPAY.value;
            mAlipayH5Value = GLPaymentTypeEnum.PAY_ALIPAYWEB.value;
            mAlipayAppValue = GLPaymentTypeEnum.PAY_ALIPAYAPP.value;
            mWxpayValue = GLPaymentTypeEnum.PAY_WXPAY.value;
            mUnionpayValue = GLPaymentTypeEnum.PAY_UNIONPAY.value;
            mLianLianValue = GLPaymentTypeEnum.PAY_LIANLIAN.value;
            mMiNiProgramPayValue = GLPaymentTypeEnum.PAY_MINIPROGRAM.value;
            int lastUserPayment = getDefaultPayment();
            mIsAlipayCheck = lastUserPayment == mAlipayValue;
            mIsAlipayH5Check = lastUserPayment == mAlipayH5Value;
            mIsAlipayAppCheck = lastUserPayment == mAlipayAppValue;
            mIsWxpayChCheck = lastUserPayment == mWxpayValue;
            mIsUpomppayChCheck = lastUserPayment == mUnionpayValue;
            mJalreVioCheck = lastUserPayment == mLianLianValue;
            mIsMiNiProgramCheck = lastUserPayment == mMiNiProgramPayValue;
            mCurrentPayment = lastUserPayment;
            // Setting the UnionPay flag and saving it happen together, so the stored default and
            // mCurrentPayment agree after this block.
            if (!(mIsAlipayCheck || mIsAlipayH5Check || mIsAlipayAppCheck || mIsWxpayChCheck
                    || mIsUpomppayChCheck || mJalreVioCheck || mIsMiNiProgramCheck)) { // 如果上次未选中，设置银联支付为默认，客户端控制
                mIsUpomppayChCheck = true;
                setDefaultPayment(mUnionpayValue);
                mCurrentPayment = mUnionpayValue;
            }
            return this;
        }

        public int getmMiNiProgramPayValue() {
            return mMiNiProgramPayValue;
        }

        public boolean ismIsMiNiProgramCheck() {
            return mIsMiNiProgramCheck;
        }

        public int getmAlipayH5Value() {
            return mAlipayH5Value;
        }

        public void setmAlipayH5Value(int mAlipayH5Value) {
            this.mAlipayH5Value = mAlipayH5Value;
        }

        public boolean ismIsAlipayH5Check() {
            return mIsAlipayH5Check;
        }

        public void setmIsAlipayH5Check(boolean mIsAlipayH5Check) {
            this.mIsAlipayH5Check = mIsAlipayH5Check;
        }

        public int getmAlipayAppValue() {
            return mAlipayAppValue;
        }

        public void setmAlipayAppValue(int mAlipayAppValue) {
            this.mAlipayAppValue = mAlipayAppValue;
        }

        public boolean ismIsAlipayAppCheck() {
            return mIsAlipayAppCheck;
        }

        public void setmIsAlipayAppCheck(boolean mIsAlipayAppCheck) {
            this.mIsAlipayAppCheck = mIsAlipayAppCheck;
        }
    }
}
