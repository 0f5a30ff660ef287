/*
 * Static wrappers for the trading and quotation backend: each method builds a GoldRequestParams,
 * adds its own business fields, and calls GoldTradingRequest.request with a function-code string,
 * with the result delivered asynchronously to the caller's AsyncHttpResponseHandler. Constructing
 * GoldRequestParams does two things: it fills the common identity fields, and it passes the common
 * headers to GoldTradingRequest.setHeaders. That is why every method builds its parameters right
 * before calling request. Codes in the 1xxxxx range use snake_case keys, while most of the
 * 3012xxxx codes use camelCase keys for the same data; for example, placeEntrust sends prod_code
 * and submitOrder sends prodCode from the same TradeEntrustReq.
 */
package com.zensavan.goldtrading.net;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.bean.TradeEntrustReq;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.IpAddressUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 行情交易服务接口
 *
 * */
public class GoldTradingQuotationApi {

    /**
     * 绑定客户端
     *
     * */
    public static void checkClientVersion(int clientVersion, AsyncHttpResponseHandler handler) {
        // Creating this object also updates the shared headers. client_type is fixed at "2" for
        // every version check.
        RequestParams params = new GoldRequestParams();
        //客户端类型
        params.put("client_type", "2");
        // The int is stored by RequestParams as its decimal string, so a version of 42 is sent as
        // "42".
        params.put("client_version", clientVersion);
        GoldTradingRequest.request("100469", params, handler);
    }

    /**
     * 获取基础信息
     * */
    public static void queryBaseInfo(AsyncHttpResponseHandler handler) {
        // Sends only the common fields that GoldRequestParams adds; there are no business
        // parameters.
        GoldTradingRequest.request("101596", new GoldRequestParams(), handler);
    }

    /**
     * 获取交易配置
     * */
    public static void queryTradeConfig(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("101565", new GoldRequestParams(), handler);
    }

    /**
     * 添加银行卡
     * */
    public static void bindBankCard(String idNo, String idName, String bankCardId, String bankId, String mobileCode, String clientManager,
            AsyncHttpResponseHandler handler) {
        // In loopj RequestParams, putting a null String value stores nothing, so a null argument
        // here leaves that key out instead of sending it empty. The common fields avoid this by
        // mapping null to "".
        RequestParams params = new GoldRequestParams();
        params.put("id_no", idNo);
        params.put("id_name", idName);
        params.put("bank_card_id", bankCardId);
        params.put("bank_id", bankId);
        params.put("mobile_code", mobileCode);
        params.put("client_manager", clientManager);
        GoldTradingRequest.request("101570", params, handler);
    }

    /**
     * 发送短信验证码
     * 
     * */
    public static void sendSmsCode(String mobileCode, String tranAbbr, String msgSend, AsyncHttpResponseHandler handler) {
        // tran_abbr and msg_send are passed through unchanged; the meaning of their values is up
        // to the server for code 101571.
        RequestParams params = new GoldRequestParams();
        params.put("mobile_code", mobileCode);
        params.put("tran_abbr", tranAbbr);
        params.put("msg_send", msgSend);
        GoldTradingRequest.request("101571", params, handler);
    }

    /**
     * 账户资金
     * 
     * */
    public static void queryAccountBalance(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("101594", new GoldRequestParams(), handler);
    }

    /**
     * 当前挂单
     * 
     * */
    public static void queryPendingOrders(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("101599", new GoldRequestParams(), handler);
    }

    /**
     * 登录金账户
     * 
     * */
    public static void loginGoldAccount(String goldId, String password, AsyncHttpResponseHandler handler) {
        // The password is sent as given, alongside the common fields; no hashing happens here.
        RequestParams params = new GoldRequestParams();
        params.put("gold_id", goldId);
        params.put("password", password);
        GoldTradingRequest.request("101573", params, handler);
    }

    /**
     * 持仓明细
     * 
     * */
    public static void queryHoldings(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("101583", new GoldRequestParams(), handler);
    }

