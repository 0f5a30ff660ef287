/*
 * PromptView under another name, adding no callbacks.
 */
package com.lorlelin.metaltrading.views;

public interface SecondaryBaseView extends PromptView {
}
