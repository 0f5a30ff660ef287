/*
 * Holds shared string keys and status codes, and builds the option lists for the quotation pickers
 * as new lists of label and code pairs on each call. The lookup methods rebuild these lists and
 * search them either by position or by code, so a position only means something for the list built
 * with the same setcode.
 */
package com.lorlelin.metaltrading.quotation.volume;

import com.lorlelin.metaltrading.quotation.bean.HqPopTypeData;

import java.util.ArrayList;
import java.util.List;

public class HqBaseVolume {
	public static final String WARN_RECEIVER_CODE = "WARN_RECEIVER_CODE";

	public static final String ACTION_NOTIFICATION_RECEIVER = "ACTION_NOTIFICATION_RECEIVER";

	public static final String MESSAGE_RECEIVER_KEY = "MESSAGE_RECEIVER_KEY";


	public static final String RESEARCH_MONEY_KEY = "自选股";
	public static final String RESEARCH_REFRESH_KEY = "RESEARCH_REFRESH_KEY";

	// 0为日k,1为周k,2为月k，3为min60，4为min05，5为 min01
	public static final String KLINE_PERIOD = "KLINE_PERIOD";

	public static final String BAIDU_USERID = "BAIDU_USERID";
	public static final String BAIDU_CHANNELID = "BAIDU_CHANNELID";

	public static final String THEME_TYPE = "THEME_TYPE";

	public static final String WEIXIN_APY = "WEIXIN_APY";

	public static final String HTTP_CONNECT_INDEX = "HTTP_CONNECT_INDEX";

	public static final String THEME_TYPE_RECEIVER = "THEME_TYPE_RECEIVER";

	public static final String IS_LOGIN = "IS_LOGIN";

	public static final int STATE_INVOKE_OK = 10000;


	public static final int STATE_INVOKE_ERROR = STATE_INVOKE_OK + 1;


	public static final int TIMES_TOTAL_NUM = 660;

	public static final String FIRST_INSTALL = "FIRST_INSTALL";

	public static final String NET_IS_CONNECT = "NET_IS_CONNECT";
	public static   final  String USER_ACCOUNT="USER_ACCOUNT";
	public static   final  String USER_PWD="USER_PWD";

	/**
	 * List order follows the KLINE_PERIOD numbering, so position 0 is the daily entry and position
	 * 5 the one-minute entry.
	 */
	public static List<HqPopTypeData> getTimePop() {
		List<HqPopTypeData> temp = new ArrayList<HqPopTypeData>();
		temp.add(new HqPopTypeData("日K", "DAY"));
		temp.add(new HqPopTypeData("周K", "WEEK"));
		temp.add(new HqPopTypeData("月K", "MONTH"));
		temp.add(new HqPopTypeData("1小时", "MIN60"));
		temp.add(new HqPopTypeData("5分钟", "MIN05"));
		temp.add(new HqPopTypeData("1分钟", "MIN01"));

		return temp;
	}

	/**
	 * Returns the entry at position index of a newly built time list, so 0 to 5 each give an
	 * entry; any other index, negative ones included, gives null rather than throwing.
	 */
	public static HqPopTypeData getTime(int index) {
		for (int i = 0; i < getTimePop().size(); i++) {
			if (i == index) {
				return getTimePop().get(i);
			}
		}
		return null;
	}

	public static List<HqPopTypeData> getExPop() {
		List<HqPopTypeData> temp = new ArrayList<HqPopTypeData>();
		temp.add(new HqPopTypeData("前复权", 0));
		temp.add(new HqPopTypeData("后复权", 1));
		temp.add(new HqPopTypeData("不复权", 2));

		return temp;
	}

	/**
	 * setcode must not be null. Only an exact "SGE" puts MA first, which gives eight entries with
	 * BOLL at position 1; any other setcode gives seven entries with BOLL at 0.
	 */
	public static List<HqPopTypeData> getZBPop(String setcode) {
		List<HqPopTypeData> temp = new ArrayList<HqPopTypeData>();
		if (setcode.equals("SGE")) {

			temp.add(new HqPopTypeData("MA", 75));
		}
		temp.add(new HqPopTypeData("BOLL", 65));
		temp.add(new HqPopTypeData("BBI", 59));
		temp.add(new HqPopTypeData("MACD", 44));


		temp.add(new HqPopTypeData("KD", 240));
		temp.add(new HqPopTypeData("KDJ", 24));
		temp.add(new HqPopTypeData("RSI", 29));
		temp.add(new HqPopTypeData("WR", 33));

		return temp;
	}

	/**
	 * Looks up a position in the indicator list for setcode: index 0 gives MA for "SGE" and BOLL
	 * otherwise, and an index past the end gives null.
	 */
	public static HqPopTypeData getZBPop(int index, String setcode) {
		for (int i = 0; i < getZBPop(setcode).size(); i++) {
			if (i == index) {
				return getZBPop(setcode).get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the entry after the one whose type equals zb, wrapping from the last entry to the
	 * first, so repeated calls cycle through the indicators. For a non-"SGE" list, zb 44 (position
	 * 2) gives KD, and zb 33 (last, position 6) wraps to BOLL. zb must match some entry's type,
	 * because otherwise index stays -1 and get(-1) throws.
	 */
	public static HqPopTypeData getZBType(int zb, String setcode) {
		int index = -1;
		List<HqPopTypeData> temp = getZBPop(setcode);
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getType() == zb) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			index++;
			if (index == temp.size()) {
				index = 0;
			}
		}
		return temp.get(index);
	}

	/**
	 * Unlike getZBType, this returns the matching entry itself, or null when no type equals
	 * zbtype.
	 */
	public static HqPopTypeData getPopTypeData(int zbtype, String setcode) {
		HqPopTypeData popTypeData = null;
		List<HqPopTypeData> temp = getZBPop(setcode);
		for (int i = 0; i < temp.size(); i++) {
			if (zbtype == temp.get(i).getType()) {
				popTypeData = temp.get(i);
				break;
			}
		}
		return popTypeData;
	}

	public static List<HqPopTypeData> getMapDatePop() {
		List<HqPopTypeData> temp = new ArrayList<HqPopTypeData>();
		temp.add(new HqPopTypeData("今日", 1));
		temp.add(new HqPopTypeData("3日", 3));
		temp.add(new HqPopTypeData("5日", 5));

		return temp;
	}

	public static List<HqPopTypeData> getMapInOutPop() {
		List<HqPopTypeData> temp = new ArrayList<HqPopTypeData>();
		temp.add( new HqPopTypeData("主力净流入",0));
		temp.add(new HqPopTypeData("主力净流出", 1));

		return temp;
	}

	public static List<HqPopTypeData> getMapBankPop() {
		List<HqPopTypeData> temp = new ArrayList<HqPopTypeData>();
		temp.add(new HqPopTypeData("概念", 33));
		temp.add(new HqPopTypeData("地区", 31));
		temp.add(new HqPopTypeData("行业", 32));

		return temp;
	}

	public static List<HqPopTypeData> getMapCountPop() {
		List<HqPopTypeData> temp = new ArrayList<HqPopTypeData>();
		temp.add(new HqPopTypeData("前10", 10));
		temp.add(new HqPopTypeData("前20", 20));
		temp.add(new HqPopTypeData("前30", 30));

		return temp;
	}
}