    /**
     * 下单(即时，限价，止损)
     * 
     * */
    public static void placeEntrust(TradeEntrustReq req, AsyncHttpResponseHandler handler) {
        // Copies seven fields from the request object under snake_case keys, including
        // client_manager, for function code 101579.
        RequestParams params = new GoldRequestParams();
        params.put("prod_code", req.getProd_code());
        params.put("offset", req.getOffset());
        params.put("bs", req.getBs());
        params.put("price", req.getPrice());
        params.put("amount", req.getAmount());
        params.put("entr_type", req.getEntr_type());
        params.put("client_manager", req.getClient_manager());
        GoldTradingRequest.request("101579", params, handler);
    }

    /**
     * 取消挂单
     * 
     * */
    public static void cancelEntrust(String entrId, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // entr_id identifies the pending order to withdraw under code 101581; the 3012 family uses
        // cancelOrder for the same purpose.
        params.put("entr_id", entrId);
        GoldTradingRequest.request("101581", params, handler);
    }

    /**
     * 按合约、委托价和数量校验委托
     * 
     * */
    public static void checkEntrustAmount(String prodCode, String entrPrice, String amount, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The price key here is entr_price, whereas placeEntrust sends the same kind of value as
        // price.
        params.put("prod_code", prodCode);
        params.put("entr_price", entrPrice);
        params.put("amount", amount);
        GoldTradingRequest.request("101566", params, handler);
    }

    /**
     * 按委托类型查询
     * 
     * */
    public static void queryEntrustByType(String entrustType, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("entrust_type", entrustType);
        GoldTradingRequest.request("101585", params, handler);
    }

    /**
     * 按日期区间查询明细
     * 
     * */
    public static void queryDateRangeDetails(String startDate, String endDate, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Dates are sent exactly as the caller formats them; nothing here checks or parses them.
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        GoldTradingRequest.request("101597", params, handler);
    }

    /**
     * 按标志提交资金划转
     * 
     * */
    public static void submitTransfer(String amount, String flag, String clientManager, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // flag is passed through unchanged and, together with amount, tells the server how to
        // apply the transfer.
        params.put("amount", amount);
        params.put("flag", flag);
        params.put("client_manager", clientManager);
        GoldTradingRequest.request("101574", params, handler);
    }

    /**
     * 校验密码
     * 
     * */
    public static void verifyPassword(String password, AsyncHttpResponseHandler handler) {
        // The same password key as loginGoldAccount, but under verification code 101572.
        RequestParams params = new GoldRequestParams();
        params.put("password", password);
        GoldTradingRequest.request("101572", params, handler);
    }

    /**
     * 提交金额申请
     * 
     * */
    public static void requestFundAmount(String amount, String clientManager, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("amount", amount);
        params.put("client_manager", clientManager);
        GoldTradingRequest.request("101576", params, handler);
    }

    /**
     * 转帐
     * 
     * */
    public static void transferFunds(String transferAmount, String clientManager, String tranAbbr, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The amount key here is transfer_amount, unlike amount in submitTransfer and
        // requestFundAmount.
        params.put("transfer_amount", transferAmount);
        params.put("client_manager", clientManager);
        params.put("tran_abbr", tranAbbr);
        GoldTradingRequest.request("101578", params, handler);
    }

    /**
     * 划转查询
     * 
     * */
    public static void queryTransferStatus(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("101575", new GoldRequestParams(), handler);
    }

    /**
     * 客户资金划转记录
     * 
     * */
    public static void queryCapitalFlow(int curPage, int pageSize, String startDate, String endDate, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // cur_page and page_size are sent as decimal strings; any paging limits are enforced by
        // the server.
        params.put("cur_page", curPage);
        params.put("page_size", pageSize);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        GoldTradingRequest.request("101588", params, handler);
    }

    /**
     * 客户资金流水
     * 
     * */
    public static void queryFundDetails(int curPage, int pageSize, String startDate, String endDate, AsyncHttpResponseHandler handler) {
        // Same parameter set as queryCapitalFlow, but sent to code 101586.
        RequestParams params = new GoldRequestParams();
        params.put("cur_page", curPage);
        params.put("page_size", pageSize);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        GoldTradingRequest.request("101586", params, handler);
    }

