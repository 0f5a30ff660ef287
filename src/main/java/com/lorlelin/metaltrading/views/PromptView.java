/*
 * Prompt callbacks, and the base of SecondaryBaseView: a prompt text or an error text.
 */
package com.lorlelin.metaltrading.views;

public interface PromptView extends BaseView {
    void showPrompt(String prompt);

    void showPromptError(String error);
}
