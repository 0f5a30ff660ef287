/*
 * Lets the user edit the period settings of one chart indicator and store them. initView reads the
 * HqPopTypeData passed in the starting Intent under "popTypeData", puts its name in the title and
 * binds every input. It then calls setIndex, which uses the type code to show that indicator's
 * block and fill it from the shared HqMyApplication.kLinePeriod. The reset button fills the shown
 * block with fixed defaults through rset but stores nothing. The save button checks each field of
 * the current type against its range, writes the values into the shared kLinePeriod, passes that
 * object to HqPersistentHelper under "KLINE_PERIOD" and closes the screen.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;
import com.lorlelin.metaltrading.quotation.bean.HqKLinePeriod;
import com.lorlelin.metaltrading.quotation.bean.HqPopTypeData;
import com.lorlelin.metaltrading.quotation.util.HqPersistentHelper;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

/**
 * 指标设置界面
 */
public class HqTagetSettingActivity extends HqBaseActivity {
    /**
     * One block per indicator, eight in all; for a known type code setIndex makes one of them
     * visible and hides the other seven. ma5_layout and ma6_layout are the optional fifth and
     * sixth MA rows inside ma_layout, and their visibility decides which MA values save reads and
     * stores.
     */
    private LinearLayout ma_layout, ma5_layout, ma6_layout, kdj_layout, rsi_layout, macd_layout, boll_layout,
            kd_layout, wr_layout, bbi_layout;
    private TextView title_content;
    /**
     * Reveals the fifth MA row, then the sixth. It is hidden once the sixth row shows, and the MA
     * reset shows it again.
     */
    private Button maadd_btn;
    /**
     * Null until initView reads it from the Intent. After that its type code decides what setIndex
     * shows, what rset refills and which save branch runs.
     */
    private HqPopTypeData popTypeData;
    private EditText ma1_text, ma2_text, ma3_text, ma4_text, ma5_text, ma6_text; //MA
    /**
     * Holds the same object as HqMyApplication.kLinePeriod from initView on, as long as that
     * static is not reassigned. setIndex reads through this field, while the add button, reset and
     * save write through HqMyApplication.kLinePeriod directly.
     */
    public HqKLinePeriod kLinePeriod;

    private EditText boll1_text, boll2_text;//BOLL
    private EditText macd1_text, macd2_text, macd3_text;//MACD
    private EditText kdj1_text, kdj2_text, kdj3_text;//KDJ
    private EditText rsi1_text, rsi2_text, rsi3_text;//RSI
    private EditText wr1_text, wr2_text;//WR
    private EditText bbi1_text, bbi2_text, bbi3_text, bbi4_text;  //BBI
    private EditText kd1_text, kd2_text;  //KD

    /**
     * Upper bound for all six MA periods. The lower bound is the literal check value <= 0, so
     * accepted MA values run from 1 to 400. Every toast spells its bound out as literal text, so
     * changing any limit field here needs the matching messages changed by hand.
     */
    private int maMax = 400;  //MA最大值
    /**
     * Upper bound for the first BOLL field. Its lower bound is the literal 5 in the save branch,
     * which gives a range of 5 to 80.
     */
    private int bollMAMax = 80;  //BOLL标准差最大值
    /**
     * Upper bound for the second BOLL field. Together with the check value <= 0 it gives a range
     * of 1 to 10.
     */
    private int bollMax = 10;  //BOLL宽度最大值
    /**
     * With the Min fields next to them, the three MACD fields accept 5 to 40, 5 to 100 and 2 to
     * 40, in screen order.
     */
    private int macd1Max = 40;  //MACD短期最大值
    private int macd1Min = 5;
    private int macd2Max = 100; //MACD长期最大值
    private int macd2Min = 5;
    private int macd3Max = 40;  //MACDM最大值
    private int macd3Min = 2;

    /**
     * The first KDJ field accepts 1 to 100, and the second and third each accept 2 to 40.
     */
    private int kdj1Max = 100; //KDJ K值最大值
    private int kdj1Min = 1;
    private int kdj2Max = 40; //KDJ D值最大值
    private int kdj2Min = 2;
    private int kdj3Max = 40; //KDJ J值最大值
    private int kdj3Min = 2;

    /**
     * KD has the same ranges as the first two KDJ fields, 1 to 100 and 2 to 40, but keeps its own
     * fields so each pair can change on its own.
     */
    private int kd1Max = 100; //KD K值最大值
    private int kd1Min = 1;
    private int kd2Max = 40; //KD D值最大值
    private int kd2Min = 2;

    /**
     * Each of the three RSI fields accepts 2 to 100, with a separate pair of limits per field.
     */
    private int rsi1Max = 100;
    private int rsi1Min = 2;
    private int rsi2Max = 100;
    private int rsi2Min = 2;
    private int rsi3Max = 100;
    private int rsi3Min = 2;

