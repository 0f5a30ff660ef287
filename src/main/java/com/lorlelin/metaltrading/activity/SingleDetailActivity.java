/*
 * Shows the details of one conditional order passed in through the intent extra "singleItemBean".
 * onCreate reads the bean and registers the activity on ActivityNavigator.activityStack. It then
 * maps the bean's numeric codes to display text for direction, open or close, trigger comparison
 * and status, and reformats the happen date. If the extra is absent, the views keep their layout
 * defaults.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SingleItemBean;
import com.lorlelin.metaltrading.common.QuoteManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/*
  *条件单详情
 */
public class SingleDetailActivity extends BaseActivity {

  private SingleItemBean singleItem;
  /**
   * Parses the eight-digit year-month-day date from the bean; dateFormat2 then renders it with
   * slashes.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
  private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
  private TextView timeTv;
  private TextView nameTv;
  private TextView offsetTv;
  private TextView triggerPriceTv;
  private TextView entrustPriceTv;
  private TextView entrustAmountTv;
  private TextView stateTv;
  private TextView messageTv;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_detail);
    setTitle("条件单详情");
    ActivityNavigator.activityStack.add(this);
    // A missing extra gives null, and the whole fill-in block below is skipped.
    singleItem = (SingleItemBean) getIntent().getSerializableExtra("singleItemBean");
    timeTv = findViewById(R.id.time_tv);
    nameTv = findViewById(R.id.name_tv);
    offsetTv = findViewById(R.id.offset_tv);
    triggerPriceTv = findViewById(R.id.trigger_price_tv);
    entrustPriceTv = findViewById(R.id.entrust_price_tv);
    entrustAmountTv = findViewById(R.id.entrust_amount_tv);
    stateTv = findViewById(R.id.state_tv);
    messageTv = findViewById(R.id.message_tv);

    if (singleItem != null) {
      nameTv.setText(QuoteManager.getContractName(singleItem.getProd_code()));
      String bs = "";
      // A bs of 1 means a long order ("多单"); any other value is treated as a short order ("空单").
      if (singleItem.getBs() == 1) {
        bs = "多单";
      } else {
        bs = "空单";
      }
      // Offset 0 prefixes "开" (open) and 1 prefixes "平" (close); any other value leaves offsetTv
      // unset.
      if (singleItem.getOffset() == 0) {
        bs = "开" + bs;
        offsetTv.setText(bs);
      } else if (singleItem.getOffset() == 1) {
        bs = "平" + bs;
        offsetTv.setText(bs);
      }
      // Entrust type 0 shows the trigger as "≥ price"; any other type shows "≤ price".
      if (singleItem.getEntrust_type() == 0) {
        triggerPriceTv.setText("≥" + singleItem.getTrigger_price());
      } else {
        triggerPriceTv.setText("≤" + singleItem.getTrigger_price());
      }
      entrustPriceTv.setText(singleItem.getEntrust_price());
      entrustAmountTv.setText("" + singleItem.getEntrust_amount());
      try {
        // If the date does not parse as yyyyMMdd, the catch falls back to the raw date and time
        // text.
        timeTv.setText(dateFormat2.format(dateFormat.parse(singleItem.getHappen_date()))
          + " " + singleItem.getHappen_time());
      } catch (ParseException e) {
        e.printStackTrace();
        timeTv.setText(singleItem.getHappen_date() + " " + singleItem.getHappen_time());
      }

      // Status codes 0 to 4 map to fixed labels; any other code leaves stateTv with its layout
      // text.
      if (singleItem.getEntrust_status() == 0) {
        stateTv.setText("未触发");
      } else if (singleItem.getEntrust_status() == 1) {
        stateTv.setText("已生效");
      } else if (singleItem.getEntrust_status() == 2) {
        stateTv.setText("已失效");
      } else if (singleItem.getEntrust_status() == 3) {
        stateTv.setText("已撤销");
      } else if (singleItem.getEntrust_status() == 4) {
        stateTv.setText("已作废");
      }

      messageTv.setText(singleItem.getMessage());
    }
  }
}
