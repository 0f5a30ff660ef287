/*
 * A PinnedHeaderListItem that also carries a public sortLetters string, which is null until
 * assigned.
 */
package com.lorlelin.metaltrading.bean;

public class PinnedHeaderListSortModel extends PinnedHeaderListItem {

	public PinnedHeaderListSortModel(String t, String s, String i) {
		super(t, s, i);
	}

	public String sortLetters;

}
