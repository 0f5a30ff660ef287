/*
 * Wraps the result_list array of a favourites response and hands out the same list through both
 * IBaseListBean.getList and its own getter.
 */
package com.zensavan.goldtrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 类描述：我的收藏列表Bean
 */
public class FavouritesList extends BaseBean implements IBaseListBean<FavouritesBean> {

    /**
     * Starts as an empty list, so getList returns null only after setMyFavouritesList(null) or a
     * JSON null for result_list.
     */
    @JsonProperty("result_list")
    private List<FavouritesBean> mMyFavouritesList = new ArrayList<FavouritesBean>();

    public List<FavouritesBean> getMyFavouritesList() {
        return mMyFavouritesList;
    }

    public void setMyFavouritesList(List<FavouritesBean> mMyFavouritesList) {
        this.mMyFavouritesList = mMyFavouritesList;
    }

    @Override
    public List<FavouritesBean> getList() {
        return mMyFavouritesList;
    }

}
