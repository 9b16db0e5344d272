/*
 * Holds one snapshot of app-wide settings: display switches, agreement and page links, login and
 * registration options, and nested objects for pay, tags, menus, address data and other sections.
 * The @SerializedName annotation shows the object is read by Gson, which maps the key
 * register_message_image onto registerMessageImage; under Gson's default naming every other field
 * is read from a key equal to its own name, underscores included. The class only stores and
 * returns values, and no accessor checks, converts or copies anything. Unset objects therefore
 * read as null, unset ints as 0 and unset booleans as false, except verify_code_size, which starts
 * at 4.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes each non-null nested object and list it holds, so
 * those types must be Serializable as well or writing fails with NotSerializableException.
 */
public class StaticResourcePOJO implements Serializable{
	//客服电话
	private String hot_line;
	//注册协议
	private String userProtocol;
	//开通会员协议
	private String process;
	//展示物流
	private boolean listShowConnect;
	//订单列表展示物流
	private boolean orderListShowConnect;
	//首页关联商品
	private boolean homeShowConnect;
	//订单确认页关联商品
	private boolean orderConfirConnect;
	//订单详情页关联商品
	private boolean orderDetailShowConnect;
	//首页顶部显示
	private boolean listShowTop;
	//运输险条款条件
	private String insuranceName;
    //会员特权信息
    private MembershipPrivilegesPOJO membershipPrivileges;
    //退货规则
    private RmaRulePOJO rmaRule;
    //支付选择
    private StaticResPayPOJO pay;
	//忠实粉签返现活动币二维码的url
	private String favoCodeUrl;
	//忠实粉签返现活动码的使用指南
	private FavoCodeDocPOJO favoCodeDoc;
	
	//省/市/县行政区的json
	private StaticResourceAddressPOJO address;

	//用户相关协议链接，目前包括隐私政策连接，和芝麻估值信用规则协议和规则的协议等
	private HtmlResourcePOJO htmlResource;
	
	/**
	 * APP通栏广告跳转的地址
	 */
	private String showProductContentLimit;
	
	private StaticResTagPOJO tag;
	
	/**
	 * Home tabs in the order the list holds them; when the input omits the key the field stays
	 * null rather than empty, so callers must check for null before iterating.
	 */
	private List<HomeTabPOJO> menus;
	
	//商品详情页底部tab和底部导航tab
	private StaticResTagImgPOJO tagImg;
	//底部中间位置悬浮按钮对象
    private StaticResCustomerServiceChatPOJO customerServiceChat;

	private String item_share_icon;
	
	//最新版本信息
	private String version;
	
	//如何参加忠实粉签
	private String faq;

	//最近01相关
	private String rules;
 	//最近01相关
	private String orderMessage;

	//用户中心数据
	private List<List<UserCenterPOJO>> user_center_menu;

	private PricePopPOJO item_list_remind;//商品列表页砍价发圈弹窗

	/**
	 * 广告弹窗
	 */
	private AdSwitcherPOJO ad_switch;

	/**
	 *
	 * 登录方式配置  类似于[0,1]  0：闪验  1：复制 -1：视为配置错误
	 */
	private int[] loginMethod;
	//谁在替我下单
	private ZuiInOrderPOJO bargain_group_tab;

	//聊天系统的开关
	private int chat_switch;

	//是否隐藏会员身份标识入口
	private int is_hide_identity;

	//注册协议阅读完成标识，2：隐藏注册协议 1：没阅读 0：阅读完成
	private int is_hide_identity_edit;
	//注册成功引导页图片信息
	@SerializedName("register_message_image")
	private RegisterImage registerMessageImage;
	
	//列表是哪种样式1，瀑布流，2，两列浏览
	private int item_list_style;

	//闪验登录开关
	private boolean flash_login_switch;
	//闪验登录界面标识
	private int flash_login_type;
	//	h5跳入app的链接都放在这个对象里面了
	private AppPathPOJO app_h5_path;

	//验证码长度，默认为4
	private int verify_code_size = 4;

	//表示每次都要手工点击了用户注册，才能进入注册。
	private boolean bind_phone_switch;

	// 默认为false，表示注册输入页面时协议为未选中状态
	private boolean login_protocol_selected;

	//隐私政策变更时间
	private String privacy_agreement_change_time;

	// 位置授权弹窗再次提醒，表示多少天之后自动再次申请
	private int buy_remind_restart_time;

