package cn.dalvotor.commonsdk.entry;

/**
 * Stand-in for the common SDK host's reply to a plug-in: data holds the reply's JSON text.
 */
public class ResultInfo {

    public String data;
}
