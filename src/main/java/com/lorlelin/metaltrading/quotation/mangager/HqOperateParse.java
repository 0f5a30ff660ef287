/*
 * Turns quote history into HqItemData bars through a lazily created shared instance. It either
 * parses '^'-separated text of comma-separated records or copies fields from KLineInfo objects.
 * Both methods catch any exception and return the bars built up to that point.
 */
package com.lorlelin.metaltrading.quotation.mangager;

import com.lorlelin.metaltrading.entity.KLineInfo;
import com.lorlelin.metaltrading.quotation.bean.HqItemData;

import java.util.ArrayList;
import java.util.List;

public class HqOperateParse {
	private static HqOperateParse operateParse;

	public static HqOperateParse getOperateParse()
	{
		if(operateParse==null)
		{
			operateParse=new HqOperateParse();
		}
		return operateParse;
	}
	/**
	 * 取得历史行情条目(K线)
	 */
	public List<HqItemData> getHqItemData(String json) {
		List<HqItemData> simTicks = new ArrayList<HqItemData>();
		try {
			//时间，开, 高, 低, 收, 量, 小数位^
			// B01-01-06,4095.0000,0.0000,0.0000,4095.0000,0.00000000,2^
			String[] record = json.split("\\^");
			for(int i = 0; i < record.length; i++) {
				String[] item = record[i].split(",");
				HqItemData tick = new HqItemData();
				tick.setTime(item[0]);
				tick.setOpen(Float.valueOf(item[1]));
				tick.setMax(Float.valueOf(item[2]));
				tick.setMin(Float.valueOf(item[3]));
				tick.setClose(Float.valueOf(item[4]));
				tick.setVolume(Float.valueOf(item[5]));
				tick.setDec(Integer.valueOf(item[6]));
				simTicks.add(tick);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return simTicks;
	}

	public List<HqItemData> getHqItemDatas(List<KLineInfo> data) {
		List<HqItemData> simTicks = new ArrayList<HqItemData>();
		try {
			for(int i = 0; i < data.size(); i++) {
				HqItemData tick = new HqItemData();
				KLineInfo kLineInfo=data.get(i);
				// A null or empty kTime becomes "0000" appended to kDate; this method never sets
				// the decimal count.
				if (kLineInfo.kTime==null||kLineInfo.kTime.length()==0){
					tick.setTime(kLineInfo.kDate+"0000");
				}else {
					tick.setTime(kLineInfo.kDate+kLineInfo.kTime);
				}
				tick.setOpen(Float.valueOf(emptto0(kLineInfo.open)));
				tick.setMax(Float.valueOf(emptto0(kLineInfo.high)));
				tick.setMin(Float.valueOf(emptto0(kLineInfo.low)));
				tick.setClose(Float.valueOf(emptto0(kLineInfo.close)));
				tick.setVolume(Float.valueOf(emptto0(kLineInfo.volumn)));
				simTicks.add(tick);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return simTicks;
	}
	/**
	 * Maps null and "" to "0" so Float.valueOf accepts missing fields; other non-numeric text
	 * still throws.
	 */
	private static String emptto0(String empty)
	{
		if(empty==null)
		{
			empty="0";
		}else if(empty.equals(""))
		{
			empty="0";
		}
		return empty;
	}
}