	// 删除账号协议地址
	private String delete_user_h5_url;

	//用户输入手机号界面 底部客服选择
	private CustomerServiceChoicePOJO customer_service_choice;

	//商品列表 商品详情展示销量开关
	private StaticResShowSalePOJO show_sales_volume;

	//通知相关配置
	private NoticeConfigPOJO notice_config;

	//是否隐藏商品列表入口
	private int hide_item_list;

	private String vip_h5_url;


	/**
	 * Snake-case fields keep their underscores in accessor names, so hot_line gives getHot_line; a
	 * search for the field name therefore finds its accessors.
	 */
	public String getHot_line() {
		return hot_line;
	}

	public void setHot_line(String hot_line) {
		this.hot_line = hot_line;
	}


	/**
	 * False unless set, so this switch reads as off whenever the input leaves the key out.
	 */
	public boolean isFlash_login_switch() {
		return flash_login_switch;
	}

	public void setFlash_login_switch(boolean flash_login_switch) {
		this.flash_login_switch = flash_login_switch;
	}

	/**
	 * Reads the same field as getRegisterMessageImage, so the two getter/setter pairs are aliases
	 * and a value set through either pair is seen by both.
	 */
	public RegisterImage getRegisterImage() {
		return registerMessageImage;
	}

	public void setRegisterImage(RegisterImage registerImage) {
		this.registerMessageImage = registerImage;
	}

	public FavoCodeDocPOJO getFavoCodeDoc() {
		return favoCodeDoc;
	}

	public void setFavoCodeDoc(FavoCodeDocPOJO favoCodeDoc) {
		this.favoCodeDoc = favoCodeDoc;
	}

	public List<HomeTabPOJO> getMenus() {
		return menus;
	}

	public void setMenus(List<HomeTabPOJO> menus) {
		this.menus = menus;
	}

	public boolean isHomeShowConnect() {
		return homeShowConnect;
	}

	public void setHomeShowConnect(boolean homeShowConnect) {
		this.homeShowConnect = homeShowConnect;
	}

	public boolean isOrderConfirConnect() {
		return orderConfirConnect;
	}

	public void setOrderConfirConnect(boolean orderConfirConnect) {
		this.orderConfirConnect = orderConfirConnect;
	}

	public String getOrderMessage() {
		return orderMessage;
	}

	public void setOrderMessage(String orderMessage) {
		this.orderMessage = orderMessage;
	}

