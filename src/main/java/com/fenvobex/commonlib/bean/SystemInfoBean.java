/*
 * Groups two sections of system data: an order section with a list of order states and a location
 * section with a city list. All of it is reached only through the getters and setters.
 */
package com.fenvobex.commonlib.bean;

import java.util.List;

public class SystemInfoBean {

    private SysOrderBean order;
    public SysOrderBean getOrder() {
        return order;
    }

    public void setOrder(SysOrderBean order) {
        this.order = order;
    }

    private SysLbsBean lbs;
    public SysLbsBean getLbs() {
        return lbs;
    }

    public void setLbs(SysLbsBean lbs) {
        this.lbs = lbs;
    }

    /**
     * Non-static inner class, so creating it directly in Java needs an enclosing SystemInfoBean
     * instance.
     */
    public class SysOrderBean {
        private List<OrderStatexBean> order_statex;

        public List<OrderStatexBean> getOrder_statex() {
            return order_statex;
        }

        public void setOrder_statex(List<OrderStatexBean> order_statex) {
            this.order_statex = order_statex;
        }
    }

    public class SysLbsBean {

        private List<CityBean> city;

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

    }
}
