/*
 * Shows rows of text cells in a ListView, sizing each column to the widest text among its title
 * and every item's cell. setTitle allocates one width per title column and setItems supplies the
 * rows. Both call measureColumns, which only ever widens columns, and setItems then refreshes the
 * list. Rows are plain LinearLayouts that keep their cells in a RowHolder tag.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.bean.TitleListItem;
import com.lorlelin.metaltrading.bean.TitleListTitle;
import com.lorlelin.metaltrading.bean.TitleTextviewItem;
import com.lorlelin.metaltrading.bean.TitleTextviewTitle;

import java.util.ArrayList;
import java.util.List;

public class TitleListAdapter extends BaseAdapter {
    private Context context;

    public TitleListAdapter(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    private LayoutInflater inflater;

    /**
     * The inflater is created on first use from the stored context.
     */
    protected LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for any position past the end and when no items are set.
     */
    public TitleListItem getListItem(int position) {
        if (items == null || items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    private List<TitleListItem> items;

    public void setItems(List<TitleListItem> items) {
        // Widths are measured before notifying, so redrawn rows see the updated column widths.
        this.items = items;
        measureColumns();
        notifyDataSetChanged();
    }

    /**
     * Creates and keeps an empty list when none is set, so callers can add items. Column widths
     * are not remeasured for them.
     */
    public List<TitleListItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    private int[] columnWidths;
    private TitleListTitle title;

    public void setTitle(TitleListTitle title) {
        this.title = title;
        // A new array resets all widths to zero before remeasuring. With null title cells, the
        // previous array, if any, is kept.
        if (title.getTextviewTitles() != null)
            columnWidths = new int[title.getTextviewTitles().size()];
        measureColumns();
    }

    /**
     * Widths only grow. Title cells are measured first, then each item's i-th cell feeds column i.
     * Nothing is measured until setTitle has allocated columnWidths.
     */
    private void measureColumns() {
        float textSize = new TextView(getContext()).getTextSize();
        if (columnWidths == null) {
            return;
        }
        for (int i = 0; i < columnWidths.length; ++i) {
            List<TitleTextviewTitle> textviewTitles = title.getTextviewTitles();
            if (textviewTitles == null) {
                return;
            }
            TitleTextviewTitle title = textviewTitles.get(i);
            // A title with no positive text size is measured at the default TextView text size.
            float paddingTextSize = title.getTextSize() > 0 ? title.getTextSize() : textSize;
            int width = measureTextWidth(paddingTextSize, title.getTitle());
            if (columnWidths[i] < width) {
                columnWidths[i] = width;
            }
        }
        if (items == null) {
            return;
        }
        for (TitleListItem item : items) {
            List<TitleTextviewItem> textviewItems = item.getTextviewItems();
            if (textviewItems == null) {
                continue;
            }
            int size = textviewItems.size();
            for (int i = 0; i < size; i++) {
                TitleTextviewItem titleTextviewItem = textviewItems.get(i);
                int width = measureTextWidth(titleTextviewItem.getTextSize(), titleTextviewItem.getText());
                if (columnWidths[i] < width) {
                    columnWidths[i] = width;
                }
            }
        }
    }

    /**
     * Measures the text as bold and anti-aliased, then adds the text size as padding. For example,
     * text measuring 40 px at text size 14 gives (int) 54.
     */
    private static int measureTextWidth(float textSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        return (int) (paint.measureText(text) + textSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // New rows get cells built for their position. Recycled rows keep their RowHolder, so
        // cells are reused across positions.
        if (convertView == null) {
            holder = new RowHolder();
            holder.textViews = createCells(position);
            convertView = new LinearLayout(getContext());
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        if (holder.textViews != null) {
            int counter = holder.textViews.length;
            TitleListItem listItem = getListItem(position);
            // Texts are set only when the row's cell count equals the item's cell count; otherwise
            // the row keeps its old texts.
            if (counter == listItem.getTextviewItems().size()) {
                for (int i = 0; i < counter; ++i) {
                    holder.textViews[i].setText(listItem.getTextviewItems().get(i).getText());
                }
            }
        }
        return convertView;
    }

    private TextView[] createCells(int position) {
        TitleListItem listItem = getListItem(position);
        if (listItem.getTextviewItems() != null) {
            int size = listItem.getTextviewItems().size();
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(context);
                textView.setWidth(columnWidths[i]);
                textView.setHeight(0);
                TitleTextviewItem titleTextviewItem = listItem.getTextviewItems().get(i);
            }
        }
        return null;
    }

    /**
     * Kept as the row view's tag and reused when the row is recycled.
     */
    private static class RowHolder {
        TextView[] textViews;
    }
}
