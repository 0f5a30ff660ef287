/*
 * Builds tappable option rows at runtime inside a full-width dialog anchored to the bottom of the
 * screen. Options and the cancel label are kept in fields, so they may be set before the layout
 * exists; onCreateView applies the label and calls buildOptions again. Each row captures its
 * option and index when it is built, so it reports from the list as it stood at that time.
 */
package com.lorlelin.metaltrading.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.ChoiceData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of options plus a cancel row. A tap on an option goes to the OnChoiceListener with
 * the option and its index (the listener closes the sheet); cancel closes it.
 */
@ContentView(R.layout.dlg_choice)
public class ChoiceDlgFragment extends BaseDialogFragment {

    public interface OnChoiceListener {
        void onChoice(ChoiceData data, int position);
    }

    @ViewInject(R.id.ll_options)
    private LinearLayout mLlOptions;
    @ViewInject(R.id.tv_cancel)
    private TextView mTvCancel;

    /**
     * Holds its own copy: setOptions clears it and copies the given list in, so later changes to
     * the caller's list do not show, and a null list leaves no options.
     */
    private final List<ChoiceData> mOptions = new ArrayList<>();
    private String mCancelText = "取消";
    private OnChoiceListener mListener;

    /**
     * Arrays.asList wraps the varargs array; a call with no arguments builds zero rows.
     */
    public void setOptions(ChoiceData... options) {
        setOptions(Arrays.asList(options));
    }

    public void setOptions(List<ChoiceData> options) {
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
        buildOptions();
    }

    public void setCancelText(String text) {
        mCancelText = text;
        if (mTvCancel != null) {
            mTvCancel.setText(text);
        }
    }

    public void setListener(OnChoiceListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        mTvCancel.setText(mCancelText);
        buildOptions();
    }

    private void buildOptions() {
        // Before the layout exists there is nothing to fill; onCreateView calls this again.
        if (mLlOptions == null) {
            return;
        }
        // Rows from an earlier call are removed first, so calling setOptions twice does not
        // duplicate them.
        mLlOptions.removeAllViews();
        // Row height is 50 dp: at density 3.0 that is 150 pixels.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mOptions.size(); i++) {
            final int position = i;
            final ChoiceData data = mOptions.get(i);
            TextView row = new TextView(getActivity());
            row.setText(data.name);
            row.setTextSize(16);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(0xFFFFFFFF);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChoice(data, position);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            // The margin is one raw pixel, not scaled by density.
            lp.bottomMargin = 1;
            mLlOptions.addView(row, lp);
        }
    }

    @Event(R.id.tv_cancel)
    private void onClick(View v) {
        dismissAllowingStateLoss();
    }
}
