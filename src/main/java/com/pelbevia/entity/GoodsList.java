/*
 * Wraps one List of Goods under shop_list, which is null until set and returned unchanged.
 */
package com.pelbevia.entity;

import java.util.List;

public class GoodsList {
    private List<Goods> shop_list;

    public List<Goods> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<Goods> shop_list) {
        this.shop_list = shop_list;
    }
}
