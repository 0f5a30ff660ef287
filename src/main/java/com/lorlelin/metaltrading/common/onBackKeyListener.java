/*
 * Callback for a back-key press, returning a boolean to its caller.
 */
package com.lorlelin.metaltrading.common;

public interface onBackKeyListener {

    boolean onBackKey();
}
