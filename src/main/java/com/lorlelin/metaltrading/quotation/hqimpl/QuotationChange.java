/*
 * Takes quote updates from the caller's thread and hands them to the registered listeners in
 * HqMyApplication.quotationListeners on the main thread. onQuoteChange packs the code and detail
 * list into a Message. The main-looper Handler unpacks it, converts each detail to a QuoteData,
 * and passes the result to each non-null listener via refreshQuotationUI(code, list). The listener
 * list is static state shared across the application and is read only on the main thread here.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情更新抛送接口
 */

public class QuotationChange implements QuoteChange {
	
	@Override
	public void onQuoteChange(int code,List<QuotationDetail> list) {
		//code为3但list为null的情况，不作处理。
		if ( code==3 && list==null ) {
			return;
		}
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = code;
		msg.obj = list;
		// Sending through the main-looper handler means listeners run on the UI thread, whatever
		// thread called onQuoteChange.
		handler.sendMessage(msg);
	}
	
	private Handler handler = new Handler(Looper.getMainLooper()){
		
		@Override
		public void handleMessage(Message msg) {
			if ( msg.what == 1 ) {
				int code = msg.arg1;
				List<QuotationDetail> list = (List<QuotationDetail>) msg.obj;
				// Only code 3 fills this list, so for any other code listeners receive an empty
				// list rather than the incoming details.
				List<QuoteData> datalist = new ArrayList<QuoteData>();
				if ( code == 3 && list != null ) {
					for ( int i = 0 ; i < list.size() ; i++ ) {
						QuoteData data = QuotationDetailToQuoteData(list.get(i));
						// Details that are null or have no quotationCode are dropped, so the
						// output can be shorter than the input.
						if ( data != null && data.quotationCode != null ) {
							datalist.add(data);
						}
					}
				}
				//给当前持有行情监听者的对象更新数据
				for (int i = 0; i < HqMyApplication.quotationListeners.size(); i++) {
					if ( HqMyApplication.quotationListeners.get(i) != null ) {
						if ( code == 3 ) {
							if ( datalist != null ) {
								HqMyApplication.quotationListeners.get(i).refreshQuotationUI(code,datalist);
							}
						}else{
							HqMyApplication.quotationListeners.get(i).refreshQuotationUI(code,datalist);
						}
					}
				}
			}
		}
	};
	

	/**
	 * QuotationDetail类转为QuoteData类
	 * @param detail
	 * @return QuoteData类
	 */
	private QuoteData QuotationDetailToQuoteData(QuotationDetail detail){
		// Returns null for a null detail; otherwise it copies the fields one by one, so a field
		// added to both classes is carried over only if it is also copied here.
		QuoteData data = null;
		if ( detail != null ){
			data = new QuoteData();
			data.qSeq = detail.qSeq;
			data.prodName = detail.prodName;
			data.atav = detail.atav;
			data.atc = detail.atc;
			data.avgp = detail.avgp;
			data.b1 = detail.b1;
			data.b1c = detail.b1c;
			data.b2 = detail.b2;
			data.b2c = detail.b2c;
			data.b3 = detail.b3;
			data.b3c = detail.b3c;
			data.b4 = detail.b4;
			data.b4c = detail.b4c;
			data.b5 = detail.b5;
			data.b5c = detail.b5c;
			data.high = detail.high;
			data.low = detail.low;
			data.mar = detail.mar;
			data.open = detail.open;
			data.prodCode = detail.prodCode;
			data.quotationCode = detail.quotationCode;
			data.s1 = detail.s1;
			data.s1c = detail.s1c;
			data.s2 = detail.s2;
			data.s2c = detail.s2c;
			data.s3 = detail.s3;
			data.s3c = detail.s3c;
			data.s4 = detail.s4;
			data.s4c = detail.s4c;
			data.s5 =  detail.s5;
			data.s5c = detail.s5c;
			data.setp = detail.setp;
			data.tav = detail.tav;
			data.tc = detail.tc;
			data.tradedt = detail.tradedt;
			data.tradep = detail.tradep;
			data.yesp = detail.yesp;
			data.lastSettlePrice= detail.lastSettlePrice;
		}
		return data;
	}
	
	
}