    /**
     * Save checks both WR fields against this pair, so each accepts 1 to 100. No wr2 limits exist.
     */
    private int wr1Max = 100;
    private int wr1Min = 1;

    /**
     * Save checks all four BBI fields against this pair, so each accepts 1 to 100.
     */
    private int bbi1Max = 100;
    private int bbi1Min = 1;


    /**
     * Sets the layout first so that findViewById can find the views. popTypeData is read before
     * the title text and setIndex use it, and kLinePeriod is cached before setIndex reads from it.
     * This activity is the click listener for the save, MA add, back and reset buttons, whose ids
     * viewOnClick switches on.
     */
    @Override
    public void initView() {
        setContentView(R.layout.hqactivity_taget_setting);
        // If the Intent carries no such extra this is null, and the getName call just below
        // throws, so whatever starts this screen must supply it.
        popTypeData = (HqPopTypeData) getIntent().getSerializableExtra("popTypeData");
        title_content = (TextView) findViewById(R.id.title_content);
        findViewById(R.id.save_warn).setOnClickListener(this);
        title_content.setText(popTypeData.getName());
        // Copies the reference, not the values, so setters called later on
        // HqMyApplication.kLinePeriod show through this field as well.
        kLinePeriod = HqMyApplication.kLinePeriod;


        ma_layout = (LinearLayout) findViewById(R.id.ma_layout);
        ma5_layout = (LinearLayout) findViewById(R.id.ma5_layout);
        ma6_layout = (LinearLayout) findViewById(R.id.ma6_layout);
        maadd_btn = (Button) findViewById(R.id.maadd_btn);
        maadd_btn.setOnClickListener(this);
        ma1_text = (EditText) findViewById(R.id.ma1_text);
        ma2_text = (EditText) findViewById(R.id.ma2_text);
        ma3_text = (EditText) findViewById(R.id.ma3_text);
        ma4_text = (EditText) findViewById(R.id.ma4_text);
        ma5_text = (EditText) findViewById(R.id.ma5_text);
        ma6_text = (EditText) findViewById(R.id.ma6_text);
        findViewById(R.id.back_btn).setOnClickListener(this);


        boll_layout = (LinearLayout) findViewById(R.id.boll_layout);
        boll1_text = (EditText) findViewById(R.id.boll1_text);
        boll2_text = (EditText) findViewById(R.id.boll2_text);


        macd_layout = (LinearLayout) findViewById(R.id.macd_layout);
        macd1_text = (EditText) findViewById(R.id.macd1_text);
        macd2_text = (EditText) findViewById(R.id.macd2_text);
        macd3_text = (EditText) findViewById(R.id.macd3_text);

        kdj_layout = (LinearLayout) findViewById(R.id.kdj_layout);
        kdj1_text = (EditText) findViewById(R.id.kdj1_text);
        kdj2_text = (EditText) findViewById(R.id.kdj2_text);
        kdj3_text = (EditText) findViewById(R.id.kdj3_text);

        kd_layout = (LinearLayout) findViewById(R.id.kd_layout);
        kd1_text = (EditText) findViewById(R.id.kd1_text);
        kd2_text = (EditText) findViewById(R.id.kd2_text);

        rsi_layout = (LinearLayout) findViewById(R.id.rsi_layout);
        rsi1_text = (EditText) findViewById(R.id.rsi1_text);
        rsi2_text = (EditText) findViewById(R.id.rsi2_text);
        rsi3_text = (EditText) findViewById(R.id.rsi3_text);

        wr_layout = (LinearLayout) findViewById(R.id.wr_layout);
        wr1_text = (EditText) findViewById(R.id.wr1_text);
        wr2_text = (EditText) findViewById(R.id.wr2_text);

        bbi_layout = (LinearLayout) findViewById(R.id.bbi_layout);
        bbi1_text = (EditText) findViewById(R.id.bbi1_text);
        bbi2_text = (EditText) findViewById(R.id.bbi2_text);
        bbi3_text = (EditText) findViewById(R.id.bbi3_text);
        bbi4_text = (EditText) findViewById(R.id.bbi4_text);
        findViewById(R.id.rest_btn).setOnClickListener(this);

        // Runs last because it touches the layouts and text fields bound above; called earlier, it
        // would find them still null.
        setIndex(popTypeData.getType());
    }

    /**
     * Stored values are read in initView through kLinePeriod, so this hook has nothing to load.
     */
    @Override
    public void initData() {

    }

