/*
 * Builds and sends HTTP requests to the server. Each static method fills a request-parameter
 * object with its own fields and passes it to HttpHelper.post together with a fixed operation
 * code. The reply goes to the caller's AsyncHttpResponseHandler. Every request except
 * getWebContent starts from the private GoldRequestParams, whose constructor adds terminal, token,
 * IP and device fields and pushes a fresh header map to HttpHelper, so those values match the
 * session at the moment the parameters are built. A few methods differ: the conditional-order
 * calls pick their code from GoldApplication.pageSize, loadKlineFeature and the two report methods
 * use their own ApiResponseHandler, and fetchByUrl issues a GET.
 */
package com.lorlelin.metaltrading.net;

import android.content.Context;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.KlineFeatureState;
import com.lorlelin.metaltrading.bean.QuoteWarnAddReqBean;
import com.lorlelin.metaltrading.bean.TradeEntrustReq;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.NetworkAddressUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

/**
 * 贵金属行情定价接口
 */
public class GoldTradingQuotationApi {

	/***
	 * 获取目前定价交易中商品价格
	 * @param tranCodes
	 * @param pageSize
	 * @param publishDate
	 * @param handler
	 */
	public static void getFaceSectionQuotes(String tranCodes, int pageSize, String publishDate,
			AsyncHttpResponseHandler handler) {
		// GoldRequestParams is created first because its constructor adds the shared fields and
		// refreshes HttpHelper's headers; the three query fields are added after that. This method
		// only sends the request, and the quotes reach the caller through handler.
		RequestParams params = new GoldRequestParams();
		params.put("face_section_ids", tranCodes);
		// pageSize is turned into a string by concatenation, so 20 is sent as "20"; most other
		// methods pass ints straight to put.
		params.put("page_size", pageSize + "");
		params.put("publish_date", publishDate);
		// The first argument to HttpHelper.post is the operation code. Most methods in this class
		// differ only in this code and the fields they add, so changing a code redirects only that
		// one call.
		HttpHelper.post("100559", params, handler);
	}

	/***
	 * 检查版本升级
	 * @param version
	 * @param handler
	 */
	public static void getClientVersionConfig(int version, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// client_type is fixed at "2"; the two report methods further down send the same literal
		// as device_type.
		params.put("client_type", "2");
		// version is an int and goes through RequestParams' int overload, so it needs no string
		// conversion here.
		params.put("client_version", version);
		HttpHelper.post("100469", params, handler);
	}
	
	/***
	 * 获取系统公告内容
	 * @param handler
	 */
	public static void getSystemNotice(AsyncHttpResponseHandler handler) {
		// Only the shared fields from GoldRequestParams are sent; like the other getters that take
		// just a handler, this method adds nothing of its own.
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101596", params, handler);
	}
	
	/**
	 * 获取近期交易日列表
	 * @param handler
	 */
	public static void getTradeCalendar(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101565", params, handler);
	}

	/**
	 * 银行卡绑定
	 * @param idNo
	 * @param idName
	 * @param bankCardId
	 * @param bankId
	 * @param mobileCode
	 * @param client_manager
	 * @param handler
	 */
	public static void bindBankCard(String idNo, String idName,String bankCardId,String bankId,String mobileCode,String client_manager, AsyncHttpResponseHandler handler) {
		// All six values are forwarded as given, with no check for null or empty input in this
		// method.
		RequestParams params = new GoldRequestParams();
		params.put("id_no", idNo);
		params.put("id_name", idName);
		params.put("bank_card_id", bankCardId);
		params.put("bank_id", bankId);
		params.put("mobile_code", mobileCode);
		params.put("client_manager", client_manager);
		// getMacAddress can throw SocketException. It is caught here, so the request is still
		// sent, just without mac_address, and the stack trace is printed instead of reaching the
		// caller.
		try {
			params.put("mac_address", NetworkAddressUtils.getMacAddress());
		} catch (SocketException e) {
			e.printStackTrace();
		}
		HttpHelper.post("101570", params, handler);
	}

	/**
	 * 请求短信验证码
	 * @param mobileCode
	 * @param tranAbbr
	 * @param msgSend
	 * @param handler
	 */
	public static void requestSmsCode(String mobileCode,String tranAbbr,String msgSend, AsyncHttpResponseHandler handler) {
		// The three values go out unchanged under their snake_case keys; the reply for the code
		// request arrives only through handler.
		RequestParams params = new GoldRequestParams();
		params.put("mobile_code", mobileCode);
		params.put("tran_abbr", tranAbbr);
		params.put("msg_send", msgSend);
		HttpHelper.post("101571", params, handler);
	}

	/**
	 * 获取合作协议列表
	 * @param handler
	 */
	public static void getAgreementList(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101594", params, handler);
	}

	/**
	 * 获取风险揭示书
	 * @param handler
	 */
	public static void getRiskNotice(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101599", params, handler);
	}

	/**
	 * 查询账户状态及绑卡信息
	 * @param handler
	 */
	public static void getAccountStatus(AsyncHttpResponseHandler handler) {
		// This call attaches the device MAC address when it can be read and otherwise sends the
		// request without that field, as do bindBankCard, submitTransfer, submitWithdrawal and
		// getMacBoundStatus.
		RequestParams params = new GoldRequestParams();
		try {
			params.put("mac_address", NetworkAddressUtils.getMacAddress());
		} catch (SocketException e) {
			e.printStackTrace();
		}
		HttpHelper.post("101577", params, handler);
	}

	/**
	 * 贵金属密码验证
	 * @param goldId
	 * @param password
	 * @param handler
	 */
	public static void verifyGoldPassword(String goldId, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The password is put under the key password; the calls posting to 210012, 210013 and
		// 210019 use the key encrypt_password instead.
		params.put("gold_id", goldId);
		params.put("password", password);
		HttpHelper.post("101573", params, handler);
	}

	/**
	 * 获取交易参数配置
	 * @param handler
	 */
	public static void getTradeSettings(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101583", params, handler);
	}

	/**
	 * 提交委托
	 * @param entrust
	 * @param handler
	 */
	public static void submitEntrust(TradeEntrustReq entrust, AsyncHttpResponseHandler handler) {
		// Each TradeEntrustReq getter is copied under a snake_case key. submitAccountEntrust and
		// submitFuturesOrder map the same bean to different keys, so a field added to the bean has
		// to be wired into each of the three methods separately.
		RequestParams params = new GoldRequestParams();
		params.put("prod_code", entrust.getProd_code());
		params.put("offset", entrust.getOffset());
		params.put("bs", entrust.getBs());
		params.put("price", entrust.getPrice());
		params.put("amount", entrust.getAmount());
		params.put("entr_type", entrust.getEntr_type());
		params.put("client_manager", entrust.getClient_manager());

		HttpHelper.post("101579", params, handler);
	}

