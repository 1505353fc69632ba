/*
 * Wraps data as a plain list of id and name pairs, one per department; data is null when the reply
 * lacks it.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

/**
 * The departments (shelves) the user manages (firm/hotelShelfDelivery/queryUserManagerShelf).
 */
public class FirmDepartmentListEntity extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
