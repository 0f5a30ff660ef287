package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.PastPhotoWords;

/**
 * ListView2 of PastPhotoWords with no further callbacks.
 */
public interface PastWordsView extends ListView2<PastPhotoWords> {
}
