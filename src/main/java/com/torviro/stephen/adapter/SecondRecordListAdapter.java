/*
 * Shows history records as a name and a time per row, in one of two modes chosen by the
 * constructor. The first constructor is for learning or test records: with flag 1 each row also
 * shows points and accuracy from map, and a click opens the record with its stored answer list;
 * otherwise the click opens it in "LEARN-VIEW". The second constructor is for purchase records,
 * where a click shows the order details in a dialog. The click handler picks the mode by whether
 * goodsOrderList is null.
 */
package com.torviro.stephen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.SecondMenuMainActivity;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.GoodsOrder;
import com.pelbevia.entity.GoodsOrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecondRecordListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String[]> recordList = null;
    private boolean isFromTestOnline;
    private SecondMenuMainActivity secondMenuMainActivity;
    private GoodsOrderList goodsOrderList;
    /**
     * Keys are row positions as decimal strings ("0", "1", ...). Each value list holds points at
     * index 0, accuracy percent at 1 and the answer list string at 2.
     */
    HashMap<String, List> map;

    /**
     * Only the value 1 turns on test mode; any other number leaves the score line unset.
     * goodsOrderList stays null here, so clicks open records instead of showing orders.
     */
    public SecondRecordListAdapter(SecondMenuMainActivity secondMenuMainActivity, List<String[]> recordList, int isFromTestOnlineOrNot, HashMap<String, List> map) {
        this.secondMenuMainActivity = secondMenuMainActivity;
        this.map = map;
        if (isFromTestOnlineOrNot == 1) {
            isFromTestOnline = true;
        } else {
            isFromTestOnline = false;
        }
        System.out.println("hide or not ="+isFromTestOnline);

        if (recordList != null) {
            this.recordList = recordList;
        } else {
            this.recordList = new ArrayList<String[]>();
        }
        inflater = LayoutInflater.from(this.secondMenuMainActivity);
    }

    /**
     * Here isFromTestOnline stays false and map stays null. A null goodsOrderList becomes an empty
     * one, so clicks always take the order-details path, where a row without an order shows that
     * its details are empty.
     */
    public SecondRecordListAdapter(SecondMenuMainActivity secondMenuMainActivity, List<String[]> recordList, GoodsOrderList goodsOrderList) {
        this.secondMenuMainActivity = secondMenuMainActivity;
        if (recordList != null) {
            this.recordList = recordList;
        } else {
            this.recordList = new ArrayList<String[]>();
        }
        if (goodsOrderList != null) {
            this.goodsOrderList = goodsOrderList;
        } else {
            this.goodsOrderList = new GoodsOrderList();
            this.goodsOrderList.setOrder_list(new ArrayList<GoodsOrder>());
        }
        inflater = LayoutInflater.from(this.secondMenuMainActivity);
    }

    public int getCount() {
        return recordList.size();
    }

    public Object getItem(int position) {
        return recordList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.recordsecond_list_item_view, null);
            holder.item_main_ly = (LinearLayout) convertView.findViewById(R.id.item_main_ly);
            holder.articleNameT = (TextView) convertView.findViewById(R.id.recordNameT);
            holder.recordTimeT = (TextView) convertView.findViewById(R.id.recordTimeT);
            holder.hideOrNot = (LinearLayout)convertView.findViewById(R.id.llplus);
            holder.jifen = (TextView)convertView.findViewById(R.id.jifen);
            holder.chengji = (TextView)convertView.findViewById(R.id.chengji);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Scores are set for every row, recycled ones included
        if(isFromTestOnline) {
            // Test mode needs a map entry for every position: row 3 reads map.get("3"), and a
            // missing key leaves record2 null.
            List record2 = map.get(position+"");
            holder.hideOrNot.setVisibility(View.VISIBLE);
            holder.jifen.setText("考试获得积分:" + record2.get(0) + "分");
            holder.chengji.setText("考试成绩正确:" + record2.get(1) + "%");
        }
        // record[0] and record[1] are always shown. record[2] is read only in the first mode's
        // click, as the identifier passed to EnterOtherMainUI.
        final String record[] = recordList.get(position);
        holder.articleNameT.setText(record[0]);
        holder.recordTimeT.setText(record[1]);

        holder.item_main_ly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (goodsOrderList == null) {
                    if (isFromTestOnline) {
                        // The third map entry is cast to String and passed as the answer list, in
                        // place of the "LEARN-VIEW" marker used outside test mode.
                        String answerList = (String)map.get(position+"").get(2);
                        secondMenuMainActivity.EnterOtherMainUI(record[0], record[2], answerList);
                    } else {
                        secondMenuMainActivity.EnterOtherMainUI(record[0], record[2], "LEARN-VIEW");
                    }
                } else {
                    // Orders are matched to rows by position, so the order list must follow the
                    // same order as recordList; a row past its end has no order.
                    GoodsOrder goodsOrder = position < goodsOrderList.getOrder_list().size() ? goodsOrderList.getOrder_list().get(position) : null;
                    if (goodsOrder != null) {
                        // type_id is parsed as an integer. Type 1 shows the order without phone
                        // and address and always reports it as in effect. Other types add contact
                        // details, and their status is "processed" only when order_stutas parses
                        // to 1.
                        if (1 == Integer.valueOf(goodsOrder.getType_id())) {
                            Utils.showInfoDialog(secondMenuMainActivity, "订单编号:" + goodsOrder.getTrade_no() + "\n商品名称:" + goodsOrder.getShop_name()
                                    + "\n商品价格:" + goodsOrder.getOrder_money() + "元\n所购数量:" + goodsOrder.getShop_num()
                                    + "件\n商品类型:" + goodsOrder.getType_name() + "\n购买日期:" + goodsOrder.getInsert_time()
                                    + "\n订单状态:" + "订单已经生效!");
                        } else {
                            String infoStr = "订单等待处理!";
                            if (1==Integer.valueOf(goodsOrder.getOrder_stutas())) {
                                infoStr ="订单已经处理!";
                            }
                            Utils.showInfoDialog(secondMenuMainActivity, "订单编号:" + goodsOrder.getTrade_no() + "\n商品名称:" + goodsOrder.getShop_name()
                                    + "\n商品价格:" + goodsOrder.getOrder_money() + "元\n所购数量:" + goodsOrder.getShop_num()
                                    + "件\n商品类型:" + goodsOrder.getType_name() + "\n购买日期:" + goodsOrder.getInsert_time()
                                    + "\n联系电话:" + goodsOrder.getSend_phone() + "\n配送地址:" + goodsOrder.getSend_dz()
                                    + "\n订单状态:" + infoStr);
                        }
                    } else {
                        Utils.showInfoDialog(secondMenuMainActivity, "抱歉,购买记录详情为空!");
                    }
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the row's views; the score line views are only filled in test mode.
     */
    class ViewHolder {
        LinearLayout item_main_ly;
        TextView articleNameT;
        TextView recordTimeT;
        LinearLayout hideOrNot;
        TextView jifen;
        TextView chengji;
    }

}
