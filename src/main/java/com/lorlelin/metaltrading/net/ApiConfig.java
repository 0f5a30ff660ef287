/*
 * Holds the app's server addresses, URL builders and request codes as static constants, and
 * HttpHelper reads them when it sends requests. Host and base values pass once through
 * ServerSettings. The other URLs are built from them by string concatenation at class
 * initialization, so every derived value follows whatever ServerSettings returns for its inputs.
 * buildUrl and buildAgentmentUrl turn a relative path into a full address under API_URL or
 * AGENTMENT_URL and leave absolute addresses alone. The remaining constants are plain string codes
 * for interface functions, page codes and script paths that callers pass along.
 */
package com.lorlelin.metaltrading.net;

public class ApiConfig {

    /** 协议 - http */
    public static final String HTTP_SCHEME = "http://";

    /** 协议 - https */
    public static final String HTTPS_SCHEME = "https://";

    /** 自定义协议 */
    public static final String NATIVE_SCHEME = "native://";

    /** OSS HTML WEB URL */
    public static final String OSS_HTML_URL = ServerSettings.url("https://oss.service.example/oss/html");

    /** 服务器 HOST */
    public static final String HOST = ServerSettings.host("mobi.service.example");

    /** 服务器 HOST - ALT */
    public static final String HOST_ALT = ServerSettings.host("mobi.service.example");

    /** 服务器 IP - PRIMARY */
    public static final String HOST_IP = ServerSettings.mqttHost("203.0.113.10:10103");

    /** 服务器 IP - BACKUP */
    public static final String HOST_IP_BACKUP = ServerSettings.mqttHost("203.0.113.11:10103");

    /** 基础 URL */
    public static final String BASE_URL = ServerSettings.url((("uat".equals("debug")) ? HTTP_SCHEME : HTTPS_SCHEME) + HOST);

    /** API URL */
    public static final String API_URL = BASE_URL + "/api/";

    /** 带 10040080 路径的 API URL */
    public static final String API_URL_10040080 = BASE_URL + "/10040080/api/";

    /** 权益说明 H5 页面 */
    public static final String RIGHTS_H5_URL = BASE_URL + "/h5/#intro/rights";

    /** 收益说明 H5 页面 */
    public static final String PROFIT_H5_URL = BASE_URL + "/h5/#intro/profit";

    /** agentment 页面 URL */
    public static final String AGENTMENT_URL = ServerSettings.url(HTTPS_SCHEME + HOST + "/10040080/agentment/dist/");

    /** 站点根 URL */
    public static final String SITE_URL = ServerSettings.url(HTTPS_SCHEME + HOST + "/");

