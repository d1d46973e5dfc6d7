/*
 * Bridges the Egret JavaScript game and the native SDK layer in both directions. initMsgs stores
 * the activity and its EgretNativeAndroid instance, then registers one external-interface callback
 * per incoming MessageID, all routed into handleMsg, which dispatches on the id. Most handlers
 * parse the JSON payload, rename or retype its fields into the map or JSON shape the SDK call
 * expects, and invoke that call, while sendMsg pushes replies back to JS. The shared singleton ins
 * holds the bridge, so initMsgs must run before any sendMsg or incoming message.
 */
package com.yh20.dlfsz.msg;

import android.util.Log;

import com.jhchannel.huawei.SDKFunctionUtil;
import com.calvevia.GameFunction;
import com.calvevia.sdk.SdkFunction;
import com.yh20.dlfsz.MainActivity;
import com.yh20.dlfsz.data.APPConfig;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    /**
     * Single shared instance; its fields stay empty until initMsgs runs.
     */
    public static MessageManager ins = new MessageManager();
    /**
     * Copied from the activity in initMsgs; sendMsg and addCallBack dereference it, so both fail
     * if they are called earlier.
     */
    public EgretNativeAndroid nativeAndroid;
    private MainActivity mainActivity;


    /**
     * The lambda captures name, so one handleMsg serves every registered id and still knows which
     * one fired.
     */
    private void addCallBack(String name) {

        nativeAndroid.setExternalInterface(name, msg -> handleMsg(name, msg));
    }

    /**
     * 向js传递消息
     *
     * @param msgId MessageID
     * @param msg   String
     */
    public void sendMsg(String msgId, String msg) {
        // A null payload is sent as an empty string, so JS always receives a string.
        if (msg == null) {
            msg = "";
        }
        nativeAndroid.callExternalInterface(msgId, msg);
    }

    /**
     * Call this only once the activity's nativeAndroid exists. Only the ids registered here reach
     * handleMsg; an id that is declared in MessageID but not added below is never received.
     */
    public void initMsgs(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        nativeAndroid = mainActivity.nativeAndroid;
        addCallBack(MessageID.sendToNative);
        addCallBack(MessageID.onState);
        addCallBack(MessageID.onError);
        addCallBack(MessageID.onJSError);

        addCallBack(MessageID.ReqGetVersion);
        addCallBack(MessageID.Req_apiPay);
        addCallBack(MessageID.Req_dataReport);
        addCallBack(MessageID.ReqOpenKeFu);
        addCallBack(MessageID.Req_deleteAccount);

        addCallBack(MessageID.REQ_CANCEL_ACCOUNT);
        addCallBack(MessageID.REQ_HAO_PING_YOU_LI);
        addCallBack(MessageID.REQ_HUA_WEI_SHE_QU);


    }

    private void handleMsg(String msgId, String msg) {
        // A string switch matches ids exactly through equals. Every id registered in initMsgs has
        // a case here.
        switch (msgId) {
            case MessageID.sendToNative:
            case MessageID.onState:
            case MessageID.onError:
            case MessageID.onJSError:
                // These four ids only log the payload at error level, tagged with the id.
                Log.e(msgId, msg);
                break;
            case MessageID.ReqGetVersion:
                handleReqGetVersion(msg);
                break;
            case MessageID.Req_apiPay:
                handleReq_apiPay(msg);
                break;
            case MessageID.Req_dataReport:
                handleReq_dataReport(msg);
                break;
            case MessageID.ReqOpenKeFu:
                handleReqOpenKeFu(msg);
                break;
            case MessageID.Req_deleteAccount:
                // The payload is ignored here; the request is answered by an SDK logout.
                SdkFunction.logout();
                break;
            case MessageID.REQ_CANCEL_ACCOUNT:
                handleCancelAccount(msg);
                break;
            case MessageID.REQ_HAO_PING_YOU_LI:
                handleHaoPin(msg);
                break;
            case MessageID.REQ_HUA_WEI_SHE_QU:
                handleSheQu();
                break;
        }
    }

    // 玩家开始更新
    private void handleReqGetVersion(String value) {
        System.out.println("所选版本:" + value);
        // Replies at once with an empty payload; the chosen version is only printed and no version
        // work is done.
        sendMsg(MessageID.ResVersionFinish, "");
    }

    // 发起支付
    private void handleReq_apiPay(String msg) {
        try {
            // Any missing key or wrong type throws JSONException, which skips the pay call
            // entirely and sends nothing back to JS.
            JSONObject jsonObject = new JSONObject(msg);
            HashMap<String, Object> map = new HashMap<>();
            map.put("role_id", jsonObject.getString("role_id"));            // 角色id
            map.put("server_id", jsonObject.getInt("server_id"));           // 服务器id
            // The JS field names differ from the SDK keys: order_id becomes order, money becomes
            // amount, role_level becomes level and ext becomes extend.
            map.put("order", jsonObject.getString("order_id"));             // 订单号
            map.put("amount", jsonObject.getInt("money"));                  // 分
            map.put("product_id", jsonObject.getString("product_id"));      // 商品id
            map.put("role_name", jsonObject.getString("role_name"));             // 角色名称
            map.put("server_name", jsonObject.getString("server_name"));       // 服务器名称
            map.put("product_name", jsonObject.getString("product_name"));      // 商品名称
            map.put("level", jsonObject.getInt("role_level"));                  // 角色等级
            map.put("extend", jsonObject.getString("ext"));                 // 透传参数
            // The platform parameter joins two ints with an underscore; for example, platform 3
            // and qudao 7 give platform=3_7.
            map.put("notify_url", "http://htapi.h5game.example/payNotify.php?platform=" + jsonObject.getInt("platform") + "_" + jsonObject.getInt("qudao"));               // 支付回调地址
            SdkFunction.pay(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 数据上报
    private void handleReq_dataReport(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // Only types 2 (create), 3 (start) and 4 (upgrade) are forwarded; any other type
            // returns without an SDK call.
            int dataType = jsonObject.getInt("data_type");
            if (dataType == 2 || dataType == 3 || dataType == 4) {
                String reportType;
                // Stays empty for create reports, because role_career is read only for types 3 and
                // 4.
                String profession = "";
                if (dataType == 2) {
                    reportType = "create";
                } else if (dataType == 3) {
                    reportType = "start";
                    profession = jsonObject.getString("role_career");
                } else {
                    reportType = "upgrade";
                    profession = jsonObject.getString("role_career");
                }

                String gender;
                int sex = jsonObject.getInt("role_sex");
                // Only 1 maps to male; 0, 2 or any other value is reported as female.
                if (sex == 1) {
                    gender = "male";
                } else {
                    gender = "female";
                }
                Map<String, Object> roleData = new HashMap<>();
                roleData.put("server_id", jsonObject.getInt("server_id"));                 // 服务器id
                roleData.put("server_name", jsonObject.getString("server_name"));    // 服务器名称
                roleData.put("role_id", jsonObject.getString("role_id"));          // 角色id
                roleData.put("role_name", jsonObject.getString("role_name"));        // 角色名称
                roleData.put("level", jsonObject.getInt("role_level"));            // 角色等级
                // From here on, several fields take fixed values instead of values from the
                // message.
                roleData.put("balanceid", 0);               // 通货id
                roleData.put("balancename", "lingfu");          // 通货名称
                roleData.put("balancenum", "0");            // 通货数量
                roleData.put("vip", 0);                     // VIP等级
                roleData.put("power", jsonObject.getInt("fight"));   // 战力
                roleData.put("gender", gender);            // 角色性别
                roleData.put("professionid", 0);               // 职业id
                roleData.put("profession", profession);          // 职业名称
                roleData.put("turn_level", "0");               // 转生等级
                roleData.put("type", reportType);              // 上报类型
                roleData.put("partyid", 0);                     // 帮派id
                roleData.put("partyname", "");                 // 帮派名称
                SdkFunction.uploadRole(roleData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 联系客服
    private void handleReqOpenKeFu(String msg) {
        try {
            // Level, VIP and server name are packed into one JSON string, while uid and role name
            // go to the SDK as separate arguments.
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject chatInfo = new JSONObject();
            chatInfo.put("game_name", "斗罗封神传");
            chatInfo.put("level", jsonObject.getInt("role_level"));
            chatInfo.put("vip", jsonObject.getInt("vip_level"));
            chatInfo.put("server_name", jsonObject.getString("server_name"));
            SdkFunction.startChatWeb(mainActivity, chatInfo.toString(), jsonObject.getString("uid"), jsonObject.getString("role_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 角色注销
    private void handleCancelAccount(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // Builds a new object instead of forwarding the payload, so only these keys reach the
            // SDK, with role_level renamed to level and extend always empty.
            JSONObject account = new JSONObject();
            account.put("uid", jsonObject.getString("uid"));
            account.put("role_name", jsonObject.getString("role_name"));
            account.put("server_id", jsonObject.getInt("server_id"));
            account.put("server_name", jsonObject.getString("server_name"));
            account.put("level", jsonObject.getInt("role_level"));
            account.put("extend", "");
            SdkFunction.openCancellation(mainActivity, account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 好评有礼：打开论坛
    private void handleHaoPin(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // The app name comes from the static APPConfig.appName, not from the message; all
            // three role fields must be present, or JSONException skips the call.
            GameFunction.INSTANCE.openForum(mainActivity, APPConfig.appName, jsonObject.getString("role_id"), jsonObject.getString("role_name"), jsonObject.getString("server_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no payload; handleMsg discards the message string for this id.
     */
    private void handleSheQu() {
        SDKFunctionUtil.openForumPage();
    }
}
