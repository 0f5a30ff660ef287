/*
 * Declares a public class with no fields or methods.
 */
package com.zensavan.goldtrading.common;

public class AppUpdater {

}