	public String getFaq() {
		return faq;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isListShowTop() {
		return listShowTop;
	}

	public void setListShowTop(boolean listShowTop) {
		this.listShowTop = listShowTop;
	}

	public String getUserProtocol() {
		return userProtocol;
	}

	public void setUserProtocol(String userProtocol) {
		this.userProtocol = userProtocol;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public boolean isListShowConnect() {
		return listShowConnect;
	}

	public void setListShowConnect(boolean listShowConnect) {
		this.listShowConnect = listShowConnect;
	}

	public boolean isOrderListShowConnect() {
		return orderListShowConnect;
	}

	public void setOrderListShowConnect(boolean orderListShowConnect) {
		this.orderListShowConnect = orderListShowConnect;
	}

	/**
	 * Reads a field declared further down, after setShowProductContentLimit; Java lets members
	 * appear in any order, so moving that declaration changes nothing.
	 */
	public boolean isExpressShowConnect() {
		return expressShowConnect;
	}

	public void setExpressShowConnect(boolean expressShowConnect) {
		this.expressShowConnect = expressShowConnect;
	}

	public boolean isOrderDetailShowConnect() {
		return orderDetailShowConnect;
	}

	public void setOrderDetailShowConnect(boolean orderDetailShowConnect) {
		this.orderDetailShowConnect = orderDetailShowConnect;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	public RmaRulePOJO getRmaRule() {
		return rmaRule;
	}

	public void setRmaRule(RmaRulePOJO rmaRule) {
		this.rmaRule = rmaRule;
	}

	public MembershipPrivilegesPOJO getMembershipPrivileges() {
		return membershipPrivileges;
	}

	public void setMembershipPrivileges(MembershipPrivilegesPOJO membershipPrivileges) {
		this.membershipPrivileges = membershipPrivileges;
	}

	public String getFavoCodeUrl() {
		return favoCodeUrl;
	}

	public void setFavoCodeUrl(String favoCodeUrl) {
		this.favoCodeUrl = favoCodeUrl;
	}

	public StaticResourceAddressPOJO getAddress() {
		return address;
	}

	public void setAddress(StaticResourceAddressPOJO address) {
		this.address = address;
	}

	public StaticResCustomerServiceChatPOJO getCustomerServiceChat() {
		return customerServiceChat;
	}

	public void setCustomerServiceChat(
			StaticResCustomerServiceChatPOJO customerServiceChat) {
		this.customerServiceChat = customerServiceChat;
	}

	public StaticResPayPOJO getPay() {
		return pay;
	}

	public void setPay(StaticResPayPOJO pay) {
		this.pay = pay;
	}

	public String getShowProductContentLimit() {
		return showProductContentLimit;
	}

	public void setShowProductContentLimit(String showProductContentLimit) {
		this.showProductContentLimit = showProductContentLimit;
	}

	/**
	 * 是否展示订单界面的扫码快递
	 */
	private boolean expressShowConnect;

	public StaticResTagPOJO getTag() {
		return tag;
	}

	public void setTag(StaticResTagPOJO tag) {
		this.tag = tag;
	}

	public StaticResTagImgPOJO getTagImg() {
		return tagImg;
	}

	public void setTagImg(StaticResTagImgPOJO tagImg) {
		this.tagImg = tagImg;
	}

	public HtmlResourcePOJO getHtmlResource() {
		return htmlResource;
	}

	public void setHtmlResource(HtmlResourcePOJO htmlResource) {
		this.htmlResource = htmlResource;
	}

	public List<List<UserCenterPOJO>> getUser_center_menu() {
		return user_center_menu;
	}

	public void setUser_center_menu(List<List<UserCenterPOJO>> user_center_menu) {
		this.user_center_menu = user_center_menu;
	}

	public void setItem_list_remind(PricePopPOJO item_list_remind) {
		this.item_list_remind = item_list_remind;
	}

	public PricePopPOJO getItem_list_remind() {
		return item_list_remind;
	}

	public AdSwitcherPOJO getAd_switch() {
		return ad_switch;
	}

	public void setAd_switch(AdSwitcherPOJO ad_switch) {
		this.ad_switch = ad_switch;
	}

	/**
	 * Returns the stored array itself, so a caller writing into it changes this object's
	 * configuration; null if never set, and no entry is checked against the values the field
	 * comment lists.
	 */
	public int[] getLoginMethod() {
		return loginMethod;
	}

	public void setLoginMethod(int[] loginMethod) {
		this.loginMethod = loginMethod;
	}

	public ZuiInOrderPOJO getBargain_group_tab() {
		return bargain_group_tab;
	}

	public void setBargain_group_tab(ZuiInOrderPOJO bargain_group_tab) {
		this.bargain_group_tab = bargain_group_tab;
	}

	/**
	 * An int switch rather than a boolean: it reads 0 when unset, and any other value is returned
	 * exactly as stored for the caller to interpret.
	 */
	public int getChat_switch() {
		return chat_switch;
	}

	public void setChat_switch(int chat_switch) {
		this.chat_switch = chat_switch;
	}

	/**
	 * 获取隐藏会员身份标识入口标识:1.隐藏 0.显示
	 */
	public int getIs_hide_identity() {
		return is_hide_identity;
	}

	/**
	 * 设置隐藏会员身份标识入口标识:1.隐藏 0.显示
	 */
	public void setIs_hide_identity(int is_hide_identity) {
		this.is_hide_identity = is_hide_identity;
	}

	/**
	 * 获取注册协议阅读完成标识，2：隐藏注册协议 1：没阅读 0：阅读完成
	 */
	public int getIs_hide_identity_edit() {
		return is_hide_identity_edit;
	}

	/**
	 * 设置注册协议阅读完成标识，2：隐藏注册协议 1：没阅读 0：阅读完成
	 */
	public void setIs_hide_identity_edit(int is_hide_identity_edit) {
		this.is_hide_identity_edit = is_hide_identity_edit;
	}

	public RegisterImage getRegisterMessageImage() {
		return registerMessageImage;
	}

	public void setRegisterMessageImage(RegisterImage registerMessageImage) {
		this.registerMessageImage = registerMessageImage;
	}

	/**
	 * The field comment names 1 and 2, but nothing here checks the value, so the default 0 or any
	 * other int is passed through unchanged.
	 */
	public int getItem_list_style() {
		return item_list_style;
	}

	public void setItem_list_style(int item_list_style) {
		this.item_list_style = item_list_style;
	}

	public String getItem_share_icon() {
		return item_share_icon;
	}

	public void setItem_share_icon(String item_share_icon) {
		this.item_share_icon = item_share_icon;
	}

	/**
	 *  闪验登录界面标识
	 */
	public int getFlash_login_type() {
		return flash_login_type;
	}
	public void setFlash_login_type(int flash_login_type) {
		this.flash_login_type = flash_login_type;
	}

	/**
	 * 返回 h5跳入app的链接都放在这个对象里面了
	 */
	public AppPathPOJO getApp_h5_path() {
		return app_h5_path;
	}

	/**
	 * 设置 h5跳入app的链接都放在这个对象里面了
	 */
	public void setApp_h5_path(AppPathPOJO app_h5_path) {
		this.app_h5_path = app_h5_path;
	}

	/**
	 * 验证码长度，默认为4
	 */
	public int getVerify_code_size() {
		// Gives 4 when the object was created through its no-argument constructor and nothing
		// replaced the value, since the field initializer runs in that constructor.
		return verify_code_size;
	}

	/**
	 * 验证码长度，默认为4
	 */
	public void setVerify_code_size(int verify_code_size) {
		// Accepts any int, including 0 or a negative number, with no range check.
		this.verify_code_size = verify_code_size;
	}

	/**
	 * 是不是绑定手机，必须要先绑定手机才能选择自动注册，不是自己的直接注册
	 */
	public boolean isBind_phone_switch() {
		return bind_phone_switch;
	}

	/**
	 * 是不是绑定手机，必须要先绑定手机才能选择自动注册，不是自己的直接注册
	 */
	public void setBind_phone_switch(boolean bind_phone_switch) {
		this.bind_phone_switch = bind_phone_switch;
	}

	/**
	 * False unless set, which per the field comment leaves the agreement box unticked on the input
	 * page.
	 */
	public boolean isLogin_protocol_selected() {
		return login_protocol_selected;
	}

	public void setLogin_protocol_selected(boolean login_protocol_selected) {
		this.login_protocol_selected = login_protocol_selected;
	}

	/**
	 * Kept as the raw String from input; no date parsing or format check happens here.
	 */
	public String getPrivacy_agreement_change_time() {
		return privacy_agreement_change_time;
	}

	public void setPrivacy_agreement_change_time(String privacy_agreement_change_time) {
		this.privacy_agreement_change_time = privacy_agreement_change_time;
	}

	/**
	 * A day count per the field comment; it reads 0 when unset, and this class does not decide how
	 * callers treat 0.
	 */
	public int getBuy_remind_restart_time() {
		return buy_remind_restart_time;
	}

	public void setBuy_remind_restart_time(int buy_remind_restart_time) {
		this.buy_remind_restart_time = buy_remind_restart_time;
	}

	public String getDelete_user_h5_url() {
		return delete_user_h5_url;
	}

	public void setDelete_user_h5_url(String delete_user_h5_url) {
		this.delete_user_h5_url = delete_user_h5_url;
	}

	public CustomerServiceChoicePOJO getCustomer_service_choice() {
		return customer_service_choice;
	}

	public void setCustomer_service_choice(CustomerServiceChoicePOJO customer_service_choice) {
		this.customer_service_choice = customer_service_choice;
	}

	public StaticResShowSalePOJO getShow_sales_volume() {
		return show_sales_volume;
	}

	public void setShow_sales_volume(StaticResShowSalePOJO show_sales_volume) {
		this.show_sales_volume = show_sales_volume;
	}

	public NoticeConfigPOJO getNotice_config() {
		return notice_config;
	}

	public void setNotice_config(NoticeConfigPOJO notice_config) {
		this.notice_config = notice_config;
	}

	/**
	 * An int flag that reads 0 when unset; any other value is returned as stored.
	 */
	public int getHide_item_list() {
		return hide_item_list;
	}

	public void setHide_item_list(int hide_item_list) {
		this.hide_item_list = hide_item_list;
	}

	/**
	 * A plain String that is null until set; nothing here checks that it is a well-formed URL.
	 */
	public String getVip_h5_url() {
		return vip_h5_url;
	}

	public void setVip_h5_url(String vip_h5_url) {
		this.vip_h5_url = vip_h5_url;
	}
}
