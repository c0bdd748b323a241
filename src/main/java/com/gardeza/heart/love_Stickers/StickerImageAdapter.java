/*
 * Fills the details screen's grid from one pack. Each cell is inflated as an ImageView and forced
 * to a square of cellSize with cellPadding on every side. Each cell then loads its sticker through
 * the provider's asset URI, and the error image is shown when that gives no drawable.
 */
package com.gardeza.heart.love_Stickers;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** The details screen's grid: one square cell per sticker of the pack. */
class StickerImageAdapter extends RecyclerView.Adapter<StickerImageAdapter.StickerPreviewViewHolder> {
    /**
     * The cell's root view is the image itself, so the holder keeps no other views.
     */
    static class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
        final ImageView stickerPreviewView;

        StickerPreviewViewHolder(ImageView itemView) {
            super(itemView);
            stickerPreviewView = itemView;
        }
    }

    private final LayoutInflater layoutInflater;
    private final int errorResource;
    private final int cellSize;
    private final int cellPadding;
    private final StickerPack stickerPack;

    /**
     * cellSize and cellPadding are pixel values from the caller, and errorResource is a drawable
     * resource id.
     */
    StickerImageAdapter(LayoutInflater layoutInflater, int errorResource, int cellSize, int cellPadding, StickerPack stickerPack) {
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.stickerPack = stickerPack;
    }

    @Override
    public StickerPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires sticker_image_item's root to be an ImageView.
        ImageView cell = (ImageView) layoutInflater.inflate(R.layout.sticker_image_item, parent, false);
        ViewGroup.LayoutParams layoutParams = cell.getLayoutParams();
        // Both sides are set to cellSize, overriding the layout's own size so that every cell is
        // square.
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        cell.setLayoutParams(layoutParams);
        cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return new StickerPreviewViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(StickerPreviewViewHolder holder, int position) {
        Sticker sticker = stickerPack.stickers.get(position);
        holder.stickerPreviewView.setImageURI(StickerFileUris.getStickerAssetUri(stickerPack.identifier, sticker.imageFileName));
        // setImageURI leaves no drawable when the asset cannot be decoded, so the error image
        // takes its place.
        if (holder.stickerPreviewView.getDrawable() == null) {
            holder.stickerPreviewView.setImageResource(errorResource);
        }
    }

    @Override
    public int getItemCount() {
        return stickerPack.stickers.size();
    }
}
