package com.fenvobex.commonlib.service;

/**
 * Told by OrderUtil after an order action succeeds, so that its host reloads the order:
 * type 1 after grabbing an order, 0 after any other action.
 */
public interface GetNewOrderInfo {
    void getNewOrder(int type);
}
