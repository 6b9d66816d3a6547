/*
 * Stand-in for the FX (Funshion) TV pay SDK's order data, which no registry serves: the values
 * FXIptvPay passes for one order.
 */
package com.funshion.sdk.api;

public class PayOrderData {
    public final String cpId;
    public final String orderCode;
    public final int orderType;
    public final String money;
    public final String name;
    public final String commodityId;
    public final int count;
    /** FXIptvPay passes 0; the code does not name this value. */
    public final int reserved;
    public final String serverId;
    public final String serverName;

    public PayOrderData(String cpId, String orderCode, int orderType, String money, String name,
            String commodityId, int count, int reserved, String serverId, String serverName) {
        this.cpId = cpId;
        this.orderCode = orderCode;
        this.orderType = orderType;
        this.money = money;
        this.name = name;
        this.commodityId = commodityId;
        this.count = count;
        this.reserved = reserved;
        this.serverId = serverId;
        this.serverName = serverName;
    }
}
