package cn.dalvotor.commonsdk.api;

/**
 * Stand-in for the common SDK host's init callback.
 */
public interface CommonSdkCallBack {

    void initOnFinish(String message, int code);
}
