package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.PastPhotoWords;

/**
 * ListDataView of PastPhotoWords with no further callbacks.
 */
public interface PastWordsView extends ListDataView<PastPhotoWords> {
}
