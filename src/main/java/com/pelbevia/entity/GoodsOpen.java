/*
 * Bundles a list of Goods with two String fields, user_phone and user_dz, each with a plain getter
 * and setter. All three fields are null until set, and the list is kept as the caller's own
 * reference.
 */
package com.pelbevia.entity;

import java.util.List;

public class GoodsOpen {
    private List<Goods> shop;
    private String user_phone;
    private String user_dz;

    public List<Goods> getShop() {
        return shop;
    }

    public void setShop(List<Goods> shop) {
        this.shop = shop;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_dz() {
        return user_dz;
    }

    public void setUser_dz(String user_dz) {
        this.user_dz = user_dz;
    }

}
