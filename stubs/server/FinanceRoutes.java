// Part of the stand-in for the app's server (see LocalServer): the wallet, credit and loans, the kber demand
// orders (a house sent in one is put into the chat with its consumer as the broker's card) and the outlet's
// brokers. The wallet's income is booked by the server alone (seeded in finance.json);
// the balance is that income, less the frozen part and the withdrawals. The transfer password, the gesture
// lock, the bank cards, the withdrawals, the loans, the real-name checks asked for, the credit comparison joined and
// its praises, and the brokers added are kept as the broker sends them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.util.MD5Util;
import com.netease.nimlib.sdk.NimServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class FinanceRoutes {
    /** Wrong tries of the gesture and of the transfer password before the server stops checking them. */
    private static final int GESTURE_TRIES = 5;
    private static final int PAY_TRIES = 3;
    /** The most one withdrawal may take, as the withdraw screen says. */
    private static final double SINGLE_LIMIT = 5000;
    /** The code of a withdrawal turned away: the withdraw dialog's request shows its message (-1 it keeps silent). */
    private static final int WITHDRAW_REFUSED = -2005;
    /** The credit score above which a broker's score shows as high in the comparison. */
    private static final int THRESHOLD_SCORE = 700;
    /** How long a loan applied for is audited before it is granted. */
    private static final long LOAN_AUDIT_SECONDS = 20;

    static void register(LocalServer s) {
        wallet(s);
        credit(s);
        kber(s);
        outlet(s);
    }



    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number of a record, 0 where it has none. */
    private static double amount(JsonObject r, String field) {
        return r.has(field) ? r.get(field).getAsDouble() : 0;
    }

    private static String text(JsonObject r, String field) {
        JsonElement v = r.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject records(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject r : list) {
            array.add(r);
        }
        JsonObject wrap = new JsonObject();
        wrap.add("Records", array);
        return wrap;
    }

    /** One page (from 1) of {@code list}, newest first by {@code timeField}. */
    private static List<JsonObject> page(List<JsonObject> list, String timeField, LocalServer.Call call) {
        list.sort((a, b) -> text(b, timeField).compareTo(text(a, timeField)));
        return slice(list, call);
    }

    /** The page (from 1) of {@code list} that the call asks for. */
    private static List<JsonObject> slice(List<JsonObject> list, LocalServer.Call call) {
        int size = call.param("pageSize") == null ? 20 : (int) number(call.param("pageSize"));
        int index = call.param("pageIndex") == null ? 1 : (int) number(call.param("pageIndex"));
        int from = Math.min(list.size(), Math.max(0, (index - 1) * size));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- the wallet -------------------------------------------------------------------------------------------

    /** The caller's wallet: limits and profits seeded, passwords and tickets kept as they are set. */
    private static JsonObject wallet(LocalServer s, LocalServer.Call call) {
        String id = call.brokerId();
        synchronized (s) {
            JsonObject w = s.find("wallets", "brokerId", id);
            if (w == null) {
                w = new JsonObject();
                w.addProperty("brokerId", id);
                s.records("wallets").add(w);
            }
            return w;
        }
    }

    private static double balance(LocalServer s, LocalServer.Call call, boolean frozen) {
        double sum = 0;
        for (JsonObject in : s.mine("walletIncomes", call)) {
            if (in.get("IsFrozen").getAsBoolean() == frozen) {
                sum += in.get("Amount").getAsDouble();
            }
        }
        if (!frozen) {
            for (JsonObject out : s.mine("walletWithdrawals", call)) {
                sum -= out.get("Amount").getAsDouble();
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** The caller's withdrawals of today. */
    private static List<JsonObject> today(LocalServer s, LocalServer.Call call) {
        String day = LocalServer.now().substring(0, 10);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject out : s.mine("walletWithdrawals", call)) {
            if (text(out, "CreatedTime").startsWith(day)) {
                found.add(out);
            }
        }
        return found;
    }

    private static String bankName(LocalServer s, String code) {
        JsonObject bank = s.find("banks", "code", code);
        return bank == null ? "" : text(bank, "name");
    }

    private static void wallet(LocalServer s) {
        s.on("POST", "UserInfo/getuserinfo", call -> {
            JsonObject w = wallet(s, call);
            JsonObject broker = call.account().getAsJsonObject("broker");
            JsonObject info = new JsonObject();
            info.addProperty("UserName", text(broker, "brokerName"));
            info.addProperty("MobilePhone", text(broker, "phone"));
            info.addProperty("CompanyName", text(broker, "outletName"));
            info.addProperty("isinitializePassword", w.has("payPassword"));
            info.addProperty("isinitializeLoginPassword", w.has("gesture"));
            info.addProperty("IsProfitsVisible", true);
            info.addProperty("UnUsedAmount", balance(s, call, false));
            info.addProperty("FrozenUnUsedAmount", balance(s, call, true));
            for (String field : new String[]{"YesterdayProfitsAmount", "YesterdayWFProfits", "AllProfitsRecorderAmount",
                    "LimitTransferoutAmount", "LimitTransferoutCount"}) {
                info.addProperty(field, amount(w, field));
            }
            // the count and the sum are those of the day given, today
            List<JsonObject> today = today(s, call);
            double sum = 0;
            for (JsonObject out : today) {
                sum += out.get("Amount").getAsDouble();
            }
            info.addProperty("TransferoutCount", today.size());
            info.addProperty("TransferoutAmount", sum);
            info.addProperty("TransferoutDate", LocalServer.now().substring(0, 10));
            return info;
        });
        s.on("GET", "broker-center-api/v1/broker/account/password/passwordInfo", call -> {
            JsonObject w = wallet(s, call);
            JsonObject info = new JsonObject();
            info.addProperty("initializeLoginPassword", w.has("gesture"));
            info.addProperty("initializePayPassword", w.has("payPassword"));
            return info;
        });
        s.on("POST", "api/profits/GetProfits", call -> {
            JsonArray days = new JsonArray();
            for (JsonObject p : s.mine("walletProfits", call)) {
                days.add(p);
            }
            return days;
        });
        // the profits to date at the end of each day, newest first: the total less the days after
        s.on("POST", "api/ProfitsRecorder/GetProfitsRecorderList", call -> {
            List<JsonObject> days = s.mine("walletProfits", call);
            days.sort((a, b) -> text(b, "ProfitsDate").compareTo(text(a, "ProfitsDate")));
            double total = amount(wallet(s, call), "AllProfitsRecorderAmount");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : days) {
                JsonObject day = p.deepCopy();
                day.addProperty("AllProfitsMoney", Math.round(total * 100) / 100.0);
                total -= amount(p, "ProfitsValue");
                list.add(day);
            }
            return records(slice(list, call));
        });

        // the transfer password, as the MD5 the app sends
        s.on("POST", "PayPassWord/SetPayPassword", call -> {
            JsonObject w = wallet(s, call);
            if (call.param("payPassword") == null || call.param("payPassword").isEmpty()) {
                throw new LocalServer.Refusal(-1, "请输入交易密码");
            }
            synchronized (s) {
                w.addProperty("payPassword", call.param("payPassword"));
                w.addProperty("payWrong", 0);
            }
            return "";
        });
        s.on("POST", "api/PayPassword/EditPayPassword", call -> {
            JsonObject w = wallet(s, call);
            checkPayPassword(s, w, call.param("OldPayPassword"));
            synchronized (s) {
                w.addProperty("payPassword", call.param("NewPayPassword"));
            }
            return true;
        });

        // the transfer password forgotten: a code sent to the broker's phone (printed on the console, as no SMS can
        // be sent; -Dserver.code=123456 makes it that code), a ticket for the code, the new password for the ticket;
        // the app sends the code and the ticket as their MD5
        s.on("POST", "api/PayPassWord/GetValidateCode", call -> {
            JsonObject w = wallet(s, call);
            String code = System.getProperty("server.code", String.format("%06d", new Random().nextInt(1000000)));
            synchronized (s) {
                w.addProperty("resetCode", code);
                w.remove("resetTicket");
            }
            System.out.println("[server] the code sent to " + text(call.account().getAsJsonObject("broker"), "phone") + ": " + code);
            return null;
        });
        s.on("POST", "api/PayPassWord/CheckValidateCode", call -> {
            JsonObject w = wallet(s, call);
            JsonObject answer = new JsonObject();
            synchronized (s) {
                boolean right = w.has("resetCode") && MD5Util.stringToMD5(text(w, "resetCode")).equals(call.param("Code"));
                answer.addProperty("vaildrlt", right);
                if (right) {
                    String ticket = "R" + s.newId();
                    w.remove("resetCode");
                    w.addProperty("resetTicket", ticket);
                    answer.addProperty("ticket", ticket);
                }
            }
            return answer;
        });
        s.on("POST", "api/PayPassWord/SetNewPayPassword", call -> {
            JsonObject w = wallet(s, call);
            synchronized (s) {
                if (!w.has("resetTicket") || !MD5Util.stringToMD5(text(w, "resetTicket")).equals(call.param("ticket"))) {
                    throw new LocalServer.Refusal(-1, "验证已失效，请重新获取验证码");
                } else if (call.param("payPassword") == null || call.param("payPassword").isEmpty()) {
                    throw new LocalServer.Refusal(-1, "请输入交易密码");
                }
                w.remove("resetTicket");
                w.addProperty("payPassword", call.param("payPassword"));
                w.addProperty("payWrong", 0);
            }
            return null;
        });

        // the gesture lock: the MD5 of the Base64 of the cells
        s.on("POST", "api/LoginPassWord/SetLoginPassword", call -> {
            JsonObject w = wallet(s, call);
            synchronized (s) {
                w.addProperty("gesture", call.param("loginpassword"));
                w.addProperty("gestureWrong", 0);
            }
            return true;
        });
        s.on("POST", "api/LoginPassWord/EditLoginPassword", call -> {
            JsonObject w = wallet(s, call);
            synchronized (s) {
                if (!call.param("oldloginpassword").equals(text(w, "gesture"))) {
                    throw new LocalServer.Refusal(-2001, "原手势密码错误");
                }
                w.addProperty("gesture", call.param("newloginpassword"));
                w.addProperty("gestureWrong", 0);
            }
            return true;
        });
        s.on("POST", "api/UserInfo/SecondaryLogin", call -> {
            JsonObject w = wallet(s, call);
            synchronized (s) {
                int wrong = w.has("gestureWrong") ? w.get("gestureWrong").getAsInt() : 0;
                if (!w.has("gesture")) {
                    throw new LocalServer.Refusal(-2001, "尚未设置手势密码");
                }
                if (wrong >= GESTURE_TRIES) {
                    throw new LocalServer.Refusal(-2003, "手势密码错误次数过多，请30分钟后再试");
                }
                if (!text(w, "gesture").equals(call.param("password"))) {
                    w.addProperty("gestureWrong", ++wrong);
                    throw wrong >= GESTURE_TRIES ? new LocalServer.Refusal(-2003, "手势密码错误次数过多，请30分钟后再试")
                            : new LocalServer.Refusal(-2001, "手势密码错误，还可以再输入" + (GESTURE_TRIES - wrong) + "次");
                }
                w.addProperty("gestureWrong", 0);
            }
            return true;
        });

        // a withdrawal: a ticket first, then the card last used, then the transfer itself
        s.on("POST", "api/Ticket/GetTicket", call -> {
            JsonObject w = wallet(s, call);
            String ticket = "T" + s.newId();
            synchronized (s) {
                w.addProperty("ticket", ticket);
            }
            return ticket;
        });
        s.on("POST", "api/BindingBankCardInfo/GetAppBindingBankCardInfoHIstorys", call -> {
            List<JsonObject> cards = s.mine("walletCards", call);
            return cards.isEmpty() ? null : cards.get(cards.size() - 1);
        });
        s.on("POST", "transfer/SaveTransferOut", call -> {
            JsonObject w = wallet(s, call);
            synchronized (s) {
                checkPayPassword(s, w, call.param("payPassword"));
                if (!w.has("ticket") || !text(w, "ticket").equals(call.param("ticket"))) {
                    throw new LocalServer.Refusal(WITHDRAW_REFUSED, "提现凭证已失效，请重新进入提现页面");
                }
                double amount = number(call.param("Amount"));
                List<JsonObject> today = today(s, call);
                double todaySum = 0;
                for (JsonObject out : today) {
                    todaySum += out.get("Amount").getAsDouble();
                }
                String code = call.param("ReceiveBankCode");
                String card = call.param("BankCardNumber");
                if (amount <= 0) {
                    throw new LocalServer.Refusal(WITHDRAW_REFUSED, "请输入提现金额");
                } else if (amount > SINGLE_LIMIT) {
                    throw new LocalServer.Refusal(WITHDRAW_REFUSED, "单笔提现金额不能超过5000元");
                } else if (amount > balance(s, call, false)) {
                    throw new LocalServer.Refusal(WITHDRAW_REFUSED, "可用余额不足");
                } else if (today.size() >= amount(w, "LimitTransferoutCount")) {
                    throw new LocalServer.Refusal(WITHDRAW_REFUSED, "今日提现次数已达上限");
                } else if (todaySum + amount > amount(w, "LimitTransferoutAmount")) {
                    throw new LocalServer.Refusal(WITHDRAW_REFUSED, "超过当日提现限额");
                } else if (bankName(s, code).isEmpty() || card == null || card.isEmpty()) {
                    throw new LocalServer.Refusal(WITHDRAW_REFUSED, "请填写收款银行卡");
                }
                w.remove("ticket");
                int id = s.newId();
                JsonObject out = new JsonObject();
                out.addProperty("brokerId", call.brokerId());
                out.addProperty("ID", id);
                out.addProperty("SeriesNumber", "TX" + LocalServer.now().replaceAll("\\D", "").substring(0, 8) + id);
                out.addProperty("Amount", amount);
                out.addProperty("ReceiveName", call.param("ReceiveName"));
                out.addProperty("BankCode", code);
                out.addProperty("BankName", bankName(s, code));
                out.addProperty("BankCardNumber", card);
                out.addProperty("BranchBankName", call.param("BranchBankName"));
                out.addProperty("TransferStatus", 1);
                out.addProperty("CreatedTime", LocalServer.now());
                s.records("walletWithdrawals").add(out);
                // the card withdrawn to is the broker's bound card from now on
                JsonObject bound = null;
                for (JsonObject c : s.mine("walletCards", call)) {
                    if (card.equals(text(c, "Account"))) {
                        bound = c;
                    }
                }
                if (bound == null) {
                    bound = new JsonObject();
                    bound.addProperty("brokerId", call.brokerId());
                    bound.addProperty("ID", String.valueOf(s.newId()));
                    bound.addProperty("Account", card);
                } else {
                    s.records("walletCards").remove(bound);
                }
                bound.addProperty("BankCode", code);
                bound.addProperty("ReceiveName", call.param("ReceiveName"));
                bound.addProperty("BranchBankName", call.param("BranchBankName"));
                s.records("walletCards").add(bound);
                JsonObject result = new JsonObject();
                result.add("SeriesNumber", out.get("SeriesNumber"));
                return result;
            }
        });

        // income and withdrawals
        s.on("POST", "Transfer/GetTransferInList", call -> {
            int type = (int) number(call.param("transferStatus"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject in : s.mine("walletIncomes", call)) {
                if (type == 0 || in.get("TransferType").getAsInt() == type) {
                    list.add(in);
                }
            }
            return records(page(list, "CreatedTime", call));
        });
        s.on("POST", "Transfer/GetTransferOutList", call -> records(page(s.mine("walletWithdrawals", call), "CreatedTime", call)));
        s.on("POST", "Transfer/GetTransferOutBySeriesNumber", call -> {
            for (JsonObject out : s.mine("walletWithdrawals", call)) {
                if (text(out, "SeriesNumber").equals(call.param("SeriesNumber"))) {
                    JsonObject detail = out.deepCopy();
                    String card = text(out, "BankCardNumber");
                    detail.addProperty("BankCardNumber", card.substring(Math.max(0, card.length() - 4)));
                    JsonObject sent = new JsonObject();
                    sent.addProperty("Flowstatus", 1);
                    sent.addProperty("FlowstatusValue", "提交申请");
                    sent.add("FlowTime", out.get("CreatedTime"));
                    JsonArray flows = new JsonArray();
                    flows.add(sent);
                    detail.add("TransferOutFlowHistorys", flows);
                    return detail;
                }
            }
            throw new LocalServer.Refusal(-1, "提现记录不存在");
        });
    }

    /** Refuses a wrong transfer password (-2001), and any after too many wrong tries (-2003). */
    private static void checkPayPassword(LocalServer s, JsonObject w, String password) {
        synchronized (s) {
            if (!w.has("payPassword")) {
                throw new LocalServer.Refusal(-1, "请先设置交易密码");
            }
            int wrong = w.has("payWrong") ? w.get("payWrong").getAsInt() : 0;
            if (wrong >= PAY_TRIES) {
                throw new LocalServer.Refusal(-2003, "交易密码错误次数过多，请找回交易密码");
            }
            if (!text(w, "payPassword").equals(password)) {
                w.addProperty("payWrong", ++wrong);
                throw wrong >= PAY_TRIES ? new LocalServer.Refusal(-2003, "交易密码错误次数过多，请找回交易密码")
                        : new LocalServer.Refusal(-2001, "交易密码错误，您还可以输入" + (PAY_TRIES - wrong) + "次");
            }
            w.addProperty("payWrong", 0);
        }
    }

    // ---- credit and loans -------------------------------------------------------------------------------------
    // Amounts of loans are in yuan; the loan screens show them in ten thousands.

    /** The caller's credit profile (score, real-name check, credit line), seeded; the card bound is kept in it. */
    private static JsonObject profile(LocalServer s, LocalServer.Call call) {
        String id = call.brokerId();
        synchronized (s) {
            JsonObject p = s.find("creditProfiles", "brokerId", id);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("brokerId", id);
                s.records("creditProfiles").add(p);
            }
            return p;
        }
    }

    /** The caller's loan in progress (applied for, not cancelled; granted once audited, and not paid back here), or null. */
    private static JsonObject activeLoan(LocalServer s, LocalServer.Call call) {
        for (JsonObject loan : s.mine("loans", call)) {
            if ("audit".equals(text(loan, "status"))) {
                return loan;
            }
        }
        return null;
    }

    /** Whether {@code loan} has been audited for its time and granted. */
    private static boolean granted(JsonObject loan) {
        return System.currentTimeMillis() - loan.get("appliedAt").getAsLong() >= LOAN_AUDIT_SECONDS * 1000;
    }

    /** A loan's amount, days, what paying it back costs now and by when. */
    private static void addLoan(LocalServer s, JsonObject detail, JsonObject loan) {
        detail.add("loanId", loan.get("loanId"));
        detail.add("loanAmount", loan.get("loanAmount"));
        detail.add("loanDays", loan.get("loanDays"));
        detail.addProperty("currentPayBack", payBack(s, loan));
        detail.addProperty("payBackTime", plusDays(text(loan, "createdTime"), loan.get("loanDays").getAsInt()));
    }

    /** What paying back {@code loan} costs: its amount and the interest of its days. */
    private static double payBack(LocalServer s, JsonObject loan) {
        int days = loan.get("loanDays").getAsInt();
        return calculate(product(s, days), loan.get("loanAmount").getAsDouble(), days).get("expiredPayBack").getAsDouble();
    }

    /** The praise {@code broker} gave {@code target}'s credit, or null. */
    private static JsonObject upvote(LocalServer s, String broker, String target) {
        for (JsonObject up : s.records("creditUpvotes")) {
            if (broker.equals(text(up, "brokerId")) && target.equals(text(up, "targetBrokerId"))) {
                return up;
            }
        }
        return null;
    }

    private static JsonObject product(LocalServer s, int days) {
        return s.find("loanProducts", "days", String.valueOf(days));
    }

    /** What a loan of {@code amount} for {@code days} costs, by the product of that many days. */
    private static JsonObject calculate(JsonObject product, double amount, int days) {
        double interest = Math.round(amount * product.get("dailyRate").getAsDouble() * days);
        double audit = Math.round(amount * product.get("auditRate").getAsDouble());
        double manage = Math.round(amount * product.get("manageRate").getAsDouble());
        JsonObject c = new JsonObject();
        c.addProperty("favour", false);
        c.addProperty("totalInterest", interest);
        c.addProperty("auditCharge", audit);
        c.addProperty("manageCharge", manage);
        c.addProperty("actualReceiveAmount", amount - audit - manage);
        c.addProperty("expiredPayBack", amount + interest);
        return c;
    }

    private static String plusDays(String time, int days) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(day.parse(time.substring(0, 10)));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return day.format(c.getTime());
    }

    private static void credit(LocalServer s) {
        s.on("GET", "broker-center-api/v1/broker/credit/score/aspect/{brokerId}", call -> {
            JsonObject p = profile(s, call);
            JsonObject aspect = new JsonObject();
            aspect.addProperty("brokerId", (int) amount(p, "brokerId"));
            aspect.addProperty("isRealName", (int) amount(p, "isRealName"));
            aspect.addProperty("isPersonalInfoCompleted", (int) amount(p, "isPersonalInfoCompleted"));
            return aspect;
        });
        s.on("GET", "broker-center-api/v1/broker/credit/realName/info/{brokerId}", call -> {
            JsonObject p = profile(s, call);
            if (amount(p, "isRealName") != 1) {
                throw new LocalServer.Refusal(2002, "尚未实名认证");
            }
            JsonObject info = new JsonObject();
            info.add("realName", p.get("realName"));
            info.add("idcardNumber", p.get("idNumber"));
            info.addProperty("verifyStat", 1);
            return info;
        });
        s.on("GET", "broker-center-api/v1/broker/credit/{brokerId}", call -> {
            JsonObject score = s.find("creditScores", "brokerId", call.vars.get("brokerId"));
            if (score == null) {
                throw new LocalServer.Refusal(-1, "暂无信用评估");
            }
            return score;
        });
        // the real-name check: the identity service checks the name and number under the token handed out here
        s.on("POST", "broker-center-api/v1/broker/credit/realName/aliyun", call -> {
            if (call.param("realName") == null || call.param("idcardNumber") == null) {
                throw new LocalServer.Refusal(-1, "请填写真实姓名和身份证号");
            }
            JsonObject p = profile(s, call);
            String token = "RP" + s.newId();
            synchronized (s) {
                p.addProperty("verifyToken", token);
                p.addProperty("verifyName", call.param("realName"));
                p.addProperty("verifyIdNumber", call.param("idcardNumber"));
            }
            return token;
        });

        // the comparison: the broker and the brokers he follows in the club, by score; praises are kept
        s.on("GET", "broker-center-api/v1/broker/credit/compare/status", call -> (int) amount(profile(s, call), "compareOpen"));
        s.on("PUT", "broker-center-api/v1/broker/credit/backPicUrl", call -> {
            JsonObject p = profile(s, call);
            synchronized (s) {
                p.add("coverBackgroundUrl", call.bodyObject().get("coverBackgroundPicUrl"));
            }
            return null;
        });
        s.on("PUT", "broker-center-api/v1/broker/credit/{isOpen}", call -> {
            JsonObject p = profile(s, call);
            synchronized (s) {
                p.addProperty("compareOpen", (int) number(call.vars.get("isOpen")));
            }
            return null;
        });
        s.on("POST", "broker-center-api/v1/broker/credit/upvote/{upvoteWho}", call -> {
            synchronized (s) {
                if (upvote(s, call.brokerId(), call.vars.get("upvoteWho")) == null) {
                    JsonObject up = new JsonObject();
                    up.addProperty("brokerId", call.brokerId());
                    up.addProperty("targetBrokerId", call.vars.get("upvoteWho"));
                    s.records("creditUpvotes").add(up);
                }
            }
            return null;
        });
        s.on("POST", "broker-center-api/v1/broker/credit/upvote/cancel/{upvoteWho}", call -> {
            synchronized (s) {
                s.records("creditUpvotes").remove(upvote(s, call.brokerId(), call.vars.get("upvoteWho")));
            }
            return null;
        });
        s.on("GET", "broker-center-api/v1/broker/credit/list/{brokerId}", call -> {
            String me = call.brokerId();
            JsonObject p = profile(s, call);
            if (amount(p, "compareOpen") != 1) {
                throw new LocalServer.Refusal(-1, "请先开启信用对比");
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonObject mine = null;
            synchronized (s) {
                for (JsonObject score : s.records("creditScores")) {
                    String id = text(score, "brokerId");
                    if (id.equals(me) || ClubRoutes.follows(s, me, id)) {
                        JsonObject row = new JsonObject();
                        row.add("brokerId", score.get("brokerId"));
                        row.add("brokerName", score.get("brokerName"));
                        row.add("avatarUrl", score.get("avatarPicUrl"));
                        row.add("totalScore", score.get("totalScore"));
                        int count = 0;
                        for (JsonObject up : s.records("creditUpvotes")) {
                            count += id.equals(text(up, "targetBrokerId")) ? 1 : 0;
                        }
                        row.addProperty("upvotedCount", count);
                        row.addProperty("isUpvotedByMe", upvote(s, me, id) == null ? 0 : 1);
                        rows.add(row);
                        mine = id.equals(me) ? row : mine;
                    }
                }
            }
            if (mine == null) {
                throw new LocalServer.Refusal(-1, "暂无信用评估");
            }
            rows.sort((a, b) -> b.get("totalScore").getAsInt() - a.get("totalScore").getAsInt());
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject result = new JsonObject();
            result.addProperty("brokerId", Integer.parseInt(me));
            result.add("coverBackgroundUrl", p.get("coverBackgroundUrl"));
            result.addProperty("myRanking", rows.indexOf(mine) + 1);
            result.addProperty("thresholdScore", THRESHOLD_SCORE);
            result.add("myBrokerCreditCompare", mine);
            result.add("brokerCreditCompareList", list);
            return result;
        });

        s.on("GET", "broker-center-api/v1/credit/loan/getDescriptionResource", call -> {
            JsonObject banks = new JsonObject();
            for (JsonObject bank : s.records("banks")) {
                banks.add(text(bank, "code"), bank.get("name"));
            }
            JsonObject resource = new JsonObject();
            resource.add("bankMap", banks);
            return resource;
        });
        s.on("GET", "broker-center-api/v1/credit/loan/getLoanDays", call -> {
            JsonArray days = new JsonArray();
            for (JsonObject product : s.records("loanProducts")) {
                days.add(product.get("days"));
            }
            JsonObject resource = new JsonObject();
            resource.add("loanDaysList", days);
            return resource;
        });
        s.on("GET", "broker-center-api/v1/credit/loan/getComputeParam", call -> {
            int days = (int) number(call.param("loanDays"));
            JsonObject product = product(s, days);
            if (product == null) {
                throw new LocalServer.Refusal(-1, "暂无该期限的借款产品");
            }
            return calculate(product, number(call.param("loanAmount")), days);
        });

        // the application: what the broker has filled and bound so far
        s.on("GET", "broker-center-api/v1/credit/loan/getApplyLoanInfo", call -> {
            JsonObject p = profile(s, call);
            JsonObject info = new JsonObject();
            info.add("idNumber", p.get("idNumber"));
            for (String field : new String[]{"bankId", "bankName", "debitCardNo", "debitCardName", "brokerPhone"}) {
                info.add(field, p.get(field));
            }
            List<JsonObject> loans = s.mine("loans", call);
            if (!loans.isEmpty()) {
                JsonObject last = loans.get(loans.size() - 1);
                for (String field : new String[]{"wechatNo", "qqNo", "iceContact", "iceContactPhone", "driverPic"}) {
                    info.add(field, last.get(field));
                }
                info.add("socialOrPublicAccount", last.get("socialAccount"));
                info.add("driverOrHomePic", last.get("driverPic"));
                info.addProperty("maritalStatus", (int) number(text(last, "maritalStatus")));
            }
            return info;
        });
        // the operator (phone carrier) check: needed until one has passed, which only the server records; no carrier
        // is reached here, so a login to it is refused, as the identity check's stand-in refuses every check
        s.on("GET", "broker-center-api/v1/credit/loan/needBaiqishi", call -> amount(profile(s, call), "operatorChecked") != 1);
        s.on("POST", "broker-center-api/v1/credit/loan/teleOperator/login", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("requestId", "OP" + s.newId());
            result.addProperty("originCode", "CCOM4299");
            result.addProperty("desc", "登录失败,请重试");
            return result;
        });
        // a card is bound by a code sent to the phone given (printed on the console, as no SMS can be sent;
        // -Dserver.code=123456 makes it that code, for runs that type it)
        s.on("POST", "broker-center-api/v1/credit/loan/requestBind", call -> {
            String phone = call.param("brokerPhone");
            String card = call.param("debitCardNo");
            if (phone == null || card == null || card.length() < 10) {
                throw new LocalServer.Refusal(-1, "请填写银行卡号和预留手机号");
            }
            JsonObject bind = new JsonObject();
            bind.addProperty("brokerId", call.brokerId());
            bind.addProperty("requestNo", "RB" + s.newId());
            bind.addProperty("code", System.getProperty("server.code", String.format("%06d", new Random().nextInt(1000000))));
            bind.addProperty("debitCardNo", card);
            bind.addProperty("brokerPhone", phone);
            synchronized (s) {
                s.records("creditBinds").add(bind);
            }
            System.out.println("[server] the code sent to " + phone + ": " + text(bind, "code"));
            JsonObject answer = new JsonObject();
            answer.add("requestNo", bind.get("requestNo"));
            return answer;
        });
        s.on("POST", "broker-center-api/v1/credit/loan/confirmCaptcha", call -> {
            JsonObject bind = s.find("creditBinds", "requestNo", call.param("requestNo"));
            if (bind == null || !text(bind, "code").equals(call.param("captcha"))
                    || !text(bind, "debitCardNo").equals(call.param("debitCardNo"))) {
                throw new LocalServer.Refusal(-1, "验证码错误");
            }
            String bankName = bankName(s, call.param("bankId"));
            if (bankName.isEmpty()) {
                throw new LocalServer.Refusal(-1, "请选择开户银行");
            }
            JsonObject p = profile(s, call);
            synchronized (s) {
                p.addProperty("bankId", call.param("bankId"));
                p.addProperty("bankName", bankName);
                p.add("debitCardNo", bind.get("debitCardNo"));
                p.add("debitCardName", call.account().getAsJsonObject("broker").get("brokerName"));
                p.add("brokerPhone", bind.get("brokerPhone"));
                s.records("creditBinds").remove(bind);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("requestNo", "RQ" + s.newId());
            return answer;
        });
        s.on("GET", "broker-center-api/v1/credit/loan/yeepay/tradeNo/new", call -> {
            if (!profile(s, call).has("bankId")) {
                throw new LocalServer.Refusal(10001, "请先绑定银行卡");
            }
            return "TN" + s.newId();
        });
        s.on("POST", "broker-center-api/v1/credit/loan/addCredentialData", call -> {
            JsonObject p = profile(s, call);
            JsonObject sent = call.bodyObject();
            int days = (int) number(call.param("loanDays"));
            double amount = number(call.param("loanAmount"));
            synchronized (s) {
                JsonObject active = activeLoan(s, call);
                if (active != null) {
                    throw new LocalServer.Refusal(-1, granted(active) ? "您有一笔借款尚未还清" : "您有一笔借款正在审核中");
                } else if (!p.has("bankId") || !text(p, "bankId").equals(call.param("bankId"))) {
                    throw new LocalServer.Refusal(-1, "请先绑定银行卡");
                } else if (call.param("iceContact") == null || call.param("iceContactPhone") == null) {
                    throw new LocalServer.Refusal(-1, "请先完善个人信息");
                } else if (amount <= 0 || amount > amount(p, "canLoanAmount")) {
                    throw new LocalServer.Refusal(-1, "借款金额超出可借额度");
                } else if (product(s, days) == null) {
                    throw new LocalServer.Refusal(-1, "暂无该期限的借款产品");
                }
                JsonObject loan = sent.deepCopy();
                loan.addProperty("brokerId", call.brokerId());
                loan.addProperty("loanId", s.newId());
                loan.addProperty("status", "audit");
                loan.addProperty("createdTime", LocalServer.now());
                loan.addProperty("appliedAt", System.currentTimeMillis());
                loan.add("expiredPayBack", calculate(product(s, days), amount, days).get("expiredPayBack"));
                s.records("loans").add(loan);
            }
            return null;
        });
        s.on("POST", "broker-center-api/v1/credit/loan/cancel", call -> {
            JsonObject loan = activeLoan(s, call);
            if (loan == null || granted(loan) || !text(loan, "loanId").equals(call.param("loanId"))) {
                throw new LocalServer.Refusal(-1, "该笔借款无法取消");
            }
            synchronized (s) {
                loan.addProperty("status", "cancelled");
            }
            return null;
        });

        // the loan page: the credit line, or the loan in progress, and what its button does
        s.on("GET", "broker-center-api/v1/credit/loan/getCreditDetailNew", call -> {
            JsonObject p = profile(s, call);
            JsonObject loan = activeLoan(s, call);
            JsonObject detail = new JsonObject();
            detail.add("customerServiceTels", p.has("customerServiceTels") ? p.get("customerServiceTels") : new JsonArray());
            if (loan == null) {
                detail.addProperty("type", 1);
                detail.addProperty("canLoanAmount", amount(p, "canLoanAmount"));
            } else {
                detail.addProperty("type", granted(loan) ? 6 : 2);
                addLoan(s, detail, loan);
            }
            return detail;
        });
        // paying back the loan granted: what it costs now (the payment itself is the payment service's page)
        s.on("GET", "broker-center-api/v1/credit/loan/getCreditPrepaymentDetail", call -> {
            JsonObject loan = activeLoan(s, call);
            if (loan == null || !granted(loan)) {
                throw new LocalServer.Refusal(-1, "暂无待还借款");
            }
            JsonObject detail = new JsonObject();
            addLoan(s, detail, loan);
            return detail;
        });
        s.on("GET", "broker-center-api/v1/credit/loan/buttonController", call -> {
            JsonObject button = new JsonObject();
            JsonObject loan = activeLoan(s, call);
            int type = loan == null ? 1 : granted(loan) ? 3 : 2;
            button.addProperty("type", type);
            button.addProperty("buttonName", type == 1 ? "立即借款" : type == 2 ? "取消借款" : "还款");
            button.addProperty("showButton", true);
            button.addProperty("grayButton", false);
            return button;
        });
        s.on("GET", "broker-center-api/v1/credit/loan/payback/records", call -> {
            List<JsonObject> loans = new ArrayList<>();
            for (JsonObject loan : s.mine("loans", call)) {
                if (!"cancelled".equals(text(loan, "status"))) {
                    loans.add(loan);
                }
            }
            JsonArray records = new JsonArray();
            for (JsonObject loan : page(loans, "createdTime", call)) {
                JsonObject r = new JsonObject();
                r.add("orderId", loan.get("loanId"));
                r.add("realLoanMoney", loan.get("loanAmount"));
                r.addProperty("paybackMoney", loan.get("expiredPayBack").getAsInt());
                r.add("realLoanDays", loan.get("loanDays"));
                r.addProperty("loanTime", text(loan, "createdTime").substring(0, 10));
                r.addProperty("paybackTime", plusDays(text(loan, "createdTime"), loan.get("loanDays").getAsInt()));
                records.add(r);
            }
            return records;
        });
    }

    // ---- kber demand orders -----------------------------------------------------------------------------------
    // The demand orders are the consumers' (seeded); each waits validSeconds from the server's start to be
    // taken, and a broker who takes one serves it.

    private static final long STARTED = System.currentTimeMillis();

    /** The seconds left to take {@code order}, 0 when its time has run out. */
    static int secondsLeft(JsonObject order) {
        long left = (long) amount(order, "validSeconds") - (System.currentTimeMillis() - STARTED) / 1000;
        return (int) Math.max(0, left);
    }

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** The order that the caller serves for the consumer and the demand of the call. */
    private static JsonObject served(LocalServer s, LocalServer.Call call) {
        for (JsonObject order : s.records("kberOrders")) {
            if (call.brokerId().equals(text(order, "takenBy")) && order.get("orderStatus").getAsInt() == 2
                    && text(order, "consumerId").equals(call.param("customerId")) && text(order, "prefId").equals(call.param("prefId"))) {
                return order;
            }
        }
        throw new LocalServer.Refusal(-1, "该需求不在服务中");
    }

    /** The steps of serving {@code order}: the houses sent and the visits planned, oldest first. */
    private static JsonArray nodes(JsonObject order) {
        if (!order.has("serviceNodes")) {
            order.add("serviceNodes", new JsonArray());
        }
        return order.getAsJsonArray("serviceNodes");
    }

    /** Keeps a house sent to the consumer of {@code order} (a listing of the broker's, or a new building) among its steps. */
    static void sendHouse(LocalServer s, JsonObject order, String houseId, int houseType) {
        JsonObject house = new JsonObject();
        house.addProperty("resourceId", (int) number(houseId));
        house.addProperty("houseType", houseType);
        house.addProperty("createTime", LocalServer.now());
        // a second-hand or rent house of the broker's: its kind (1 second-hand, 2 rent, with its tag), name and labels
        JsonObject listed = s.find("secondHouses", "id", houseId);
        if (listed != null) {
            house.addProperty("houseType", amount(listed, "tradeType") == 1 ? 1 : 2);
            house.addProperty("houseListIcon", amount(listed, "tradeType") == 1 ? "二手房" : "租房");
            house.add("houseName", listed.get("villageName"));
            house.add("districtName", listed.get("districtName"));
            house.add("roomStyleName", listed.get("roomTypeStructureLabel"));
            house.addProperty("room", (int) amount(listed, "roomCount"));
            house.addProperty("hall", (int) amount(listed, "hallCount"));
            house.addProperty("buildAreaLabel", SecondRoutes.plain(SecondRoutes.area(listed)) + "㎡");
            house.addProperty("priceLabel", priceLabel(listed));
            JsonArray pictures = SecondRoutes.pictureUrls(listed);
            house.add("logoPicUrl", pictures.size() == 0 ? null : pictures.get(0));
            if (amount(listed, "tradeType") == 1) {
                house.addProperty("avgPriceLabel", Math.round(SecondRoutes.price(listed) / SecondRoutes.area(listed)) + "元/㎡");
            }
        }
        // a new building (of the broker's micro store): its name, place, price and types, as a new house (0)
        JsonObject building = listed == null ? s.find("buildings", "buildingId", houseId) : null;
        if (building != null) {
            house.addProperty("houseType", 0);
            house.addProperty("houseListIcon", "新房");
            house.add("houseName", building.get("buildingName"));
            house.add("districtName", building.get("district"));
            house.add("blockName", building.get("block"));
            house.add("logoPicUrl", building.get("logoPicUrl"));
            house.add("avgPriceLabel", building.get("avgPrice"));
            house.add("propertyNames", building.get("propertyTypes"));
        }
        JsonObject node = new JsonObject();
        node.addProperty("nodeType", 2);
        node.addProperty("orderTime", LocalServer.now());
        node.add("userHouseInfo", house);
        nodes(order).add(node);
    }

    /** A house sent, as a house of a visit plan. */
    private static JsonObject guideHouse(JsonObject sent) {
        JsonObject house = new JsonObject();
        house.add("houseId", sent.get("resourceId"));
        house.add("houseType", sent.get("houseType"));
        house.add("houseNameLabel", sent.get("houseName"));
        house.add("houseAddressLabel", sent.get("districtName"));
        house.add("houseInfoLabel", sent.get("roomStyleName"));
        return house;
    }

    /** A listing's price as its card and the service flow show it: its total in 万, or its rent a month. */
    private static String priceLabel(JsonObject listed) {
        return amount(listed, "tradeType") == 1 ? Math.round(SecondRoutes.price(listed) / 10000) + "万"
                : (int) SecondRoutes.price(listed) + "元/月";
    }

    /**
     * Puts the card of the house sent into the chat of the broker and the order's consumer, as the broker's: a
     * kber house message (extMsgType 102, the house as JSON in "houseInfo": class 1 new, 2 second-hand, 3 rent).
     */
    private static void houseCard(LocalServer.Call call, JsonObject order, JsonObject listed, JsonObject building) {
        String consumer = text(order, "consumerNimAccount");
        if (consumer == null || listed == null && building == null) {
            return;
        }
        JsonObject card = new JsonObject();
        card.addProperty("houseId", call.param("houseId"));
        if (building != null) {
            String district = text(building, "district") + " " + text(building, "block");
            List<String> types = new ArrayList<>();
            for (JsonElement type : building.getAsJsonArray("propertyTypes")) {
                types.add(type.getAsString());
            }
            card.addProperty("houseClass", 1);
            card.add("houseName", building.get("buildingName"));
            card.add("housePrice", building.get("avgPrice"));
            card.add("housePicture", building.get("logoPicUrl"));
            card.addProperty("houseType", String.join(" ", types));
            card.addProperty("houseDistrict", district);
            card.addProperty("simpleDescribe", district + " " + String.join(" ", types));
        } else {
            boolean sale = amount(listed, "tradeType") == 1;
            String unit = (int) amount(listed, "roomCount") + "室" + (int) amount(listed, "hallCount") + "厅"
                    + (int) amount(listed, "toiletCount") + "卫";
            String area = SecondRoutes.plain(SecondRoutes.area(listed)) + "㎡";
            JsonArray pictures = listed.getAsJsonArray("pictures");
            card.addProperty("houseClass", sale ? 2 : 3);
            card.add("houseName", listed.get("villageName"));
            card.addProperty("housePrice", priceLabel(listed));
            card.add("housePicture", pictures == null || pictures.size() == 0 ? null : pictures.get(0).getAsJsonObject().get("url"));
            card.addProperty("houseUnit", unit);
            card.addProperty("houseArea", area);
            card.add("houseDistrict", listed.get("districtName"));
            card.addProperty("simpleDescribe", unit + " " + area);
        }
        Map<String, Object> extension = new HashMap<>();
        extension.put("extMsgType", 102);
        extension.put("houseInfo", card.toString());
        NimServer.get().sendCustomMessageFor(text(call.account().getAsJsonObject("broker"), "nimUid"), consumer,
                "[推荐房源]", extension, System.currentTimeMillis());
    }

    private static void kber(LocalServer s) {
        s.on("GET", "nkber-broker/api/v1/order/listOrders", call -> {
            String me = call.brokerId();
            List<JsonObject> items = new ArrayList<>();
            synchronized (s) {
                for (JsonObject order : s.records("kberOrders")) {
                    JsonObject item = order.deepCopy();
                    if (!order.has("takenBy")) {
                        if (secondsLeft(order) == 0) {
                            continue;
                        }
                        item.addProperty("invalidTime", secondsLeft(order));
                    } else if (!me.equals(text(order, "takenBy"))) {
                        continue;
                    }
                    item.addProperty("createdTime", TIME.format(new java.util.Date(STARTED)));
                    items.add(item);
                }
            }
            // the orders waiting to be taken first
            items.sort((a, b) -> a.get("orderStatus").getAsInt() - b.get("orderStatus").getAsInt());
            JsonObject list = new JsonObject();
            list.addProperty("count", items.size());
            JsonArray array = new JsonArray();
            slice(items, call).forEach(array::add);
            list.add("items", array);
            return list;
        });
        s.on("POST", "nkber-broker/api/v1/order/takeOrder/{orderId}", call -> {
            synchronized (s) {
                JsonObject order = s.find("kberOrders", "id", call.vars.get("orderId"));
                if (order == null || order.has("takenBy")) {
                    throw new LocalServer.Refusal(-1, "该需求已被其他经纪人接单");
                } else if (secondsLeft(order) == 0) {
                    throw new LocalServer.Refusal(-1, "该需求已超时");
                }
                order.addProperty("takenBy", call.brokerId());
                order.addProperty("orderStatus", 2);
                order.addProperty("orderStatusLabel", "待服务");
                order.addProperty("invalidTime", 0);
            }
            return true;
        });
        // the chat with the consumer of an order taken: its state, and the broker's answers (houses sent, visits planned)
        s.on("GET", "nkber-broker/api/v1/order/getOrderInfo", call -> {
            for (JsonObject order : s.records("kberOrders")) {
                if (call.brokerId().equals(text(order, "takenBy")) && (text(order, "id").equals(call.param("orderId"))
                        || call.param("orderId") == null && text(order, "consumerId").equals(call.param("customerId")))) {
                    JsonObject info = new JsonObject();
                    info.add("id", order.get("id"));
                    info.add("prefId", order.get("prefId"));
                    info.add("orderStatus", order.get("orderStatus"));
                    return info;
                }
            }
            return null;
        });
        s.on("POST", "nkber-broker/api/v1/order/cancelOrder", call -> {
            synchronized (s) {
                JsonObject order = s.find("kberOrders", "id", call.param("orderId"));
                if (order == null || !call.brokerId().equals(text(order, "takenBy"))) {
                    throw new LocalServer.Refusal(-1, "订单不存在");
                }
                order.addProperty("orderStatus", 4);
                order.addProperty("orderStatusLabel", "已结束");
            }
            return true;
        });
        s.on("POST", "nkber-broker/api/v1/house/sendHouse", call -> {
            synchronized (s) {
                JsonObject order = served(s, call);
                sendHouse(s, order, call.param("houseId"), (int) number(call.param("houseType")));
                JsonObject listed = s.find("secondHouses", "id", call.param("houseId"));
                JsonObject building = listed == null ? s.find("buildings", "buildingId", call.param("houseId")) : null;
                houseCard(call, order, listed, building);
            }
            return true;
        });
        s.on("GET", "nkber-broker/api/v1/guide/guideHouseByCustomerIdAndPrefId", call -> {
            JsonArray houses = new JsonArray();
            synchronized (s) {
                for (JsonElement e : nodes(served(s, call))) {
                    JsonObject sent = e.getAsJsonObject().getAsJsonObject("userHouseInfo");
                    if (sent != null) {
                        houses.add(guideHouse(sent));
                    }
                }
            }
            JsonObject list = new JsonObject();
            list.add("items", houses);
            return list;
        });
        s.on("POST", "nkber-broker/api/v1/guide/saveGuideInfo", call -> {
            synchronized (s) {
                JsonObject order = served(s, call);
                JsonArray houses = new JsonArray();
                JsonArray chosen = call.bodyObject().getAsJsonArray("addGuideHouseRequestList");
                for (JsonElement c : chosen == null ? new JsonArray() : chosen) {
                    for (JsonElement e : nodes(order)) {
                        JsonObject sent = e.getAsJsonObject().getAsJsonObject("userHouseInfo");
                        if (sent != null && sent.get("resourceId").getAsLong() == c.getAsJsonObject().get("houseId").getAsLong()) {
                            houses.add(guideHouse(sent));
                            break;
                        }
                    }
                }
                if (houses.size() == 0 || call.param("guideTime") == null) {
                    throw new LocalServer.Refusal(-1, "请选择带看时间和房源");
                }
                JsonObject guide = new JsonObject();
                guide.addProperty("createTime", LocalServer.now());
                guide.addProperty("guideTime", call.param("guideTime"));
                guide.add("guideHouseInfos", houses);
                JsonObject node = new JsonObject();
                node.addProperty("nodeType", 1);
                node.addProperty("orderTime", LocalServer.now());
                node.add("guideInfo", guide);
                nodes(order).add(node);
            }
            return true;
        });
        s.on("GET", "nkber-broker/api/v1/serviceFlow/serviceFlowByCustomerIdAndPrefId", call -> {
            for (JsonObject order : s.records("kberOrders")) {
                if (call.brokerId().equals(text(order, "takenBy")) && text(order, "consumerId").equals(call.param("customerId"))
                        && text(order, "prefId").equals(call.param("prefId"))) {
                    JsonObject flow = new JsonObject();
                    flow.add("prefType", order.get("prefType"));
                    JsonObject card = new JsonObject();
                    for (String field : new String[]{"firstBlockName", "firstBlockUnit", "secondBlockName", "secondBlokcUnit",
                            "thirdBlockName", "thirdBlockUnit"}) {
                        card.add(field, order.get(field));
                    }
                    flow.add("prefCardInfo", card);
                    // the demand's preferences from the order's labels, under its kind: 3 rent, 2 purchase, 1 sale
                    JsonObject pref = new JsonObject();
                    for (String field : new String[]{"districts", "villageName", "priceLabel", "roomLabel", "areaLabel", "purposeLabel",
                            "numOfPeopleLabel", "timeLabel", "rentTypeLabel", "houseStyleLabel", "toward", "decorationTypeLabel"}) {
                        pref.add(field, order.get(field));
                    }
                    for (String[] names : new String[][]{{"preferences", "preference"}, {"cityNames", "cityName"}}) {
                        List<String> words = new ArrayList<>();
                        for (JsonElement word : order.has(names[0]) ? order.getAsJsonArray(names[0]) : new JsonArray()) {
                            words.add(word.getAsString());
                        }
                        pref.addProperty(names[1], String.join(" ", words));
                    }
                    JsonObject place = new JsonObject();
                    place.add("targetCity", pref.get("cityName"));
                    place.add("targetAddrName", order.get("address"));
                    place.add("targetAddrDetail", order.get("addressDetail"));
                    pref.add("mapAddrInfo", place);
                    int kind = order.get("prefType").getAsInt();
                    flow.add(kind == 3 ? "rentPrefInfo" : kind == 2 ? "buyPrefInfo" : "salePrefInfo", pref);
                    JsonArray newestFirst = new JsonArray();
                    for (int i = nodes(order).size() - 1; i >= 0; i--) {
                        newestFirst.add(nodes(order).get(i));
                    }
                    flow.add("serviceFlowNodeInfos", newestFirst);
                    flow.add("orderStatus", order.get("orderStatus"));
                    flow.add("orderStatusLabel", order.get("orderStatusLabel"));
                    flow.addProperty("createTime", TIME.format(new java.util.Date(STARTED)));
                    return flow;
                }
            }
            throw new LocalServer.Refusal(-1, "暂无服务记录");
        });
        s.on("GET", "nkber-broker/api/v1/broker/getBrokerWorkingStatus", call -> {
            JsonObject status = s.find("kberWorking", "brokerId", call.brokerId());
            return status == null ? 1 : status.get("status").getAsInt();
        });
        s.on("POST", "nkber-broker/api/v1/broker/changeBrokerWorkingStatus", call -> {
            synchronized (s) {
                JsonObject status = s.find("kberWorking", "brokerId", call.brokerId());
                if (status == null) {
                    status = new JsonObject();
                    status.addProperty("brokerId", call.brokerId());
                    s.records("kberWorking").add(status);
                }
                status.addProperty("status", (int) number(call.param("status")));
            }
            return true;
        });
    }

    // ---- the outlet's brokers ---------------------------------------------------------------------------------

    private static void outlet(LocalServer s) {
        s.on("GET", "broker-center-api/v1/broker/getOutletBrokerList", call -> {
            JsonArray brokers = new JsonArray();
            synchronized (s) {
                for (JsonObject b : s.records("outletBrokers")) {
                    if (text(b, "outletId").equals(call.param("outletId"))) {
                        brokers.add(b);
                    }
                }
            }
            return brokers;
        });
        // result: 1 added, 3 in another outlet, 4 in this outlet already
        s.on("POST", "broker-center-api/v1/broker/importBrokers", call -> {
            String outletId = call.account().getAsJsonObject("broker").get("outletId").getAsString();
            JsonArray results = new JsonArray();
            synchronized (s) {
                for (JsonElement e : call.body.getAsJsonArray()) {
                    JsonObject sent = e.getAsJsonObject();
                    String phone = Accounts.bare(text(sent, "brokerPhone"));
                    JsonObject known = s.find("outletBrokers", "phone", phone);
                    int result = known == null ? 1 : text(known, "outletId").equals(outletId) ? 4 : 3;
                    if (result == 1) {
                        JsonObject b = new JsonObject();
                        b.addProperty("outletId", Long.parseLong(outletId));
                        b.addProperty("brokerId", s.newId());
                        b.add("brokerName", sent.get("brokerName"));
                        b.addProperty("phone", phone);
                        b.addProperty("brokerRole", 0);
                        b.addProperty("isStoreOwner", false);
                        b.addProperty("isManager", false);
                        s.records("outletBrokers").add(b);
                    }
                    JsonObject r = new JsonObject();
                    r.add("brokerName", sent.get("brokerName"));
                    r.add("brokerPhone", sent.get("brokerPhone"));
                    r.addProperty("result", result);
                    results.add(r);
                }
            }
            return results;
        });
        s.on("PUT", "broker-center-api/v1/broker/setBrokerRole", call -> {
            synchronized (s) {
                JsonObject b = s.find("outletBrokers", "brokerId", call.param("brokerId"));
                if (b == null || b.get("isStoreOwner").getAsBoolean()) {
                    throw new LocalServer.Refusal(-1, "无法调整该经纪人的角色");
                }
                int role = (int) number(call.param("role"));
                b.addProperty("brokerRole", role);
                b.addProperty("isManager", role == 2);
            }
            return true;
        });
        s.on("POST", "broker-center-api/v1/broker/unBindBrokerCompany", call -> {
            synchronized (s) {
                JsonObject b = s.find("outletBrokers", "brokerId", call.param("brokerId"));
                if (b == null || b.get("isStoreOwner").getAsBoolean()) {
                    throw new LocalServer.Refusal(-1, "无法移除该经纪人");
                }
                s.records("outletBrokers").remove(b);
            }
            return true;
        });
    }
}
