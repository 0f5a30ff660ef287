/*
 * Maps trade codes to display text and defines fixed flag constants. The DataDict subclasses
 * expose their flags as constants, and the static helpers compare incoming strings against them.
 * The code-to-text helpers return the input unchanged when no mapping applies. StrategyStatus
 * pairs each flag with a Chinese label.
 */
package com.lorlelin.metaltrading.common;

import android.text.TextUtils;

/**
 * 交易数据字典
 *
 */
public class TradeDictionary {
	
	public static final class TransferType extends DataDict {
		
		// 转入
		public static final TransferType TRANSFER_IN = new TransferType("1");
		
		// 转出
		public static final TransferType TRANSFER_OUT = new TransferType("2");
		
		/**
		 * The private constructor keeps the constants declared above as the only instances.
		 */
		private TransferType(String flag) {
			super(flag);
		}
	}

	public static final class MoneyType extends DataDict {
		
		// 人民币
		public static final MoneyType RMB = new MoneyType("0");
		
		// 美元
		public static final MoneyType DOLLAR = new MoneyType("1");
		
		// 港元
		public static final MoneyType HK_DOLLAR = new MoneyType("2");
		
		private MoneyType(String flag) {
			super(flag);
		}
	}
	
	
	public static final class HoldDirection extends DataDict{
		
		public static final HoldDirection LONG_SALE = new HoldDirection("1");
		public static final HoldDirection SHORT_SALE = new HoldDirection("2");
		
		private HoldDirection(String flag){
			super(flag);
		}
	}
	
	public enum StrategyStatus {
		
		RUNNING("运行中", "1"), FINISHED("已结束", "2"), CLOSED("已关闭", "3");

		// 中文定义
		private String mDesc;
		
		// 标识
		private String mFlag;
		
		private StrategyStatus(String desc, String flag) {
			mDesc = desc;
			mFlag = flag;
		}
		
		/**
		 * Searches by flag, so "2" gives FINISHED, while "4" or null gives null.
		 */
		public static StrategyStatus valueOfIntStatus(String intValue) {
			
			StrategyStatus[] statusArr = StrategyStatus.values();
			
			for (int i = 0; i < statusArr.length; i++) {
				if (statusArr[i].getFlag().equals(intValue)) {
					return statusArr[i];
				}
			}
			
			return null;
		}
		
		public String getDesc() {
			return mDesc;
		}
		
		public String getFlag() {
			return mFlag; 
		}
	}
	/**
	 * 获取资金类型符号
	 */
	public static final String getMoneyTypeString(String moneyTypeFlag) {
		
		if (MoneyType.RMB.getFlag().equals(moneyTypeFlag)) {
			return "￥";
		} else if (MoneyType.DOLLAR.getFlag().equals(moneyTypeFlag)) {
			return "＄";
		} else if (MoneyType.HK_DOLLAR.getFlag().equals(moneyTypeFlag)) {
			return "HKD";
		}

		// Flags not listed, including null, are returned as given.
		return moneyTypeFlag;
	}

	
	public static final CharSequence getLongShortSale(String longShortSale){
    	if(HoldDirection.LONG_SALE.getFlag().equals(longShortSale)) { //1:多；2：空；
    		return "多";
    		
		} else if(HoldDirection.SHORT_SALE.getFlag().equals(longShortSale)) {
			return "空";
    	}

    	// Any value other than the two flags, including null, comes back unchanged.
    	return longShortSale;
    }
	/**
	 * 流水类型，原样返回
	 */
	public static final String getTransType(String transType) {
		
	
		return transType;
	}
	/**
	 * 获取委托状态中文（0：未报 1：待报 2：已报 3：已报待撤 4：部成待撤 5：部撤 6：已撤 7：部成 8：已成 9：废单 C：正报）
	 */
	public static final String getEntrustStatus(String entrustStatus) {
		String strStatus = entrustStatus;
		
		// Only one-character codes are translated; e.g. "8" becomes 已成. Null and empty are
		// returned as given, and so are "10" and an unlisted character such as 'X'.
		if(!TextUtils.isEmpty(entrustStatus) && entrustStatus.length() <= 1) {
    		char wPending = entrustStatus.charAt(0);
    		switch(wPending){
    		case '0':
    			strStatus = "未报";
    			break;
    		case '1':
    			strStatus = "待报";
    			break;
    		case '8':
    			strStatus = "已成";
    			break;
    		case '7':
    			strStatus = "部成";
    			break;
    		case '6':
    			strStatus = "已撤";
    			break;
    		case '5':
    			strStatus = "部撤";
    			break;
    		case '4':
    			strStatus = "部成待撤";
    			break;
    		case '3':
    			strStatus = "已报待撤";
    			break;
    		case '2':
    			strStatus = "已报";
    			break;
    		case 'C':
    			strStatus = "正报";
    			break;
    		case '9':
    			strStatus = "废单";
    			break;
    		default:
				break;
    		}
    	}
		return strStatus;
	}

	/**
	 * 获取合约代码，为空时返回 "--"
	 */
	public static final String getContractCode(String contractCode) {

		if (!TextUtils.isEmpty(contractCode)) {
			return contractCode;
		}
		
		return "--";
	}
	
	private static class DataDict {
		
		// 数据字典标识
		private String mFlag;
		
		// 数据字典描述
		private String mDesc;
		
		/**
		 * Every constant in this file uses this constructor, so their getDesc returns null.
		 */
		DataDict(String flag) {
			this.mFlag = flag;
		}
		
		DataDict(String flag, String desc) {
			this.mFlag = flag;
			this.mDesc = desc;
		}
		
		public String getFlag() {
			return mFlag;
		}
		
		public String getDesc() {
			return mDesc;
		}
	}
	
}
