/*
 * Subclasses MeizuPushReceiver without adding or overriding any behavior.
 */
package com.lorlelin.metaltrading.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
