/*
 * Holds one charge order's fields as strings and turns them into a single JSON text. Each setter
 * fills one field, and toJsonOrder maps the fields to snake_case keys such as game_order_id,
 * user_code and session_id.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order that charge hands to the channel's pay screen, as JSON under the keys that getOderId
 * sends to the host.
 */
public class Order {

    private String gameCode;
    private String gameName;
    private String gameOrderid;
    private String notifyUrl;
    /**
     * The amount is kept as a string, so the JSON carries "6" rather than the number 6. Any field
     * whose setter was never called stays null.
     */
    private String amount;
    private String productDes;
    private String productName;
    private String productID;
    private String session;
    private String usercode;

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameOrderid(String gameOrderid) {
        this.gameOrderid = gameOrderid;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    /**
     * Builds a fresh JSONObject on each call, so the result reflects the setters called so far.
     * org.json's put removes the key when the value is null, so an unset field such as session is
     * left out of the text rather than written as null.
     */
    public String toJsonOrder() {
        JSONObject object = new JSONObject();
        try {
            object.put("game_code", gameCode);
            object.put("game_name", gameName);
            object.put("game_order_id", gameOrderid);
            object.put("product_id", productID);
            object.put("product_name", productName);
            object.put("product_des", productDes);
            object.put("amount", amount);
            object.put("notify_url", notifyUrl);
            object.put("user_code", usercode);
            object.put("session_id", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
