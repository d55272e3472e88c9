/*
 * Shows the detail screen of a completed order, in one of two layouts chosen by the "type"
 * argument. getInstance stores the order detail and type in the arguments, and onCreateView reads
 * them back. It then builds the header and footer through initRealView or initVertualView before
 * initAdapter attaches the list adapter. The "real" layout matches after-sale records to products,
 * shows the address and logistics link, and starts a refund countdown. That countdown sets
 * refundflag, which the adapter later reads to decide whether each row shows a return button. The
 * other layout shows a single product in the header and may request its card numbers and
 * passwords.
 */
package com.valvovel.bonus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.Call;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.CommonAdapter;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4CardList;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4OrderRefund;
import com.valvovel.bonus.bean.params.Params4VirtualCard;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.f;
import com.valvovel.bonus.manage.u;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4VitualCard;
import com.valvovel.bonus.ui.Activity4LookLogistical;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CountdownView;
import com.valvovel.bonus.views.Dialog4RefoundOrCancelOrder;
import com.valvovel.bonus.views.PopupWindow4FindSameGoods;
import com.sobot.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单详情成功界面
 */
public class Fragment4Orderdetail2Completed extends BaseFragment {

	/**
	 * Bundle key under which getInstance stores the serialized order detail and onCreateView reads
	 * it back.
	 */
	private static final String ARG_OBJECT = "obj";
	private ListView mListview;
	private  LinearLayout mLylklogistics;
	/**
	 * Backing list handed to the adapter; only initRealView fills it, so in the other layout the
	 * list shows just its header and footer.
	 */
	List<Bean4ProductItem> mDatas=new ArrayList<>();
	static String TAG =Fragment4Orderdetail2Completed.class.getSimpleName();
	Res4OrderDetail detail;
	private CommonAdapter mAdapter;
	TextView mTvOrderstate;
	View   mView;
	String mResult_OrderId;
	/**
	 * Set by initRealView from the countdown result; it must be set before the adapter first
	 * renders rows, because convert reads it to show or hide the return button.
	 */
	boolean refundflag;
	/**
	 * Number of days passed to Utils.getDifTime when working out the remaining return window.
	 */
	private static final int TIME_DAY=7;

	/**
	 * Builds the fragment with its arguments; the type string must be non-null, because initType
	 * calls equals on it.
	 */
	public static Fragment4Orderdetail2Completed getInstance(Res4OrderDetail res4OrderDetail, String orderType){
		Fragment4Orderdetail2Completed fragment= new Fragment4Orderdetail2Completed();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_OBJECT, res4OrderDetail);
		bundle.putString("type",orderType);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	  public View onCreateView( LayoutInflater inflater, ViewGroup container,
	                           Bundle savedInstanceState) {
        // initType must run before initAdapter, because it assigns mListview, adds the header and
        // footer, and sets refundflag, all of which initAdapter relies on.
        mView = inflater.inflate(R.layout.orderdetail_completed, container, false);
        detail = (Res4OrderDetail) getArguments().getSerializable(ARG_OBJECT);
		initType(mView);
		initAdapter();
        return mView;
	}
	private  String mType;

	private  void  initType(View mView){
		mType = getArguments().getString("type");
		// Only the exact string "real" selects the physical-goods layout; any other non-null value
		// falls through to the virtual layout.
		if (mType.equals("real")) {
			initRealView(mView);
		}else{
			initVertualView(mView);
		}
	}

