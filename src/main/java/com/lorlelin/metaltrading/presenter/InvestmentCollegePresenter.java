/*
 * Fetches the teaching categories and shows their free list, or the empty state. The callback
 * checks the view first and returns if it is null.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.FreeCourseView;

public class InvestmentCollegePresenter extends BasePresenter<FreeCourseView> {
    public void loadInvestmentCollege(){
        GoldTradingApi.getTeachCategories(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] arg2) {
                InvestmentCollegeBean investmentCollegeBean = JsonParser.getInstance().parse(arg2, InvestmentCollegeBean.class);
                if(view == null){
                    return;
                }
                // The reply must parse, be ok, and carry a non-null no-free list. The view then
                // gets getFreeList, which this code does not check for null or emptiness. Any
                // other outcome calls showEmpty.
                if(investmentCollegeBean != null && investmentCollegeBean.isOk() && investmentCollegeBean.getNoFreeList() != null ){

                    InvestmentCollegeBean.FreeListBean freeListBean = new InvestmentCollegeBean.FreeListBean();
                    view.showList(investmentCollegeBean.getFreeList());
                }else{
                    view.showEmpty();
                }

            }
        });
    }
}
