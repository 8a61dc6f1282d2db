/*
 * Holds a shop login result as plain fields: a shop info object, a shop identity string, a seller
 * list and a user info object. Each accessor only reads or assigns one field, so nothing is
 * checked or copied.
 */
package com.fenvobex.commonlib.bean;

import java.util.List;

public class ShopLoginBean{
    private ShopInfoBean identity_shop_info;

    private String identity_shop;
    /**
     * The list reference is stored as given; it stays null until setSellers is called.
     */
    private List<ShopSellerBean> sellers;
    private UserInfoBean ipaotui;

    

    public ShopInfoBean getIdentity_shop_info() {
        return identity_shop_info;
    }

    public void setIdentity_shop_info(ShopInfoBean identity_shop_info) {
        this.identity_shop_info = identity_shop_info;
    }
    public String getIdentity_shop() {
        return identity_shop;
    }

    public void setIdentity_shop(String identity_shop) {
        this.identity_shop = identity_shop;
    }

    public List<ShopSellerBean> getSellers() {
        return sellers;
    }

    public void setSellers(List<ShopSellerBean> sellers) {
        this.sellers = sellers;
    }


    public UserInfoBean getIpaotui() {
        return ipaotui;
    }

    public void setIpaotui(UserInfoBean ipaotui) {
        this.ipaotui = ipaotui;
    }
}
