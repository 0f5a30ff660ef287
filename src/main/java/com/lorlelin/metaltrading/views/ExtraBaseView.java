/*
 * BaseView under another name; it declares no callbacks of its own.
 */
package com.lorlelin.metaltrading.views;

public interface ExtraBaseView extends BaseView {
}
