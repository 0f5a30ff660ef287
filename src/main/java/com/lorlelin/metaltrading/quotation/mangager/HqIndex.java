/*
 * Integer codes used when drawing charts: overlay flags, window ids, axis scaling, line styles,
 * main-chart line ids, indicator categories and axis types. Every member is a public static final
 * int with a constant value, so Java inlines each one into the code that reads it, and the class
 * has no methods. Values repeat across groups, 0 most of all, so a number means something only
 * together with its group.
 */
package com.lorlelin.metaltrading.quotation.mangager;

public class HqIndex {
	/**
	 * Overlay codes are distinct powers of two (1, 2, 8, 16), each in its own bit, and NO_OVERLAY
	 * is 0 with no bit set.
	 */
	public static final int K_OVERLAY = 1;		//K线叠加
	public static final int U_OVERLAY = 2;		//U线叠加
	public static final int MCC_OVERLAY = 8;		//管线叠加
	public static final int MV_OVERLAY = 16;	//均线叠加
	public static final int NO_OVERLAY = 0;		//无叠加

	/**
	 * ASSIS_WIN is 0 and PRI_WIN is 1. Plain ints from different groups share values, so the
	 * compiler cannot catch a window id passed where a line style is expected.
	 */
	public static final int	ASSIS_WIN	=	0;
	public static final int	PRI_WIN		=	1;

	/***************************指标总窗口的画线线型指标*********************/
	public static final int	AXIS_ALL		  =	0;	  //占全窗口
	public static final int	AXIS_EXP		  =	1;	  //t指数型坐标 (y=ax)
	public static final int	AXIS_EXP10		=	2;	  //指数型坐标 (y=a^x)

	//------------------------指数画线类型
	public static final int	REAL_LINE	  =	0;	  //折线
	public static final int	DOT_LINE	  =	1;	//点线
	public static final int	FOREST_LINE	=	2;	//塔形柱线
	public static final int	BAR_LINE	  =	3;	  //柱线
	public static final int	O_LINE		  =	4;	  //光棒
	public static final int	REALBAR_LINE=	5;	//虚体柱线

	/**************************主画面所有子指标，必须以VAL开头************************************/
	//----all vals
	public static final int	VAL_K_LINE	= 0;//k线
	public static final int	VAL_U_LINE	= 1;//u线
	public static final int	VAL_P_LINE	= 3;//分时图
	public static final int	VAL_CAN_LINE	= 2;//OCHL-曲线
	public static final int	VAL_WTC_LINE	= 4;//平均线

