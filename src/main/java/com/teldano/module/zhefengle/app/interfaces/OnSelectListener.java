/*
 * Callbacks for removing selected items, keyed by id and position, and for cancelling a favourite
 * by its id.
 */
package com.teldano.module.zhefengle.app.interfaces;

import java.util.HashMap;

public interface OnSelectListener {
    void deleteSelect(HashMap<Long, Long> selectIdMap, int position);

    void cancelFavour(Long favorId);
}