    /**
     * 委托单查询
     * 
     * */
    public static void queryEntrustList(int curPage, String entrustType, String queryType, AsyncHttpResponseHandler handler) {
        // Only curPage and the two type strings come from the caller; page size and the date range
        // are fixed.
        RequestParams params = new GoldRequestParams();
        params.put("entrust_type", entrustType);
        params.put("query_type", queryType);
        params.put("cur_page", curPage);
        // A page size of 1000 lets one page cover most lists. The empty date strings are non-null,
        // so both keys are still sent, with empty values.
        params.put("page_size", 1000);
        params.put("start_date", "");
        params.put("end_date", "");
        GoldTradingRequest.request("101580", params, handler);
    }

    /**
     * 委托成交查询
     * 
     * */
    public static void queryTradeRecords(int curPage, int pageSize, String queryType, String startDate, String endDate, AsyncHttpResponseHandler handler) {
        // Same shape as queryOrderHistory and queryTradeHistory, but uses the 1xxxxx code 101582.
        RequestParams params = new GoldRequestParams();
        // 查询类型
        params.put("query_type", queryType);
        params.put("cur_page", curPage);
        params.put("page_size", pageSize);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        GoldTradingRequest.request("101582", params, handler);
    }

    /**
     * 盈亏账单查询(日期间)
     * 
     * */
    public static void queryDateRangeSummary(String startDate, String endDate, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        GoldTradingRequest.request("101598", params, handler);
    }

    /**
     * 查询市场状态
     * 
     * */
    public static void queryMarketStatus(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("101411", new GoldRequestParams(), handler);
    }

    /**
     * 行情-查询行情2
     * 
     * */
    public static void queryQuotes(AsyncHttpResponseHandler handler, String market) {
        // Unlike most methods here, the handler comes first and the business argument second.
        RequestParams params = new GoldRequestParams();
        params.put("market", market);
        GoldTradingRequest.request("101401", params, handler);
    }

    /**
     * 查询合约列表(new)
     * 
     * */
    public static void queryContractList(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("101267", new GoldRequestParams(), handler);
    }

    /**
     * 查询合约详情
     * 
     * */
    public static void queryContractDetail(AsyncHttpResponseHandler handler, String contractCode) {
        // contract_code is the only business field. queryContractQuote and queryContractTrades
        // send the same key to codes 101268 and 101270.
        RequestParams params = new GoldRequestParams();
        // 合约代码
        params.put("contract_code", contractCode);
        GoldTradingRequest.request("101269", params, handler);
    }

    /**
     * 合约行情快照
     * 
     * */
    public static void queryContractQuote(AsyncHttpResponseHandler handler, String contractCode) {
        RequestParams params = new GoldRequestParams();
        // 合约代码
        params.put("contract_code", contractCode);
        GoldTradingRequest.request("101268", params, handler);
    }

    /**
     * 查询合约成交明细
     * 
     * */
    public static void queryContractTrades(AsyncHttpResponseHandler handler, String contractCode) {
        RequestParams params = new GoldRequestParams();
        // 合约代码
        params.put("contract_code", contractCode);
        GoldTradingRequest.request("101270", params, handler);
    }

    /**
     * 查询公告列表
     * 
     * */
    public static void queryNoticeList(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("100531", new GoldRequestParams(), handler);
    }

    /**
     * Banner
     * 
     * */
    public static void queryBanners(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("100532", new GoldRequestParams(), handler);
    }

    /**
     * 查询风险控制分级
     * 
     * */
    public static void queryRiskLevel(AsyncHttpResponseHandler handler) {
        // The first method of the 3012xxxx family; it takes no business parameters.
        GoldTradingRequest.request("30120002", new GoldRequestParams(), handler);
    }

    /**
     * 现货交易下单
     * 
     * */
    public static void submitSpotOrder(String prodCode, String price, String amount, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // This family uses the camelCase key prodCode, unlike prod_code in the 1xxxxx methods.
        params.put("prodCode", prodCode);
        params.put("price", price);
        params.put("amount", amount);
        GoldTradingRequest.request("30120015", params, handler);
    }

    /**
     * 仓位下单
     * 
     * */
    public static void submitOrder(TradeEntrustReq req, AsyncHttpResponseHandler handler) {
        // Reads the same TradeEntrustReq as placeEntrust, but uses camelCase keys and entrType,
        // omits client_manager, and targets code 30120006.
        RequestParams params = new GoldRequestParams();
        params.put("prodCode", req.getProd_code());
        params.put("offset", req.getOffset());
        params.put("bs", req.getBs());
        params.put("price", req.getPrice());
        params.put("amount", req.getAmount());
        params.put("entrType", req.getEntr_type());
        GoldTradingRequest.request("30120006", params, handler);
    }

