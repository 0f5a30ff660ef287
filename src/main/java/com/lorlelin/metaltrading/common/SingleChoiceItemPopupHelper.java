/*
 * Shows a fixed list of strings in a drop-down popup under an anchor view and writes the chosen
 * one into a TextView. The popup is built on first use and then toggled by
 * poporDismissPickerWindow. A pick sets the TextView's text to the item and its tag to "_" plus
 * the position. The adapter compares that tag with each row's position, colouring the matching row
 * with the accent colour and the rest with the hint colour. Clicks also close the popup, while
 * selection changes and clickOrSelectItem only update the TextView.
 */
package com.lorlelin.metaltrading.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单项选择的列表
 */
public class SingleChoiceItemPopupHelper implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private Context mContext;
    private LayoutInflater mInflater;

    private View mAnchorView;
    private PopupWindow mKindPickerWindow;

    /**
     * Its tag also holds the selection state that the adapter reads when colouring rows.
     */
    private TextView mselTextView; //获取用户选择的项

    private List<String> mSingleChoiceItems = new ArrayList<>();

    public SingleChoiceItemPopupHelper(View parent, TextView selectTextView, String[] singleChoiceItems){
        this.mContext = parent.getContext();
        this.mInflater = LayoutInflater.from(mContext);
        this.mAnchorView = parent;
        this.mselTextView = selectTextView;

        // The items are copied into the helper's own list, so later changes to the caller's array
        // do not reach it. A null array leaves the list empty.
        if(singleChoiceItems != null){
            mSingleChoiceItems.addAll(Arrays.asList(singleChoiceItems));
        }
    }

    /**
     * Builds the popup once and reuses it. Each call shows it if hidden and dismisses it if shown.
     */
    public void poporDismissPickerWindow() {

        if (mKindPickerWindow == null) {
            mKindPickerWindow = createPickerWindow();
        }
        if(!mKindPickerWindow.isShowing()){
            ViewUtils.showPopupAsDropDown(mKindPickerWindow, mAnchorView);
        } else{
            mKindPickerWindow.dismiss();
        }
    }


    private PopupWindow createPickerWindow() {

        ListView listView = (ListView) mInflater.inflate(R.layout.common_listview, null).findViewById(R.id.common_list);
        listView.setAdapter(new SingleChoiceItemArrayAdapter(mContext, R.layout.option_dialog_listitem,
                R.id.option_dialog_listitem_text, mSingleChoiceItems));

        listView.setBackgroundResource(R.drawable.solid_white_gray_border_bg);
        listView.setSelection(0);
        listView.setOnItemSelectedListener(this);
        listView.setOnItemClickListener(this);
        ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();

        // The width is the anchor's measured width at the first call and stays fixed for later
        // shows; the height is 140 dp.
        PopupWindow popupWindow = ActivityNavigator.createEmptyPopupWindow(mContext, mAnchorView.getMeasuredWidth(),
                AppUtil.dpToPx(140.0F));

        // The cast relies on the popup's content view being a LinearLayout.
        LinearLayout contentView = (LinearLayout) popupWindow.getContentView();
        contentView.addView(listView);

        return popupWindow;
    }

    /**
     * Picks an item from code instead of a touch. An out-of-range position sets null text but
     * still tags "_" plus the position; e.g. -1 gives "_-1", which matches no row.
     */
    public void clickOrSelectItem(int position){
        String chosenItem;
        if(position < 0 || position >= mSingleChoiceItems.size()){
            chosenItem = null;
        } else {
            chosenItem = mSingleChoiceItems.get(position);
        }
        setSelTextAndTag(chosenItem, "_" + position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // A click closes the popup; a selection change through onItemSelected leaves it open.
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

    private void clickOrSelectListItem(AdapterView<?> parent, int position){
        // Reads the item through the adapter, so the text is the one the row shows.
        String clickText = (String)parent.getItemAtPosition(position);
        setSelTextAndTag(clickText, "_" + position);
    }

    private void setSelTextAndTag(String itemName, String itemTag){
        mselTextView.setTag(itemTag);
        mselTextView.setText(itemName);
    }

    private class SingleChoiceItemArrayAdapter extends ArrayAdapter<String> {

        public SingleChoiceItemArrayAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);

        }


        /**
         * Row setup (35 dp height, text size, left gravity and 8 dp margin) runs only when a row
         * is first created. Recycled rows keep that setup and get only new text and colour.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = super.getView(position, convertView, parent);

                // 设置高度
                AbsListView.LayoutParams mParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
                mParams.height = AppUtil.dpToPx(getContext(), 35.0F);
                holder.itemTextTv = (TextView)convertView.findViewById(R.id.option_dialog_listitem_text);
                holder.itemTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_30));
                ViewGroup.LayoutParams textParams = holder.itemTextTv.getLayoutParams();
                if(textParams !=null && textParams instanceof LinearLayout.LayoutParams){
                    ((LinearLayout.LayoutParams)textParams).gravity = Gravity.LEFT;
                    ((LinearLayout.LayoutParams)textParams).leftMargin = AppUtil.dpToPx(8.0F);
                }
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String item = getItem(position);
            holder.itemTextTv.setText(item);

            // Rows are recoloured only once a pick has set a String tag; until then they keep the
            // layout's colour.
            if(mselTextView.getTag() instanceof String){
                if(((String)mselTextView.getTag()).equals("_" + position)){
                    holder.itemTextTv.setTextColor(ColorUtils.getColor(getContext(), R.color.colorAccent));
                } else {
                    holder.itemTextTv.setTextColor(ColorUtils.getColor(getContext(), R.color.text_hint_color));
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView itemTextTv;
        }
    }

}
