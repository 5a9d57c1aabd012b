package cn.dalvotor.commonsdk.entry;

/**
 * Stand-in for the common SDK host's charge info: the order the host asks the plug-in to pay.
 */
public class CommonSdkChargeInfo {

    private String orderId;
    private int amount;
    private String productName;
    private String des;
    private boolean state;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDes() {
        return des;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