    /**
     * 拼接 API URL，已带协议的 URL 原样返回
     */
    public static String buildUrl(String url) {
        if (url == null || url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME)) {
            return url;
        }
        // API_URL already ends in a slash, so the path should not start with one:
        // buildUrl("user/info") gives BASE_URL + "/api/user/info", while "/user/info" gives
        // "/api//user/info". HttpHelper.get and post call this before every request, so they
        // accept both relative paths and full addresses.
        return API_URL + url;
    }

    /** 拼接 agentment 页面 URL，已带协议的 URL 原样返回 */
    public static String buildAgentmentUrl(String url) {
        if (url == null || url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME)) {
            return url;
        }
        // AGENTMENT_URL ends in "dist/", so a relative name such as "index.html" is placed
        // directly under that directory, and a name with a leading slash produces a double slash.
        return AGENTMENT_URL + url;
    }

    /** 接口功能号 */
    public static final String API_100469 = "100469";

    /**
     * Each code below is a String whose field name ends in its own value; for example, API_101264
     * holds "101264". They are compile-time constants, so Java copies the literal into every class
     * that reads them, and changing a value means recompiling those callers. When editing a value,
     * keep the name and value matching.
     */
    public static final String API_101264 = "101264";

    public static final String API_101214 = "101214";

    public static final String API_101292 = "101292";

    public static final String API_101212 = "101212";

    public static final String API_101213 = "101213";

    public static final String API_100613 = "100613";

    public static final String API_101290 = "101290";

    public static final String API_101291 = "101291";

    public static final String API_101296 = "101296";

    public static final String API_101206 = "101206";

    public static final String API_101207 = "101207";

    public static final String API_101519 = "101519";

    public static final String API_101208 = "101208";

    public static final String API_101209 = "101209";

    public static final String API_101216 = "101216";

    public static final String API_101240 = "101240";

    public static final String API_101289 = "101289";

    public static final String API_101244 = "101244";

    public static final String API_101241 = "101241";

    public static final String API_101242 = "101242";

    public static final String API_101223 = "101223";

    public static final String API_101224 = "101224";

    public static final String API_101225 = "101225";

    public static final String API_101257 = "101257";

    public static final String API_101226 = "101226";

    public static final String API_101258 = "101258";

    public static final String API_101227 = "101227";

    public static final String API_101596 = "101596";

    public static final String API_101565 = "101565";

    public static final String API_101570 = "101570";

    public static final String API_101571 = "101571";

    public static final String API_101594 = "101594";

    public static final String API_101229 = "101229";

    public static final String API_101230 = "101230";

    public static final String API_101231 = "101231";

    public static final String API_101232 = "101232";

    public static final String API_101233 = "101233";

    public static final String API_101471 = "101471";

    public static final String API_101573 = "101573";

    public static final String API_101599 = "101599";

    public static final String API_101577 = "101577";

    public static final String API_101597 = "101597";

    public static final String API_101574 = "101574";

    public static final String API_101572 = "101572";

    public static final String API_101576 = "101576";

    public static final String API_101578 = "101578";

    public static final String API_101575 = "101575";

    public static final String API_101588 = "101588";

    public static final String API_101562 = "101562";

    public static final String API_101563 = "101563";

    public static final String API_101586 = "101586";

    public static final String API_101469 = "101469";

    public static final String API_101470 = "101470";

    public static final String API_101222 = "101222";

    public static final String API_101402 = "101402";

    public static final String API_101407 = "101407";

    public static final String API_101404 = "101404";

    public static final String API_101455 = "101455";

    public static final String API_101462 = "101462";

    public static final String API_101463 = "101463";

    public static final String API_101472 = "101472";

    public static final String API_101583 = "101583";

    public static final String API_101461 = "101461";

    public static final String API_101579 = "101579";

    public static final String API_101581 = "101581";

    public static final String API_101566 = "101566";

    public static final String API_101585 = "101585";

    public static final String API_101598 = "101598";

    public static final String API_101580 = "101580";

    public static final String API_101451 = "101451";

    public static final String API_101458 = "101458";

    public static final String API_101582 = "101582";

    public static final String API_101459 = "101459";

    public static final String API_100701 = "100701";

    public static final String API_100702 = "100702";

    public static final String API_100703 = "100703";

    public static final String API_100704 = "100704";

    public static final String API_100617 = "100617";

    public static final String API_100618 = "100618";

    public static final String API_101417 = "101417";

    public static final String API_101418 = "101418";

    public static final String API_101416 = "101416";

    public static final String API_101419 = "101419";

    public static final String API_210020 = "210020";

    public static final String API_210021 = "210021";

    public static final String API_210022 = "210022";
    public static final String API_210023 = "210023";
    public static final String API_210012 = "210012";
    public static final String API_210002 = "210002";

    public static final String API_210010 = "210010";

    public static final String API_210008 = "210008";

    public static final String API_210004 = "210004";

    /**
     * Holds "210002", the same string as API_210002 declared just above, so comparing against
     * either constant matches the same code. The suffix only keeps the field names distinct, since
     * Java forbids two fields with one name.
     */
    public static final String API_210002_SECOND = "210002";

    public static final String API_210006 = "210006";

    public static final String API_210005 = "210005";

    public static final String API_210007 = "210007";

    public static final String API_210009 = "210009";

    public static final String API_210015 = "210015";

    public static final String API_210003 = "210003";

    public static final String API_210024 = "210024";

    public static final String API_210028 = "210028";

    public static final String API_210026 = "210026";

    public static final String API_210027 = "210027";

    public static final String API_210025 = "210025";
    public static final String API_210013 = "210013";
    public static final String API_210017 = "210017";
    public static final String API_210014 = "210014";
    public static final String API_210018 = "210018";
    public static final String API_210019 = "210019";
    public static final String API_210016 = "210016";
    public static final String API_210011 = "210011";

    public static final String API_101720 = "101720";

    /**
     * Eight-digit codes start here and are mixed with six-digit ones further down. All of them are
     * Strings, so they compare by equals and are never parsed to a number in this class.
     */
    public static final String API_30120002 = "30120002";

    public static final String API_30120015 = "30120015";

    public static final String API_30120006 = "30120006";

    public static final String API_30120005 = "30120005";

    public static final String API_30120008 = "30120008";

    public static final String API_30120007 = "30120007";

    public static final String API_30120009 = "30120009";

    public static final String API_30120010 = "30120010";

    public static final String API_30120050 = "30120050";

    public static final String API_30120106 = "30120106";

    public static final String API_101413 = "101413";

    public static final String API_101299 = "101299";

    public static final String API_100538 = "100538";

    public static final String API_120111 = "120111";

    public static final String API_120206 = "120206";

    public static final String API_100541 = "100541";

    public static final String API_30120101 = "30120101";

    public static final String API_100638 = "100638";

    public static final String API_100639 = "100639";

    public static final String API_100631 = "100631";

    public static final String API_100634 = "100634";

    public static final String API_100635 = "100635";

    public static final String API_100643 = "100643";

    public static final String API_100636 = "100636";

    public static final String API_100637 = "100637";

    public static final String API_100632 = "100632";

    public static final String API_100656 = "100656";

    public static final String API_100633 = "100633";

    public static final String API_100644 = "100644";

    public static final String API_100641 = "100641";

    public static final String API_100642 = "100642";

    public static final String API_30120102 = "30120102";

    public static final String API_100565 = "100565";

    public static final String API_100662 = "100662";

    public static final String API_100657 = "100657";

    public static final String API_100649 = "100649";

    public static final String API_100654 = "100654";

    public static final String API_100555 = "100555";

    public static final String API_100542 = "100542";

    public static final String API_30120003 = "30120003";

    public static final String API_100553 = "100553";

    public static final String API_100658 = "100658";

    public static final String API_100659 = "100659";

    public static final String API_100550 = "100550";

    public static final String API_100551 = "100551";

    public static final String API_100651 = "100651";

    public static final String API_100615 = "100615";

    public static final String API_101411 = "101411";

    public static final String API_101401 = "101401";

    public static final String API_101464 = "101464";

    /**
     * Like the other _SECOND and _THIRD fields, this repeats a value declared earlier, here
     * API_101402, so the two names are interchangeable wherever the code is compared or sent.
     */
    public static final String API_101402_SECOND = "101402";

    public static final String API_120211 = "120211";

    public static final String API_101403 = "101403";

    public static final String API_101404_SECOND = "101404";

    public static final String API_101405 = "101405";

    public static final String API_101406 = "101406";

    public static final String API_101407_SECOND = "101407";

    public static final String API_101410 = "101410";

    public static final String API_101267 = "101267";

    public static final String API_101269 = "101269";

    public static final String API_101268 = "101268";

    public static final String API_101270 = "101270";

    public static final String API_100531 = "100531";

    public static final String API_100650 = "100650";

    public static final String API_100532 = "100532";

    public static final String API_101465 = "101465";

    public static final String API_101460 = "101460";

    public static final String API_101454 = "101454";

    public static final String API_101252 = "101252";

    public static final String API_101200 = "101200";

    public static final String API_101255 = "101255";

    public static final String API_101256 = "101256";

    public static final String API_101518 = "101518";

    public static final String API_101515 = "101515";

    public static final String API_101527 = "101527";

    public static final String API_101536 = "101536";

    public static final String API_101532 = "101532";

    public static final String API_101203 = "101203";

    public static final String API_101561 = "101561";

    public static final String API_101202 = "101202";

    public static final String API_100559 = "100559";

    public static final String API_101481 = "101481";

    public static final String API_101400 = "101400";

    public static final String API_101477 = "101477";

    public static final String API_101550 = "101550";

    public static final String API_101551 = "101551";

    public static final String API_101555 = "101555";

    public static final String API_101552 = "101552";

    public static final String API_101553 = "101553";

    public static final String API_101554 = "101554";

    public static final String API_101204 = "101204";

    public static final String API_101240_SECOND = "101240";

    public static final String API_101243 = "101243";

    public static final String API_101244_SECOND = "101244";

    public static final String API_101245 = "101245";

    public static final String API_101248 = "101248";

    public static final String API_101211 = "101211";

    public static final String API_101247 = "101247";

    public static final String API_101249 = "101249";

    public static final String API_101479 = "101479";

    public static final String API_101549 = "101549";

    public static final String API_101566_SECOND = "101566";

    public static final String API_101563_SECOND = "101563";

    public static final String API_101562_SECOND = "101562";

    public static final String API_101565_SECOND = "101565";

    public static final String API_101266 = "101266";

    public static final String API_101483 = "101483";

    public static final String API_100511 = "100511";

    public static final String API_101508 = "101508";

    public static final String API_100512 = "100512";

    public static final String API_100513  = "100513";

    public static final String API_100523  = "100523";

    public static final String API_100514  = "100514";

    public static final String API_100573  = "100573";

    public static final String API_100515  = "100515";

    public static final String API_100517  = "100517";

    public static final String API_101550_SECOND  = "101550";

    public static final String API_101504  = "101504";

    public static final String API_101506  = "101506";

    public static final String API_101273  = "101273";

    public static final String API_101288 = "101288";

    public static final String API_101287 = "101287";

    public static final String API_100534  = "100534";

    public static final String API_100535  = "100535";

    public static final String API_100526  = "100526";

    public static final String API_100522  = "100522";

    public static final String API_100521  = "100521";

    public static final String API_100524  = "100524";

    public static final String API_100525  = "100525";

    public static final String API_100529 = "100529";

    public static final String API_100507  = "100507";

    public static final String API_100508  = "100508";

    public static final String API_101243_SECOND = "101243";

    /**
     * This is the third field holding "101244", after API_101244 and API_101244_SECOND.
     */
    public static final String API_101244_THIRD = "101244";

    public static final String API_101245_SECOND = "101245";

    public static final String API_101275 = "101275";

    public static final String API_100533 = "100533";

    public static final String API_101215 = "101215";

    public static final String API_100539 = "100539";

    public static final String API_101293 = "101293";

    public static final String API_101294 = "101294";

    public static final String API_100520 = "100520";

    public static final String API_100519 = "100519";

    public static final String API_101295 = "101295";

    public static final String API_101564 = "101564";

    public static final String API_100518 = "100518";

    public static final String API_100537 = "100537";

    public static final String API_100540 = "100540";

    public static final String API_100602 = "100602";

    public static final String API_30120103 = "30120103";

    public static final String API_30120104 = "30120104";

    public static final String API_30120105 = "30120105";

    public static final String API_100604 = "100604";

    public static final String API_100645 = "100645";

    public static final String API_100600 = "100600";

    public static final String API_100605 = "100605";

    public static final String API_101710 = "101710";

    public static final String API_101721 = "101721";

    public static final String API_100646 = "100646";

    public static final String API_100655 = "100655";

    public static final String API_100561 = "100561";

    public static final String API_100648 = "100648";

    /**
     * Repeats the value of API_100555, so either name yields the identical code string.
     */
    public static final String API_100555_SECOND = "100555";

    public static final String API_101704 = "101704";

    public static final String API_101705 = "101705";

    public static final String API_101714 = "101714";

    public static final String API_101716 = "101716";

    public static final String API_100652 = "100652";

    public static final String API_101717 = "101717";

    public static final String API_101718 = "101718";

    public static final String API_101719 = "101719";

    public static final String API_101712 = "101712";

    public static final String API_100607 = "100607";

    public static final String API_100606 = "100606";

    public static final String API_100559_SECOND = "100559";

    public static final String API_100558 = "100558";

    public static final String API_100649_SECOND = "100649";

    public static final String API_100552 = "100552";

    public static final String API_100653 = "100653";

    public static final String API_100654_SECOND = "100654";

    public static final String API_120205 = "120205";

    public static final String API_120207 = "120207";

    public static final String API_120208 = "120208";

    public static final String API_120209 = "120209";

    public static final String API_100660 = "100660";

    public static final String API_100564 = "100564";

    public static final String API_100563 = "100563";

    public static final String API_101724 = "101724";

    public static final String API_101725 = "101725";

    public static final String API_101726 = "101726";

    public static final String API_120210 = "120210";

    /** 页面代码 */
    public static final String PAGE_CODE_YQKH = "yqkh";

    /** 页面代码 */
    public static final String PAGE_CODE_KHGT = "khgt";

    /** 页面脚本路径 */
    public static final String LATENT_GUESTS_PAGE = "webviews/latent-guests/index.js";

    /**
     * The script paths are relative and carry no scheme. Passing one to buildUrl would put API_URL
     * in front of it.
     */
    public static final String CLIENT_PAGE = "webviews/client/index.js";

    public static final String PERFORMANCE_PAGE = "webviews/performance/index.js";

    public static final String COMMISSION_PAGE = "webviews/commission/index.js";

    public static final String SALES_PAGE = "webviews/sales/index.js";

    /**
     * Unlike the other script paths, this one already carries a query string, so any further
     * parameter must be joined with "&" rather than "?".
     */
    public static final String CLIENT_BASIC_INFO_PAGE = "webviews/client/basic-info.js?from=chatList";

    /**
     * Declared among the page constants but follows the API_ naming, ending in its own value. The
     * constants after it build OSS page URLs from OSS_HTML_URL. ARTICLE_DETAILS_URL spells out the
     * same text as OSS_INDEX_URL + ARTICLE_DETAILS_PATH. ANNOUNCEMENT_URL and the article URLs end
     * in "=", so an id is appended directly.
     */
    public static final String API_101501 = "101501";

    /**
     * 文章详情路径
     */
    public static final String ARTICLE_DETAILS_PATH = "articleDetails?face_section_article_id=";

    /**
     * 公告
     */
    public static final String ANNOUNCEMENT_URL = OSS_HTML_URL + "/autd/000000/index.html#/announcement?client_mail_id=";

    /**
     * versiontwo 首页
     */
    public static final String OSS_V2_INDEX_URL = OSS_HTML_URL + "/versiontwo/index.html#/";

    /**
     * autd 首页
     */
    public static final String OSS_INDEX_URL = OSS_HTML_URL + "/autd/000000/index.html#/";

    /**
     * 文章详情
     */
    public static final String ARTICLE_DETAILS_URL = OSS_HTML_URL + "/autd/000000/index.html#/articleDetails?face_section_article_id=";

}
