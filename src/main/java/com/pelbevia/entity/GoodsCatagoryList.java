/*
 * Wraps a single List of GoodsCatagory under type_list, which is null until its setter is called.
 */
package com.pelbevia.entity;

import java.util.List;

public class GoodsCatagoryList {
    private List<GoodsCatagory> type_list;

    public List<GoodsCatagory> getType_list() {
        return type_list;
    }

    public void setType_list(List<GoodsCatagory> type_list) {
        this.type_list = type_list;
    }
}
