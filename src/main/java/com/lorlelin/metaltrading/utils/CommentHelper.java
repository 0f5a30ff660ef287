/*
 * Declares an empty helper class with no members or behaviour.
 */
package com.lorlelin.metaltrading.utils;

public class CommentHelper {
}
