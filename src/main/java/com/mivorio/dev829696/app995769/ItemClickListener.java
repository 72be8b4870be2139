/*
 * One-method callback that hands a tapped item's position to whoever implements it.
 */
package com.mivorio.dev829696.app995769;

public interface ItemClickListener {
    void openPhotoDetail(int position);
}
