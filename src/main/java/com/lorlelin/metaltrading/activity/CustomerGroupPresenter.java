/*
 * Builds the list of customer groups from the app's IM data store and tells the view whether to
 * show that list or an empty state. loadGroups gets the store from the application instance, hands
 * it to collectGroups, then calls view.showList or view.showEmpty. The hasReportIm flag is passed
 * unchanged to each store query, and refresh does nothing.
 */
package com.lorlelin.metaltrading.activity;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.CustomerGroupBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.CustomerGroupView;

import java.util.ArrayList;
import java.util.List;

public class CustomerGroupPresenter extends BasePresenter<CustomerGroupView> {

    public CustomerGroupPresenter(){
    }

    public void refresh(){

    }

    public void loadGroups(boolean hasReportIm){
        // Uses the inherited view field directly, so a view has to be set on the presenter before
        // this is called.
        AppDataStore imDataStore = GoldApplication.getInstance().getImDataStore();
        List<CustomerGroupBean> customerGroupBeen = collectGroups(imDataStore, hasReportIm);
        // A list with no up, default or invest groups leads to the empty state rather than an
        // empty list.
        if(customerGroupBeen != null && customerGroupBeen.size() > 0){
            view.showList(customerGroupBeen);
        }else{
            view.showEmpty();
        }
    }

    /**
     * Order is fixed: the up group, then the default group, then the invest groups. The two single
     * groups are skipped when null, but addAll throws if the invest list is null.
     */
    public List<CustomerGroupBean> collectGroups(AppDataStore imDataStore, boolean hasReportIm) {
        List<CustomerGroupBean> list = new ArrayList<>();
        CustomerGroupBean upList=imDataStore.getUpCustomerGroup(hasReportIm);
        CustomerGroupBean defaultList=imDataStore.getDefaultCustomerGroup(hasReportIm);
        // All three store queries run before any null check, so each group type is always queried.
        List<CustomerGroupBean> investGroups = imDataStore.getInvestCustomerGroups(hasReportIm);
        if(upList != null){
            list.add(upList);
        }
        if(defaultList != null){
            list.add(defaultList);
        }
        list.addAll(investGroups);
        return list;
    }
}