	public static final int	VAL_EQUVOL_LINE	= 5;	//等量线
	public static final int	VAL_EQUK_LINE =6;		//等K线
	public static final int	VAL_OX_LINE	= 7;//OCHL-K线
	public static final int	VAL_OXHL_LINE = 8;//OPHL-K线
	public static final int	VAL_PUCU_LINE	= 9;	//PUCU线
	/**
	 * From here to VAL_MTM_LINE, each constant takes the next integer, one per indicator name.
	 */
	public static final int	VAL_TBL_LINE = 10;
	public static final int	VAL_TOW_LINE = 11;
	public static final int	VAL_TPO_LINE = 12;
	public static final int	VAL_ABI_LINE = 13;
	public static final int	VAL_ADL_LINE = 14;
	public static final int	VAL_ADR_LINE = 15;
	public static final int	VAL_ARMS_LINE = 16;
	public static final int	VAL_BTI_LINE = 17;
	public static final int	VAL_MCL_LINE = 18;
	public static final int	VAL_MSI_LINE = 19;
	public static final int	VAL_OBOS_LINE = 20;
	public static final int	VAL_STIX_LINE = 21;
	public static final int	VAL_TBR_LINE = 22;
	public static final int	VAL_CCI_LINE = 23;
	public static final int	VAL_KDJ_LINE = 24;
	public static final int	VAL_MFI_LINE = 25;
	public static final int	VAL_MOM_LINE = 26;
	public static final int	VAL_OSC_LINE = 27;
	public static final int	VAL_ROC_LINE = 28;
	public static final int	VAL_RSI_LINE = 29;
	public static final int	VAL_MARSI_LINE = 30;
	public static final int	VAL_SKDJ_LINE = 31;
	public static final int	VAL_UDL_LINE = 32;
	public static final int	VAL_WR_LINE = 33;
	public static final int	VAL_BIAS_LINE = 34;
	public static final int	VAL_BIAS36_LINE = 35;
	public static final int	VAL_BIAS12_LINE = 36;
	public static final int	VAL_BB_LINE = 37;
	public static final int	VAL_WIDTH_LINE = 38;
	public static final int	VAL_ASI_LINE = 39;
	public static final int	VAL_CHO_LINE = 40;
	public static final int	VAL_DMA_LINE = 41;
	public static final int	VAL_DMI_LINE = 42;
	public static final int	VAL_EMV_LINE = 43;
	public static final int	VAL_MACD_LINE = 44;
	public static final int	VAL_QACD_LINE = 45;
	public static final int	VAL_TRIX_LINE = 46;
	public static final int	VAL_UOS_LINE = 47;
	public static final int	VAL_VPT_LINE = 48;
	public static final int	VAL_WVAD_LINE = 49;
	public static final int	VAL_BRAR_LINE = 50;
	public static final int	VAL_CR_LINE = 51;
	public static final int	VAL_PSY_LINE = 52;
	public static final int	VAL_VR_LINE = 53;
	public static final int	VAL_AMO_LINE = 54;
	public static final int	VAL_OBV_LINE = 55;
	public static final int	VAL_VOL_LINE = 56;
	public static final int	VAL_VRSI_LINE = 57;
	public static final int	VAL_ACD_LINE = 58;
	public static final int	VAL_BBI_LINE = 59;
	public static final int	VAL_EXPMA_LINE = 60;
	public static final int	VAL_HMA_LINE = 61;
	public static final int	VAL_LMA_LINE = 62;
	public static final int	VAL_VMA_LINE = 63;
	public static final int	VAL_PCNT_LINE = 64;
	public static final int	VAL_BOLL_LINE = 65;
	public static final int	VAL_ENE_LINE = 66;
	public static final int	VAL_MIKEW_LINE = 67;
	public static final int	VAL_MIKEM_LINE = 68;
	public static final int	VAL_MIKES_LINE = 69;
	public static final int	VAL_SAR_LINE = 70;
	public static final int	VAL_VTY_LINE = 71;
	public static final int	VAL_CDP_CHART = 72;
	public static final int	VAL_TBP_CHART = 73;
	public static final int	VAL_MIKE_LINE = 74;
	public static final int	VAL_MA_LINE = 75;
	public static final int	VAL_FSL_LINE = 76;
	public static final int	VAL_MTM_LINE = 77;
	/**
	 * VAL_KD_LINE stands apart at 240, leaving 78 to 239 unassigned, so the VAL ids cannot be
	 * treated as one dense range.
	 */
	public static final int	VAL_KD_LINE = 240;

/*  指标  */
	public static final int	INDEX_ALL	= 0;

	public static final int	INDEX_OBOS	 =	1;	  //超买超卖型
	public static final int	INDEX_TREND	 =	2;	  //趋向型
	public static final int	INDEX_ENERG	 =	3;	  //能量型
	public static final int	INDEX_VOL	 =	4;	  //成交量型
	public static final int	INDEX_MAV	     = 5;	  //均线型
	public static final int	INDEX_STYLE	 =	6;	  //指标类型类型
	public static final int	INDEX_CHOICE	 =	7;	  //指标选股型
	public static final int	INDEX_PATH	 =	8;	  //线路型
	public static final int	INDEX_STOP	  =	9;   //停损型
	public static final int	INDEX_FINA	 =   10;    // 财务型
	public static final int	INDEX_INSTOCK   = 11;    //分时分价型
	public static final int	INDEX_PRICE	 =   12;    // 分时分价型
	public static final int	INDEX_TRADE     =  13;

	/**************************主画面，必须以VAL开头，结束************************************/

	/**********************************坐标类型**************************************/
	public static final int	AXIS_PRICE	=	100; //价格类型
	public static final int AXIS_257	=	101;	//257点
	public static final int AXIS_258	=	102;	//258点
	public static final int AXIS_852	=	103;	//852点

	public static final int AXIS_BASE0	=	104; //X轴为0基准
	public static final int AXIS_PER	=	106; //X轴为百分比基准
	public static final int	AXIS_NO		=	107; //不画X轴
	/**
	 * AXIS_NOEXP is 0, outside the 100 to 107 range of the axis types above and equal to AXIS_ALL.
	 */
	public static final int	AXIS_NOEXP	=	0;		  //价格型坐标

}
