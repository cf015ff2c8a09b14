/*
 * Carries one payment from the game through the platform order request. The game sets serverId,
 * cpOrderId, productName, price and buyNum, and onPayOrder sends the last four to the server. It
 * then writes orderID and status from the reply onto this same object, and the id is read back
 * through onPayOrderID.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 支付参数; orderID 和 status 由平台下单填入
 */
public class YZXPayParams {
    private String serverId;
    private String cpOrderId;
    private String productName;
    /**
     * Sent as the integer's decimal text; no unit or range is checked here.
     */
    private int price;
    private int buyNum;
    /**
     * Zero until the reply sets it, and still zero when the reply has no status field.
     */
    private int status;
    /**
     * Null until onPayOrder gets a valid reply.
     */
    private String orderID;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String onPayOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
