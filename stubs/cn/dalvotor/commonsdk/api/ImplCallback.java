package cn.dalvotor.commonsdk.api;

import org.json.JSONObject;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * Stand-in for the common SDK host's callback to a plug-in: login results and the host's order
 * server.
 */
public interface ImplCallback {

    void onLoginSuccess(String userId, String userName, JSONObject loginData, String extra, String token);

    void onLoginFail(int code);

    ResultInfo getOrderId(JSONObject order, CommonSdkChargeInfo info);
}
