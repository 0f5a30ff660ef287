/*
 * Collects the inputs for one trade order: the contract picked in the embedded
 * TradeKindPickerView, a price and an amount. Text watchers turn edits into callbacks on a single
 * EntrustElementChangedListener. The picker's name label carries the chosen TDContract as its tag,
 * and the contract watcher reads that tag whenever the label text changes. The amount field hides
 * the tradeable-amount label while it holds text. The price field runs a length limit and then a
 * money-format filter that is skipped when the field's tag is a Constants.TradePriceType.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AbstractTradeKind;
import com.lorlelin.metaltrading.bean.TDContract;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.MoneyInputFilter;
import com.lorlelin.metaltrading.utils.StringUtils;

public class TradeEntrustInputView extends LinearLayout {
    private LayoutInflater mInflater;
    private Context mContext;
    private EntrustElementChangedListener mEntrustElementChangedListener;
    /**
     * Contract code last reported, used to tell a new contract from a repeat; starts null, so the
     * first selection with a non-null code counts as a change.
     */
    private String codeItem;

    public void setEntrustElementChangedListener(EntrustElementChangedListener entrustElementChangedListener) {
        mEntrustElementChangedListener = entrustElementChangedListener;
    }

    public TradeEntrustInputView(Context context) {
        this(context, null);
    }

    /**
     * mInflater must be assigned before initView() inflates the layout. The watcher fields are
     * initialised before this body runs, so they are non-null when initView registers them.
     */
    public TradeEntrustInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        initData();
    }


    private TradeKindPickerView tradeKindView;
    private EditText priceEt;
    private EditText amountEt;
    private TextView tradeableAmountTv;
    private void initView() {
        mInflater.inflate(R.layout.trade_entrust_input, this);

        tradeKindView = (TradeKindPickerView) findViewById(R.id.trade_kind_view);
        priceEt = (EditText) findViewById(R.id.price_et);
        amountEt = (EditText) findViewById(R.id.amount_et);
        tradeableAmountTv = (TextView) findViewById(R.id.tradeable_amount_tv);

        // Tapping the tradeable-amount label moves focus, including touch-mode focus, to the
        // amount field it sits over.
        tradeableAmountTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEt.requestFocus();
                amountEt.requestFocusFromTouch();
            }
        });
        tradeKindNameTextView =  tradeKindView.getTradKindNameTv();
        tradeKindNameTextView.addTextChangedListener(tradeKindNameTextWatcher);

        priceEt.addTextChangedListener(priceTextWatcher);
        // Filters run in array order, so input is cut to 9 characters before the price filter sees
        // it.
        priceEt.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(9),new TradePriceInputFilter(priceEt)  });


        amountEt.addTextChangedListener(amountTextWatcher);
    }
    private TextWatcher tradeKindNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The picker sets this tag before the text, so the tag already holds the new contract
            // here.
            TDContract tag = (TDContract) tradeKindNameTextView.getTag();
            // Selection is reported on every label text change, but the change callback fires only
            // when the code differs from codeItem. codeItem is updated only while a listener is
            // set, so a listener attached later treats its first selection as a change.
            if (mEntrustElementChangedListener != null && tag != null) {
                mEntrustElementChangedListener.onContractSelected(tag);
                if (tag.getContractCode() != null && !tag.getContractCode().equals(codeItem)){
                    mEntrustElementChangedListener.onContractCodeChanged();
                }
                codeItem = tag.getContractCode();
            }
        }
    };

    private TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mEntrustElementChangedListener != null) {
                // Fires on every edit, including the empty string that clearData() writes.
                mEntrustElementChangedListener.onPriceChanged(s.toString());
            }
        }
    };


    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty field shows the label, any text hides it, so clearData() makes the label
            // visible again.
            if (s.length() == 0) {
                tradeableAmountTv.setVisibility(View.VISIBLE);
            } else {
                tradeableAmountTv.setVisibility(View.GONE);
            }
        }
    };
    private TextView tradeKindNameTextView;
    private void initData() {
    }

    public TradeKindPickerView getTradeKindView() {
        return tradeKindView;
    }

    public EditText getPriceInputView() {
        return priceEt;
    }

    public EditText getAmountInputView() {
        return amountEt;
    }

    public TextView getTradeableAmountTv() {
        return tradeableAmountTv;
    }

    public void setTradeableAmount(String tradeableAmount) {
        tradeableAmountTv.setText("可买" + tradeableAmount + "手");
        // The tag keeps a numeric copy of the amount for callers of getTradeableAmountTv(), with
        // 0L passed to StringUtils.parseLongOr as the fallback.
        tradeableAmountTv.setTag(StringUtils.parseLongOr(tradeableAmount, 0L));
    }

    /**
     * Resets only the visible label text; the label's numeric tag and the selected contract stay
     * as they were.
     */
    public void clearData() {
        priceEt.setText("");
        amountEt.setText("");
        tradeableAmountTv.setText("可买--手");
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface EntrustElementChangedListener {
        void onContractSelected(AbstractTradeKind contract);
        void onContractCodeChanged();

        void onPriceChanged(String price);

    }

    private class TradePriceInputFilter extends MoneyInputFilter {
        private EditText editText;

        public TradePriceInputFilter(EditText editText) {
            this.editText = editText;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A null return tells the framework to accept the input unchanged, so the money check
            // is bypassed while the tag holds a price type; the length filter still applies.
            if (editText != null && (editText.getTag() instanceof Constants.TradePriceType)) {
                return null;
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