	/**
	 *  已完成界面的数据适配
	 */
	private void initVertualView(View mView) {

		mListview = (ListView)mView.findViewById(R.id.orw2completed_xrecycleview);

		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View headview=mInflater.inflate(R.layout.orderdetail_headview,null);
		mListview.addHeaderView(headview,null,false);

		TextView tvordertState=(TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
		tvordertState.setText("已完成");

		TextView tvpaymessage=(TextView) headview.findViewById(R.id.include_odheader_tvPayMessage);
		TextView tvorderID=(TextView) headview.findViewById(R.id.include_odheader_tvOrderID);
		TextView tvShopname=(TextView)headview.findViewById(R.id.a4oc_headview_tvShopname);

		// The stub has to be inflated first, otherwise the item views looked up by id below are
		// not in the header yet.
		ViewStub vsItem=(ViewStub)headview.findViewById(R.id.a4oc_headview_vsitem);
		vsItem.inflate();
		TextView tvItemName=(TextView)headview.findViewById(R.id.include_odbody_tvVirtualGoodsName);
		TextView tvItemPrice=(TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsPrice);
		TextView tvItemNum=(TextView)headview.findViewById(R.id.include_odbody_tvVirtualGoodsNum);
		TextView tvItemType=(TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsType);
		TextView tvItemWatchtime=(TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsWatchtime);
		ImageView ivImg=(ImageView) headview.findViewById(R.id.include_odbody_ivVirtualImg);
		TextView tvPhoneNum=(TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
		TextView tvWriteTime=(TextView) headview.findViewById(R.id.include_odheader_tvWritetime);
		LinearLayout lyaddress=(LinearLayout) headview.findViewById(R.id.include_odheader_lyAddressDetail);
		// The virtual layout hides the shipping-address block.
		lyaddress.setVisibility(View.GONE);


		View footview=mInflater.inflate(R.layout.ordetail_footview,null);
		TextView tvFootNotes=(TextView) footview.findViewById(R.id.a4oc_footview_tvnote);
		LinearLayout lypassword=(LinearLayout) footview.findViewById(R.id.a4oc_virtual_lypassword);
		mListview.addFooterView(footview,null,false);

		// payChannel codes are grouped into five labels; an unmatched code leaves the pay message
		// text unchanged. When points were used, getMultiplyResult gets the points and "0.01", and
		// the result is subtracted from closingPrice. The text then shows the points followed by
		// the cash part.
		if (detail.payChannel.equals("0")){
			tvpaymessage.setText("积分"+detail.exchangeScore);
		} else if(detail.payChannel.equals("2")||detail.payChannel.equals("5")||detail.payChannel.equals("7")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("支付宝支付¥"+detail.closingPrice);
			}else{
				String	scores = Utils.getMultiplyResult(detail.exchangeScore+"", "0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",支付宝支付¥"+ Utils.getSubtractResult(detail.closingPrice, scores));
			}
		} else if(detail.payChannel.equals("3")||detail.payChannel.equals("4")||detail.payChannel.equals("9")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("微信支付¥"+detail.closingPrice);
			}else{
				String	scores = Utils.getMultiplyResult(detail.exchangeScore+"", "0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",微信支付¥"+ Utils.getSubtractResult(detail.closingPrice, scores));
			}
		} else if(detail.payChannel.equals("1")||detail.payChannel.equals("10")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("天翼支付¥"+detail.closingPrice);
			}else{
				String	 scores = Utils.getMultiplyResult(detail.exchangeScore+"", "0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",天翼支付¥"+ Utils.getSubtractResult(detail.closingPrice, scores));
			}
		}else if(detail.payChannel.equals("6")||detail.payChannel.equals("8")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("和包支付¥"+detail.closingPrice);
			}else{
				String	 scores1 = Utils.getMultiplyResult(detail.exchangeScore+"", "0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",和包支付¥"+ Utils.getSubtractResult(detail.closingPrice, scores1));
			}
		}
		tvorderID.setText(detail.orderId);
		tvWriteTime.setText(detail.createTime);
		tvPhoneNum.setText(detail.mobile);

		tvShopname.setText(detail.sellerName);

		// Without this null check the note would read "null", because of the string concatenation.
		if (detail.comment != null) {
			tvFootNotes.setText("" + detail.comment);
		}

		// Assumes productList holds at least one entry; the virtual layout only ever shows this
		// first product.
		Bean4ProductItem  item=detail.productList.get(0);

		// Z8003 shows a fixed recharge image, Z8004 shows no image and sends no card request, and
		// every other code loads the product image and requests card data.
		if (detail.tradeCode.equals("Z8003")) { //虚拟充值的专用处理
			Glide.with(getActivity()).load(R.drawable.rechargemobiel).into(ivImg);

		}else{
		if (!detail.tradeCode.equals("Z8004")) {
			Utils.loadImage(getActivity(), ivImg, item.imgKey);

			Params4VirtualCard params=new Params4VirtualCard();
			params.orderId=detail.orderId;
			params.productId=detail.productList.get(0).productId;
			params.num=detail.productList.get(0).count;
			params.skuNum=detail.productList.get(0).sku.skuNum;
			f mFStage2=(f) u.a().a(f.class);
			mFStage2.a(params,new BaseActiDatasListener<Res4VitualCard>() {
				@Override
				public void onSucces(Res4VitualCard res) {
					// The response can arrive after the fragment has detached, so it returns
					// before touching views or resources.
					if(Utils.isFragmentDetch(Fragment4Orderdetail2Completed.this)){
						return;
					}
					if (res.code!=200) {
						showToast("卡券信息请求失败！");
						return;
					}
					// Each card adds a text row with its number and password, then a 2-pixel
					// divider, to the footer's password layout. Received cards are appended in
					// response order, and an empty list adds nothing.
					for (int i = 0; i < res.cardList.size(); i++) {
						Bean4CardList cardListBean = res.cardList.get(i);
						TextView tv = new TextView(getActivity());// 动态添加新的加有代表意义的属性
						tv.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						String string = "卡券号码：" + cardListBean.cardNumber + "     " + "密码：" + cardListBean.password;
						tv.setText(string);
						tv.setTextColor(getResources().getColor(R.color.fonts_light));
						tv.setPadding(20, 20, 20, 20);

						View view = new View(getActivity());
						view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
						view.setBackgroundResource(R.color.bg_splitline);
						lypassword.addView(tv);
						lypassword.addView(view);
					}
				}
				@Override
				public void onError(Call call, Exception exception) {
					if(Utils.isFragmentDetch(Fragment4Orderdetail2Completed.this)){
						return;
					}
					showToast(getString(R.string.temps_network_timeout));
				}
			});
		}
		}
		tvItemName.setText(item.productName);
		tvItemType.setText(item.sku.skuName);
		tvItemWatchtime.setText("x" + item.count);
		Utils.genMoneyNumber(tvItemPrice, item.curPrice+"");

		// Tapping the product body opens its detail page, except for the two trade codes that skip
		// the card request.
		headview.findViewById(R.id.include_odbody_lyVirtuaMbody).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!detail.tradeCode.equals("Z8003")&&!detail.tradeCode.equals("Z8004")) {
					Activity4ProductDetail.getInstance(getActivity(), detail.productList.get(0).productId);
				}
			}
		});
		
	}

	private void initAdapter() {
		// The rows use the same item layout ids as the virtual header. Which return controls a row
		// gets depends on refundflag and on the item's state and isRefunded.
		mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(),mDatas,R.layout.include_orderdetail_item) {
			@Override
			public void convert(ViewHolder holder, Bean4ProductItem item) {
				holder.setText(R.id.include_odbody_tvVirtualGoodsName, item.productName);
				holder.setText(R.id.include_odbody_tvVirtualGoodsType, item.sku.skuName);
				holder.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + item.count);

				final	TextView tvRefund = (TextView)holder.getView(R.id.include_odbody_tvrefund);
				TextView tvItemPrice = (TextView)holder.getView(R.id.include_odbody_tvVirtualGoodsPrice);
				// curPrice is parsed as a double and turned back into a string before formatting,
				// so a non-numeric price throws here.
				Utils.genMoneyNumber(tvItemPrice, Double.parseDouble(item.curPrice) + "");

				ImageView  ivImgae=(ImageView)holder.getView(R.id.include_odbody_ivVirtualImg);
				Utils.loadImage(getActivity(), ivImgae, item.imgKey);
				// Sets the button label for every row. The label text tells a row with a return
				// already requested apart from one that can still start a return.
				if (item.isRefunded) {
					tvRefund.setText("退货申请中");
				} else {
					tvRefund.setText("申请退货");
				}
				// 退货条件
				if (refundflag) {
					tvRefund.setVisibility(View.VISIBLE);
					//判断该商品的退货状态
					String refunString = "";
					if(item.state == 1){
						refunString = "退货中";
						tvRefund.setVisibility(View.GONE);
					} else if(item.state == 2){
						refunString = "已退货";
						tvRefund.setVisibility(View.GONE);
					} else if(item.state == 3){
						refunString = "退货失败";
						tvRefund.setVisibility(View.GONE);
					}
					holder.setText(R.id.include_odbody_tvVirtualGoodsNum, refunString);

				tvRefund.setOnClickListener(new View.OnClickListener() {

					@Override
						public void onClick(View v) {
							// A repeat tap on a row that is already requested shows a waiting
							// message instead of opening the dialog again.
							if (item.isRefunded) {
								showToast("已申请，请耐心等待");
							} else {
								final Dialog4RefoundOrCancelOrder  dialog=new Dialog4RefoundOrCancelOrder(getActivity());
								dialog.show();
								dialog.setOnclick(new Dialog4RefoundOrCancelOrder.MClik() {
									@Override
									public void onClick(View v,String reson,String message) {
										// The dialog passes the chosen reason and free-text
										// message; the request is attempted before the dialog
										// closes.
										dealOrderRefound(reson, message, item);
										dialog.dismiss();
									}
								});
							}
						}
					});
				} else {
					// Outside the return window no button is shown, and the status defaults to
					// completed unless an after-sale state overrides it.
					tvRefund.setVisibility(View.GONE);
					//判断该商品的退货状态
					String refunString = "已完成";
					if(item.state == 1){
						refunString = "退货中";
					} else if(item.state == 2){
						refunString = "已退货";
					} else if(item.state == 3){
						refunString = "退货失败";
					}
					holder.setText(R.id.include_odbody_tvVirtualGoodsNum, refunString);
				}
			}

			// Sends one item's return request. On success it updates the header, the row and the
			// activity result.
			final void dealOrderRefound(String reson,String message,final Bean4ProductItem item) {

				// Rejects only when there is no reason and the message is null or empty; either
				// one alone is enough to proceed.
				if (reson==null&&(message==null||message.length()<1)) {
					showToast("请选择退货原因");
					return;
				}
				showLoadingDialog();
				Params4OrderRefund params = new Params4OrderRefund();
				params.productId = item.productId;
				params.orderId = detail.orderId;
				params.sellerId = detail.sellerId;
				params.skuNum = item.sku.skuNum;
				params.reason = reson;
				params.userComment = message;
				params.createTime = detail.createTime;
				f mFStage2 = (f) u.a().a(f.class);
				mFStage2.a(params, new BaseActiDatasListener<BaseResponse>() {
					@Override
					public void onSucces(BaseResponse res) {
						if(Utils.isFragmentDetch(Fragment4Orderdetail2Completed.this)){
							return;
						}
						dismissLoadingDialog();
						// Code 200 marks success. The order id goes back to the calling activity
						// as the "id" extra with Activity4Orderdetail.RESULT_CODE. The header
						// state changes, and the item is flagged so notifyDataSetChanged redraws
						// its label.
						if (res.code == 200) {
							Intent Intent_result = new Intent();
							String result_orderId = detail.orderId;
							Intent_result.putExtra("id", result_orderId);//订单id
							getActivity().setResult(Activity4Orderdetail.RESULT_CODE, Intent_result);
							// mTvOrderstate is only assigned in initRealView, and this path is
							// reached only from the return button, which appears only in that
							// layout.
							mTvOrderstate.setText("退货申请中");
							item.isRefunded = true;
						
							mResult_OrderId = result_orderId;
							mAdapter.notifyDataSetChanged();
							// The popup's click handler finishes this activity and then opens the
							// main entrance screen.
							new PopupWindow4FindSameGoods(getActivity(), mView, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getActivity().finish();
									Activity4MainEntrance.getInstance(getActivity(), false);
								}
							});

						} else {
							// Any non-200 code shows the server's desc text after the failure
							// prefix.
							showToast("申请退货失败：" + res.desc);
						}
					}

					@Override
					public void onError(Call call, Exception exception) {
						LogF.d(TAG, "@@@@@@@-onError:" + exception.getMessage());
						showToast(R.string.temps_network_timeout);
						// The loading dialog opened before the request is closed on network
						// failure as well as on success.
						dismissLoadingDialog();
					}
				});
			}

		};
		mListview.setAdapter(mAdapter);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has one header view, so positions are shifted by one
				Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position - 1).productId);
			}
		});
	}

	/**
	 * Builds the physical-goods layout. Besides filling the header and footer, it folds after-sale
	 * records into the product list, fills mDatas and sets refundflag for the adapter.
	 */
	private  void initRealView(View mView){
		mListview = (ListView)mView.findViewById(R.id.orw2completed_xrecycleview);

		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View headview=mInflater.inflate(R.layout.orderdetail_headview,null);
		mListview.addHeaderView(headview,null,false);

		ViewStub vsLogistical=(ViewStub)headview.findViewById(R.id.a4oc_headview_viewstub_logistical);
		// The logistics section lives in a stub and must be inflated before its layout can be
		// found by id.
		vsLogistical.inflate();
		mLylklogistics=(LinearLayout)headview.findViewById(R.id.orw2get_lylklogistics);

		LinearLayout  lystate=(LinearLayout)headview.findViewById(R.id.include_odheader_lystate);

		LinearLayout  lyOrderWarntime=(LinearLayout)headview.findViewById(R.id.include_odheader_lyOrderWarntime);

		TextView tvorderID=(TextView) headview.findViewById(R.id.include_odheader_tvOrderID);
		mTvOrderstate = (TextView)headview.findViewById(R.id.include_odheader_tvOrderState);

		CountdownView tvOrderWarntime = (CountdownView)headview.findViewById(R.id.include_odheader_tvOrderWarntime);
		TextView tvPhoneNum=(TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
		TextView tvWriteTime=(TextView) headview.findViewById(R.id.include_odheader_tvWritetime);
		TextView tvAddressDetail=(TextView) headview.findViewById(R.id.include_odheader_tvAddressDetail);
		TextView tvShopname=(TextView)headview.findViewById(R.id.a4oc_headview_tvShopname);
		TextView tvpaymessage=(TextView) headview.findViewById(R.id.include_odheader_tvPayMessage);

		View footview=mInflater.inflate(R.layout.ordetail_footview,null);
		TextView tvFootNotes=(TextView) footview.findViewById(R.id.a4oc_footview_tvnote);
		mListview.addFooterView(footview,null,false);

		List<Bean4AfterSale> mBeanAfter=new ArrayList<>();
		// Each after-sale record is matched to the first product with the same productId and
		// skuNum, and that product takes the record's state. The order state comes from the
		// matched record with the latest approveTime. For example, records approved on the 1st and
		// the 3rd leave the order with the 3rd one's state. On equal times the earlier record in
		// the list is kept.
		if (detail.afterSaleList!= null && detail.afterSaleList.size()>0) {
			mBeanAfter= detail.afterSaleList;
			SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			// Starting at zero means the first parseable approveTime always replaces it, unless
			// that time is at or before the epoch.
			long timeTemp = 0;
			for(int i=0;i<mBeanAfter.size();i++){
				//获取售后订单商品id
				String aftersale = mBeanAfter.get(i).productId;
				String afterskuNum = mBeanAfter.get(i).skuNum;
				for(int j=0;j<detail.productList.size();j++){
					if(detail.productList.get(j).productId.equals(aftersale) && detail.productList.get(j).sku.skuNum.equals(afterskuNum)){
						detail.productList.get(j).state = mBeanAfter.get(i).state;
						try {
							// If approveTime fails to parse, the product still keeps the copied
							// state; only the order-state comparison is skipped for that record.
							calendar.setTime(sdt.parse(mBeanAfter.get(i).approveTime));
							long time = calendar.getTimeInMillis();
							if(time>timeTemp){
								timeTemp = time;
								detail.orderState = mBeanAfter.get(i).state;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Stops at the first matching product, so a duplicate product and sku pair
						// in the list gets no state.
						break;
					}
				}
			}
		}

		// States 1, 2 and 3 are return states; any other value, including the order's own state
		// when no after-sale matched, shows as completed.
		if(detail.orderState == 1){
			mTvOrderstate.setText("退货中");
		} else if(detail.orderState==2){
			mTvOrderstate.setText("已退货");
		} else if(detail.orderState==3){
			mTvOrderstate.setText("退货失败");
		} else {
			mTvOrderstate.setText("已完成");
		}

		if (detail.payChannel.equals("0")){
			tvpaymessage.setText("积分"+detail.exchangeScore);
		}else if(detail.payChannel.equals("2")||detail.payChannel.equals("5")||detail.payChannel.equals("7")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("支付宝支付¥"+detail.closingPrice);
			}else{
				// Same channel grouping and points deduction as the virtual layout, except
				// exchangeScore is passed directly rather than concatenated with an empty string.
				String	scores = Utils.getMultiplyResult(detail.exchangeScore,"0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",支付宝支付¥"+Utils.getSubtractResult(detail.closingPrice, scores));
			}
		} else if(detail.payChannel.equals("3")||detail.payChannel.equals("4")||detail.payChannel.equals("9")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("微信支付¥"+detail.closingPrice);
			}else{
				String	scores = Utils.getMultiplyResult(detail.exchangeScore,"0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",微信支付¥"+Utils.getSubtractResult(detail.closingPrice, scores));
			}
		} else if(detail.payChannel.equals("1")||detail.payChannel.equals("10")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("天翼支付¥"+detail.closingPrice);
			}else{
				String	scores = Utils.getMultiplyResult(detail.exchangeScore,"0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",天翼支付¥"+Utils.getSubtractResult(detail.closingPrice, scores));
			}
		}else if(detail.payChannel.equals("6")||detail.payChannel.equals("8")){
			if (detail.exchangeScore.equals("0")){
				tvpaymessage.setText("和包支付¥"+detail.closingPrice);
			}else{
				String	scores = Utils.getMultiplyResult(detail.exchangeScore,"0.01");
				tvpaymessage.setText("积分"+detail.exchangeScore+",和包支付¥"+Utils.getSubtractResult(detail.closingPrice, scores));
			}
		}
		
		tvorderID.setText(detail.orderId);
		tvWriteTime.setText(detail.createTime);
		tvPhoneNum.setText(detail.receiverName+"    "+detail.mobile);
		tvAddressDetail.setText(detail.address);
		if (detail.comment != null) {
			tvFootNotes.setText(""+detail.comment);
		}
		tvShopname.setText(detail.sellerName);

		// Fills the adapter's backing list; initAdapter runs after this, so the adapter sees these
		// items from its first render.
		mDatas.addAll(detail.productList);
		
		// Asks Utils.getDifTime for the time left in a TIME_DAY window, using successTime and the
		// server's curTime. A positive value starts the countdown, shows its row and allows
		// returns; zero or less hides the row and disables them.
		long forTime = Utils.getDifTime(detail.successTime, detail.curTime,TIME_DAY);
		if (forTime> 0) {
			tvOrderWarntime.start(forTime);
			lyOrderWarntime.setVisibility(View.VISIBLE);
			refundflag = true;
		} else {
			lyOrderWarntime.setVisibility(View.GONE);
			refundflag = false;
		}

		// Opens the logistics screen with the order id, express company id and tracking number
		// from the detail.
		mLylklogistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity4LookLogistical.getInstance(getActivity(),detail.orderId,detail.expressId,detail.expressNo);
			}
		});

	}

}
