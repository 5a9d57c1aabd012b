package cn.dalvotor.commonsdk.entry;

/**
 * Stand-in for the common SDK host's CommonSdkExtendData, which this plug-in is handed and does not read.
 */
public class CommonSdkExtendData {
}
