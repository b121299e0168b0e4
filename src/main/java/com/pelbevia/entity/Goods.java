/*
 * Serializable data holder for one goods record: an int id, an int type_id and thirteen String
 * fields, each with a getter and setter that pass values through unchanged. All fields are String
 * or int, so default Java serialization can write the whole object without extra handling.
 */
package com.pelbevia.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and bytes written before the change then fail to read back with
 * InvalidClassException.
 */
public class Goods implements Serializable {

    /**
     * id is private while every other field is protected, so subclasses reach id only through
     * getId and setId.
     */
    private int id;
    /**
     * shop_id is a String kept alongside the int id; the two are separate fields, and neither is
     * derived from the other.
     */
    protected String shop_id;
    protected int type_id;
    protected String vip_date;
    protected String shop_name;
    protected String shop_desc;
    protected String shop_xq;
    /**
     * shop_sum, shop_price and shop_jf are Strings, so arithmetic such as price times count needs
     * parsing first. Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    protected String shop_sum;
    protected String shop_price;
    protected String shop_jf;
    protected String shop_img;
    protected String shop_status;
    protected String insert_date;
    protected String is_delete;
    protected String shop_now;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getVip_date() {
        return vip_date;
    }

    public void setVip_date(String vip_date) {
        this.vip_date = vip_date;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public String getShop_xq() {
        return shop_xq;
    }

    public void setShop_xq(String shop_xq) {
        this.shop_xq = shop_xq;
    }

    public String getShop_sum() {
        return shop_sum;
    }

    public void setShop_sum(String shop_sum) {
        this.shop_sum = shop_sum;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getShop_jf() {
        return shop_jf;
    }

    public void setShop_jf(String shop_jf) {
        this.shop_jf = shop_jf;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getShop_now() {
        return shop_now;
    }

    public void setShop_now(String shop_now) {
        this.shop_now = shop_now;
    }
}
