package com.lorlelin.metaltrading.entity;

/**
 * Reply of an order placed on the trade account.
 */
public class PlaceOrderInfo {
}
