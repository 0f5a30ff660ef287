/*
 * Declares an empty class with no members or behavior.
 */
package com.zensavan.goldtrading.activity;

public class CustomerSearchActivity{}
