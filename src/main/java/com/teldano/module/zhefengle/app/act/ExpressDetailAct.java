/*
 * Shows the delivery tracking screen for one sub-order, identified by the orderNum and subOrderId
 * intent extras. onCreate binds the views and calls refreshPage, which requests the delivery
 * record. On a "success" code the response is stored in itemDeliverPOJO and processData fills the
 * item card, the progress strip and the domestic and foreign tracking lists. processData reads
 * only that field, so it must run after the model has been set. The two tracking lists are built
 * by one shared helper, setExpressDetailList.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.l.PriceUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.e.ContextResponseHandler;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.pojo.DeliverNodePOJO;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.ItemDeliverPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class ExpressDetailAct extends BaseAct implements OnClickListener {

	/**
	 * Set only by a successful response in refreshPage; processData and the item click listener
	 * both read it.
	 */
	private ItemDeliverPOJO itemDeliverPOJO;
	private String orderNum;
	/**
	 * Taken from the intent with a default of 0, so a missing extra fails the positive-id checks.
	 */
	private long subOrderId;
	private View expressHeader;
	private ExpandableTextView expressDesc;
	private ImageButton expandableBtn;
	private TextView brieflyItemInfoText;
	private TextView officialOrderInfoText;
	private TextView officialOrderTimeText;
	private View expressItem;
	private LinearLayout expressNodeContainer;
	private View expressInList;
	private View expressOutList;
	/**
	 * Cached in onCreate and reused to inflate every node row and list row.
	 */
	private LayoutInflater layoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.express_detail);
		layoutInflater = this.getLayoutInflater();
		Intent intent = this.getIntent();
		// Both extras must be valid before any view is looked up. Without the return, the rest of
		// onCreate would still run on a finishing activity.
		subOrderId = intent.getLongExtra("subOrderId", 0);
		orderNum = intent.getStringExtra("orderNum");
		if (StringUtils.isBlank(orderNum) || subOrderId <= 0) {
			this.finish();
			return;
		}
		expressHeader = this.findViewById(R.id.express_header);
		expressDesc = (ExpandableTextView) this.findViewById(R.id.express_desc);
		expandableBtn = (ImageButton) this.findViewById(R.id.expand_collapse);
		brieflyItemInfoText = (TextView) this.findViewById(R.id.briefly_item_info);
		officialOrderInfoText = (TextView) this.findViewById(R.id.official_order_info);
		officialOrderTimeText = (TextView) this.findViewById(R.id.official_order_time);

		expressItem = this.findViewById(R.id.express_item);
		expressNodeContainer = (LinearLayout) this.findViewById(R.id.express_node_container);
		expressInList = this.findViewById(R.id.express_in_list);
		expressOutList = this.findViewById(R.id.express_out_list);
		TitleBarUtils.setupTitleBar(expressHeader, 0, 0, R.drawable.back_icon, 0, 0);
		TitleBarUtils.setTitle(expressHeader, "物流详情", 0f, R.color.standard_black);
		TitleBarUtils.setupTitleBar(expressHeader, this);

		// Tapping the summary text forwards a click to the expand/collapse button, so the text
		// acts as a second toggle for the description.
		brieflyItemInfoText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				expandableBtn.performClick();
			}
		});
		refreshPage();

	}
	
	/**
	 * Repeats the onCreate guard, so the request is never sent without a valid order number and a
	 * positive sub-order id.
	 */
	private void refreshPage() {
		if(StringUtils.isBlank(orderNum)||subOrderId<=0){
			return ;
		}
		RequestParams params = new RequestParams();
		params.add("userId", "" + LoginHelper.getUserId(this));
		params.add("orderNum", orderNum);
		params.add("subOrderId", subOrderId + "");
		// Fixed operation selector for the order endpoint; the token comes from BaseAct.
		params.add("op", "20");
		params.put("token", this.getToken());
		HttpHelper.getInstance(this).get("https://api.shop.example/order.html",
				params, new ContextResponseHandler(true, this) {

					@Override
					public void handleResponseFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						logger.error(throwable);
						logger.info(responseString);
					}

					@Override
					public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
						logger.info(responseString);
						Toast toast = ExpressDetailAct.this.getToast();
						try {
							Type type = new TypeToken<GsonResult<ItemDeliverPOJO>>() {
							}.getType();
							GsonResult<ItemDeliverPOJO> gsonResult = gson.fromJson(responseString, type);
							String message = gsonResult.getMessage();
							if ("success".equals(gsonResult.getCode())) {
								itemDeliverPOJO = gsonResult.getModel();
								 processData();

							} else {
								toast.setText(message);
								toast.show();
							}

						} catch (Exception e) {
							logger.error(e);
						}

					}

					@Override
					public LoadingHandler getLoadingHandler() {
						return ExpressDetailAct.this;
					}
				});
	}

	
	/**
	 * Requires itemDeliverPOJO to be non-null. Rows are appended to the containers with addView,
	 * so each call adds to whatever those containers already hold.
	 */
	private void processData(){
		
		// The summary text is set only when a package description exists. When there is none, the
		// description view is hidden and the summary keeps its previous text.
		if(!StringUtils.isBlank(itemDeliverPOJO.getPackageDesc())){
			expressDesc.setVisibility(View.VISIBLE);
			expressDesc.setText(itemDeliverPOJO.getPackageDesc());
			brieflyItemInfoText.setText(itemDeliverPOJO.getBrieflyItemInfo());
		}else{
			expressDesc.setVisibility(View.GONE);
		}
		officialOrderInfoText.setText(itemDeliverPOJO.getOfficialOrderInfo());
		officialOrderTimeText.setText(itemDeliverPOJO.getOfficialOrderTime());
	
		
		
		OnClickListener toDetailListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads shareId at click time, so it uses the model current when the tap happens.
				toHaitaoDetailAct(itemDeliverPOJO.getShareId());
			}
		};
		TextView specText ,buyNumText;
		ZFLImageView mainImg = (ZFLImageView) expressItem
				.findViewById(R.id.main_img);
		TextView titleText = (TextView) expressItem
				.findViewById(R.id.item_title);
		TextView priceText = (TextView) expressItem
				.findViewById(R.id.item_cur_price);

		
		specText = (TextView) expressItem
				.findViewById(R.id.item_spec);
		buyNumText = (TextView) expressItem
				.findViewById(R.id.item_buy_num);

		mainImg.setImageUrl(itemDeliverPOJO.getItemUrl());
		titleText.setText(itemDeliverPOJO.getItemTitle());
		// The price is prefixed with a full-width yen sign and passed through PriceUtils, for
		// example "￥" plus the formatted price.
		priceText.setText("￥"+PriceUtils.formatPrice(itemDeliverPOJO.getItemPrice()));
		buyNumText.setText("数量:"+itemDeliverPOJO.getBuyNum()+"件");
		StringBuilder sb = new StringBuilder("");
		if(!StringUtils.isBlank(itemDeliverPOJO.getSku1Key())){
			sb.append(itemDeliverPOJO.getSku1Key() + ":");
			sb.append(itemDeliverPOJO.getSku1Value() + "　");
		}
		if(!StringUtils.isBlank(itemDeliverPOJO.getSku2Key())){
			sb.append(itemDeliverPOJO.getSku2Key() + ":");
			sb.append(itemDeliverPOJO.getSku2Value() + "　");
		}

		
		specText.setText(sb.toString());
		
		mainImg.setOnClickListener(toDetailListener);
		titleText.setOnClickListener(toDetailListener);
		
		//物流动态
		List<DeliverNodePOJO> deliverNodePOJOs = itemDeliverPOJO.getDeliverNodePOJOs();
		DeliverNodePOJO prevNode=null;
		View expressNodeView ;
		ZFLImageView iconImg;
		View leftLine,rightLine;
		TextView descText;
		int i=0;
		// Each node draws an icon with a line on each side. A gone node gets a green icon, text
		// and right line. The left line is green only when the previous node was gone. Then the
		// first node's left line and the last node's right line are painted white. Example with
		// three nodes where the first two are gone: node 0 has a white left line and a green right
		// line. Node 1 is green on both sides. Node 2 has a grey icon, a green left line and a
		// white right line.
		for(DeliverNodePOJO node:deliverNodePOJOs){
			expressNodeView = layoutInflater.inflate(R.layout.express_node_item, null);
			leftLine = expressNodeView.findViewById(R.id.left_line);
			iconImg = (ZFLImageView)expressNodeView.findViewById(R.id.icon);
			rightLine = expressNodeView.findViewById(R.id.right_line);
			descText = (TextView)expressNodeView.findViewById(R.id.desc);
			if(node.isGoneNode()){
				iconImg.setImageResource(R.drawable.wu_liu_green);
				rightLine.setBackgroundResource(R.color.express_green);
				descText.setTextColor(this.getResources().getColor(R.color.express_green));
			}else{
				iconImg.setImageResource(R.drawable.wu_liu_grey);
				rightLine.setBackgroundResource(R.color.standard_express_grey);

				descText.setTextColor(this.getResources().getColor(R.color.standard_text_grey2));
			}
			if(prevNode!=null && prevNode.isGoneNode()){
				leftLine.setBackgroundResource(R.color.express_green);
			}else{
				leftLine.setBackgroundResource(R.color.standard_express_grey);
			}
			if(i==0){
				leftLine.setBackgroundResource(R.color.standard_white);
			}else if(i==deliverNodePOJOs.size()-1){
				rightLine.setBackgroundResource(R.color.standard_white);
			}
			
			descText.setText(node.getNode());
			// A weight of 1 splits the container's width evenly across the nodes.
			expressNodeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1));
			expressNodeContainer.addView(expressNodeView);
			prevNode = node;
			i++;
		}
		
		//国内物流
		setExpressDetailList(expressInList, "国内物流公司:"+itemDeliverPOJO.getInExpressName(), "物流单号:"+itemDeliverPOJO.getInExpressNum(), itemDeliverPOJO.getInDelivers(),itemDeliverPOJO.isToggleExpress());

		//国外物流
		setExpressDetailList(expressOutList, "国外物流公司:"+itemDeliverPOJO.getOutExpressName(), "物流单号:"+itemDeliverPOJO.getOutExpressNum(), itemDeliverPOJO.getOutDelivers(),false);
	}
	
	
	/**
	 * The list is shown only when isToggleExpress is false and nodeList has at least one entry.
	 * Both callers pass label strings with a prefix, so they are never blank. The company row is
	 * therefore hidden only through isToggleExpress. When nodeList is null the method returns
	 * after setting visibility and the company row.
	 */
	private void setExpressDetailList(View expressList,String merchantText,String codeText,List<DeliverNodePOJO> nodeList,boolean isToggleExpress){
		if(!isToggleExpress && nodeList!=null && nodeList.size()!=0){
			expressList.setVisibility(View.VISIBLE);
		}else{
			expressList.setVisibility(View.GONE);
		}
		View companyIcon  = expressList.findViewById(R.id.company);
		TextView merchantTextT =(TextView)expressList.findViewById(R.id.name);
		TextView codeTextT = (TextView)expressList.findViewById(R.id.num);
		LinearLayout innerContainer = (LinearLayout) expressList.findViewById(R.id.express_list_inner_container);
		
		if(isToggleExpress||StringUtils.isBlank(merchantText)||StringUtils.isBlank(codeText)){
			companyIcon.setVisibility(View.GONE);
		}else{
			companyIcon.setVisibility(View.VISIBLE);
			merchantTextT.setText(merchantText);
			codeTextT.setText((codeText));
		}
		
		if(nodeList==null){
			return;
		}
		int i=0;
		TextView descText;
		TextView timeText;
		for( DeliverNodePOJO node:nodeList ){
			View innerExpressDetailList = layoutInflater.inflate(R.layout.express_detail_inner_item, null);
			descText = (TextView)innerExpressDetailList.findViewById(R.id.desc);
			timeText = (TextView)innerExpressDetailList.findViewById(R.id.time);	
			// The first entry is drawn in green and later entries in black and grey, so the first
			// entry in the list is emphasized.
			if(i==0){
				descText.setTextColor(this.getResources().getColor(R.color.text_green));
				timeText.setTextColor(this.getResources().getColor(R.color.text_green));
			}else{
				descText.setTextColor(this.getResources().getColor(R.color.standard_black));
				timeText.setTextColor(this.getResources().getColor(R.color.standard_text_grey2));
			}
			descText.setText(node.getNode());
			timeText.setText(node.getTime());
			innerContainer.addView(innerExpressDetailList);
			i++;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the title bar's left button, wired in onCreate, is handled; it closes the screen.
		case R.id.button_left:
			this.finish();
			break;
		default:
			break;
		}

	}
	

	/**
	 * Opens GLGoodsDetailActivity with the item's shareId, used when the item image or title is
	 * tapped.
	 */
	public void toHaitaoDetailAct(long shareId) {
		Intent intent = new Intent(this, GLGoodsDetailActivity.class);
		intent.putExtra("shareId", shareId);
		this.startActivity(intent);
	}
	



}
