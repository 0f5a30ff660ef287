/*
 * Raw, view-untyped presenter subclass with no members of its own.
 */
package com.lorlelin.metaltrading.presenter;

public class PlaceholderPresenter extends BasePresenter {
}
