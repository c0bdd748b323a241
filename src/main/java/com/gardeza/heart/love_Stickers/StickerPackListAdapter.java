/*
 * Binds each pack to one list row: its name, publisher, total size and "added" mark, plus up to
 * maxNumberOfStickersInARow preview images. A tap on a row is passed to the Listener with that
 * row's pack. The preview count starts at 0, so rows show no previews until setMaxStickersInRow is
 * called.
 */
package com.gardeza.heart.love_Stickers;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The pack list's rows: name, publisher, size, the first stickers and the "added" mark. */
class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    /**
     * Receives the pack of the tapped row.
     */
    interface Listener {
        void onStickerPackClicked(StickerPack stickerPack);
    }

    private List<StickerPack> stickerPacks;
    private final Listener listener;
    private int maxNumberOfStickersInARow;

    StickerPackListAdapter(List<StickerPack> stickerPacks, Listener listener) {
        this.stickerPacks = stickerPacks;
        this.listener = listener;
    }

    /**
     * Only swaps the list; the rows are redrawn when the adapter is next notified.
     */
    void setStickerPackList(List<StickerPack> stickerPackList) {
        this.stickerPacks = stickerPackList;
    }

    void setMaxStickersInRow(int maxNumberOfStickersInARow) {
        // Rebinds all rows only when the count really changes, which avoids a full redraw on every
        // repeated layout pass.
        if (this.maxNumberOfStickersInARow != maxNumberOfStickersInARow) {
            this.maxNumberOfStickersInARow = maxNumberOfStickersInARow;
            notifyDataSetChanged();
        }
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        StickerPack pack = stickerPacks.get(position);
        holder.titleView.setText(pack.name);
        holder.publisherView.setText(pack.publisher);
        // getTotalSize is in bytes; formatShortFileSize turns it into a short, rounded,
        // locale-formatted text.
        holder.filesizeView.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), pack.getTotalSize()));
        holder.addedMark.setVisibility(pack.isWhitelisted ? View.VISIBLE : View.GONE);
        // The lambda captures this row's pack, so a recycled holder reports the pack it was last
        // bound to.
        holder.itemView.setOnClickListener(view -> listener.onStickerPackClicked(pack));

        // A recycled row still holds the previous pack's previews; without clearing them, previews
        // would pile up or mix packs.
        holder.imageRowView.removeAllViews();
        int size = holder.itemView.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // With room for 4 previews, a pack of 3 stickers shows 3 and a pack of 30 shows 4; before
        // setMaxStickersInRow is called, it shows 0.
        int count = Math.min(maxNumberOfStickersInARow, pack.stickers.size());
        for (int i = 0; i < count; i++) {
            ImageView preview = new ImageView(holder.itemView.getContext());
            preview.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            preview.setImageURI(StickerFileUris.getStickerAssetUri(pack.identifier, pack.stickers.get(i).imageFileName));
            holder.imageRowView.addView(preview);
        }
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }
}
