/*
 * Looks up one pack-list row's views once, when the row is created, so that binding a row does no
 * view search.
 */
package com.gardeza.heart.love_Stickers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the pack list. */
class StickerPackViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView publisherView;
    final TextView filesizeView;
    final View addedMark;
    final LinearLayout imageRowView;

    /**
     * Each id must exist in sticker_packs_list_item, or the matching field is null and binding a
     * row fails.
     */
    StickerPackViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        filesizeView = itemView.findViewById(R.id.sticker_pack_filesize);
        addedMark = itemView.findViewById(R.id.sticker_pack_added);
        imageRowView = itemView.findViewById(R.id.sticker_packs_list_item_image_list_container);
    }
}
