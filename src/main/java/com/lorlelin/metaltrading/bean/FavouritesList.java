/*
 * Wraps the "result_list" array of favourites and exposes it to IBaseListBean through getList,
 * which returns the same list object as getMyFavouritesList.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class FavouritesList extends BaseBean implements IBaseListBean<FavouritesBean> {

    /**
     * Starts as an empty ArrayList, so a response without result_list yields an empty list instead
     * of null.
     */
    @JsonProperty("result_list")
    private List<FavouritesBean> mMyFavouritesList = new ArrayList<>();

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
