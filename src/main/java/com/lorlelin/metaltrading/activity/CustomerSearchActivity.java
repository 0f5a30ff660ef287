/*
 * Declares an empty class with no fields or methods.
 */
package com.lorlelin.metaltrading.activity;

public class CustomerSearchActivity {}
