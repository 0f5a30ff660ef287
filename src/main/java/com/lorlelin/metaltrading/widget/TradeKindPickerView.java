/*
 * Offers a drop-down picker over a fixed list of three TDContract items held in mKinds. Clicking
 * the view toggles a popup ListView, which is built on the first click and discarded when the view
 * detaches. Each selection path stores the contract as the tag of the name label and then sets its
 * text. That order lets a text watcher on the label read the new contract. Only list clicks also
 * save the contract code to the app config.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDContract;
import com.lorlelin.metaltrading.bean.TDContractHoldInfo;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeKindPickerView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private TextView mTradeKindNameTv;
    private PopupWindow mKindPickerWindow;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Filled once in initData(); the popup adapter and both selection methods read this same list.
     */
    private List<TDContract> mKinds = new ArrayList<>();

    public TradeKindPickerView(Context context) {
        this(context, null);
    }

    public TradeKindPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    private void initView() {
        mInflater.inflate(R.layout.trade_kind_picker, this);

        mTradeKindNameTv = (TextView) findViewById(R.id.trade_kind_name_tv);

        setOnClickListener(this);
    }

    private void initData() {
        mKinds.add(new TDContract("黄金延期", "Au(T+D)"));
        mKinds.add(new TDContract("白银延期", "Ag(T+D)"));
        mKinds.add(new TDContract("Mini黄金延期", "mAu(T+D)"));
    }

    public TextView getTradKindNameTv(){
        return mTradeKindNameTv;
    }

    /**
     * Valid indexes are 0 to mKinds.size() - 1 (0 to 2 here); anything else leaves the label
     * untouched.
     */
    public void initSelectItem(int index) {
        if (index < 0 || index >= mKinds.size()) {
            return;
        }
        TDContract tdContract = mKinds.get(index);
        mTradeKindNameTv.setTag(tdContract);
        mTradeKindNameTv.setText(tdContract.getContractName());
    }

    @Override
    public void onClick(View v) {
        // Only clicks on this view itself toggle the popup.
        if (v == this) {
            poporDismissPickerWindow();
        }
    }

    private PopupWindow createPickerWindow() {
        View commonLayout = mInflater.inflate(R.layout.common_listview, null);
        ListView commonList = (ListView) commonLayout.findViewById(R.id.common_list);
        commonList.setAdapter(new TradeKindAdapter(mContext, R.layout.option_dialog_listitem, R.id.option_dialog_listitem_text, mKinds));
        commonList.setBackgroundResource(R.drawable.solid_white_gray_border_bg);
        commonList.setSelection(0);
        commonList.setOnItemClickListener(this);
        ((BaseAdapter) commonList.getAdapter()).notifyDataSetChanged();

        // The width is read once when the popup is first built, so a later size change is not
        // picked up until the view detaches.
        PopupWindow pw = ActivityNavigator.createEmptyPopupWindow(mContext, getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) pw.getContentView()).addView(commonList);

        return pw;
    }

    private void poporDismissPickerWindow() {

        // Built lazily and then reused, so a second click dismisses the same window instead of
        // stacking a new one.
        if (mKindPickerWindow == null) {
            mKindPickerWindow = createPickerWindow();
        }

        if (!mKindPickerWindow.isShowing()) {
            mKindPickerWindow.showAsDropDown(this);
        } else {
            mKindPickerWindow.dismiss();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mKindPickerWindow != null && mKindPickerWindow.isShowing()) {
            mKindPickerWindow.dismiss();
        }

        // Dropping the reference makes the next click after re-attachment build a fresh popup.
        mKindPickerWindow = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The window is closed before the selection is applied.
        if (mKindPickerWindow != null) {
            mKindPickerWindow.dismiss();
        }

        clickOrSelectListItem(parent, position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        clickOrSelectListItem(parent, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void clickOrSelectListItem(AdapterView<?> parent, int position) {
        TDContract tdContract = (TDContract) parent.getItemAtPosition(position);
        clickOrSelectTDContract(tdContract);

        //保存当前选择的品种
        GoldApplication.getInstance().putConfig("user.prefered.tradecontract", tdContract.getContractCode());
    }

    private void clickOrSelectTDContract(TDContract tdContract) {
        String tdContractName = tdContract.getContractName();

        // The tag is set before the text because a watcher on this label reads the tag during the
        // text change.
        mTradeKindNameTv.setTag(tdContract);
        mTradeKindNameTv.setText(tdContractName);
    }

    public void clickOrSelectTDContractHoldInfo(TDContractHoldInfo contractHoldInfo) {
        if (contractHoldInfo == null) {
            return;
        }
    }

    /**
     * Matches by exact code and leaves the label unchanged if nothing matches. Unlike a list
     * click, it does not write the config key.
     */
    public void clickOrSelectTDContract(final String contractStr) {
        if (TextUtils.isEmpty(contractStr)) {
            return;
        }

        for (TDContract contract : mKinds) {
            if (contract.getContractCode().equals(contractStr)) {
                clickOrSelectTDContract(contract);
            }
        }
    }

    private class TradeKindAdapter extends ArrayAdapter<TDContract> {

        public TradeKindAdapter(Context context, int resource, int textViewResourceId, List<TDContract> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = super.getView(position, convertView, parent);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                // 37 dp is converted to pixels for the row height, and this is done only when a
                // new row view is created.
                params.height = AppUtil.dpToPx(getContext(), 37.0F);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.option_dialog_listitem_text);
                // getDimensionPixelSize already returns pixels, hence the COMPLEX_UNIT_PX unit.
                holder.nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_30));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TDContract tdContract = getItem(position);

            // The row shows the name directly followed by the code, with no separator.
            holder.nameTextView.setText(tdContract.getContractName() + tdContract.getContractCode());
            // Highlighting compares object identity, which works because the label tag always
            // holds an instance taken from mKinds. Until a contract is chosen the colour is not
            // set, so a reused row keeps the colour it last had.
            if (mTradeKindNameTv.getTag() instanceof TDContract) {
                if (tdContract == mTradeKindNameTv.getTag()) {
                    holder.nameTextView.setTextColor(ColorUtils.getColor(getContext(), R.color.colorAccent));
                } else {
                    holder.nameTextView.setTextColor(ColorUtils.getColor(getContext(), R.color.text_primary_color));
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameTextView;
        }
    }

}