    /**
     * 获取下单配置
     * 
     * */
    public static void queryOrderConfig(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("30120005", new GoldRequestParams(), handler);
    }

    /**
     * 查询交易持仓限额
     * 
     * */
    public static void queryPositionLimit(AsyncHttpResponseHandler handler) {
        GoldTradingRequest.request("30120008", new GoldRequestParams(), handler);
    }

    /**
     * 撤单
     * 
     * */
    public static void cancelOrder(String entrId, AsyncHttpResponseHandler handler) {
        // The key is still snake_case entr_id here, even though it belongs to the 3012xxxx family.
        RequestParams params = new GoldRequestParams();
        // 委托编号
        params.put("entr_id", entrId);
        GoldTradingRequest.request("30120007", params, handler);
    }

    /**
     * 委托单历史查询
     * 
     * */
    public static void queryOrderHistory(int curPage, int pageSize, String queryType, String startDate, String endDate, AsyncHttpResponseHandler handler) {
        // Differs from queryTradeHistory only in its function code, 30120009 instead of 30120010.
        RequestParams params = new GoldRequestParams();
        // 查询类型
        params.put("query_type", queryType);
        params.put("cur_page", curPage);
        params.put("page_size", pageSize);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        GoldTradingRequest.request("30120009", params, handler);
    }

    /**
     * 委托单明细查询
     * 
     * */
    public static void queryTradeHistory(int curPage, int pageSize, String queryType, String startDate, String endDate, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // 查询类型
        params.put("query_type", queryType);
        params.put("cur_page", curPage);
        params.put("page_size", pageSize);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        GoldTradingRequest.request("30120010", params, handler);
    }

    /**
     * 带有Trade Token、公共通用参数的请求
     * */
    private static class GoldRequestParams extends RequestParams {
        /**
         * All values are read when the object is built, so a request carries the tokens that were
         * current at construction, not at send time.
         */
        public GoldRequestParams() {
            String terminalUid = DensityUtils.getTerminalUid();
            String accessToken = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
            String terminalVer = GoldApplication.getInstance().getDeviceInfo();
            // trade_token resolves to null if there is no trade config or no current session; it
            // is then sent as "".
            String trade_token = GoldApplication.getInstance().getTradeConfig() != null
                    && GoldApplication.getInstance().getTradeConfig().getCurrentSession() != null ? GoldApplication.getInstance()
                    .getTradeConfig().getCurrentSession().getTrade_token() : null;
            // Without a logged-in user or account id, acctId is sent as an empty string.
            String accId = GoldApplication.getInstance().getCurrentUser() != null
                    && GoldApplication.getInstance().getCurrentUser().getAccId() != null ? GoldApplication.getInstance().getCurrentUser()
                    .getAccId() : null;
            String ipAddres = IpAddressUtils.getIpAddress(GoldApplication.getInstance().getApplicationContext());
            // Unlike access_token, trade_token and acctId, terminal_uid, ip_address and
            // device_type_desp have no null fallback.
            put("terminal_uid", terminalUid);
            put("access_token", accessToken == null ? "" : accessToken);
            put("op_company_id", "100000");
            put("trade_token", trade_token == null ? "" : trade_token);
            put("acctId", accId == null ? "" : accId);
            put("ip_address", ipAddres);
            put("device_type_desp", DensityUtils.getDeviceTypeDesc());
            // 同时设置公共请求头
            Map<String, String> header = new HashMap<>();
            // The header set matches the one GoldTradingWebView attaches to page loads, including
            // the fixed business version 10040080.
            header.put("DYFS-AccessToken", accessToken == null ? "" : accessToken);
            header.put("DYFS-BizVersion", "10040080");
            header.put("DYFS-TerminalUid", terminalUid);
            header.put("DYFS-TerminalVer", terminalVer);
            // The headers go to GoldTradingRequest rather than into this object, as a side effect
            // of construction; the request call that follows in each method depends on this having
            // already happened.
            GoldTradingRequest.setHeaders(header);
        }
    }
}