	/**
	 * 查询最大可委托数量 (real account): the reply is a TradeMaxNum (max_hundred_int).
	 * @param prodCode 合约代码
	 * @param price 委托价
	 * @param type 委托类型, may be empty
	 * @param handler
	 */
	public static void getMaxTradeNum(String prodCode, String price, String type, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("prod_code", prodCode);
		params.put("price", price);
		// type is sent even when it is empty, as the note above allows.
		params.put("type", type);
		HttpHelper.post("101584", params, handler);
	}

	/**
	 * 撤销委托
	 * @param entrId 委托单号
	 * @param handler
	 */
	public static void cancelEntrust(String entrId, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Only the order number is sent; cancelAccountEntrust sends the same entr_id key plus
		// acctId to a different code.
		params.put("entr_id", entrId);
		HttpHelper.post("101581", params, handler);
	}

	/**
	 * 提交快速委托
	 * @param prodCode
	 * @param entrPrice
	 * @param amount
	 * @param handler
	 */
	public static void submitQuickOrder(String prodCode, String entrPrice, String amount, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Unlike submitEntrust, the price goes under entr_price here, and offset, bs and
		// client_manager are not sent.
		params.put("prod_code", prodCode);
		params.put("entr_price", entrPrice);
		params.put("amount", amount);
		HttpHelper.post("101566", params, handler);
	}

	/**
	 * 按委托类型查询委托
	 * @param prodCode
	 * @param handler
	 */
	public static void queryEntrustsByType(String prodCode, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The argument named prodCode is sent under the key entrust_type, so the caller's value
		// travels as the entrust type.
		params.put("entrust_type", prodCode);
		HttpHelper.post("101585", params, handler);
	}

	/**
	 * 资金调账流水查询
	 * @param startDate
	 * @param endDate
	 * @param handler
	 */
	public static void getDateRangeStatement(String startDate, String endDate, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Dates are forwarded as strings in whatever format the caller built them. Nothing here
		// parses them or checks the range, so an end date before the start date reaches the server
		// unchanged.
		params.put("start_date", startDate);
		params.put("end_date", endDate);
		HttpHelper.post("101597", params, handler);
	}

	/**
	 * 提交资金调入调出申请
	 * @param amount
	 * @param flag
	 * @param handler
	 */
	public static void submitTransfer(String amount, String flag, String client_manager, AsyncHttpResponseHandler handler) {
		// amount and flag are forwarded as strings; this method does not branch on flag, so both
		// directions build the same request apart from that field.
		RequestParams params = new GoldRequestParams();
		params.put("amount", amount);
		params.put("flag", flag);
		params.put("client_manager", client_manager);
		try {
			params.put("mac_address", NetworkAddressUtils.getMacAddress());
		} catch (SocketException e) {
			e.printStackTrace();
		}
		HttpHelper.post("101574", params, handler);
	}

	/**
	 * 密码验证
	 * @param password
	 * @param handler
	 */
	public static void verifyPassword(String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Follows the same pattern as verifyGoldPassword, without gold_id and to another code.
		params.put("password", password);
		HttpHelper.post("101572", params, handler);
	}

	/**
	 * 提交黄金提取申请
	 * @param amount
	 * @param client_manager
	 * @param handler
	 */
	public static void submitWithdrawal(String amount, String client_manager, AsyncHttpResponseHandler handler) {
		// Sends the MAC address on a best-effort basis, like submitTransfer, after the amount and
		// client_manager.
		RequestParams params = new GoldRequestParams();
		params.put("amount", amount);
		params.put("client_manager", client_manager);
		try {
			params.put("mac_address", NetworkAddressUtils.getMacAddress());
		} catch (SocketException e) {
			e.printStackTrace();
		}
		HttpHelper.post("101576", params, handler);
	}

	/**
	 * 提交资金调入
	 * @param transfer_amount
	 * @param client_manager
	 * @param tran_abbr
	 * @param handler
	 */
	public static void submitTransferIn(String transfer_amount, String client_manager, String tran_abbr, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The amount goes under transfer_amount here, while submitTransfer and submitWithdrawal
		// use the key amount.
		params.put("transfer_amount", transfer_amount);
		params.put("client_manager", client_manager);
		params.put("tran_abbr", tran_abbr);
		HttpHelper.post("101578", params, handler);
	}

	/**
	 * 查询设备绑定状态
	 * @param handler
	 */
	public static void getMacBoundStatus(AsyncHttpResponseHandler handler) {
		// Apart from the shared fields, the MAC address is the only field; if it cannot be read,
		// the request carries no call-specific field at all.
		RequestParams params = new GoldRequestParams();
		try {
			params.put("mac_address", NetworkAddressUtils.getMacAddress());
		} catch (SocketException e) {
			e.printStackTrace();
		}
		HttpHelper.post("101575", params, handler);
	}

	/**
	 * 获取支持的开户银行列表 (TradeBankData: result_list)
	 * @param handler
	 */
	public static void getSupportedBanks(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101568", params, handler);
	}

	/**
	 * 获取更换绑定卡页面地址 (TradeWithdrawRsp: url)
	 * @param handler
	 */
	public static void getAccountDetailPlaceholder(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101587", params, handler);
	}

	/**
	 * 查询成交记录
	 *
	 * @param cur_page
	 * @param page_size
	 * @param start_date
	 * @param end_date
	 * @param handler
	 */
	public static void queryTradeRecords(int cur_page, int page_size, String start_date, String end_date,
			AsyncHttpResponseHandler handler) {
		// cur_page and page_size are sent as given. With cur_page 1 and page_size 20, the next
		// page is requested by sending cur_page 2 with the same page size and dates.
		RequestParams params = new GoldRequestParams();
		
		params.put("cur_page", cur_page);
		params.put("page_size", page_size);
		
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		
		HttpHelper.post("101588", params, handler);
	}

	/**
	 * 查询交易流水
	 *
	 * @param cur_page
	 * @param page_size
	 * @param start_date
	 * @param end_date
	 * @param handler
	 */
	public static void queryCapitalRecords(int cur_page, int page_size, String start_date, String end_date,
										   AsyncHttpResponseHandler handler) {
		// Sends the same four fields as queryTradeRecords; only the operation code differs.
		RequestParams params = new GoldRequestParams();

		params.put("cur_page", cur_page);
		params.put("page_size", page_size);

		params.put("start_date", start_date);
		params.put("end_date", end_date);

		HttpHelper.post("101586", params, handler);
	}


	/**
	 * 查询委托
	 * @param cur_page
	 * @param entrust_type
	 * @param query_type
	 * @param handler
	 */
	public static void queryEntrustsPage(int cur_page, String entrust_type, String query_type,
			AsyncHttpResponseHandler handler) {
		// page_size is fixed at 50 and both dates are sent as empty strings, so this call cannot
		// narrow results by date. queryEntrustsByQuery is the variant that takes a range and a
		// page size.
		RequestParams params = new GoldRequestParams();
		params.put("entrust_type", entrust_type);
		params.put("query_type", query_type);
		params.put("cur_page", cur_page);
		params.put("page_size", 50);
		params.put("start_date", "");
		params.put("end_date", "");
		HttpHelper.post("101580", params, handler);
	}

