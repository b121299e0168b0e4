/*
 * Wraps a single List of GoodsOrder under order_list, stored as given and null until set.
 */
package com.pelbevia.entity;

import java.util.List;

public class GoodsOrderList {
    private List<GoodsOrder> order_list;

    public List<GoodsOrder> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<GoodsOrder> order_list) {
        this.order_list = order_list;
    }
}
