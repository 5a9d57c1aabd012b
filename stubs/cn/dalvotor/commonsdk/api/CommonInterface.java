package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * Stand-in for the common SDK host's channel interface: what the host calls on a channel plug-in.
 */
public interface CommonInterface {

    void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack, ImplCallback implCallback);

    void initNoPermission(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack);

    void login(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo);

    void loginOut(Activity activity);

    void charge(Activity activity, CommonSdkChargeInfo info);

    void submitExtendData(Activity activity, CommonSdkExtendData sdkExtendData);

    boolean isNeedChargeSign();

    boolean hasExitView();

    boolean showExitView(Activity activity);

    boolean showPersonView(Activity activity);

    void reLogin(Activity activity, CommonSdkLoginInfo info);

    void controlFlow(Activity activity, boolean needControl);

    boolean getAdult(Activity activity);

    void DoRelease(Activity activity);

    String getChannelID();

    String getVersionName();

    String getUserId();

    void setDebug(boolean isDebug);

    ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity);
}
