/*
 * Shows a dropdown of fixed strings under an anchor view and writes the chosen string into a
 * target TextView. The row position is also stored as the TextView's tag in the form
 * "_<position>". That tag is the only selection state: the adapter reads it back to color the
 * matching row with the accent color. The popup is built on the first toggle and reused
 * afterwards, so its width is taken from the anchor once.
 */
package com.zensavan.goldtrading.common;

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

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleChoiceItemPopupHelper implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    private PopupWindow mKindPickerWindow;

    private View mAnchorView;

    private List<String> mSingleChoiceItems = new ArrayList<>();

    private LayoutInflater mInflater;

    private Context mContext;

    private TextView mselTextView;


    /**
     * A null array leaves the list empty. Otherwise the items are copied into this helper's own
     * list, so later writes to the array do not change the popup.
     */
    public SingleChoiceItemPopupHelper(View anchor, TextView textView, String[] singleChoiceItems) {
        mContext = anchor.getContext();
        mInflater = LayoutInflater.from(mContext);
        mAnchorView = anchor;
        mselTextView = textView;

        if (singleChoiceItems != null) {
            mSingleChoiceItems.addAll(Arrays.asList(singleChoiceItems));
        }

    }

    /**
     * Toggles the popup: the first call builds it, later calls show it or dismiss it depending on
     * whether it is visible.
     */
    public void poporDismissPickerWindow() {
        if (mKindPickerWindow == null) {
            mKindPickerWindow = createPickerWindow();
        }
        if (!mKindPickerWindow.isShowing()) {
            ScreenUtils.showPopupWindow(mKindPickerWindow, mAnchorView);
        } else {
            mKindPickerWindow.dismiss();
        }
    }

    private PopupWindow createPickerWindow() {

        ListView listView = (ListView) mInflater.inflate(R.layout.common_listview, null).findViewById(R.id.common_list);

        ArrayAdapter<String> arrayAdapter = new SingleChoiceItemArrayAdapter(mContext, R.layout.option_dialog_listitem,
                R.id.option_dialog_listitem_text,
                mSingleChoiceItems);

        listView.setAdapter(arrayAdapter);

        listView.setBackgroundResource(R.drawable.solid_white_gray_border_bg);

        // Starts the list scrolled to the first item.
        listView.setSelection(0);

        listView.setOnItemSelectedListener(this);
        listView.setOnItemClickListener(this);

        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

        // The width is the anchor's measured width at creation time, which is zero if the anchor
        // has not been laid out yet. The height is fixed at 140dp.
        PopupWindow pickerWindow = DialogUtils.createPopupWindow(mContext,
                mAnchorView.getMeasuredWidth(), DensityUtils.dp2px(140.0F));

        ((LinearLayout) pickerWindow.getContentView()).addView(listView);

        return pickerWindow;

    }

    /**
     * Sets the selection from code. An out-of-range position sets null text but still stores its
     * tag, so -1 stores "_-1" and no row is highlighted.
     */
    public void clickOrSelectItem(int pos) {
        String itemStr = null;
        if (pos >= 0 && pos < mSingleChoiceItems.size()) {
            itemStr = mSingleChoiceItems.get(pos);
        }
        setSelTextAndTag(itemStr, "_" + pos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before updating the text, so a click always closes the popup.
        if (mKindPickerWindow != null) {
            mKindPickerWindow.dismiss();
        }

        clickOrSelectListItem(parent, position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selection changes, for example from key navigation, update the text without closing the
        // popup.
        clickOrSelectListItem(parent, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void clickOrSelectListItem(AdapterView<?> parent, int position) {
        String text = (String) parent.getItemAtPosition(position);
        // Must keep the same "_" + position format that the adapter compares against, or
        // highlighting stops matching.
        String tag = "_" + position;

        setSelTextAndTag(text, tag);

    }

    private void setSelTextAndTag(String content, String tag) {
        // The tag is written before the text, so the tag already matches the shown text when the
        // next row is rendered.
        mselTextView.setTag(tag);
        mselTextView.setText(content);
    }

    /**
     * Adapter that renders each row 35dp tall with left-aligned text and colors it by the current
     * selection tag.
     */
    private class SingleChoiceItemArrayAdapter extends ArrayAdapter<String> {

        public SingleChoiceItemArrayAdapter(Context context, int resId, int textId, List<String> list) {
            super(context, resId, textId, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder itemView;

            // Sizing and alignment are applied only to newly created rows; recycled rows reuse the
            // TextView held in their ViewHolder.
            if (convertView == null) {
                itemView = new ViewHolder();

                convertView = super.getView(position, convertView, parent);

                // super.getView inflates the row inside the ListView, so its layout params are
                // AbsListView params that can be resized in place.
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();

                params.height = DensityUtils.dp2px(getContext(), 35.0F);

                itemView.itemTextTv = (TextView) convertView.findViewById(R.id.option_dialog_listitem_text);

                itemView.itemTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_30));

                ViewGroup.LayoutParams textLayoutParams = itemView.itemTextTv.getLayoutParams();
                if (textLayoutParams != null && textLayoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) textLayoutParams).gravity = Gravity.LEFT;
                    ((LinearLayout.LayoutParams) textLayoutParams).leftMargin = DensityUtils.dp2px(8.0F);
                }

                convertView.setTag(itemView);
            } else {
                itemView = (ViewHolder) convertView.getTag();

            }
            String itemName = getItem(position);
            itemView.itemTextTv.setText(itemName);

            // highlight the item whose "_position" tag is currently selected
            if (mselTextView.getTag() instanceof String) {

                if (((String) mselTextView.getTag()).equals("_" + position)) {
                    itemView.itemTextTv.setTextColor(ColorUtils.getColor(getContext(), R.color.colorAccent));

                } else {
                    itemView.itemTextTv.setTextColor(ColorUtils.getColor(getContext(), R.color.text_hint_color));

                }
            }

            return convertView;
        }


        class ViewHolder {
            TextView itemTextTv;
        }

    }
}
