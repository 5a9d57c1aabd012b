package cn.dalvotor.commonsdk.entry;

/**
 * Stand-in for the common SDK host's shared login info: the host keeps the logged-in user here.
 */
public class CommonBackLoginInfo {

    private static final CommonBackLoginInfo INSTANCE = new CommonBackLoginInfo();

    public String userId;

    public static CommonBackLoginInfo getInstance() {
        return INSTANCE;
    }
}
