/*
 * Shows the customer conversation list and opens a chat when a row is tapped. It builds on
 * BaseListMvpActivity with a CustomerCommunicationPresenter, and one LinkedList, dataList2, backs
 * both the adapter and the base class's updates. Each onResume clears the presenter's search key
 * and reloads, and each edit of the search box passes the full text to the presenter's search. IM
 * events with code 1001 arrive through EventBus on the main thread and go to the presenter.
 * updateItem, removeItem and refreshList change single rows or reload the whole list.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CustomerCommunicationAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.CustomerCommunicationPresenter;
import com.zensavan.goldtrading.bean.CustomerCommunicationBean;
import com.zensavan.goldtrading.bean.EventMessageBean;
import com.zensavan.goldtrading.bean.IMBean;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.view.CustomerCommunicationView;
import com.zensavan.goldtrading.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class CustomerCommunicationActivity extends BaseListMvpActivity implements CustomerCommunicationView {

    /**
     * Shared by the adapter, by the base class through createDataList, and by updateItem and
     * removeItem; a LinkedList so an entry can go first with addFirst.
     */
    LinkedList<CustomerCommunicationBean> dataList2 =new LinkedList<>();
    private EditText searchEdit;
    private LinearLayoutManager layoutManager;
    private CustomerCommunicationAdapter adapter3;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate builds the list views and the adapter, so initViews and setListeners
        // must come after it.
        super.onCreate(savedInstanceState);

        initViews();
        setListeners();
    }

    @Override
    protected b_2<CustomerCommunicationBean> createAdapter() {
        // The base onCreate calls this twice. Caching makes the RecyclerView show the same adapter
        // that setListeners later gives the click listener to.
        if (adapter3==null){
            adapter3= new CustomerCommunicationAdapter(this,R.layout.customer_communication_item, dataList2);
        }
        return adapter3;
    }

    @Override
    protected List<CustomerCommunicationBean> createDataList() {
        return dataList2;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Cached because the base canRefresh calls createLayoutManager on each pull check and
        // reads positions from what it returns.
        if (layoutManager==null){
            layoutManager= new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_communication;
    }

    public CustomerCommunicationPresenter newPresenter() {
        return new CustomerCommunicationPresenter();
    }

    /**
     * 视图初始化
     */
    private void initViews(){

        // Sets only the empty view's text and image. The view itself appears through
        // showEmptyView, for example when removeItem empties the list.
        showEmptyData(R.string.no_customer_communication, R.mipmap.customer_empty_data);

        recyclerView.setLoadingMoreEnabled(false);

        searchEdit=ViewUtils.findView(this,R.id.et_search);

    }

    /**
     * 重新加载数据
     */
    private void reloadData(){
        ((CustomerCommunicationPresenter) presenter).setSearchKey(null);
        ((CustomerCommunicationPresenter) presenter).loadData();
    }

    private void setListeners() {

        //注册订阅者(访问IM服务返回的数据)
        EventBus.getDefault().register(this);

        adapter3.a(new b_2.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder viewHolder, int position) {

                // Rebuilds the chat partner from the tapped row; position indexes dataList2, the
                // list the adapter was built over.
                User friend=new User();
                friend.setUid(dataList2.get(position).getClientId());
                friend.setPortrait(dataList2.get(position).getHeadPicUrl());
                friend.setNickName(dataList2.get(position).getNickName());
                friend.setRealName(dataList2.get(position).getRealName());
                friend.setMobileCode(dataList2.get(position).getMobileCode());

                DialogUtils.openChat(CustomerCommunicationActivity.this,"1", friend);

            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        //搜索框监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every keystroke with the whole current text, including an empty string after
            // the box is cleared.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((CustomerCommunicationPresenter) presenter).search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setMenuIcon(Menu menu) {
        //设置列表按钮的图标
        MenuItem menuItem=menu.findItem(R.id.toolbar_menu_item);
        menuItem.setIcon(R.mipmap.icon_customer_list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //设置列表按钮的点击事件
        switch (item.getItemId()){
            // The toolbar list button opens the customer list; any other item falls through to the
            // base handling.
            case R.id.toolbar_menu_item:
                DialogUtils.openCustomerList(this);
                return  true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // toolbarTitle belongs to the base activity and is set here once creation has finished.
        toolbarTitle.setText(R.string.text_customer_communication);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen clears the search key and reloads, so the list starts
        // unfiltered.
        reloadData();
    }

    /**
     * 接收IM服务端返回的数据
     * @param eventMessageBean IM服务端返回的消息
     */
    public void onEventMainThread(EventMessageBean<List<IMBean>> eventMessageBean) {
        if (eventMessageBean!=null){
            if (eventMessageBean.getCode()== 1001){
                ((CustomerCommunicationPresenter) presenter).handleImMessages(eventMessageBean.getObject());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering after the base teardown stops IM events from reaching a destroyed screen.
        super.onDestroy();
        //取消订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * The list is kept newest first by createDate. A known client is replaced in place and not
     * moved. A new client goes before the first entry whose date is not later than its own.
     * Example: dates [30, 20, 10] with a new 25 gives addPos 1 and [30, 25, 20, 10]. If it is
     * older than every entry, no slot is found and it goes to the end.
     */
    @Override
    public void updateItem(CustomerCommunicationBean customerInfo) {

        // Null input is ignored.
        if (customerInfo!=null){

            boolean isUpdate=false;//是否为更新当前的客户信息
            boolean isAdd=false;//是否已找到插入位置

            int updatePos=-1;//更新的客户信息的index
            int addPos=dataList2.size();//添加的客户信息的index

            // The sort key, compared with each entry's createDate.
            long timeMillis=customerInfo.getCreateDate();

            if (dataList2.size()>0){

                //遍历列表查找当前客户的通讯信息
                for (int i=0;i< dataList2.size();i++){
                    // The scan keeps going after an insert slot is found, because a matching
                    // clientId further down still makes this an in-place update.
                    String clientId= dataList2.get(i).getClientId();
                    if (TextUtils.equals(clientId,customerInfo.getClientId())){
                        updatePos=i;
                        isUpdate=true;
                        break;
                    }else if (!isAdd&&timeMillis>=dataList2.get(i).getCreateDate()){
                        // Only the first slot counts: isAdd stays true, so later, older entries do
                        // not move it. Ties go before the existing entry, because the test is >=.
                        addPos=i;
                        isAdd=true;
                    }
                }

                if (isUpdate){
                    //若列表中存在当前客户信息，则在界面中更新当前的客户信息
                    dataList2.set(updatePos,customerInfo);
                    // The row changes in place and keeps its position, even when its new date
                    // would sort it elsewhere.
                    adapter3.notifyItemChanged(updatePos);
                }

                if (!isUpdate){
                    //若列表中不存在当前客户信息，则在界面中添加当前的客户信息
                    dataList2.add(addPos,customerInfo);
                    // addPos still equals the size when no slot was found, so this appends.
                    adapter3.notifyItemInserted(addPos);
                }

            }else {
                //列表为空时，直接在首位添加当前的客户信息
                dataList2.addFirst(customerInfo);
                // With an empty list the new entry simply goes first.
                adapter3.notifyItemInserted(0);
            }
        }

    }

    /**
     * Removes only the first entry with this clientId. Breaking right after the removal is needed,
     * because continuing the for-each over the LinkedList after remove could throw
     * ConcurrentModificationException.
     */
    @Override
    public void removeItem(String clientId) {

        //在好友列表中移除已经删除好友的信息
        for (CustomerCommunicationBean communicationInfo:dataList2) {
            if (TextUtils.equals(communicationInfo.getClientId(),clientId)){
                dataList2.remove(communicationInfo);
                adapter3.notifyDataSetChanged();
                break;
            }
        }

        // Also runs when nothing matched, so an already empty list shows the empty view.
        if (dataList2.size()==0){
            showEmptyView();
        }
    }

    /**
     * Reloads without clearing the search key, unlike the reload in onResume.
     */
    @Override
    public void refreshList() {
        //重新加载数据
        ((CustomerCommunicationPresenter) presenter).loadData();
    }


}