	/**
	 * 按委托状态查询委托
	 * @param cur_page
	 * @param page_size
	 * @param query_type 查询类型
	 * @param start_date
	 * @param end_date
	 * @param handler
	 */
	public static void queryEntrustsByQuery(int cur_page, int page_size,
			String query_type, String start_date, String end_date,
			AsyncHttpResponseHandler handler) {
		// Sends the same fields as queryEntrustsPage except entrust_type, with the page size and
		// dates chosen by the caller.
		RequestParams params = new GoldRequestParams();
		params.put("query_type", query_type);
		params.put("cur_page", cur_page);
		params.put("page_size", page_size);
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		HttpHelper.post("101582", params, handler);
	}

	/**
	 * 调账报表
	 * @param start_date
	 * @param end_date
	 * @param handler
	 */
	public static void getDateRangeReport(String start_date, String end_date, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		HttpHelper.post("101598", params, handler);
	}
	
	/**
	 * 获取自选行情列表
	 * @param handler
	 */
	public static void getFavoriteList(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101411", params, handler);
	}

	/**
	 * 添加自选行情
	 * @param handler
	 * @param prodCode 合约代码
	 */
	public static void addFavorite(AsyncHttpResponseHandler handler, String prodCode) {
		// In the favourite, market and contract methods the handler comes first, which is the
		// reverse of most methods here; the argument order has to be kept when calling them.
		RequestParams params = new GoldRequestParams();
		params.put("prod_code", prodCode);
		HttpHelper.post("101412", params, handler);
	}

	/**
	 * 删除自选行情
	 * @param handler
	 * @param prodCode 合约代码
	 */
	public static void deleteFavorite(AsyncHttpResponseHandler handler, String prodCode) {
		// Sends the same single prod_code field as addFavorite; only the operation code decides
		// whether the entry is added or removed.
		RequestParams params = new GoldRequestParams();
		params.put("prod_code", prodCode);
		HttpHelper.post("101414", params, handler);
	}

	/**
	 * 获取行情推送服务地址 (QuoteMqAddresRsp: ip)
	 * @param handler
	 */
	public static void getQuoteMqAddress(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101415", params, handler);
	}
	
	/**
	 * 获取分市场行情列表
	 * @param handler
	 * @param marketId
	 */
	public static void getMarketQuotes(AsyncHttpResponseHandler handler, String marketId) {
		RequestParams params = new GoldRequestParams();
		// marketId is sent under the key market.
		params.put("market", marketId);
		HttpHelper.post("101401", params, handler);
	}

	/**
	 * 获取合约行情列表
	 * @param handler
	 */
	public static void getContractList(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101267", params, handler);
	}
	
	/**
	 * 获取合约详情
	 * @param handler
	 * @param contractId
	 */
	public static void getContractDetail(AsyncHttpResponseHandler handler, String contractId) {
		RequestParams params = new GoldRequestParams();
		// contract_code carries the contract id for detail, quote and depth alike; those three
		// methods differ only in the operation code.
		params.put("contract_code", contractId);
		HttpHelper.post("101269", params, handler);
	}

	/**
	 * 获取合约实时行情
	 * @param handler
	 * @param contractId
	 */
	public static void getContractQuote(AsyncHttpResponseHandler handler, String contractId) {
		RequestParams params = new GoldRequestParams();
		params.put("contract_code", contractId);
		HttpHelper.post("101268", params, handler);
	}

	/**
	 * 获取合约挂单列表
	 * @param handler
	 * @param contractId
	 */
	public static void getContractDepth(AsyncHttpResponseHandler handler, String contractId) {
		RequestParams params = new GoldRequestParams();
		params.put("contract_code", contractId);
		HttpHelper.post("101270", params, handler);
	}

	/**
	 * 获取首页配置
	 * @param handler
	 */
	public static void getHomeConfig(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100531", params, handler);
	}

	/**
	 * 获取首页推荐视频 (NewRecommenBean.HomeVideoBean)
	 * @param handler
	 */
	public static void getHomeVideo(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100536", params, handler);
	}

	/**
	 * 获取当前直播课程视频 (ClassVideoListBean.ResultListBean)
	 * @param handler
	 */
	public static void getClassVideo(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100534", params, handler);
	}
	
	/**
	 * 获取K线权限设置
	 */
	public static void loadKlineFeature() {
			// apply_type is fixed at 2 for this request; applyConfig sends the same key with a
			// value chosen by the caller.
			RequestParams params = new GoldRequestParams();
			params.put("apply_type", 2);

		// This method supplies its own ApiResponseHandler instead of taking one, so callers see
		// the result only through GoldApplication.klineFeatureState or the EventBus event. Only
		// onSuccess is overridden here.
		HttpHelper.post("100650", params, new ApiResponseHandler() {


				@Override
				public void onSuccess(byte[] responseBody) {
					// The raw response body is parsed straight into KlineFeatureState by the
					// shared JsonParser instance.
					KlineFeatureState myklineData = JsonParser.getInstance().fromJson(responseBody, KlineFeatureState.class);
					// Stores the result in a static field on GoldApplication, replacing any
					// earlier value, so code that reads the field without subscribing still sees
					// the latest fetch.
					GoldApplication.klineFeatureState=myklineData;

					// The same object is posted on the default EventBus after it has been stored,
					// so a subscriber that reads GoldApplication.klineFeatureState inside its
					// handler already sees the new value.
					EventBus.getDefault().post(myklineData);
				}

		});
	}

	/**
	 * 获取Banner广告列表
	 * @param handler
	 */
	public static void getBannerList(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100532", params, handler);
	}
	/**
	 * 获取资金详情
	 * @param handler
	 */
	public static void getAccountDetail(String acctId,AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The account methods that take acctId send camelCase keys (acctId, prodCode, entrType),
		// while getAccountRecords and the team methods use acct_id. Each key has to stay as its
		// operation code expects.
		params.put("acctId", acctId);
		HttpHelper.post("30120002", params, handler);
	}
	/**
	 * 提交商品信息
	 */
	public static void submitAccountOrder(String acctId,String prodCode, String entrPrice, String amount, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The argument is called entrPrice but is sent under price, as in submitAccountEntrust and
		// unlike submitQuickOrder.
		params.put("prodCode", prodCode);
		params.put("price", entrPrice);
		params.put("amount", amount);
		params.put("acctId", acctId);
		HttpHelper.post("30120015", params, handler);
	}

