/*
 * Binds a list of Goods to product rows for ThirdMenuMainActivity. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag. It fills each row with an image, name, price,
 * remaining stock and a shortened description, then sends a tap on the row back to the activity's
 * EnterGoodsMainUI with that item.
 */
package com.torviro.stephen.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.ThirdMenuMainActivity;
import com.torviro.stephen.utils.ImageAsyncLoader;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.Goods;

import java.util.ArrayList;
import java.util.List;

public class ThirdGoodsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Never null: a null list from the caller is replaced by an empty one, so getCount returns 0
	 * instead of failing. A non-null list is kept by reference, so later changes to it show up
	 * after the list is redrawn.
	 */
	private List<Goods> goodsList;
	public ImageAsyncLoader imageLoader;
	private ThirdMenuMainActivity thirdMenuMainActivity;

	public ThirdGoodsListAdapter(ThirdMenuMainActivity thirdMenuMainActivity,
			List<Goods> goodsList) {
		this.thirdMenuMainActivity = thirdMenuMainActivity;
		if (null != goodsList) {
			this.goodsList = goodsList;
		} else {
			this.goodsList = new ArrayList<Goods>();
		}
		inflater = LayoutInflater.from(thirdMenuMainActivity);
		// One loader per adapter, built on the application context, fetches remote product images
		// into the rows.
		imageLoader = new ImageAsyncLoader(
				thirdMenuMainActivity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On first use a row is inflated and its child views are looked up once and cached in a
		// holder. Later binds reuse the holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goods_list_item_view, null);
			holder.goodsImgV = (ImageView) convertView
					.findViewById(R.id.goodsImgV);
			holder.goodsNameT = (TextView) convertView
					.findViewById(R.id.goodsNameT);
			holder.goodsPriceT = (TextView) convertView
					.findViewById(R.id.goodsPriceT);
			holder.goodsNumT = (TextView) convertView
					.findViewById(R.id.goodsNumT);
			holder.goodsSummaryT = (TextView) convertView
					.findViewById(R.id.goodsSummaryT);
			holder.item_main_ly = (LinearLayout) convertView
					.findViewById(R.id.item_main_ly);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Goods goods = goodsList.get(position);
		// 商品头像
		if (TextUtils.isEmpty(goods.getShop_img())) {
			holder.goodsImgV.setImageBitmap(Utils.createImageFromResource(
					thirdMenuMainActivity.getResources(),
					R.drawable.default_head));
		} else {
			imageLoader.DisplayImage("http://www.english-app.example/" + goods.getShop_img(),
					holder.goodsImgV);
		}
		
		// 商品名称
		holder.goodsNameT.setText(goods.getShop_name());

		// 商品价格
		holder.goodsPriceT.setText("￥" + goods.getShop_price() + "人民币");
		
		// 商品库存
		int shopNum = Integer.valueOf(goods.getShop_sum())
				- Integer.valueOf(goods.getShop_now());
		holder.goodsNumT.setText("库存数量:" + shopNum + "件");

		// 商品详情
		if (TextUtils.isEmpty(goods.getShop_desc())) {
			holder.goodsSummaryT.setText("暂无商品简介!");
		} else {
			/* 去掉文本中的Html标签 */
			Spanned temp = Html.fromHtml(goods.getShop_desc());
			// A text of up to 13 characters is shown whole. Anything longer keeps its first 12
			// characters plus "...", so a 14-character text shows 12 characters and the ellipsis.
			if (temp.length() <= 13) {
				holder.goodsSummaryT.setText(temp);
			} else {
				holder.goodsSummaryT.setText(temp.subSequence(0, 12) + "...");
			}
		}

		// 点击进入商品具体页面
		holder.item_main_ly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				thirdMenuMainActivity.EnterGoodsMainUI(goods);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView goodsImgV;
		TextView goodsNameT;
		TextView goodsNumT;
		TextView goodsPriceT;
		TextView goodsSummaryT;
		LinearLayout item_main_ly;
	}
}