    /**
     * Shows the block for the given type code, hides the other seven and copies that indicator's
     * current values from kLinePeriod into its fields. The save branch marks the codes: 65 BOLL,
     * 75 MA, 44 MACD, 24 KDJ, 240 KD, 29 RSI, 33 WR, 59 BBI. An unknown code falls to default,
     * leaving visibility and text as the layout inflated them.
     */
    private void setIndex(int type) {
        switch (type) {
            case 65:
                ma_layout.setVisibility(View.GONE);
                boll_layout.setVisibility(View.VISIBLE);
                macd_layout.setVisibility(View.GONE);
                kdj_layout.setVisibility(View.GONE);
                kd_layout.setVisibility(View.GONE);
                rsi_layout.setVisibility(View.GONE);
                wr_layout.setVisibility(View.GONE);
                bbi_layout.setVisibility(View.GONE);
                // The try covers only the reads from kLinePeriod. If one throws, for example
                // because kLinePeriod is null, the trace is printed, the block stays visible and
                // later fields keep their layout text.
                try {
                    // Concatenating with a string turns the stored number into text, so a stored
                    // 10 shows as "10".
                    boll1_text.setText("" + kLinePeriod.getBoll1());
                    boll2_text.setText("" + kLinePeriod.getBoll2());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // MA block. The four fixed rows always show; rows 5 and 6 depend on the stored count
            // below.
            case 75:
                ma_layout.setVisibility(View.VISIBLE);
                boll_layout.setVisibility(View.GONE);
                macd_layout.setVisibility(View.GONE);
                kdj_layout.setVisibility(View.GONE);
                kd_layout.setVisibility(View.GONE);
                rsi_layout.setVisibility(View.GONE);
                wr_layout.setVisibility(View.GONE);
                bbi_layout.setVisibility(View.GONE);
                try {
                    // All six values are filled in even while rows 5 and 6 stay hidden. If the add
                    // button reveals a row later, it overwrites that row's text with "1".
                    ma1_text.setText("" + kLinePeriod.getMa1());
                    ma2_text.setText("" + kLinePeriod.getMa2());
                    ma3_text.setText("" + kLinePeriod.getMa3());
                    ma4_text.setText("" + kLinePeriod.getMa4());
                    ma5_text.setText("" + kLinePeriod.getMa5());
                    ma6_text.setText("" + kLinePeriod.getMa6());
                    // The stored count decides the extra rows: 5 shows row 5, and 6 shows rows 5
                    // and 6. Any other value, such as 4, changes neither row.
                    if (kLinePeriod.getMasize() == 5) {
                        ma5_layout.setVisibility(View.VISIBLE);
                    }
                    // Each check tests one exact value, so at most one of them matches, and the
                    // case for 6 has to show row 5 itself.
                    if (kLinePeriod.getMasize() == 6) {
                        ma5_layout.setVisibility(View.VISIBLE);
                        ma6_layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // MACD block, with three fields that save checks as short, long and M.
            case 44:
                ma_layout.setVisibility(View.GONE);
                boll_layout.setVisibility(View.GONE);
                macd_layout.setVisibility(View.VISIBLE);
                kdj_layout.setVisibility(View.GONE);
                kd_layout.setVisibility(View.GONE);
                rsi_layout.setVisibility(View.GONE);
                wr_layout.setVisibility(View.GONE);
                bbi_layout.setVisibility(View.GONE);
                try {
                    macd1_text.setText("" + kLinePeriod.getMacd1());
                    macd2_text.setText("" + kLinePeriod.getMacd2());
                    macd3_text.setText("" + kLinePeriod.getMacd3());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 24:
                ma_layout.setVisibility(View.GONE);
                boll_layout.setVisibility(View.GONE);
                macd_layout.setVisibility(View.GONE);
                kdj_layout.setVisibility(View.VISIBLE);
                kd_layout.setVisibility(View.GONE);
                rsi_layout.setVisibility(View.GONE);
                wr_layout.setVisibility(View.GONE);
                bbi_layout.setVisibility(View.GONE);
                try {
                    kdj1_text.setText("" + kLinePeriod.getKdj1());
                    kdj2_text.setText("" + kLinePeriod.getKdj2());
                    kdj3_text.setText("" + kLinePeriod.getKdj3());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Code 240 shows the KD block, which is separate from the KDJ block shown for code 24
            // and has one field fewer.
            case 240:
                ma_layout.setVisibility(View.GONE);
                boll_layout.setVisibility(View.GONE);
                macd_layout.setVisibility(View.GONE);
                kdj_layout.setVisibility(View.GONE);
                kd_layout.setVisibility(View.VISIBLE);
                rsi_layout.setVisibility(View.GONE);
                wr_layout.setVisibility(View.GONE);
                bbi_layout.setVisibility(View.GONE);
                try {
                    kd1_text.setText("" + kLinePeriod.getKd1());
                    kd2_text.setText("" + kLinePeriod.getKd2());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 29:
                ma_layout.setVisibility(View.GONE);
                boll_layout.setVisibility(View.GONE);
                macd_layout.setVisibility(View.GONE);
                kdj_layout.setVisibility(View.GONE);
                kd_layout.setVisibility(View.GONE);
                rsi_layout.setVisibility(View.VISIBLE);
                wr_layout.setVisibility(View.GONE);
                bbi_layout.setVisibility(View.GONE);
                try {
                    rsi1_text.setText("" + kLinePeriod.getRsi1());
                    rsi2_text.setText("" + kLinePeriod.getRsi2());
                    rsi3_text.setText("" + kLinePeriod.getRsi3());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33:
                ma_layout.setVisibility(View.GONE);
                boll_layout.setVisibility(View.GONE);
                macd_layout.setVisibility(View.GONE);
                kdj_layout.setVisibility(View.GONE);
                kd_layout.setVisibility(View.GONE);
                rsi_layout.setVisibility(View.GONE);
                wr_layout.setVisibility(View.VISIBLE);
                bbi_layout.setVisibility(View.GONE);
                try {
                    wr1_text.setText("" + kLinePeriod.getWr1());
                    wr2_text.setText("" + kLinePeriod.getWr2());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 59:
                ma_layout.setVisibility(View.GONE);
                boll_layout.setVisibility(View.GONE);
                macd_layout.setVisibility(View.GONE);
                kdj_layout.setVisibility(View.GONE);
                kd_layout.setVisibility(View.GONE);
                rsi_layout.setVisibility(View.GONE);
                wr_layout.setVisibility(View.GONE);
                bbi_layout.setVisibility(View.VISIBLE);
                try {
                    bbi1_text.setText("" + kLinePeriod.getBbi1());
                    bbi2_text.setText("" + kLinePeriod.getBbi2());
                    bbi3_text.setText("" + kLinePeriod.getBbi3());
                    bbi4_text.setText("" + kLinePeriod.getBbi4());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An unknown code changes nothing, so each block keeps the visibility it was inflated
            // with.
            default:
                break;
        }
    }

    /**
     * Refills the fields of the given type with fixed default periods, for example 12, 26 and 9
     * for MACD. The values reach kLinePeriod and storage only if save is pressed afterwards.
     * Unknown codes change nothing.
     */
    private void rset(int type) {
        switch (type) {
            case 65:
                boll1_text.setText("10");
                boll2_text.setText("2");
                break;
            case 75:
                // Resetting MA goes back to four rows: rows 5 and 6 hide and the add button shows
                // again, so two more clicks can bring the rows back.
                ma5_layout.setVisibility(View.GONE);
                ma6_layout.setVisibility(View.GONE);
                maadd_btn.setVisibility(View.VISIBLE);
                ma1_text.setText("5");
                ma2_text.setText("10");
                ma3_text.setText("20");
                ma4_text.setText("30");
                // Rows 5 and 6 get "1", the same text the add button writes when it reveals them.
                // While the rows are hidden, save skips these values.
                ma5_text.setText("1");
                ma6_text.setText("1");
                // Unlike the text fields, the count goes straight into the shared object instead
                // of waiting for save. It reaches storage only through a later save.
                HqMyApplication.kLinePeriod.setMasize(4);
                break;
            case 44:
                macd1_text.setText("12");
                macd2_text.setText("26");
                macd3_text.setText("9");
                break;
            case 24:
                kdj1_text.setText("9");
                kdj2_text.setText("3");
                kdj3_text.setText("3");
                break;
            case 240:
                kd1_text.setText("9");
                kd2_text.setText("3");
                break;
            case 29:
                rsi1_text.setText("6");
                rsi2_text.setText("12");
                rsi3_text.setText("24");
                break;
            case 33:
                wr1_text.setText("10");
                wr2_text.setText("6");
                break;
            case 59:
                bbi1_text.setText("3");
                bbi2_text.setText("6");
                bbi3_text.setText("12");
                bbi4_text.setText("24");
                break;
            default:
                break;
        }
    }

    /**
     * Switches on the clicked view's id among the four buttons registered in initView. Any other
     * id matches no case and does nothing.
     */
    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Closes without writing any field back. Only an MA count already changed by the
                // add or reset button stays in the shared kLinePeriod.
                finish();
                break;
            case R.id.maadd_btn:
                // Each click reveals one more row. From four rows, the first click shows row 5,
                // writes "1" and sets masize 5. The second shows row 6, hides this button and sets
                // masize 6. With both rows already shown, neither branch matches and the click
                // does nothing.
                if (ma5_layout.getVisibility() == View.GONE) {
                    ma5_layout.setVisibility(View.VISIBLE);
                    ma5_text.setText("1");
                    // The new count takes effect on the shared object at once, ahead of any save.
                    HqMyApplication.kLinePeriod.setMasize(5);
                } else if (ma5_layout.getVisibility() == View.VISIBLE && ma6_layout.getVisibility() == View.GONE) {
                    ma6_layout.setVisibility(View.VISIBLE);
                    maadd_btn.setVisibility(View.GONE);
                    ma6_text.setText("1");
                    HqMyApplication.kLinePeriod.setMasize(6);
                }
                break;
            case R.id.rest_btn:
                // Uses the type read at start-up, so only the block that setIndex showed is reset.
                rset(popTypeData.getType());
                break;
            // Only the branch for the current type runs. Fields are checked in screen order, and
            // the first failure shows a toast and returns before any setter runs, so the current
            // type's values are either all written or none are.
            case R.id.save_warn:

                // Type 75 is MA. Each of the four fixed rows must pass isNullStr and parse to
                // 1..400. For example, "0" parses to 0 and gets the "not less than 1" toast, and
                // "401" is above maMax and gets the "not greater than 400" toast.
                if (popTypeData.getType() == 75) {  //MA
                    String ma1 = ma1_text.getText().toString();
                    // The empty check comes before parsing, so text that isNullStr rejects never
                    // reaches Integer.valueOf.
                    if (isNullStr(ma1)) {
                        HqUIHelper.showToast(context, "MA不能为空");
                        return;
                    }
                    // Integer.valueOf returns an Integer that unboxes into the int. Text that is
                    // not a decimal int makes it throw NumberFormatException, which nothing in
                    // this method catches.
                    int ma1Value = Integer.valueOf(ma1);
                    if (ma1Value <= 0) {
                        HqUIHelper.showToast(context, "MA不能小于1");
                        return;
                    } else if (ma1Value > maMax) {
                        HqUIHelper.showToast(context, "MA不能大于400");
                        return;
                    }

                    String ma2 = ma2_text.getText().toString();
                    if (isNullStr(ma2)) {
                        HqUIHelper.showToast(context, "MA不能为空");
                        return;
                    }
                    int ma2Value = Integer.valueOf(ma2);
                    if (ma2Value <= 0) {
                        HqUIHelper.showToast(context, "MA不能小于1");
                        return;
                    } else if (ma2Value > maMax) {
                        HqUIHelper.showToast(context, "MA不能大于400");
                        return;
                    }

                    String ma3 = ma3_text.getText().toString();
                    if (isNullStr(ma3)) {
                        HqUIHelper.showToast(context, "MA不能为空");
                        return;
                    }
                    int ma3Value = Integer.valueOf(ma3);
                    if (ma3Value <= 0) {
                        HqUIHelper.showToast(context, "MA不能小于1");
                        return;
                    } else if (ma3Value > maMax) {
                        HqUIHelper.showToast(context, "MA不能大于400");
                        return;
                    }

                    String ma4 = ma4_text.getText().toString();
                    if (isNullStr(ma4)) {
                        HqUIHelper.showToast(context, "MA不能为空");
                        return;
                    }
                    int ma4Value = Integer.valueOf(ma4);
                    if (ma4Value <= 0) {
                        HqUIHelper.showToast(context, "MA不能小于1");
                        return;
                    } else if (ma4Value > maMax) {
                        HqUIHelper.showToast(context, "MA不能大于400");
                        return;
                    }

                    int ma5Value = 0;
                    int ma6Value = 0;

                    // Rows 5 and 6 are checked only when their row is visible. Otherwise the
                    // value stays 0 and, because of the checks below, the stored ma5 or ma6 is not
                    // touched.
                    if (ma5_layout.getVisibility() == View.VISIBLE) {
                        String ma5 = ma5_text.getText().toString();
                        if (isNullStr(ma5)) {
                            HqUIHelper.showToast(context, "MA不能为空");
                            return;
                        }
                        ma5Value = Integer.valueOf(ma5);
                        if (ma5Value <= 0) {
                            HqUIHelper.showToast(context, "MA不能小于1");
                            return;
                        } else if (ma5Value > maMax) {
                            HqUIHelper.showToast(context, "MA不能大于400");
                            return;
                        }

                    }

                    if (ma6_layout.getVisibility() == View.VISIBLE) {
                        String ma6 = ma6_text.getText().toString();
                        if (isNullStr(ma6)) {
                            HqUIHelper.showToast(context, "MA不能为空");
                            return;
                        }
                        ma6Value = Integer.valueOf(ma6);
                        if (ma6Value <= 0) {
                            HqUIHelper.showToast(context, "MA不能小于1");
                            return;
                        } else if (ma6Value > maMax) {
                            HqUIHelper.showToast(context, "MA不能大于400");
                            return;
                        }

                    }
                    // Reached only after every visible row has passed, so the four fixed periods
                    // are stored together.
                    HqMyApplication.kLinePeriod.setMa1(ma1Value);
                    HqMyApplication.kLinePeriod.setMa2(ma2Value);
                    HqMyApplication.kLinePeriod.setMa3(ma3Value);
                    HqMyApplication.kLinePeriod.setMa4(ma4Value);
                    // Visibility is read again here rather than masize, so the stored rows match
                    // the rows that were checked.
                    if (ma5_layout.getVisibility() == View.VISIBLE)
                        HqMyApplication.kLinePeriod.setMa5(ma5Value);
                    if (ma6_layout.getVisibility() == View.VISIBLE)
                        HqMyApplication.kLinePeriod.setMa6(ma6Value);
                } else if (popTypeData.getType() == 65) { //BOLL
                    // BOLL: the first field must lie in 5..80, with 5 written as a literal below
                    // and 80 taken from bollMAMax, and the second in 1..10. The reset defaults, 10
                    // and 2, both pass.
                    String boll1 = boll1_text.getText().toString();
                    if (isNullStr(boll1)) {
                        HqUIHelper.showToast(context, "标准差不能为空");
                        return;
                    }
                    int boll1Value = Integer.valueOf(boll1);
                    if (boll1Value < 5) {
                        HqUIHelper.showToast(context, "标准差不能小于5");
                        return;
                    } else if (boll1Value > bollMAMax) {
                        HqUIHelper.showToast(context, "标准差不能大于80");
                        return;
                    }
                    String boll2 = boll2_text.getText().toString();
                    if (isNullStr(boll2)) {
                        HqUIHelper.showToast(context, "宽度不能为空");
                        return;
                    }
                    int boll2Value = Integer.valueOf(boll2);
                    if (boll2Value <= 0) {
                        HqUIHelper.showToast(context, "宽度不能小于1");
                        return;
                    } else if (boll2Value > bollMax) {
                        HqUIHelper.showToast(context, "宽度不能大于10");
                        return;
                    }

                    HqMyApplication.kLinePeriod.setBoll1(boll1Value);
                    HqMyApplication.kLinePeriod.setBoll2(boll2Value);
                } else if (popTypeData.getType() == 44) {
                    //MACD
                    String macd1 = macd1_text.getText().toString();
                    // Each MACD field is checked only against its own Min/Max pair, with no
                    // comparison between fields. For example, a short period of 30 with a long
                    // period of 20 passes.
                    if (isNullStr(macd1)) {
                        HqUIHelper.showToast(context, "短期不能为空");
                        return;
                    }
                    int macd1Value = Integer.valueOf(macd1);
                    if (macd1Value < macd1Min) {
                        HqUIHelper.showToast(context, "短期不能小于5");
                        return;
                    } else if (macd1Value > macd1Max) {
                        HqUIHelper.showToast(context, "短期不能大于40");
                        return;
                    }
                    String macd2 = macd2_text.getText().toString();
                    if (isNullStr(macd2)) {
                        HqUIHelper.showToast(context, "长期不能为空");
                        return;
                    }
                    int macd2Value = Integer.valueOf(macd2);
                    if (macd2Value < macd2Min) {
                        HqUIHelper.showToast(context, "长期不能小于5");
                        return;
                    } else if (macd2Value > macd2Max) {
                        HqUIHelper.showToast(context, "长期不能大于100");
                        return;
                    }
                    String macd3 = macd3_text.getText().toString();

                    if (isNullStr(macd3)) {
                        HqUIHelper.showToast(context, "M不能为空");
                        return;
                    }
                    int macd3Value = Integer.valueOf(macd3);
                    if (macd3Value < macd3Min) {
                        HqUIHelper.showToast(context, "M不能小于2");
                        return;
                    } else if (macd3Value > macd3Max) {
                        HqUIHelper.showToast(context, "M不能大于40");
                        return;
                    }

                    HqMyApplication.kLinePeriod.setMacd1(macd1Value);
                    HqMyApplication.kLinePeriod.setMacd2(macd2Value);
                    HqMyApplication.kLinePeriod.setMacd3(macd3Value);
                } else if (popTypeData.getType() == 24) {
                    //KDJ
                    String kdj1 = kdj1_text.getText().toString();
                    // KDJ: the first field must lie in 1..100 and the next two in 2..40. The
                    // defaults 9, 3 and 3 pass, while a D of 1 is below kdj2Min and is rejected.
                    if (isNullStr(kdj1)) {
                        HqUIHelper.showToast(context, "K不能为空");
                        return;
                    }
                    int kdj1Value = Integer.valueOf(kdj1);
                    if (kdj1Value < kdj1Min) {
                        HqUIHelper.showToast(context, "K不能小于1");
                        return;
                    } else if (kdj1Value > kdj1Max) {
                        HqUIHelper.showToast(context, "K不能大于100");
                        return;
                    }

                    String kdj2 = kdj2_text.getText().toString();
                    if (isNullStr(kdj2)) {
                        HqUIHelper.showToast(context, "D不能为空");
                        return;
                    }
                    int kdj2Value = Integer.valueOf(kdj2);
                    if (kdj2Value < kdj2Min) {
                        HqUIHelper.showToast(context, "D不能小于2");
                        return;
                    } else if (kdj2Value > kdj2Max) {
                        HqUIHelper.showToast(context, "D不能大于40");
                        return;
                    }

                    String kdj3 = kdj3_text.getText().toString();
                    if (isNullStr(kdj3)) {
                        HqUIHelper.showToast(context, "J不能为空");
                        return;
                    }

                    int kdj3Value = Integer.valueOf(kdj3);
                    if (kdj3Value < kdj3Min) {
                        HqUIHelper.showToast(context, "J不能小于2");
                        return;
                    } else if (kdj3Value > kdj3Max) {
                        HqUIHelper.showToast(context, "J不能大于40");
                        return;
                    }
                    HqMyApplication.kLinePeriod.setKdj1(kdj1Value);
                    HqMyApplication.kLinePeriod.setKdj2(kdj2Value);
                    HqMyApplication.kLinePeriod.setKdj3(kdj3Value);
                } else if (popTypeData.getType() == 240) {
                    //KD
                    String kd1 = kd1_text.getText().toString();
                    // Same checks as the first two KDJ fields, but the values go to the kd1 and
                    // kd2 setters, so KD and KDJ settings are stored apart.
                    if (isNullStr(kd1)) {
                        HqUIHelper.showToast(context, "K不能为空");
                        return;
                    }
                    int kd1Value = Integer.valueOf(kd1);
                    if (kd1Value < kd1Min) {
                        HqUIHelper.showToast(context, "K不能小于1");
                        return;
                    } else if (kd1Value > kd1Max) {
                        HqUIHelper.showToast(context, "K不能大于100");
                        return;
                    }

                    String kd2 = kd2_text.getText().toString();
                    if (isNullStr(kd2)) {
                        HqUIHelper.showToast(context, "D不能为空");
                        return;
                    }
                    int kd2Value = Integer.valueOf(kd2);
                    if (kd2Value < kd2Min) {
                        HqUIHelper.showToast(context, "D不能小于2");
                        return;
                    } else if (kd2Value > kd2Max) {
                        HqUIHelper.showToast(context, "D不能大于40");
                        return;
                    }

                    HqMyApplication.kLinePeriod.setKd1(kd1Value);
                    HqMyApplication.kLinePeriod.setKd2(kd2Value);
                } else if (popTypeData.getType() == 29) {

                    /*
                     * RSI
                     * */
                    String rsi1 = rsi1_text.getText().toString();
                    // Each RSI field is checked against its own pair of limits, all 2..100 at
                    // present. The defaults 6, 12 and 24 pass, and a value of 1 is rejected.
                    if (isNullStr(rsi1)) {
                        HqUIHelper.showToast(context, "R不能为空");
                        return;
                    }
                    int rsi1Value = Integer.valueOf(rsi1);
                    if (rsi1Value < rsi1Min) {
                        HqUIHelper.showToast(context, "R不能小于2");
                        return;
                    } else if (rsi1Value > rsi1Max) {
                        HqUIHelper.showToast(context, "R不能大于100");
                        return;
                    }


                    String rsi2 = rsi2_text.getText().toString();
                    if (isNullStr(rsi2)) {
                        HqUIHelper.showToast(context, "S不能为空");
                        return;
                    }
                    int rsi2Value = Integer.valueOf(rsi2);
                    if (rsi2Value < rsi2Min) {
                        HqUIHelper.showToast(context, "S不能小于2");
                        return;
                    } else if (rsi2Value > rsi2Max) {
                        HqUIHelper.showToast(context, "S不能大于100");
                        return;
                    }

                    String rsi3 = rsi3_text.getText().toString();
                    if (isNullStr(rsi3)) {
                        HqUIHelper.showToast(context, "I不能为空");
                        return;
                    }
                    int rsi3Value = Integer.valueOf(rsi3);

                    if (rsi3Value < rsi3Min) {
                        HqUIHelper.showToast(context, "I不能小于2");
                        return;
                    } else if (rsi3Value > rsi3Max) {
                        HqUIHelper.showToast(context, "I不能大于100");
                        return;
                    }

                    HqMyApplication.kLinePeriod.setRsi1(rsi1Value);
                    HqMyApplication.kLinePeriod.setRsi2(rsi2Value);
                    HqMyApplication.kLinePeriod.setRsi3(rsi3Value);
                } else if (popTypeData.getType() == 33) {

                    /*
                     * WR
                     * */
                    String wr1 = wr1_text.getText().toString();
                    // Both WR fields use wr1Min and wr1Max, so changing those limits changes both,
                    // and the two fields share the same toast texts.
                    if (isNullStr(wr1)) {
                        HqUIHelper.showToast(context, "WR不能为空");
                        return;
                    }
                    int wr1Value = Integer.valueOf(wr1);
                    if (wr1Value < wr1Min) {
                        HqUIHelper.showToast(context, "WR不能小于1");
                        return;
                    } else if (wr1Value > wr1Max) {
                        HqUIHelper.showToast(context, "WR不能大于100");
                        return;
                    }

                    String wr2 = wr2_text.getText().toString();
                    if (isNullStr(wr2)) {
                        HqUIHelper.showToast(context, "WR不能为空");
                        return;
                    }
                    int wr2Value = Integer.valueOf(wr2);

                    if (wr2Value < wr1Min) {
                        HqUIHelper.showToast(context, "WR不能小于1");
                        return;
                    } else if (wr2Value > wr1Max) {
                        HqUIHelper.showToast(context, "WR不能大于100");
                        return;
                    }

                    HqMyApplication.kLinePeriod.setWr1(wr1Value);
                    HqMyApplication.kLinePeriod.setWr2(wr2Value);
                } else if (popTypeData.getType() == 59) {
                    //BBI
                    String bbi1 = bbi1_text.getText().toString();
                    // All four BBI fields reuse bbi1Min and bbi1Max, so each must lie in 1..100.
                    // The defaults 3, 6, 12 and 24 pass, and 0 or 101 in any field is rejected.
                    if (isNullStr(bbi1)) {
                        HqUIHelper.showToast(context, "BBI1不能为空");
                        return;
                    }
                    int bbi1Value = Integer.valueOf(bbi1);
                    if (bbi1Value < bbi1Min) {
                        HqUIHelper.showToast(context, "BBI1不能小于1");
                        return;
                    } else if (bbi1Value > bbi1Max) {
                        HqUIHelper.showToast(context, "BBI1不能大于100");
                        return;
                    }
                    String bbi2 = bbi2_text.getText().toString();
                    if (isNullStr(bbi2)) {
                        HqUIHelper.showToast(context, "BBI2不能为空");
                        return;
                    }
                    int bbi2Value = Integer.valueOf(bbi2);
                    if (bbi2Value < bbi1Min) {
                        HqUIHelper.showToast(context, "BBI2不能小于1");
                        return;
                    } else if (bbi2Value > bbi1Max) {
                        HqUIHelper.showToast(context, "BBI2不能大于100");
                        return;
                    }
                    String bbi3 = bbi3_text.getText().toString();
                    if (isNullStr(bbi3)) {
                        HqUIHelper.showToast(context, "BBI3不能为空");
                        return;
                    }
                    int bbi3Value = Integer.valueOf(bbi3);
                    if (bbi3Value < bbi1Min) {
                        HqUIHelper.showToast(context, "BBI3不能小于1");
                        return;
                    } else if (bbi3Value > bbi1Max) {
                        HqUIHelper.showToast(context, "BBI3不能大于100");
                        return;
                    }

                    String bbi4 = bbi4_text.getText().toString();
                    if (isNullStr(bbi4)) {
                        HqUIHelper.showToast(context, "BBI4不能为空");
                        return;
                    }
                    int bbi4Value = Integer.valueOf(bbi4);
                    if (bbi4Value < bbi1Min) {
                        HqUIHelper.showToast(context, "BBI4不能小于1");
                        return;
                    } else if (bbi4Value > bbi1Max) {
                        HqUIHelper.showToast(context, "BBI4不能大于100");
                        return;
                    }

                    HqMyApplication.kLinePeriod.setBbi1(bbi1Value);
                    HqMyApplication.kLinePeriod.setBbi2(bbi2Value);
                    HqMyApplication.kLinePeriod.setBbi3(bbi3Value);
                    HqMyApplication.kLinePeriod.setBbi4(bbi4Value);
                }

                // Runs after whichever branch matched, and also when none did. The whole shared
                // object goes to HqPersistentHelper under "KLINE_PERIOD" whenever validation did
                // not return early, including an MA count changed earlier by the add or reset
                // button.
                HqPersistentHelper.getPersistentHelper().saveObject(HqMyApplication.kLinePeriod, "KLINE_PERIOD");
                // Closing comes only after the save call, so a failed check keeps the screen open
                // with the user's input for correction.
                finish();
                break;
        }
    }
}
