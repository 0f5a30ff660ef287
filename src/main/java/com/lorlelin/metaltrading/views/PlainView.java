/*
 * View interface that declares no methods beyond those of BaseView.
 */
package com.lorlelin.metaltrading.views;

public interface PlainView extends BaseView{
}
