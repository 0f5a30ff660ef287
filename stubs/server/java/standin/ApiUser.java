// Server stand-in: main-API function codes for start-up, accounts (captcha, SMS code, register,
// log in, passwords, profile, avatar), trade passwords (RSA), IM chat, messages, coins and tasks.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ApiUser {

    private ApiUser() {
    }

    static void register(Api api) {
        State s = api.state;

        // ---- start-up ----
        // an update (version.status) only for a client older than the latest version; else 2, no update
        Api.Handler version = r -> Json.obj("terminal_version", s.data.prop("version.terminal_version", "10040080"),
                "status", r.i("client_version", 0) < Integer.parseInt(s.data.prop("version.terminal_version", "10040080"))
                        ? s.data.prop("version.status", "2") : "2", "content", s.data.prop("version.content", ""),
                "address", s.base + s.data.prop("version.address", "/files/app-release.apk"));
        api.on("100469", version);
        api.on("101264", r -> Api.ok());
        api.on("101299", r -> Api.ok());
        api.on("101200", r -> Api.ok());
        api.on("101215", r -> {
            State.User u = api.userOrNull(r);
            return Json.obj("bind_flag", u != null && u.deviceBound ? "1" : "0", "device_code", r.p("device_code"));
        });
        api.on("101413", r -> Json.obj("device_code", r.p("device_code"), "bind_flag", "1", "is_bind", "1",
                "result_list", new ArrayList<>()));
        api.on("101532", r -> Json.obj("weex_version", "0", "version", "0", "description", "", "update_zip_url", "",
                "updateZipUrl", ""));

        // ---- captcha and SMS ----
        api.on("101266", r -> {
            String id = r.p("random_id", "R" + s.nextId());
            String text = s.newCaptcha(id);
            return Json.obj("random_id", id, "check_code_id", id,
                    "img", Base64.getEncoder().encodeToString(Pages.captchaPng(text)));
        });
        api.on("101212", r -> {
            String mobile = mobile(r);
            // RegistActivity's business flags: 100005 reset password (the number must exist), 100006
            // register (it must not); RegisterPresenter reads these two codes
            if ("100005".equals(r.p("business_flag")) && s.byMobile(mobile) == null) {
                throw new Api.Err("703012114", "该手机号未注册");
            }
            if ("100006".equals(r.p("business_flag")) && s.byMobile(mobile) != null) {
                throw new Api.Err("70301208", "该手机号已注册过");
            }
            String randomId = r.p("random_id");
            String captcha = s.captchas.get(randomId);
            if (captcha == null) {
                // no picture code drawn for this send (RegistActivity's first tap): nothing is sent and
                // the plain ok asks for one (RegisterPresenter opens the picture-code dialog)
                s.pictureAsked.add(mobile);
                return Json.obj("mobile_code", mobile);
            }
            if (r.p("img_code").isEmpty()) {
                throw new Api.Err("70301202", "请输入图形验证码");
            }
            if (!captcha.equalsIgnoreCase(r.p("img_code"))) {
                throw new Api.Err("70301203", "图形验证码错误");
            }
            State.Sms sms = s.issueSms(mobile);
            if (s.pictureAsked.remove(mobile)) {
                // the send that answers the asked picture code: RegisterPresenter reads 70301207 as "sent"
                throw new Api.Err("70301207", "验证码已发送");
            }
            return Json.obj("check_code_id", sms.id, "mobile_code", mobile);
        });
        Api.Handler verifySms = r -> {
            String mobile = mobile(r);
            s.checkSms(mobile, r.p("check_code_id"), r.p("check_code"));
            return Json.obj("mobile_code", mobile);
        };
        api.on("101213", verifySms);
        api.on("101562", verifySms);
        api.on("210018", verifySms);

        // ---- register and log in ----
        api.on("101214", r -> {
            String mobile = mobile(r);
            s.checkSms(mobile, r.p("check_code_id"), r.p("check_code"));
            State.User u = s.byMobile(mobile);
            if (u == null) {
                u = s.newUser(mobile);
            }
            return session(s, u);
        });
        api.on("101290", r -> {
            String mobile = mobile(r);
            String pwd = password(r.p("user_pwd"));
            if (!r.p("again_user_pwd").isEmpty() && !pwd.equals(r.p("again_user_pwd"))) {
                throw new Api.Err("70301212", "两次输入的密码不一致");
            }
            State.User u = s.byMobile(mobile);
            if (!s.recentlyVerified(mobile)) {
                throw new Api.Err("70301213", "请先获取并验证短信验证码");
            }
            if (u == null) {
                u = s.newUser(mobile);
            }
            u.password = pwd;
            return session(s, u);
        });
        api.on("101292", r -> {
            String mobile = mobile(r);
            String pwd = r.p("user_pwd");
            if (pwd.isEmpty()) {
                throw new Api.Err(Api.MISSING_FIELD, "请输入密码");
            }
            State.User u = s.byMobile(mobile);
            if (u == null) {
                throw new Api.Err("70301210", "该手机号尚未注册");
            }
            if (u.password.isEmpty()) {
                throw new Api.Err("70301214", "尚未设置登录密码，请用验证码登录");
            }
            if (!u.password.equals(pwd)) {
                throw new Api.Err("70301211", "手机号或密码错误");
            }
            return session(s, u);
        });
        api.on("100613", r -> {
            String mobile = mobile(r);
            s.checkSms(mobile, r.p("check_code_id"), r.p("check_code"));
            String pwd = password(r.p("user_pwd", r.p("business_flag")));
            State.User u = s.byMobile(mobile);
            if (u == null) {
                u = s.newUser(mobile);
            }
            u.password = pwd;
            return "2".equals(r.p("type")) ? session(s, u) : Api.ok();
        });
        api.on("101291", r -> {
            String mobile = mobile(r);
            String pwd = password(r.p("user_pwd"));
            if (!r.p("again_user_pwd").isEmpty() && !pwd.equals(r.p("again_user_pwd"))) {
                throw new Api.Err("70301212", "两次输入的密码不一致");
            }
            State.User u = s.byMobile(mobile);
            if (u == null) {
                throw new Api.Err("70301210", "该手机号尚未注册");
            }
            if (!s.recentlyVerified(mobile)) {
                throw new Api.Err("70301213", "请先获取并验证短信验证码");
            }
            u.password = pwd;
            return Api.ok();
        });
        api.on("101296", r -> {
            State.User u = api.user(r);
            String first = r.p("user_pwd");
            String second = password(r.p("again_user_pwd"));
            // the old password, or (RegistActivity's change after the SMS check) a verified code
            if (!first.equals(u.password) && !s.recentlyVerified(u.mobile)) {
                throw new Api.Err("70301215", "原密码错误");
            }
            u.password = second;
            return Api.ok();
        });

        // ---- profile ----
        api.on("101207", r -> api.user(r).profile());
        api.on("101206", r -> {
            State.User u = api.user(r);
            Map<String, Object> m = u.profile();
            m.put("follow_num", u.followLecturers.size());
            m.put("collect_num", u.favArticles.size());
            return m;
        });
        api.on("101252", r -> api.user(r).profile());
        api.on("101519", r -> {
            State.User u = api.user(r);
            return Json.obj("client_Identity", u.isMgr.equals("0") ? "1" : "2", "client_id", u.clientId);
        });
        api.on("101208", r -> {
            State.User u = api.user(r);
            byte[] img = r.files.get("img_data");
            if (img == null || img.length == 0) {
                throw new Api.Err(Api.MISSING_FIELD, "请选择图片");
            }
            u.headpic = s.base + Pages.storeUpload(img);
            return Json.obj("headpic_url", u.headpic);
        });
        api.on("100605", r -> {
            State.User u = api.user(r);
            String pic = Api.need(r, "head_pic", "头像");
            u.headpic = pic.startsWith("http") ? pic : s.base + (pic.startsWith("/") ? pic : "/img/" + pic);
            return Json.obj("headpic_url", u.headpic, "num", s.section("head_icons").size());
        });
        // HeadPicBean: the head pictures head1..head<num>, as many as the stand-in has
        api.on("100600", r -> Json.obj("num", s.section("head_icons").size(), "headpic_url", s.base + "/img/head[num].png"));
        api.on("100606", r -> {
            State.User u = api.userOrNull(r);
            return Json.obj("user_icon", u == null ? "" : u.userIcon, "result_list", s.section("head_icons"));
        });
        api.on("100607", r -> {
            State.User u = api.user(r);
            u.userIcon = Api.need(r, "user_icon", "头像");
            return Json.obj("user_icon", u.userIcon);
        });
        api.on("101209", r -> {
            State.User u = api.user(r);
            String nick = Api.need(r, "nick_name", "昵称");
            if (nick.length() > 16) {
                throw new Api.Err("70301216", "昵称不能超过16个字");
            }
            u.nick = nick;
            return Json.obj("nick_name", nick);
        });
        api.on("101216", r -> {
            State.User u = api.user(r);
            u.signature = r.p("signature");
            return Json.obj("signature", u.signature);
        });
        api.on("101242", r -> {
            State.User u = api.user(r);
            u.noticeFlags.put(Api.need(r, "trade_notice_type", "提醒类型"), r.p("open_flag", "0"));
            return Api.ok();
        });
        api.on("101241", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> k : s.section("notice_kinds")) {
                Map<String, Object> m = new java.util.LinkedHashMap<>(k);
                if (u != null && u.noticeFlags.containsKey(Data.str(k, "trade_notice_type"))) {
                    m.put("open_flag", u.noticeFlags.get(Data.str(k, "trade_notice_type")));
                }
                list.add(m);
            }
            return Api.list(list);
        });

        // ---- real-name, bank card, risk test (older KYC screens) ----
        // API.getRealNameStep (printed only) and getIdCardStatus: OpenAccountStepsResult.step_flags, one digit per
        // step (identity, ID pictures, bank card, risk test), 1 = done
        api.on("101223", r -> Json.obj("step_flag", r.p("step_flag"), "business_flag", r.p("business_flag"), "status", "1"));
        api.on("101224", r -> {
            State.User u = api.user(r);
            return Json.obj("step_flags", (u.realName.isEmpty() || u.idNo.isEmpty() ? "0" : "1")
                    + (u.picFront.isEmpty() || u.picBack.isEmpty() ? "0" : "1") + (u.bankCard.isEmpty() ? "0" : "1")
                    + (u.riskScore.isEmpty() ? "0" : "1"));
        });
        // API.uploadIdCardFront: keeps the picture and answers what is read from it (UploadIDCardPicResult:
        // the user's name, ID number and address as recorded); uploadIdCardBack: both picture addresses
        api.on("101225", r -> {
            State.User u = api.user(r);
            // the side travels in id_card_direc: "1" front, "2" back (TradeAuthActivity sends both here)
            String pic = s.base + Pages.storeUpload(idPicture(r));
            if ("2".equals(r.p("id_card_direc"))) {
                u.picBack = pic;
            } else {
                u.picFront = pic;
            }
            return Json.obj("real_name", u.realName, "id_no", u.idNo, "address", u.address, "pic_id_front_url", u.picFront,
                    "pic_id_back_url", u.picBack);
        });
        api.on("101257", r -> {
            State.User u = api.user(r);
            // as 101225: the side travels in id_card_direc (TradeAuthAgainActivity re-uploads both here)
            String pic = s.base + Pages.storeUpload(idPicture(r));
            if ("1".equals(r.p("id_card_direc"))) {
                u.picFront = pic;
            } else {
                u.picBack = pic;
            }
            return Json.obj("real_name", u.realName, "id_no", u.idNo, "address", u.address, "pic_id_front_url", u.picFront,
                    "pic_id_back_url", u.picBack);
        });
        // API.getIdCardInfo: sent once both pictures are up
        api.on("101226", r -> {
            State.User u = api.user(r);
            return Json.obj("real_name", u.realName, "id_no", u.idNo, "address", u.address, "pic_id_front_url", u.picFront,
                    "pic_id_back_url", u.picBack);
        });
        // API.submitIdCardUrls
        api.on("101258", r -> {
            State.User u = api.user(r);
            u.picFront = Api.need(r, "pic_id_front_url", "身份证正面照");
            u.picBack = Api.need(r, "pic_id_back_url", "身份证反面照");
            return Api.ok();
        });
        // API.submitRealNameInfo
        api.on("101227", r -> {
            State.User u = api.user(r);
            u.realName = Api.need(r, "real_name", "姓名");
            u.idNo = Api.need(r, "id_no", "身份证号");
            if (!u.idNo.matches("\\d{17}[\\dXx]")) {
                throw new Api.Err("70301219", "身份证号格式不正确");
            }
            u.address = r.p("address", u.address);
            return Api.ok();
        });
        api.on("101596", r -> Api.list(s.section("banks")));
        api.on("101229", r -> {
            State.User u = api.user(r);
            u.bankCard = Api.need(r, "bank_card_id", "银行卡号");
            u.bankId = r.p("sjs_autd_bank_id");
            Map<String, Object> bank = s.find("banks", "bank_id", u.bankId);
            u.bankName = bank == null ? "" : Data.str(bank, "bank_name");
            u.bankPic = bank == null ? "" : Data.str(bank, "pic_url");
            if (!r.p("real_name").isEmpty()) {
                u.realName = r.p("real_name");
            }
            // the bank texts a code to the card's mobile; 101230 checks it
            s.issueSms(r.p("mobile_code", u.mobile), 6);
            u.bankSmsMobile = r.p("mobile_code", u.mobile);
            return Api.ok();
        });
        api.on("101230", r -> {
            State.User u = api.user(r);
            s.checkSms(u.bankSmsMobile.isEmpty() ? u.mobile : u.bankSmsMobile, "", r.p("sms_validatecode"));
            return Api.ok();
        });
        api.on("101231", r -> Api.list(s.section("risk_questions")));
        api.on("101232", r -> {
            State.User u = api.user(r);
            // the answer keys in question order ("A;B;C"): their scores add up, the sum picks the level
            String[] keys = Api.need(r, "user_answer_key", "答案").split(";");
            List<Map<String, Object>> questions = s.section("risk_questions");
            if (keys.length != questions.size()) {
                throw new Api.Err("70301218", "请完成全部题目");
            }
            int score = 0;
            for (int k = 0; k < keys.length; k++) {
                Map<String, Object> chosen = null;
                for (Object o : (List<?>) questions.get(k).get("exam_question_ans")) {
                    if (keys[k].equals(Data.str((Map<String, Object>) o, "answer_key"))) {
                        chosen = (Map<String, Object>) o;
                    }
                }
                if (chosen == null) {
                    throw new Api.Err("70301218", "答案无效");
                }
                score += (int) Data.num(chosen, "score", 0);
            }
            Map<String, Object> level = null;
            for (Map<String, Object> l : s.section("risk_levels")) {
                if (score >= Data.num(l, "min_score", 0)) {
                    level = l;
                }
            }
            u.riskScore = String.valueOf(score);
            return Json.obj("score", u.riskScore, "result_comment", Data.str(level, "result_comment"),
                    "invest_advice", Data.str(level, "invest_advice"));
        });
        api.on("101233", r -> Json.obj("protocol_type", r.p("protocol_type"), "content", "协议内容（演示）",
                "result_list", Json.list(Json.obj("protocol_type", r.p("protocol_type"), "title", "服务协议",
                        "content", "协议内容（演示）", "url", s.base + "/oss/html/autd/txt/service_agreement.txt"))));
        api.on("101222", r -> {
            State.User u = api.user(r);
            if (!u.idNo.isEmpty() && !r.p("id_no").isEmpty() && !u.idNo.equals(r.p("id_no"))) {
                throw new Api.Err("70301220", "身份信息不一致");
            }
            return Api.ok();
        });

        // ---- trade and fund passwords, RSA-encrypted by the app ----
        api.on("101570", r -> {
            State.User u = api.user(r);
            s.checkSms(u.mobile, "", r.p("sms_validatecode"));
            String exch = decrypt(s, r.p("exch_pwd"), "交易密码");
            String fund = decrypt(s, r.p("fund_pwd"), "资金密码");
            u.tradePassword = exch;
            u.fundPassword = fund;
            u.tradePwdSet = true;
            if (!r.p("fund_account").isEmpty()) {
                u.goldId = r.p("fund_account");
            }
            if (u.tradeChannel == 0) {
                s.openReal(u, 1);
            }
            // SetTradeFundPwdResult: the gold account and the first day it can trade
            return Json.obj("fund_account", u.goldId, "begin_trade_date", day(System.currentTimeMillis() + 86400000L));
        });
        api.on("101471", r -> {
            State.User u = api.user(r);
            return Json.obj("exch_pwd_flag", u.tradePwdSet ? "1" : "0", "fund_pwd_flag", u.fundPassword.isEmpty() ? "0" : "1");
        });
        api.on("101469", r -> {
            State.User u = api.user(r);
            if (!decrypt(s, r.p("old_exch_pwd"), "原交易密码").equals(u.tradePassword)) {
                throw new Api.Err("70301221", "原交易密码错误");
            }
            u.tradePassword = decrypt(s, r.p("new_exch_pwd"), "新交易密码");
            return Api.ok();
        });
        api.on("101470", r -> {
            State.User u = api.user(r);
            if (!decrypt(s, r.p("old_fund_pwd"), "原资金密码").equals(u.fundPassword)) {
                throw new Api.Err("70301222", "原资金密码错误");
            }
            u.fundPassword = decrypt(s, r.p("new_fund_pwd"), "新资金密码");
            return Api.ok();
        });

        // ---- IM with customer service / account manager ----
        api.on("101204", r -> Json.obj("client_id", s.data.prop("service.client_id", "800001"),
                "nick_name", s.data.prop("service.nick_name", "在线客服"), "operator_no", s.data.prop("service.operator_no", "kf001"),
                "operator_headpic", s.base + "/img/service.png", "gender", "2", "signature", "竭诚为您服务",
                "trace_id", s.nextId()));
        api.on("101550", r -> {
            State.User u = api.user(r);
            List<Object> mine = chatOf(s, u, r.p("client_id"));
            if (r.p("client_id").matches("\\d+") && !s.users.containsKey(r.p("client_id"))
                    && !r.p("client_id").equals(s.data.prop("service.client_id", "800001"))) {
                // IMChatPresenter.loadNewMessages sends its newest position here: the messages after it
                mine = new ArrayList<>();
                for (Object o : chatOf(s, u, "")) {
                    if (Long.parseLong(Data.str((Map<String, Object>) o, "position_str")) > Long.parseLong(r.p("client_id"))) {
                        mine.add(o);
                    }
                }
            }
            return Json.obj("msg_list_new", mine, "msg_his_list", mine, "result_list", mine, "msg_count", mine.size(),
                    "max_position_str", mine.isEmpty() ? "0" : Data.str((Map<String, Object>) mine.get(mine.size() - 1), "position_str"),
                    "min_position_str", mine.isEmpty() ? "0" : Data.str((Map<String, Object>) mine.get(0), "position_str"));
        });
        Api.Handler talkList = r -> {
            State.User u = api.user(r);
            List<Object> mine = chatOf(s, u, r.p("client_id"));
            return Json.obj("result_list", mine, "msg_his_list", mine, "msg_list_new", mine, "msg_count", mine.size(),
                    "position_str", mine.isEmpty() ? "0" : Data.str((Map<String, Object>) mine.get(0), "position_str"));
        };
        api.on("101551", talkList);
        api.on("101554", talkList);
        api.on("101552", r -> {
            State.User u = api.user(r);
            String text = Api.need(r, "talk_content", "消息内容");
            return sendTalk(s, u, r.p("client_id"), r.p("terminal_id"), "1", text, "");
        });
        api.on("101553", r -> {
            State.User u = api.user(r);
            byte[] img = r.files.get("img_data");
            if (img == null || img.length == 0) {
                throw new Api.Err(Api.MISSING_FIELD, "请选择图片");
            }
            return sendTalk(s, u, r.p("client_id"), r.p("terminal_id"), "2", "", s.base + Pages.storeUpload(img));
        });
        api.on("101549", r -> {
            State.User u = api.user(r);
            Api.need(r, "description", "投诉内容");
            s.complaints.add(Json.obj("client_id", u.clientId, "complain_type", r.p("complain_type"),
                    "description", r.p("description"), "create_date", System.currentTimeMillis()));
            return Api.ok();
        });
        api.on("100660", r -> {
            State.User u = api.user(r);
            List<Object> list = new ArrayList<>();
            if (!"0".equals(u.isMgr)) {
                for (State.User c : s.users.values()) {
                    if (u.clientId.equals(c.outId)) {
                        list.add(c.profile());
                    }
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        Api.Handler customers = r -> {
            State.User u = api.user(r);
            List<Object> list = new ArrayList<>();
            for (State.User c : s.users.values()) {
                if (u.clientId.equals(c.outId)) {
                    // open_account asks for the clients with (1) or without (0) a real account
                    if (!r.p("open_account").isEmpty() && !r.p("open_account").equals(c.tradeChannel == 0 ? "0" : "1")) {
                        continue;
                    }
                    Map<String, Object> m = c.profile();
                    m.put("open_account", c.goldId);
                    m.put("open_status", c.tradeChannel == 0 ? "0" : "1");
                    // CustomerOpenAccountAdapter: account, validity, opening date (ms string), contact state
                    m.put("authacct_value", c.mobile);
                    m.put("valid_status", "1");
                    m.put("open_acct_date", String.valueOf(System.currentTimeMillis() - 86400000L));
                    m.put("direct_status", c.directStatus);
                    m.put("inviter_rela_id", c.clientId);
                    list.add(m);
                }
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        };
        api.on("101504", customers);
        // the contact state the manager sets on a client of theirs (0 not contacted, 1 interested, 2 not)
        api.on("101506", r -> {
            State.User u = api.user(r);
            State.User c = s.users.get(r.p("inviter_rela_id"));
            if (c == null || !u.clientId.equals(c.outId)) {
                throw new Api.Err("70301209", "客户不存在");
            }
            c.directStatus = Api.need(r, "direct_status", "沟通状态");
            return Api.ok();
        });
        api.on("101508", r -> {
            State.User c = s.byMobile(r.p("authacct_value"));
            return c == null ? Api.ok() : c.profile();
        });

        // ---- message centre ----
        Api.Handler notices = r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : s.section("notices")) {
                if (u != null && u.deletedMails.contains(Data.str(n, "client_mail_id"))) {
                    continue;
                }
                Map<String, Object> m = new java.util.LinkedHashMap<>(n);
                m.put("read_flag", u != null && u.readMails.contains(Data.str(n, "client_mail_id")) ? "1" : "0");
                m.put("client_id", u == null ? "" : u.clientId);
                m.put("position_str", Data.str(n, "client_mail_id"));
                list.add(m);
            }
            return Api.paged(list, r.i("page_no", r.i("page", 1)), r.i("page_size", r.i("pageSize", 0)));
        };
        api.on("101712", notices);
        api.on("101273", notices);
        api.on("101289", notices);
        // the message centre (MyMessageCenterActivity): the user's messages by business_flag, each list a
        // TaskAndSubMsgListBean; 9000 subscriptions, 1001 tasks and coins, 3 sim fills, 7004 contest,
        // 2 AI trend, 4 pushes, 1 official notices
        api.on("101714", r -> messagePage(api, r, 1001));
        api.on("101716", r -> messagePage(api, r, 2));
        api.on("101717", r -> messagePage(api, r, r.i("business_flag", 1)));
        api.on("101719", r -> messagePage(api, r, r.i("business_flag", 3)));
        // API.getTaskSubmissionsPage: the contest messages (GameMsgBean: content, publish_date text)
        api.on("100652", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : messages(s, u, 7004)) {
                list.add(Json.obj("content", m.get("content"), "publish_date",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date((Long) m.get("create_date")))));
            }
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // API.getBusinessFlagInfo: per category the newest message and whether any is unread (MsgBean)
        api.on("101718", r -> {
            State.User u = api.userOrNull(r);
            List<Object> list = new ArrayList<>();
            for (int flag : new int[]{2, 3, 9000, 1001, 7004, 4}) {
                List<Map<String, Object>> ms = messages(s, u, flag);
                Map<String, Object> first = ms.isEmpty() ? null : ms.get(0);
                boolean unread = false;
                for (Map<String, Object> m : ms) {
                    unread |= "0".equals(m.get("read_flag"));
                }
                list.add(Json.obj("business_flag", flag, "business_name", MESSAGE_KINDS.get(flag),
                        "client_mail_id", first == null ? "" : first.get("client_mail_id"),
                        "content", first == null ? "" : first.get("content"),
                        "create_date", first == null ? 0L : first.get("create_date"), "announcement_state", "1",
                        "red_dot", unread ? 1 : 0));
            }
            return Api.list(list);
        });
        // API.getBusinessFlagDetail: marks a category read
        api.on("101726", r -> {
            State.User u = api.userOrNull(r);
            if (u != null) {
                u.flagReadAt.put(r.p("bussinessFlag", r.p("business_flag")), System.currentTimeMillis());
            }
            return Api.ok();
        });
        api.on("101288", r -> {
            State.User u = api.user(r);
            u.deletedMails.add(Api.need(r, "client_mail_id", "消息"));
            return Api.ok();
        });
        Api.Handler adverByPos = r -> {
            String pos = r.p("adver_pos");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : s.section("banners")) {
                if (pos.isEmpty() || pos.equals(Data.str(b, "adver_pos"))) {
                    list.add(b);
                }
            }
            return Api.list(list);
        };
        api.on("101287", adverByPos);
        api.on("101725", r -> Json.obj("messages", Json.list(Json.obj("call_method", "电话", "phone", "400-000-0000",
                "title", "客服热线", "callMethodPosition", r.p("callMethodPosition")))));

        // ---- coins, sign-in, tasks, medals, rankings ----
        Api.Handler coins = r -> {
            State.User u = api.userOrNull(r);
            int bal = u == null ? 0 : u.coins;
            int gained = 0;
            if (u != null) {
                for (Map<String, Object> rec : u.coinRecords) {
                    gained += Math.max(0, (int) Data.num(rec, "hap_balance", 0));
                }
            }
            String today = day(System.currentTimeMillis());
            return Json.obj("coin_balance", String.valueOf(bal), "gain_coin_sum", String.valueOf(gained),
                    "gain_coin_count", String.valueOf(u == null ? 0 : u.coinRecords.size()), "has_unreceive_coin", 0,
                    "fund_balance", "0.00", "state", u != null && today.equals(u.lastCheckin) ? 1 : 0,
                    "continue_checkin_days", u == null ? 0 : u.checkinDays, "checkin_days", u == null ? 0 : u.checkinDays,
                    "is_checkin", u != null && today.equals(u.lastCheckin) ? 1 : 0, "dsc", "每日签到领金币", "title", "签到",
                    "url", s.base + "/oss/html/autd/000000/index.html#/goldCoinRule", "result_list", new ArrayList<>());
        };
        api.on("100553", coins);
        // API.getPointsInfo: the coin records, newest first (CoinRecordsListBean)
        api.on("30120104", r -> {
            State.User u = api.user(r);
            List<Object> list = new ArrayList<>(u.coinRecords);
            java.util.Collections.reverse(list);
            return Api.paged(list, r.i("page_no", 1), r.i("page_size", 0));
        });
        // API.getPointsRecords: whether the user follows the service WeChat account (WechatStateBean.state)
        api.on("30120103", r -> Json.obj("state", api.user(r).wechatFollowed ? 1 : 0));
        api.on("100648", r -> {
            State.User u = api.user(r);
            String today = day(System.currentTimeMillis());
            if (today.equals(u.lastCheckin)) {
                throw new Api.Err("70301230", "今天已经签到过了");
            }
            String yesterday = day(System.currentTimeMillis() - 86400000L);
            u.checkinDays = yesterday.equals(u.lastCheckin) ? u.checkinDays + 1 : 1;
            u.lastCheckin = today;
            u.taskDone.put("K3", 1);
            int reward = 5 + Math.min(u.checkinDays, 7) - 1;
            addCoins(u, reward, "签到奖励");
            return Json.obj("reward_num", reward, "coin_balance", String.valueOf(u.coins), "continue_checkin_days", u.checkinDays);
        });
        api.on("101721", r -> {
            State.User u = api.userOrNull(r);
            return Json.obj("novice_task_result", tasks(s, u, "novice"), "daily_task_result", tasks(s, u, "daily"),
                    "trading_task_result", tasks(s, u, "trading"));
        });
        Api.Handler taskList = r -> {
            State.User u = api.userOrNull(r);
            String type = r.p("task_type");
            List<Object> list = new ArrayList<>();
            for (String t : new String[]{"novice", "daily", "trading"}) {
                if (type.isEmpty() || type.equals(t)) {
                    list.addAll(tasks(s, u, t));
                }
            }
            return Api.list(list);
        };
        api.on("100655", taskList);
        api.on("100615", taskList);
        // API.getTaskList: the check-in week and the daily tasks (TaskListBean)
        api.on("100646", r -> {
            State.User u = api.userOrNull(r);
            String today = day(System.currentTimeMillis());
            boolean done = u != null && today.equals(u.lastCheckin);
            String yesterday = day(System.currentTimeMillis() - 86400000L);
            int streak = u == null ? 0 : done || yesterday.equals(u.lastCheckin) ? u.checkinDays : 0;
            List<Object> week = new ArrayList<>();
            for (int k = 1; k <= 7; k++) {
                // status above 0: collected (CheckInTaskAdapter marks it 已领); 0: still to collect
                week.add(Json.obj("reward_num", String.valueOf(5 + k - 1), "status", k <= streak ? 1 : 0));
            }
            Map<String, Object> quiz = u == null ? null : nextQuestion(s, u);
            // an empty check-in task id tells the app that today's check-in is done
            return Json.obj("checkin_task_id", done ? "" : "K3", "continue_checkin_days", streak, "check_in_task_list", week,
                    "daily_task_list", tasks(s, u, "daily"), "question_is_finish", u != null && quiz == null ? "1" : "0",
                    "guess_is_finish", "0");
        });
        // API.getTaskListByFlag: the hot activities (ActionTaskHotListBean)
        api.on("100653", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : s.section("banners")) {
                if ("1".equals(Data.str(b, "adver_pos"))) {
                    list.add(Json.obj("name", b.get("title"), "pic_url", b.get("pic_url"), "activity_jump_type", 1,
                            "url_address", b.get("link_address"), "app_jump_page", 0, "is_finish", "0"));
                }
            }
            // the app's own pages: 22 the novice tasks, 23 the trading benefits
            list.add(Json.obj("name", "新手任务", "pic_url", "", "activity_jump_type", 2, "url_address", "", "app_jump_page", 22, "is_finish", "0"));
            list.add(Json.obj("name", "交易福利", "pic_url", "", "activity_jump_type", 2, "url_address", "", "app_jump_page", 23, "is_finish", "0"));
            return Api.list(list);
        });
        // API.getAccountTaskInfo: today's quiz question (AnswerBean), or an error once all are answered
        api.on("101704", r -> {
            State.User u = api.user(r);
            Map<String, Object> q = nextQuestion(s, u);
            if (q == null) {
                throw new Api.Err("70301282", "今天的题目已经答完了，明天再来吧");
            }
            List<?> options = (List<?>) q.get("options");
            return Json.obj("question_id", q.get("question_id"), "type", "1", "sort_no", (int) Data.num(q, "no", 1),
                    "caption", q.get("title"), "option1", options.size() > 0 ? options.get(0) : "",
                    "option2", options.size() > 1 ? options.get(1) : "", "score", 0);
        });
        api.on("100561", r -> Api.list(Json.list(Json.obj("task_type", "novice", "type_name", "新手任务"),
                Json.obj("task_type", "daily", "type_name", "每日任务"), Json.obj("task_type", "trading", "type_name", "交易任务"))));
        api.on("100654", r -> {
            State.User u = api.userOrNull(r);
            for (String t : new String[]{"novice", "daily", "trading"}) {
                for (Object o : tasks(s, u, t)) {
                    if (r.p("task_id").equals(Data.str((Map<String, Object>) o, "task_id"))) {
                        return new java.util.LinkedHashMap<>((Map<String, Object>) o);
                    }
                }
            }
            throw new Api.Err("70301231", "任务不存在");
        });
        // API.getMedalList: the invite-friends-to-the-contest activity (MyInvisteBean): state 1 once the user is in a
        // contest team (team_name, team_rate), 0 before (dsc, url invite the user to join)
        api.on("100604", r -> {
            State.User u = api.userOrNull(r);
            Map<String, Object> team = null;
            for (Map<String, Object> t : s.contestTeams) {
                Object members = t.get("members");
                if (u != null && (u.clientId.equals(t.get("leader_client_id")) || members instanceof List && ((List<?>) members).contains(u.clientId))) {
                    team = t;
                }
            }
            List<Map<String, Object>> contests = s.section("contests");
            String match = contests.isEmpty() ? "" : Data.str(contests.get(0), "match_code");
            String url = s.base + "/oss/html/h5Match/index.html#/invite?match_code=" + match + (u == null ? "" : "&invite=" + u.clientId);
            double rate = 0;
            if (team != null) {
                int n = 0;
                for (Object id : (List<?>) team.get("members")) {
                    State.User m = s.users.get(String.valueOf(id));
                    if (m != null) {
                        Trading.Account a = s.accounts.get(m.matchAcctId);
                        rate += (s.trading.equity(a) - a.initFund) * 100 / a.initFund;
                        n++;
                    }
                }
                rate = n == 0 ? 0 : rate / n;
            }
            return Json.obj("state", team == null ? 0 : 1, "title", "邀请好友组队参赛", "dsc", "邀请好友加入您的团队，一起赢取大赛奖励",
                    "desc", "邀请好友组队参赛", "url", url, "headpic_url", u == null ? "" : u.headpic,
                    "team_name", team == null ? "" : team.get("team_name"), "team_rate", Trading.money(rate),
                    "team_id", team == null ? "" : team.get("team_id"), "match_code", match);
        });
        // red-packet wallet: API.getRankingList (100647 no-arg, and 100645 paged) -> AccountBean,
        // getRankingDetail (101555, position_str) -> WalletDetialBean list, getRankingSummary (100640) withdraws
        Api.Handler wallet = r -> {
            State.User u = api.user(r);
            double gained = 0;
            for (Map<String, Object> rec : u.walletRecords) {
                // balance_status as the wallet list shows it: 1 under review, 2 paid, 3 refused
                if ((int) Data.num(rec, "balance_status", 0) == 2 && Data.num(rec, "occur_balance", 0) > 0) {
                    gained += Data.num(rec, "occur_balance", 0);
                }
            }
            return Json.obj("fund_balance", Trading.money(u.wallet), "fund_freeze", "0.00",
                    "retract_money_sum", Trading.money(u.walletOut), "retract_number", String.valueOf(u.walletOutCount),
                    "gain_money_sum", Trading.money(gained));
        };
        api.on("100647", wallet);
        api.on("100645", wallet);
        api.on("101555", r -> {
            State.User u = api.user(r);
            List<Object> list = new ArrayList<>(u.walletRecords);
            java.util.Collections.reverse(list);
            // position_str is the page the wallet screen asks for (1 = first)
            return Api.paged(list, r.i("position_str", 1), 20);
        });
        api.on("100640", r -> {
            State.User u = api.user(r);
            if (u.wallet <= 0) {
                throw new Api.Err("70301232", "钱包余额为0，无需提现");
            }
            double amount = u.wallet;
            u.wallet = 0;
            u.walletOut += amount;
            u.walletOutCount++;
            u.walletRecords.add(Json.obj("user_fund_jour_id", "J" + s.nextId(), "client_id", u.clientId,
                    "create_date", System.currentTimeMillis(), "occur_balance", Trading.money(-amount),
                    "jour_reason", "提现", "remark", "提现申请已提交", "balance_status", 1));
            return Api.ok();
        });
        // API.getRankingSummary(dates, ...): the app-usage report sent at start, a list of
        // {occur_date, duration in minutes}; kept per user (the terminal before login) and day
        api.on("101710", r -> {
            Object dates = Json.parse(r.p("dates"));
            if (!(dates instanceof List) || ((List<?>) dates).isEmpty()) {
                throw new Api.Err("70301233", "使用时长数据有误");
            }
            State.User u = api.userOrNull(r);
            Map<String, Object> days = s.usage.computeIfAbsent(u != null ? u.clientId : r.p("terminal_uid"),
                    k -> new java.util.LinkedHashMap<>());
            for (Object o : (List<?>) dates) {
                @SuppressWarnings("unchecked")
                Map<String, Object> day = (Map<String, Object>) o;
                days.put(Data.str(day, "occur_date"), (long) Data.num(day, "duration", 0));
            }
            return Api.ok();
        });
        // API.readGameMessage: marks a system message (e.g. 7004) read
        api.on("100661", r -> {
            State.User u = api.userOrNull(r);
            if (u != null) {
                u.readGameMessages.add(r.p("sys_msg_id"));
            }
            return Api.ok();
        });
    }

    // ---- helpers ----

    static final Map<Integer, String> MESSAGE_KINDS = new java.util.LinkedHashMap<>();

    static {
        MESSAGE_KINDS.put(1, "官方公告");
        MESSAGE_KINDS.put(2, "AI趋势消息");
        MESSAGE_KINDS.put(3, "模拟消息");
        MESSAGE_KINDS.put(4, "有才推送");
        MESSAGE_KINDS.put(1001, "任务消息");
        MESSAGE_KINDS.put(7004, "大赛消息");
        MESSAGE_KINDS.put(9000, "订阅消息");
    }

    private static byte[] idPicture(HttpStandIn.Req r) {
        byte[] img = r.files.get("img_data");
        if (img == null || img.length == 0) {
            throw new Api.Err(Api.MISSING_FIELD, "请选择图片");
        }
        return img;
    }

    /** The first quiz question the user has not answered today, or null. */
    static Map<String, Object> nextQuestion(State s, State.User u) {
        String today = day(System.currentTimeMillis());
        for (Map<String, Object> q : s.section("questions")) {
            if (!u.answered.contains(today + ":" + Data.str(q, "question_id"))) {
                return q;
            }
        }
        return null;
    }

    /** The user's messages of a category, newest first (TaskAndSubMsgListBean fields), built from state. */
    static List<Map<String, Object>> messages(State s, State.User u, int flag) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (flag == 1) {
            for (Map<String, Object> n : s.section("notices")) {
                list.add(message(flag, Data.str(n, "client_mail_id"), Data.str(n, "title"), Data.str(n, "content"),
                        (long) Data.num(n, "create_date", 0)));
            }
        }
        for (Map<String, Object> n : s.section("messages")) {
            if ((int) Data.num(n, "business_flag", 0) == flag) {
                list.add(message(flag, Data.str(n, "client_mail_id"), Data.str(n, "title"), Data.str(n, "content"),
                        (long) Data.num(n, "create_date", 0)));
            }
        }
        if (u != null && flag == 3) {
            Trading.Account a = s.accounts.get(u.simAcctId);
            for (Trading.Trade t : a.trades) {
                Market.Inst i = s.market.get(t.prodCode);
                list.add(message(flag, "T" + t.matchNo, "模拟成交", (Trading.isBuy(t.bs) ? "买入" : "卖出")
                        + ("0".equals(t.offset) ? "开仓 " : "平仓 ") + (i == null ? t.prodCode : i.name) + " " + t.amount
                        + "手，成交价 " + (i == null ? String.valueOf(t.price) : i.fmt(t.price)), t.time));
            }
        }
        if (u != null && flag == 1001) {
            for (Map<String, Object> c : u.coinRecords) {
                list.add(message(flag, "C" + (long) Data.num(c, "create_date", 0), "金币变动",
                        Data.str(c, "business_name") + "：" + Data.str(c, "hap_balance") + "金币", (long) Data.num(c, "create_date", 0)));
            }
        }
        if (u != null && flag == 9000) {
            for (Map<String, Object> sub : u.subscriptions) {
                long exp = (Long) sub.get("expire_time");
                list.add(message(flag, "S" + sub.get("apply_type") + sub.get("apply_id"), "订阅成功",
                        "您已订阅" + sub.get("name") + "，到期日 " + Trading.date(exp, "yyyy-MM-dd"), (long) Data.num(sub, "create_date", exp)));
            }
        }
        if (u != null && flag == 7004) {
            for (Map<String, Object> m : s.teamMessages) {
                if (u.clientId.equals(m.get("to")) || u.clientId.equals(m.get("from"))) {
                    list.add(message(flag, Data.str(m, "message_id"), Data.str(m, "team_name"), Data.str(m, "remark"),
                            (long) Data.num(m, "time", 0)));
                }
            }
        }
        list.sort((x, y) -> Long.compare((Long) y.get("create_date"), (Long) x.get("create_date")));
        Long readAt = u == null ? null : u.flagReadAt.get(String.valueOf(flag));
        for (Map<String, Object> m : list) {
            boolean read = u != null && (u.readMails.contains(Data.str(m, "client_mail_id"))
                    || readAt != null && (Long) m.get("create_date") <= readAt);
            m.put("read_flag", read ? "1" : "0");
            m.put("client_id", u == null ? "" : u.clientId);
            m.put("real_name", u == null ? "" : u.nick);
        }
        return list;
    }

    private static Map<String, Object> message(int flag, String id, String title, String content, long time) {
        return Json.obj("client_mail_id", id, "business_flag", String.valueOf(flag), "business_name", MESSAGE_KINDS.get(flag),
                "title", title, "content", content, "create_date", time, "announcement_state", "1", "clear_date", "");
    }

    static Map<String, Object> messagePage(Api api, HttpStandIn.Req r, int flag) {
        State.User u = api.userOrNull(r);
        return Api.paged(messages(api.state, u, flag), r.i("page_no", 1), r.i("page_size", 0));
    }

    static String mobile(HttpStandIn.Req r) {
        String m = r.p("mobile_code");
        if (m.isEmpty()) {
            throw new Api.Err(Api.MISSING_FIELD, "手机号不能为空");
        }
        if (!m.matches("1\\d{10}")) {
            throw new Api.Err("70301201", "请输入11位手机号");
        }
        return m;
    }

    static String password(String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            throw new Api.Err(Api.MISSING_FIELD, "密码不能为空");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new Api.Err("70301217", "密码长度为6-20位");
        }
        return pwd;
    }

    /** UserLoginSession: access_token and the flags the login presenters read. */
    static Map<String, Object> session(State s, State.User u) {
        String token = s.login(u);
        Map<String, Object> m = Json.obj("access_token", token, "fund_account", u.goldId,
                "is_open_trade_fin", u.tradeChannel == 1 ? "1" : "0",
                "identity_card_state", u.realName.isEmpty() ? "0" : "1", "is_mgr", u.isMgr,
                "is_new_client", u.newClient ? 1 : 0, "client_id", u.clientId, "nick_name", u.nick);
        u.newClient = false;
        return m;
    }

    static String decrypt(State s, String hex, String label) {
        if (hex == null || hex.trim().isEmpty()) {
            throw new Api.Err(Api.MISSING_FIELD, label + "不能为空");
        }
        String plain = s.rsa.decrypt(hex);
        if (plain == null) {
            throw new Api.Err("70301223", label + "解密失败");
        }
        return plain;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> chatOf(State s, State.User u, String peer) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : s.chat) {
            if (u.clientId.equals(m.get("client_id")) || u.clientId.equals(m.get("invest_client_id"))) {
                if (peer.isEmpty() || peer.equals(m.get("client_id")) || peer.equals(m.get("invest_client_id"))) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /**
     * Stores the user's message, answers it from the service desk and pushes 3000 to both;
     * talk_direc as the app reads it (IMChatPresenter, ChatItemClickListener): "2" from the client, "1" to it.
     */
    private static Map<String, Object> sendTalk(State s, State.User u, String peer, String terminalId, String type,
                                                String text, String pic) {
        String service = s.data.prop("service.client_id", "800001");
        String other = peer.isEmpty() ? service : peer;
        long now = System.currentTimeMillis();
        String pos = String.valueOf(now);
        Map<String, Object> msg = talk(s, u.clientId, other, u, "2", type, text, pic, terminalId, pos, now);
        s.chat.add(msg);
        State.User peerUser = s.users.get(other);
        if (peerUser == null) {
            Map<String, Object> reply = talk(s, u.clientId, other, u, "1", "1",
                    "您好，客服已收到您的消息，稍后为您解答。", "", "", String.valueOf(now + 1), now + 1);
            s.chat.add(reply);
        }
        Map<String, Object> push = Json.obj("term_noti_msg_type", 3000, "client_id", u.clientId, "invest_client_id", other);
        s.notifyUser(u, push);
        if (peerUser != null) {
            s.notifyUser(peerUser, push);
        }
        return Json.obj("position_str", pos, "trace_id", s.nextId(), "cust_service_talk_id", Data.str(msg, "cust_service_talk_id"));
    }

    private static Map<String, Object> talk(State s, String clientId, String investId, State.User u, String direc,
                                            String type, String text, String pic, String terminalId, String pos, long time) {
        return Json.obj("client_id", clientId, "invest_client_id", investId, "client_headpic_url", u.headpic,
                "invest_headpic_url", s.base + "/img/service.png", "real_name", u.nick, "mobile_no", u.mobile,
                "talk_content", text, "talk_direc", direc, "talk_type", type, "pic_url", pic, "pic_width", pic.isEmpty() ? 0 : 64,
                "pic_height", pic.isEmpty() ? 0 : 64, "position_str", pos, "cust_service_talk_id", "CS" + s.nextId(),
                "operator_no", s.data.prop("service.operator_no", "kf001"),
                "terminal_id", terminalId.isEmpty() ? "S" + s.nextId() : terminalId, "create_date", time,
                "clear_date", 0, "sec_num", 0);
    }

    static void addCoins(State.User u, int amount, String why) {
        u.coins += amount;
        u.coinRecords.add(Json.obj("hap_balance", String.valueOf(amount), "coin_balance", String.valueOf(u.coins),
                "business_name", why, "business_flag", amount >= 0 ? "1" : "2", "remark", why,
                "create_date", System.currentTimeMillis(), "authacct_value", u.mobile, "operator_name", "系统",
                "operator_no", "sys", "nick_name", u.nick));
    }

    private static List<Object> tasks(State s, State.User u, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : s.section("tasks")) {
            if (!type.equals(Data.str(t, "task_type"))) {
                continue;
            }
            Map<String, Object> m = new java.util.LinkedHashMap<>(t);
            int done = u == null || !u.taskDone.containsKey(Data.str(t, "task_id")) ? 0 : u.taskDone.get(Data.str(t, "task_id"));
            m.put("finish_num", done);
            m.put("status", done >= (int) Data.num(t, "num", 1) ? 1 : -1);
            out.add(m);
        }
        return out;
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(t));
    }
}
