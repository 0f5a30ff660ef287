/*
 * Declares an updater class that has no members.
 */
package com.lorlelin.metaltrading.common;

public class AppUpdater {
}
