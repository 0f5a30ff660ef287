/*
 * BaseView with nothing added; it declares no callbacks.
 */
package com.lorlelin.metaltrading.views;

public interface SimpleBaseView extends BaseView {
}