	/**
	 * 提交委托
	 * @param entrust
	 * @param handler
	 */
	public static void submitAccountEntrust(String acctId,TradeEntrustReq entrust, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Uses the same bean fields as submitEntrust, but under camelCase prodCode and entrType,
		// and with acctId in place of client_manager.
		params.put("prodCode", entrust.getProd_code());
		params.put("offset", entrust.getOffset());
		params.put("bs", entrust.getBs());
		params.put("price", entrust.getPrice());
		params.put("amount", entrust.getAmount());
		params.put("entrType", entrust.getEntr_type());
		params.put("acctId", acctId);

		HttpHelper.post("30120006", params, handler);
	}
	/**
	 * 获取持仓列表
	 */
	public static void getAccountPositions(String acctId,AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("acctId", acctId);
		HttpHelper.post("30120005", params, handler);
	}

	/**
	 * 获取资产列表
	 */
	public static void getAccountFunds(String acctId,AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("acctId", acctId);
		HttpHelper.post("30120008", params, handler);
	}

	/**
	 * 撤销委托
	 * @param acctId
	 * @param entrId 委托单号
	 * @param handler
	 */
	public static void cancelAccountEntrust(String acctId,String entrId, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Mixes the snake_case entr_id with the camelCase acctId; both keys are sent exactly as
		// written.
		params.put("entr_id", entrId);
		params.put("acctId", acctId);
		HttpHelper.post("30120007", params, handler);
	}
	/**
	 * 委托单查询
	 */
	public static void queryAccountEntrusts(String acctId,int cur_page, int page_size, String query_type, String start_date, String end_date, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// query_type and both paging values are sent on every call; the dates are sent even when
		// the caller leaves them empty.
		params.put("query_type", query_type);
		params.put("cur_page", cur_page);
		params.put("page_size", page_size);
		params.put("start_date", start_date);//历史查询的话，设置起始日期
		params.put("end_date", end_date);//历史查询的话，设置截至日期
		params.put("acctId", acctId);
		HttpHelper.post("30120009", params, handler);
	}
	/**
	 * 查询成交记录
	 */
	public static void queryAccountTrades(String acctId,int cur_page, int page_size, String query_type, String start_date, String end_date, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Sends the same fields as queryAccountEntrusts to a different code.
		// queryAccountTradesByType posts to this same code with subType and no dates.
		params.put("query_type", query_type);
		params.put("cur_page", cur_page);
		params.put("page_size", page_size);
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		params.put("acctId", acctId);
		HttpHelper.post("30120010", params, handler);
	}
	/**
	 * 合约单位
	 */
	public static void getSettlementInfo(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100538", params, handler);
	}

	/**
	 * 资金记录列表
	 * @param pageIndex  页码
	 * @param pageSize   页面大小
	 */
	public static void getAccountRecords(String acctId, int pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// pageIndex is sent as page_no without adjustment, so the counting base, 0 or 1, is
		// whatever the caller uses.
		params.put("acct_id", acctId);
		params.put("page_no", pageIndex);
		params.put("page_size", pageSize);
		HttpHelper.post("30120050", params, handler);
	}


	/**
	 * 获取设备设置
	 * @param handler
	 */
	public static void getDeviceSettings(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		//device_code	设备号
		params.put("device_code", GoldApplication.getInstance().getConfig("device_code"));
		HttpHelper.post("101413", params, handler);
	}
	
