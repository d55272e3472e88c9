/*
 * Renders a shopping cart as one flat ListView list. Bean4SellerItem entries act as shop headers,
 * and every other entry is drawn as a Bean4ProductItem row. Header and product rows share the same
 * bean objects: a header checkbox rewrites isItemchecked on every product with its sellerId, a
 * product checkbox rewrites its own flag, and each is followed by notifyDataSetChanged so visible
 * rows redraw from the beans. Product rows also show availability, a parsed SKU label, a quantity
 * control limited by stock, and prices. Quantity changes go to the refresh listener given at
 * construction, and product checkbox changes call delCallBack.judgeEnable.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.Enum4GroupType;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.SubAddEditView;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

	private static final String								TAG			= "ShopCarAdapter";
	private Context											mContext;
	/**
	 * Held by reference, not copied, so addData appends into the caller's list. It must hold only
	 * Bean4SellerItem and Bean4ProductItem objects, because getView casts anything that is not a
	 * seller to a product.
	 */
	private List<BaseBean>									mList;

	/**
	 * Set with setOnDelProduct before any product checkbox changes, since that handler calls
	 * judgeEnable directly.
	 */
	public delCallBack										callBack;
	private View											inflate;
	private SubAddEditView.OnRefreshListener				mRefreshListener;										// 加减需要提供监听
	int														mGoodsnum	= 0;

	/** 名称：ViewType：组 */
	private final static int								TYPE_GROUP	= 0;
	/** 名称：ViewType：条目 */
	private final static int								TYPE_ITEM	= 1;
	/** 名称：ViewType：数量：上面两个 */
	private static final int								TYPE_COUNT	= 2;

	public ShopCarAdapter(Context context, List<BaseBean> list, SubAddEditView.OnRefreshListener refreshListener) {
		mList = list;
		mContext = context;
		mRefreshListener = refreshListener;
	}

	/**
	 * 刷新controller
	 */
	public void addData(List<BaseBean> adddata) {
		this.mList.addAll(adddata);
		notifyDataSetChanged();
	}

	/**
	 * Values 0 and 1 must stay below TYPE_COUNT, which getViewTypeCount reports so the list
	 * recycles header and product views separately.
	 */
	@Override
	public int getItemViewType(int position) {
		/** view切换的标示 */
		if (mList.get(position) instanceof Bean4SellerItem)
			return TYPE_GROUP;
		else
			return TYPE_ITEM;
	}

	@Override
	public int getCount() {
		return mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BaseBean bean = mList.get(position);
		int rowType = getItemViewType(position);

		ViewHolder viewHolder = null;
		switch (rowType) {
		/** group */
		case TYPE_GROUP: {
			//初始化ViewHolder
			final Bean4SellerItem bTitle = (Bean4SellerItem) mList.get(position);
			viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_listview_header, position);
			// The divider is hidden for position 0 and shown for every later header.
			viewHolder.setVisible(R.id.divider, position == 0 ? false : true);
			viewHolder.setText(R.id.item_f4sc_titlename, bTitle.sellerName);
			if (!TextUtils.isEmpty(bTitle.remark) && bTitle.remark != null) {
				viewHolder.setText(R.id.item_f4sc_titlecontent, bTitle.remark);
				viewHolder.setVisible(R.id.item_f4sc_titlecontent, true);
			} else {
				viewHolder.setVisible(R.id.item_f4sc_titlecontent, false);
			}
			viewHolder.getView(R.id.item_f4sc_titlelayout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Activity4ProductResult.getInstance(mContext, 0, bTitle.sellerName, bTitle.sellerId, true);
				}
			});
			viewHolder.getView(R.id.item_f4sc_titlecheckbox).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//3、根据店铺的当前的选中状态选择操作(点即切换)
					// 检出:check
					// 半检出:halfCheck
					// 未检出:unCheck
					switch (bTitle.cbstate) {
					// The header state is set directly here, and nothing in this handler
					// recomputes it from its products. The loops scan the whole list and match by
					// sellerId, so this seller's products change wherever they sit.
					case check:// 如果是选中状态则它后面的条目全部变为未选择的状态 
						bTitle.cbstate = Enum4GroupType.unCheck;
						for (int i = 0; i < mList.size(); i++) {
							if (mList.get(i) instanceof Bean4ProductItem) {
								Bean4ProductItem mbitem = (Bean4ProductItem) mList.get(i);
								if (mbitem.sellerId == bTitle.sellerId) {
									mbitem.isItemchecked = false;
								}
							}
						}
						break;
					case halfCheck:// 如果是半选择状态则它后面的条目改成全部未选择的状态 
						bTitle.cbstate = Enum4GroupType.unCheck;
						for (int i = 0; i < mList.size(); i++) {
							if (mList.get(i) instanceof Bean4ProductItem) {
								Bean4ProductItem mbitem = (Bean4ProductItem) mList.get(i);
								if (mbitem.sellerId == bTitle.sellerId) {
									mbitem.isItemchecked = false;
								}
							}
						}

						break;
					case unCheck:// 如果是未选择状态则它后面的条目改成全部选择的状态
						bTitle.cbstate = Enum4GroupType.check;
						for (int i = 0; i < mList.size(); i++) {
							if (mList.get(i) instanceof Bean4ProductItem) {
								Bean4ProductItem mbitem = (Bean4ProductItem) mList.get(i);
								if (mbitem.sellerId == bTitle.sellerId) {
									mbitem.isItemchecked = true;
								}
							}
						}
						break;
					default:
						break;
					}
					// Redraws all rows so the header icon and every affected product checkbox
					// reflect the new flags.
					notifyDataSetChanged();
				}
			});
			//2、根据店铺当前的选中状态变换图标 
			// 检出:check
			// 半检出:halfCheck
			// 未检出:unCheck
			switch (bTitle.cbstate) {
			// halfCheck and unCheck share the same unselected icon. Only check shows the selected
			// one.
			case check:
				viewHolder.setImageResource(R.id.item_f4sc_titlecheckbox, R.drawable.paybillselected);
				break;
			case halfCheck:
				viewHolder.setImageResource(R.id.item_f4sc_titlecheckbox, R.drawable.paybillunclick);
				break;
			case unCheck:
				viewHolder.setImageResource(R.id.item_f4sc_titlecheckbox, R.drawable.paybillunclick);
				break;
			default:
				break;
			}
			break;
		}
		/** item */
		case TYPE_ITEM: {
			//初始化ViewHolder
			final Bean4ProductItem bitem = (Bean4ProductItem) mList.get(position);
			viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_listview_shopcar, position);
			inflate = LayoutInflater.from(mContext).inflate(R.layout.item_listview_shopcar, null);
			RelativeLayout rlKc = (RelativeLayout) viewHolder.getView(R.id.rl_kc);
			TextView tvRemainCount = (TextView) viewHolder.getView(R.id.tv_remain_count);

			// A product counts as available only when activeState is between 300 and 399
			// inclusive, and then the overlay appears only if stock is zero. Any state outside
			// that range shows the overlay with the other state text, whatever the stock.
			if (bitem.activeState <= 399 && bitem.activeState >= 300) {
				if (bitem.skuCount == 0) {
					viewHolder.setVisible(R.id.ll_shouwan, true);
					viewHolder.setText(R.id.tv_state, "已售罄");
				} else
					viewHolder.setVisible(R.id.ll_shouwan, false);
			} else {
				viewHolder.setVisible(R.id.ll_shouwan, true);
				viewHolder.setText(R.id.tv_state, "已下架");
			}

			//查看商品详情
			viewHolder.getCurrentView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Activity4ProductDetail.getInstance(mContext, bitem.productId);
				}
			});

			// Keeps the text after the first dash of each colon-separated part. For example,
			// "c-Red:s-XL" becomes "Red;XL" and a lone "c-Red" becomes "Red". A part without a
			// dash is appended whole, with no separator after it.
			String skuName = bitem.sku.skuName;
			if (!TextUtils.isEmpty(skuName)) {
				if (skuName.contains(":")) {
					String[] skuNames = skuName.split(":");
					StringBuilder sku = new StringBuilder();
					for (int i = 0; i < skuNames.length; i++) {
						String str = skuNames[i];
						if (str.contains("-")) {
							sku.append(str.substring(str.indexOf("-") + 1, str.length()));
							if (i < skuNames.length - 1)
								sku.append(";");
						} else {
							sku.append(str);
						}
					}
					skuName = sku.toString();
				} else {
					if (skuName.contains("-")) {
						skuName = skuName.substring(skuName.indexOf("-") + 1, skuName.length());
					}
				}
			}
			viewHolder.setText(R.id.item_f4sc_groupcontent, skuName);
			viewHolder.setText(R.id.item_f4sc_groupname, bitem.productName);
			SubAddEditView subaddView = (SubAddEditView) viewHolder.getView(R.id.item_f4sc_subaddeditview);
			//限定数量
			if (bitem.skuCount > 10) {
				// With more than 10 in stock, the control gets 10 as its second value, and a count
				// above 10 also disables it. The low-stock notice stays hidden in this branch.
				if (bitem.count > 10) {// 按10计算
					subaddView.setEnable(false);
				} else {
					subaddView.setEnable(true);
				}
				subaddView.setText(bitem.count, 10);
				rlKc.setVisibility(View.GONE);
				tvRemainCount.setVisibility(View.GONE);
			} else {
				// Example: skuCount 5 and count 7 take the next branch and show the notice with 5.
				// A skuCount of 0 skips it, leaving the zero-stock case to the overlay set above.
				subaddView.setEnable(true);
				if (bitem.count > bitem.skuCount && bitem.skuCount != 0) {//大于库存，让选择到库存数量
					subaddView.setText(bitem.count, bitem.skuCount);
					rlKc.setVisibility(View.VISIBLE);
					tvRemainCount.setVisibility(View.VISIBLE);
					tvRemainCount.setText("库存不足，仅剩" + bitem.skuCount + "件");
				} else {
					subaddView.setText(bitem.count, bitem.skuCount);
					rlKc.setVisibility(View.GONE);
					tvRemainCount.setVisibility(View.GONE);
				}
			}
			TextView itemprice = (TextView) viewHolder.getView(R.id.item_f4sc_groupprice);
			TextView itemcredit = (TextView) viewHolder.getView(R.id.item_f4sc_groupcredit);
			Utils.genMoneyNumber(itemprice, Utils.getDividerResult(bitem.cartPrice, "6"));
			itemcredit.setText("总价￥" + bitem.cartPrice);
			ImageView itemimg = (ImageView) viewHolder.getView(R.id.item_f4sc_groupimg);
			//加载商品图片
			Utils.loadImage(mContext, itemimg, bitem.imgKey);
			CheckBox cbitem = (CheckBox) viewHolder.getView(R.id.item_f4sc_groupcheckbox);
			// The listener is attached before setChecked below, so on a recycled view whose box
			// state differs, setChecked fires it. It then writes the same value back, redraws the
			// list and calls judgeEnable.
			cbitem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						bitem.isItemchecked = true;
					} else {
						bitem.isItemchecked = false;
					}
					notifyDataSetChanged();
					callBack.judgeEnable();
				}
			});
			if (bitem.isItemchecked)
				cbitem.setChecked(true);
			else
				cbitem.setChecked(false);
			// Rewritten on every bind because row views are reused across positions. The shared
			// mRefreshListener is attached after it.
			subaddView.setTag(position);
			subaddView.setOnRefresherListener(mRefreshListener);

			break;
		}
		default:
			break;
		}

		// viewHolder is non-null here because getItemViewType only returns the two handled types.
		return viewHolder.getConvertView();
	}

	public void setOnDelProduct(delCallBack delCallBack) {
		this.callBack = delCallBack;
	}

	public interface delCallBack {
		/** 是否可用 */
		void judgeEnable();
	}
}
