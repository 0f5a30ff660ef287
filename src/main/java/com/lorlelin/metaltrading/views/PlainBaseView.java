/*
 * BaseView with no additions; it declares nothing of its own.
 */
package com.lorlelin.metaltrading.views;

public interface PlainBaseView extends BaseView {
}