	/** 上报用户点击事件 */
	public static void reportClickEvent(String source_label_id, String source_title_id, String label_id, String title_id) {
		// No handler is taken, and the built-in ApiResponseHandler ignores a successful reply, so
		// the caller gets no result from this report.
		RequestParams params = new GoldRequestParams();
		//device_code 设备号(唯一标示)
		params.put("device_code", GoldApplication.getInstance().getConfig("device_code"));
		//src_lable_id 来源标签ID
		params.put("src_lable_id", source_label_id);
		//src_title_id 来源标题ID
		params.put("src_title_id", source_title_id);
		//label_id 标签ID
		params.put("label_id", label_id);
		//title_id 标题ID
		params.put("title_id", title_id);
		//total_type 上报类型
		params.put("total_type", "1");
		//device_type 设备类型
		params.put("device_type", "2");
		// reportPageEvent uses this same operation code. The two differ in the spelling of the
		// source-label key (src_lable_id here, src_label_id there) and in page_param, so each key
		// has to be kept exactly as written.
		HttpHelper.post("101299", params, new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] responseBody) {
				//当前不处理
			}
		});
	}
	
	/** 上报用户页面 */
	public static void reportPageEvent(String source_label_id, String source_title_id, String label_id, String title_id, String page_param) {
		// Builds the same fields as reportClickEvent plus page_param; the reply is ignored in the
		// same way.
		RequestParams params = new GoldRequestParams();
		//device_code 设备号(唯一标示)
		params.put("device_code", GoldApplication.getInstance().getConfig("device_code"));
		//src_label_id 来源标签ID
		params.put("src_label_id", source_label_id);
		//src_title_id 来源标题ID
		params.put("src_title_id", source_title_id);
		//label_id 标签ID
		params.put("label_id", label_id);
		//title_id 标题ID
		params.put("title_id", title_id);
		//page_param 页面参数
		params.put("page_param", page_param);
		//total_type 上报类型
		params.put("total_type", "1");
		//device_type 设备类型
		params.put("device_type", "2");
		HttpHelper.post("101299", params, new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] responseBody) {
				//当前不处理
			}
		});
	}

	

	/**
	 * 获取广告详情
	 * @param pic_adver_id
	 * @param handler
	 */
	public static void getAdvertDetail(int pic_adver_id, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("pic_adver_id", pic_adver_id);
		// versions is a fixed literal here, whereas getInterfaceList reads the running app's
		// version code from a Context.
		params.put("versions", "3.8.0.4");
		HttpHelper.post("100541", params, handler);
	}

	/**
	 * 获取资讯列表[公共接口]
	 * @param context
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getInterfaceList(Context context, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		// The context is used only to read the app's version code for interface_version, so
		// callers must pass a live Context.
		params.put("interface_version", AppUtil.getVersionCode(context));
		HttpHelper.post("30120101", params, handler);
	}
	
	/**
	 * 获取赛事列表
	 * @param type
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getMatchList(String type, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// type is sent under match_code, as in getMatchRanking.
		params.put("match_code", type);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100638", params, handler);
	}
	
	/**
	 * 获取排行榜列表（赛事）
	 * @param type
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getMatchRanking(String type, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("match_code", type);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100639", params, handler);
	}

	/**
	 * 向其他团队发送信息
	 * @param acct_id
	 * @param remark
	 * @param team_id
	 * @param message_type
	 * @param handler
	 */
	public static void sendTeamMessage(String acct_id, String remark, String team_id, String message_type, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("acct_id", acct_id);
		params.put("remark", remark);
		params.put("team_id", team_id);
		params.put("message_type", message_type);
		HttpHelper.post("100631", params, handler);
	}
	
	/**
	 * 获取赛事下属团队信息
	 * @param acct_id
	 * @param type
	 * @param handler
	 */
	public static void getTeamMatchInfo(String acct_id, String type, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// acct_id is sent under match_code and type under team_type, so the first argument has to
		// carry a match code.
		params.put("match_code", acct_id);
		params.put("team_type", type);
		HttpHelper.post("100634", params, handler);
	}
	
	/**
	 * 获取赛事成员列表
	 * @param match_code
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getMatchMembers(String match_code, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("match_code", match_code);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100635", params, handler);
	}

	/**
	 * 获取账号团队列表
	 * @param acctId
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getAccountTeams(String acctId, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("acct_id", acctId);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100643", params, handler);
	}

	/**
	 * 获取团队成员列表
	 * @param acctId
	 * @param teamId
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getTeamMembers(String acctId,String teamId, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Each id is added only when it is non-null, so callers can filter by account, by team or
		// by both. With both null, the request carries only page_no and page_size plus the shared
		// fields.
		if (acctId!=null)
		{
			params.put("acct_id", acctId);
		}
		if (teamId!=null)
		{
			params.put("team_id", teamId);
		}

		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100636", params, handler);
	}

	/**
	 * 获取团队成员列表
	 * @param team_id
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getTeamMembersPage(String team_id, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// team_id is always sent here, and the code differs from getTeamMembers, which can omit
		// it.
		params.put("team_id", team_id);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100637", params, handler);
	}

	/**
	 * 回复申请人
	 * @param message_id   源信息id
	 * @param remark  备注信息
	 * @param handler
	 */
	public static void replyMessage(String message_id, String remark, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("message_id", message_id);
		params.put("remark", remark);
		HttpHelper.post("100632", params, handler);
	}

	/**
	 * 更新团队信息
	 * @param team_id
	 * @param team_name
	 * @param logo_url
	 * @param handler
	 */
	public static void updateTeam(String team_id, String team_name, String logo_url, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("team_id", team_id);
		params.put("team_name", team_name);
		params.put("logo_url", logo_url);
		HttpHelper.post("100656", params, handler);
	}

	/**
	 * 转队
	 * @param acct_id
	 * @param team_id
	 * @param change_type
	 * @param handler
	 */
	public static void changeTeamMember(String acct_id, String team_id, String change_type, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("acct_id", acct_id);
		params.put("team_id", team_id);
		params.put("change_type", change_type);
		HttpHelper.post("100633", params, handler);
	}

	/**
	 * 根据活动代码查询赛事活动
	 * @param match_id
	 * @param handler
	 */
	public static void getMatchDetail(String match_id, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// match_id is sent under match_code.
		params.put("match_code", match_id);
		HttpHelper.post("100644", params, handler);
	}

	/**
	 * 获取排行榜列表（团队）
	 * @param team_id
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getMatchTeams(String team_id, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The team_id argument is sent under match_code, as in getMatchScores.
		params.put("match_code", team_id);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100641", params, handler);
	}

	/**
	 * 获取排行榜列表（成员）
	 * @param team_id
	 * @param page_no
	 * @param page_size
	 * @param handler
	 */
	public static void getMatchScores(String team_id, int page_no, int page_size, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("match_code", team_id);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("100642", params, handler);
	}

	/**
	 * 查询赛事主办方汇总记录
	 * @param match_code
	 * @param handler
	 */
	public static void getMatchSummary(String match_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("match_code", match_code);
		HttpHelper.post("30120102", params, handler);
	}

	/**
	 * 查询配置公司赛事状态
	 * @param match_code
	 * @param handler
	 */
	public static void getMatchStatus(String match_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("match_code", match_code);
		HttpHelper.post("100657", params, handler);
	}

	/**
	 * 加入团队
	 * @param acct_id
	 * @param team_id
	 * @param handler
	 */
	public static void joinTeam(String acct_id, String team_id, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("acct_id", acct_id);
		params.put("team_id", team_id);
		HttpHelper.post("100662", params, handler);
	}

	/**
	 * 获取启动页配置
	 * @param handler
	 */
	public static void getSplashConfig(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100542", params, handler);
	}

	/**
	 * 通过URL获取资源
	 * @param url
	 * @param handler
	 */
	public static void fetchByUrl(String url, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Unlike the other methods, this one goes through HttpHelper.get with the caller's full
		// url. The shared fields and headers from GoldRequestParams are still attached.
		HttpHelper.get(url, params, handler);
	}
	/**
	 * 根据账户类型获取配置信息
	 * @param acctId
	 * @param accountType
	 * @param scene
	 * @param handler
	 */
	public static void getAccountConfig(String acctId, int accountType,String scene, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("acctId", acctId);
		// accountType is an int and goes through the int overload; scene is sent as config_id.
		params.put("type", accountType);
		params.put("config_id", scene);
		HttpHelper.post("30120003", params, handler);
	}
	/**
	 * 查询成交记录  根据类型查
	 */
	public static void queryAccountTradesByType(String acctId,int cur_page, int page_size, int query_type,  AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// query_type goes under subType and no date range is sent. The operation code is the same
		// as in queryAccountTrades, so the fields decide which query the server runs.
		params.put("subType", query_type);
		params.put("cur_page", cur_page);
		params.put("page_size", page_size);
		params.put("acctId", acctId);

		HttpHelper.post("30120010", params, handler);
	}

	/**
	 * 获取资讯列表
	 * @param page_no 页码
	 * @param page_size 页面大小（单页面显示多少条）
	 * @param type
	 * @param handler
	 */
	public static void getInfoList(int page_no, int page_size, int type, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("type", type);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		HttpHelper.post("120111", params, handler);
	}
	/**
	 * 获取资讯Banner列表
	 * @param handler
	 */
	public static void getBannerConfig(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("120206", params, handler);
	}

	
	/** 获取热点话题 */
	public static void getHotTopics(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100553", params, handler);
	}

	/** 获取重置模拟账户所需金币 (GoldResetBean: config_id, use_coin) */
	public static void getGoldResetInfo(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100554", params, handler);
	}
	
	/** 获取团队排行榜 */
	public static void getTeamRankings(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100658", params, handler);
	}
	
	/** 获取团队奖励排行榜 */
	public static void getTeamRewards(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100659", params, handler);
	}
	
	/** 获取交易须知 */
	public static void getTradeNotices(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100550", params, handler);
	}
	
	/** 获取交易规则 */
	public static void getTradeRules(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100551", params, handler);
	}
	
	/** 获取推送设置 */
	public static void getPushSettings(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("100651", params, handler);
	}
	
	/**
	 * 定价商品设置
	 * @param apply_type 申请类型
	 * @param apply_id 用户代码
	 * @param config_id 配置代码
	 * @param handler
	 */
	public static void applyConfig(int apply_type, String apply_id, String config_id, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// loadKlineFeature sets this same apply_type key to 2; here the caller chooses the value.
		params.put("apply_type", apply_type);
		params.put("apply_id", apply_id);
		params.put("config_id", config_id);
		HttpHelper.post("100649", params, handler);
	}
	
	/**
	 * 获取任务详情
	 * @param task_id 任务id
	 * @param handler
	 */
	public static void getTaskDetail(String task_id, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("task_id", task_id);
		HttpHelper.post("100654", params, handler);
	}

	/**
	 * 根据类型获取任务列表
	 * @param page_no 页码
	 * @param page_size 页面大小
	 * @param type 任务类型
	 * @param handler
	 */
	public static void getRecordList(int page_no, int page_size, int type, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		params.put("type", type);
		HttpHelper.post("100555", params, handler);
	}

	/**
	 * 验证短信验证码
	 * @param mobileCode 手机号码
	 * @param check_code_id 验证码ID
	 * @param checkCode  验证码
	 * @param business_flag 业务类型
	 * @param handler
	 */
	public static void verifySmsCode(String mobileCode, String check_code_id, String checkCode,String business_flag, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Sends the same four fields as verifyFuturesSms; only the operation code differs.
		params.put("mobile_code", mobileCode);
		params.put("check_code_id", check_code_id);
		params.put("check_code", checkCode);
		params.put("business_flag", business_flag);
		HttpHelper.post("101562", params, handler);
	}

	/**
	 * 重置密码
	 * @param new_password  新密码
	 * @param handler
	 */
	public static void resetPassword(String new_password, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// new_password is sent under its own name here, whereas changeFuturesPassword puts its
		// value under encrypt_password.
		params.put("new_password", new_password);
		HttpHelper.post("101563", params, handler);
	}

	/**
	 * 提交预埋单
	 * @param prod_code 产品代码
	 * @param offset 开平方向
	 * @param bs 买卖方向
	 * @param entrust_amount 委托数量
	 * @param entrust_price 委托价格
	 * @param pre_trigger_price 预触发价格
	 * @param entrust_type 委托类型
	 * @param handler
	 */
	public static void submitConditionalOrder(String prod_code,String offset,String bs,String entrust_amount,String entrust_price,String pre_trigger_price, String entrust_type, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// All seven values are strings and are sent as given; nothing here relates
		// pre_trigger_price to entrust_price.
		params.put("prod_code", prod_code);
		params.put("offset", offset);
		params.put("bs", bs);
		params.put("entrust_amount", entrust_amount);
		params.put("entrust_price", entrust_price);
		params.put("pre_trigger_price", pre_trigger_price);
		params.put("entrust_type", entrust_type);
		// The operation code depends on GoldApplication.pageSize, read at call time: 1 selects
		// "100701", 2 selects "210020", and any other value passes null as the code. The three
		// conditional-order methods below follow the same rule, so all four switch together when
		// pageSize changes.
		HttpHelper.post(GoldApplication.pageSize == 1 ? "100701" : GoldApplication.pageSize == 2 ? "210020" : null, params, handler);
	}

	/**
	 * 查询预挂单
	 * @param handler
	 */
	public static void getConditionalOrders(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Uses the same pageSize choice as submitConditionalOrder, with no call-specific fields.
		HttpHelper.post(GoldApplication.pageSize == 1 ? "100702" : GoldApplication.pageSize == 2 ? "210021" : null, params, handler);
	}
	/**
	 * 查询历史委托
	 * @param start_date  起始日期
	 * @param end_date  结束日期
	 * @param handler
	 */
	public static void getConditionalHistory(String start_date, String end_date, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		// Sends the two dates with the pageSize-selected code; with pageSize 1 the request goes to
		// "100703".
		HttpHelper.post(GoldApplication.pageSize == 1 ? "100703" : GoldApplication.pageSize == 2 ? "210022" : null, params, handler);
	}
	/**
	 * 撤销预挂单
	 * @param entrust_no 预挂单委托编号
	 * @param handler
	 */
	public static void cancelConditionalOrder(String entrust_no, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("entrust_no", entrust_no);
		// The order number is the only added field; the code is again chosen from
		// GoldApplication.pageSize.
		HttpHelper.post(GoldApplication.pageSize == 1 ? "100704" : GoldApplication.pageSize == 2 ? "210023" : null, params, handler);
	}
	/**
	 * 获取交易合约
	 * @param handler
	 */
	public static void getContractSpecs(int contractType, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// contractType is chosen by the caller here; getContractTypes sends the same key fixed at
		// 1.
		params.put("contract_type", contractType);
		HttpHelper.post("100617", params, handler);
	}
	/**
	 * 获取投资品种
	 * @param handler
	 */
	public static void getContractTypes(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("contract_type", 1);
		HttpHelper.post("100618", params, handler);
	}
	/**
	 * 获取 web 路由信息
	 * @param handler
	 */
	public static void getWebContent(String url, AsyncHttpResponseHandler handler) {
		// Creates a new AsyncHttpClient on every call, with the no-response workaround flag set to
		// false and ports 80 and 443. None of GoldRequestParams' fields or HttpHelper's headers
		// are applied, and the url is requested exactly as passed.
		AsyncHttpClient client = new AsyncHttpClient(false,80,443);
		client.get(url, handler);
	}


	
	/**
	 * 获取营销服务资讯
	 */
	public static void getPromotionInfo(final AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// handler is declared final but is only passed on.
		HttpHelper.post("101720", params, handler);
	}

	//验证密码传密文
	public static void verifyEncryptedPassword(String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The value is sent unchanged under encrypt_password, so the caller has to encrypt it
		// before this call.
		params.put("encrypt_password", password);
		HttpHelper.post("210012", params, handler);
	}
	//获取期货账户资金
	public static void getAccountSummary( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// getBalanceSummary posts the same code with the same empty field set, so the two methods
		// build identical requests.
		HttpHelper.post("210002", params, handler);
	}


	
	/**
	 * 期货当日委托接口
	 */
	public static void getTodayEntrusts(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// is_next_query is fixed at the string "0" and no paging values are sent;
		// getHistoryEntrusts does the same.
		params.put("is_next_query","0");
		HttpHelper.post("210010", params, handler);
	}

	/**
	 * Maps TradeEntrustReq to futures keys: prod_code becomes contract_id, offset becomes
	 * position_flag, bs becomes trade_direction, price becomes entrust_price and amount becomes
	 * entrust_number, while entr_type and client_manager keep their names.
	 */
	public static void submitFuturesOrder(TradeEntrustReq order, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("contract_id", order.getProd_code());
		params.put("position_flag",order.getOffset());
		params.put("trade_direction", order.getBs());
		params.put("entrust_price", order.getPrice());
		params.put("entrust_number", order.getAmount());
		params.put("entr_type", order.getEntr_type());
		params.put("client_manager", order.getClient_manager());
		HttpHelper.post("210008", params, handler);
	}

	/**
	 * 期货历史委托
	 */
	public static void getHistoryEntrusts(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("is_next_query", "0");
		HttpHelper.post("210004", params, handler);
	}
	/**
	 * 获取期货账户资金
	 */
	public static void getBalanceSummary( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("210002", params, handler);
	}
	/**
	 * 调账接口
	 * @param amount
	 * @param accounting_direction
	 * @param handler
	 */
	public static void submitFundTransfer(String amount, String accounting_direction, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("amount", amount);
		// accounting_direction is forwarded as a string; this method does not branch on it.
		params.put("accounting_direction", accounting_direction);
		HttpHelper.post("210006", params, handler);
	}
	/**
	 * 成交查询接口
	 */
	public static void queryFuturesOrders(int page_size, String begin_date, String end_date, int is_next_query, String page_icbc_serial_no, String page_trade_date, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// is_next_query and the two page_* values are passed through as given. The class keeps no
		// paging state, so the caller has to carry them from one page's reply into the next
		// request.
		params.put("page_icbc_serial_no", page_icbc_serial_no);
		params.put("page_trade_date", page_trade_date);
		params.put("page_size", page_size);
		params.put("begin_date", begin_date);
		params.put("end_date", end_date);
		params.put("is_next_query", is_next_query);
		HttpHelper.post("210005", params, handler);
	}
	/**
	 * 历史成交查询接口
	 */
	public static void queryFuturesHistory(int page_size, String begin_date, String end_date, int is_next_query, String page_paging_date, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Follows the same paging pattern as queryFuturesOrders, but with a single
		// page_paging_date value instead of two.
		params.put("is_next_query", is_next_query);
		params.put("page_size", page_size);
		params.put("begin_date", begin_date);
		params.put("end_date", end_date);
		params.put("page_paging_date", page_paging_date);
		HttpHelper.post("210007", params, handler);
	}
	/**
	 * 当日委托撤单接口
	 */
	public static void cancelFuturesOrder(String order_no, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Only the order number is sent, under order_no.
		params.put("order_no", order_no);
		HttpHelper.post("210009", params, handler);
	}

	/**
	 * 修改委托价格接口
	 */
	public static void modifyFuturesPrice(String order_no, String entr_price, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// order_no is sent under prod_code, so the caller's order number travels in the prod_code
		// field; entr_price keeps its own name.
		params.put("prod_code", order_no);
		params.put("entr_price", entr_price);
		HttpHelper.post("210015", params, handler);
	}

	/** 单项绑定短信接口 */
	public static void bindIdentity(String icbc_client_id, int action_mark, int id_type, String id_number, String verification_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Sends five fields to the code that bindMedium also uses; bindMedium adds the medium
		// fields and is_he_goes.
		params.put("icbc_client_id", icbc_client_id);
		params.put("action_mark", action_mark);
		params.put("id_type", id_type);
		params.put("id_number", id_number);
		params.put("verification_code", verification_code);
		HttpHelper.post("210003", params, handler);
	}

	/** 媒介绑定 */
	public static void bindMedium(String icbc_client_id, int action_mark, int id_type, String id_number,String verification_code,String medium_id,String bind_medium,  AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("icbc_client_id", icbc_client_id);
		params.put("action_mark", action_mark);
		params.put("id_type", id_type);
		params.put("id_number", id_number);
		params.put("verification_code", verification_code);
		params.put("bind_medium", bind_medium);
		params.put("medium_id", medium_id);
		// is_he_goes is fixed at 1. It is the one field that bindMedium sends and the two
		// seven-field methods below do not.
		params.put("is_he_goes", 1);
		HttpHelper.post("210003", params, handler);
	}



	/**
	 * 媒介解绑接口
	 * @param icbc_client_id 工行账号(必填)
	 * @param action_mark 请求标记(必填)
	 * @param id_type 证件类型(必填)
	 * @param id_number 证件号码(必填)
	 * @param verification_code 短信验证码(必填)
	 * @param medium_id 媒介号码(必填)
	 * @param bind_medium 绑定媒介(必填)
	 */
	public static void unbindMedium(String icbc_client_id, int action_mark, int id_type, String id_number,String verification_code,String medium_id,String bind_medium,  AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("icbc_client_id", icbc_client_id);
		params.put("action_mark", action_mark);
		params.put("id_type", id_type);
		params.put("id_number", id_number);
		params.put("verification_code", verification_code);
		params.put("bind_medium", bind_medium);
		params.put("medium_id", medium_id);

		// Sends the same seven fields as bindMedium, without is_he_goes, to a separate code.
		HttpHelper.post("210024", params, handler);
	}

	/**
	 * 他行卡开户: action_mark 1 发送短信验证码, 2 提交开户 (TradeMsgIcbcBean)
	 */
	public static void openIcbcOtherAccount(String icbc_client_id, int action_mark, int id_type, String id_number,String verification_code,String medium_id,String bind_medium,  AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// One method serves both action_mark steps, so the caller runs it once per step with the
		// same identity fields.
		params.put("icbc_client_id", icbc_client_id);
		params.put("action_mark", action_mark);
		params.put("id_type", id_type);
		params.put("id_number", id_number);
		params.put("verification_code", verification_code);
		params.put("bind_medium", bind_medium);
		params.put("medium_id", medium_id);
		HttpHelper.post("210001", params, handler);
	}

	/**
	 * 获取绑定状态接口
	 * @param handler
	 */
	public static void getBindStatus( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("210028", params, handler);
	}


	/**
	 * 获取媒介解绑状态接口
	 * @param handler
	 */
	public static void getUnbindStatus( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("210025", params, handler);
	}

	/**入金接口
	 * @param amount 出入金金额(必填)
	 **/
	public static void submitDeposit(String amount,AsyncHttpResponseHandler handler){
		RequestParams params = new GoldRequestParams();
		// Deposit and withdrawal differ only in the operation code; amount is a string and goes
		// out unchanged.
		params.put("amount", amount);
		HttpHelper.post("210026", params, handler);
	}

	/**出金接口
	 * @param amount 出入金金额(必填)
	 **/
	public static void submitWithdrawFutures(String amount,AsyncHttpResponseHandler handler){
		RequestParams params = new GoldRequestParams();
		params.put("amount", amount);
		HttpHelper.post("210027", params, handler);
	}

	//验证密码
	public static void verifyPasswordEncrypted(String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Uses the same key as verifyEncryptedPassword but a different code, so callers must pick
		// the one that matches their flow.
		params.put("encrypt_password", password);
		HttpHelper.post("210013", params, handler);
	}

	/**
	 * 初始化获取配置信息
	 * @param handler
     */
	public static void getFuturesConfig( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("210017", params, handler);
	}

	/**
	 * 初始化获取合约信息
	 * @param handler
	 */
	public static void getFuturesOptions( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("210014", params, handler);
	}


	/**
	 * 历史成交分页
	 * @param is_next_query 是否下一页查询
	 * @param page_size 页面大小
	 * @param begin_date 起始日期
	 * @param end_date 结束日期
	 * @param page_paging_order_no 分页查询委托号
	 * @param page_begin_date 分页查询开始日期
	 * @param page_match_no 分页查询成交号
	 * @param handler
     */
	public static void queryFuturesPaging(int is_next_query, int page_size, String begin_date, String end_date,
										  String page_paging_order_no,String page_begin_date,String page_match_no,
										  AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Like queryFuturesHistory, this forwards paging values unchanged, but here three of them
		// are sent: order number, begin date and match number.
		params.put("is_next_query", is_next_query);
		params.put("page_size", page_size);
		params.put("begin_date", begin_date);
		params.put("end_date", end_date);
		params.put("page_paging_order_no", page_paging_order_no);
		params.put("page_begin_date", page_begin_date);
		params.put("page_match_no", page_match_no);
		HttpHelper.post("210011", params, handler);
	}


	/**
	 * 验证短信验证码
	 * @param mobileCode 手机号码
	 * @param check_code_id 验证码ID
	 * @param checkCode  验证码
	 * @param business_flag 业务类型
	 * @param handler
	 */
	public static void verifyFuturesSms(String mobileCode, String check_code_id, String checkCode,String business_flag, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("mobile_code", mobileCode);
		params.put("check_code_id", check_code_id);
		params.put("check_code", checkCode);
		params.put("business_flag", business_flag);
		// Sends the same fields as verifySmsCode to a different code.
		HttpHelper.post("210018", params, handler);
	}

	/**
	 * 验证码提交后  修改密码
	 * @param new_password 密文密码
	 * @param handler
	 */
	public static void changeFuturesPassword(String new_password,  AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The parameter name and the key differ: new_password is sent under encrypt_password.
		params.put("encrypt_password", new_password);
		HttpHelper.post("210019", params, handler);
	}

	/**
	 * 股指期货交易须知与交易规则
	 * @param handler
	 */
	public static void getFuturesRules(AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("210016", params, handler);
	}

	//////////////////////////////////////////////////////////行情提醒相关

	/**
	 * 新增行情提醒
	 * @param reqBean
	 * @param handler
     */
	public static void addQuoteWarn( QuoteWarnAddReqBean reqBean,  AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// The eight quote-warning fields are copied from the bean in the same order as in
		// updateQuoteWarn, which also sends pdx.
		params.put("prod_code", reqBean.getProd_code());
		params.put("dealprice_up", reqBean.getDealprice_up());
		params.put("dealprice_down", reqBean.getDealprice_down());
		params.put("dealprice_float_up", reqBean.getDealprice_float_up());
		params.put("dealprice_float_down", reqBean.getDealprice_float_down());
		params.put("increase_price", reqBean.getIncrease_price());
		params.put("drop_price", reqBean.getDrop_price());
		params.put("remind_frequency", reqBean.getRemind_frequency());

		HttpHelper.post("101417", params, handler);
	}

	/**
	 * 修改行情提醒
	 * @param reqBean
	 * @param handler
     */
	public static void updateQuoteWarn( QuoteWarnAddReqBean reqBean, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// pdx is the only field here that addQuoteWarn does not send.
		params.put("pdx", reqBean.getPdx());
		params.put("prod_code", reqBean.getProd_code());
		params.put("dealprice_up", reqBean.getDealprice_up());
		params.put("dealprice_down", reqBean.getDealprice_down());
		params.put("dealprice_float_up", reqBean.getDealprice_float_up());
		params.put("dealprice_float_down", reqBean.getDealprice_float_down());
		params.put("increase_price", reqBean.getIncrease_price());
		params.put("drop_price", reqBean.getDrop_price());
		params.put("remind_frequency", reqBean.getRemind_frequency());

		HttpHelper.post("101418", params, handler);
	}

	/**
	 * 获取行情提醒列表
	 * @param handler
     */
	public static void getQuoteWarnList( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		HttpHelper.post("101416", params, handler);
	}

	/**
	 * 删除行情提醒
	 * @param client_id
	 * @param handler
     */
	public static void deleteQuoteWarnByClient( String client_id, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Both delete methods use this same code; this one sends client_id and the other sends
		// pdx.
		params.put("client_id", client_id);
		HttpHelper.post("101419", params, handler);
	}

	/**
	 * 删除行情提醒
	 * @param pdx
	 * @param handler
     */
	public static void deleteQuoteWarnByPdx( String pdx, AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		params.put("pdx", pdx);
		HttpHelper.post("101419", params, handler);
	}

	public static void getQuoteWarnConfig( AsyncHttpResponseHandler handler) {
		RequestParams params = new GoldRequestParams();
		// Posts only the shared fields to its own code.
		HttpHelper.post("100565", params, handler);
	}
	///////////////////////////////////////////////////////////////////////
	
	/** 带公共参数的请求参数，同时设置公共请求头 */
	private static class GoldRequestParams extends RequestParams {
		/**
		 * Runs for every request built in this class and reads session values fresh each time:
		 * terminal uid, access token, device identity, trade token and IP address.
		 */
		public GoldRequestParams(){
			String uid = AppUtil.getTerminalUid();
			String access_tocken = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
			String versionCode = GoldApplication.getInstance().getDeviceIdentity();
			// trade_token stays null, and is then sent as an empty string, unless both the trade
			// config and its current session exist; the getter chain is called again inside the
			// condition rather than stored.
			String trade_token = null;
			if(GoldApplication.getInstance().getTradeConfig() != null && GoldApplication.getInstance().getTradeConfig().getCurrentSession() != null)
			 trade_token = GoldApplication.getInstance().getTradeConfig().getCurrentSession().getTrade_token();
			String ipAddress = NetworkAddressUtils.getIpAddress(GoldApplication.getInstance().getApplicationContext());
			put("terminal_uid", uid);
			// A null token is replaced by "" so the key is always present; without a token,
			// access_token goes out as an empty string rather than being left out.
			put("access_token", access_tocken == null ? "" : access_tocken);
			// op_company_id is a literal, as is the BizVersion header below, so changing either
			// affects every request built here.
			put("op_company_id", "100000");
			put("trade_token", trade_token == null ? "" : trade_token);
			put("ip_address", ipAddress);
			put("device_type_desp", AppUtil.getDeviceId2());

			// A new header map is built on each construction and passed to HttpHelper.addHeaders,
			// so the headers follow the same session state as the body fields. Creating a params
			// object therefore changes HttpHelper's headers even if the request is never sent.
			Map<String , String> header = new HashMap<String,String>();

			header.put("DYFS-AccessToken", access_tocken==null ? "" : access_tocken);
			header.put("DYFS-BizVersion", "10040080");

			header.put("DYFS-TerminalUid",uid);
			// The terminal-version header receives the value from getDeviceIdentity, which is
			// stored in the local variable versionCode.
			header.put("DYFS-TerminalVer",versionCode);

			HttpHelper.addHeaders(header);
		}
	}
	

}
