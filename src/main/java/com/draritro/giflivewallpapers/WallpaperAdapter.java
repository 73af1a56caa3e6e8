/*
 * Binds a list of WallpaperItem rows to RecyclerView holders, in a grid or a vertical layout,
 * showing a Glide thumbnail, a name, text taken from the key, and buttons whose visibility depends
 * on the item and the category. Taps on the thumbnail, name or download icon open
 * FullscreenPreviewActivity with the item's URLs and category, once write-storage permission is
 * held. Favorites live in a "~"-joined preference string: isFavorite reads it and
 * updateFavoriteList rewrites it. In category 8, rows are files that can be deleted, and deleting
 * one removes it from the shared list.
 */
package com.draritro.giflivewallpapers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {
    private int category = 0;
    Context context;
    /**
     * The caller's list itself, not a copy, so a deletion in category 8 also removes the entry
     * from it.
     */
    private List<WallpaperItem> items;
    MainActivity mainActivity;
    private boolean isGridMode;

    public WallpaperAdapter(final boolean isGridMode, List<WallpaperItem> items, Context context, int category) {
        this.category = category;
        this.isGridMode = isGridMode;
        this.items = items;
        this.context = context;
        // The context must be a MainActivity, or this cast throws when the adapter is built. It is
        // used to ask for storage permission.
        this.mainActivity = (MainActivity) context;
    }


    /**
     * Matches case-insensitively and returns the first matching index, or -1 when no item has this
     * URL.
     */
    private int indexOfBigUrl(String bigUrl) {
        for (int index = 0; index < items.size(); index++) {
            if (bigUrl.equalsIgnoreCase(items.get(index).getBigUrl())) {
                return index;
            }

        }
        return -1;
    }

    /**
     * On API 23 and up without the permission, only the request starts and the preview does not
     * open, so the user must tap again after granting. Below API 23 the preview opens directly.
     */
    private void openPreview(WallpaperItem item) {
        Intent intent;
        Bundle bundle;

        if (Build.VERSION.SDK_INT < 23) {
            intent = new Intent(context, FullscreenPreviewActivity.class);
            bundle = new Bundle();
            bundle.putString("big_url", item.getBigUrl());
            bundle.putString("small_url", item.getSmallUrl());
            bundle.putInt("category", category);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return;
        } else {
            int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (PackageManager.PERMISSION_GRANTED != writePermission) {
                mainActivity.requestStoragePermission();
                return;
            } else {


                intent = new Intent(context, FullscreenPreviewActivity.class);
                bundle = new Bundle();
                bundle.putString("big_url", item.getBigUrl());
                bundle.putString("small_url", item.getSmallUrl());
                bundle.putInt("category", category);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }

        }
    }

    // Favorites are stored as "key_id" entries joined by "~"
    private void updateFavoriteList(String key, String id, boolean isFavorite) {
        String favorite_list = "";
        String _favorites = MyApplication.prefs.getString("favorite_list", "");

        List<String> _new_list = new ArrayList<String>();

        // Every entry that matches both key and id is dropped, whatever isFavorite is, and only
        // when isFavorite is false is it appended again at the end. Example: with "a_1~b_2"
        // stored, key a and id 1, false gives "b_2~a_1" and true gives "b_2~".
        if (_favorites.length() > 0) {
            String[] _ids = _favorites.split("~");

            List<String> _list_ids = new ArrayList<String>(Arrays.asList(_ids));

            for (int i = 0; i < _list_ids.size(); i++) {
                String item_id = _list_ids.get(i);
                String[] _item_id = item_id.split("_");

                if (isFavorite && _item_id[0].equalsIgnoreCase(key)
                        && _item_id[1].equalsIgnoreCase(id)) {


                } else if (!isFavorite && _item_id[0].equalsIgnoreCase(key)
                        && _item_id[1].equalsIgnoreCase(id)) {

                } else {
                    _new_list.add(_new_list.size(), _list_ids.get(i));
                }
            }
            for (int i = 0; i < _new_list.size(); i++) {
                favorite_list += _new_list.get(i) + "~";
            }

            if (!isFavorite) {
                favorite_list += key + "_" + id;
            }

        } else {
            // When nothing is stored yet, the single entry key_id becomes the whole list.
            favorite_list += key + "_" + id;

        }

        MyApplication.prefs.edit().putString("favorite_list", favorite_list).commit();

    }

    private boolean isFavorite(String key, String id) {
        // An id of "0" is never treated as a favorite.
        if (id.equalsIgnoreCase("0"))
            return false;
        String _favorites = MyApplication.prefs.getString("favorite_list", "");
        // A trailing "~" left by updateFavoriteList gives no empty last element, because split
        // drops trailing empty strings.
        String[] _ids = _favorites.split("~");
        for (int i = 0; i < _ids.length; i++) {
            if (_ids[i].equalsIgnoreCase(key + "_" + id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the last path segment is checked, so ".../gifs/cat.gif" becomes "cat.gif". Any
     * exception counts as not downloaded.
     */
    private boolean isDownloaded(String url) {
        try {
            String[] temp = url.split("/");
            String fileName = url;
            if (temp.length > 0) {
                fileName = temp[temp.length - 1];
            }
            boolean isAvailable = DownloadChecker.isAvailable(fileName, context);
            if (isAvailable) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Both layouts must contain all six view ids that the holder looks up.
     */
    public WallpaperViewHolder createHolder(ViewGroup parent, int viewType) {
        if (isGridMode) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter, parent, false);
            return new WallpaperViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_vertical, parent, false);
            return new WallpaperViewHolder(itemView);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WallpaperViewHolder) holder, position);
    }


    public void bindHolder(WallpaperViewHolder holder, int position) {
        final WallpaperItem item = items.get(position);
        Glide.with(context).load(item.getSmallUrl()).into(holder.thumbnail);
        // The key is shown as it is unless it contains "~". In that case the second "~"-separated
        // part replaces it below, so "x~y" shows "y".
        holder.ratingText.setText(String.valueOf(item.getKey()));
        holder.ratingText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Keys with "~" mark rows that have no download or favorite controls.
        if (item.getKey().contains("~")) {

            String[] _terms = item.getKey().split("~");
            holder.ratingText.setText(_terms[1]);
            holder.nameText.setText(item.getName());

            holder.downloadToggle.setVisibility(View.GONE);
            holder.favoriteButton.setVisibility(View.GONE);
        } else {
            // Visibility is reset here because holders are recycled; the checks below may hide the
            // button again.
            holder.favoriteButton.setVisibility(View.VISIBLE);

            holder.nameText.setText(item.getName());
            holder.downloadToggle.setVisibility(View.VISIBLE);
            if (isDownloaded(item.getBigUrl()))
                holder.downloadToggle.setImageResource(R.drawable.icn_downloaded);
            else
                holder.downloadToggle.setImageResource(R.drawable.icn_download);
        }

        // Category 8 lists downloaded files, which can be deleted
        if (category == 8) {
            // In category 8 the favorite button is hidden and the delete button shown, and the
            // download icon is set to the downloaded state below.
            holder.favoriteButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // In this category bigUrl is a local file path. If the file is missing or the
                    // delete fails, nothing happens.
                    String filePath = item.getBigUrl();
                    File fileToDelete = new File(filePath);
                    if (fileToDelete.exists()) {
                        if (fileToDelete.delete()) {
                            Toast.makeText(WallpaperAdapter.this.context, "File deleted !!", Toast.LENGTH_SHORT).show();
                            // The index is looked up at tap time rather than taken from the bound
                            // position, which shifts after earlier removals.
                            int index = indexOfBigUrl(item.getBigUrl());
                            items.remove(index);
                            notifyItemRemoved(index);
                            // Rebinds every row after the removal.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            holder.downloadToggle.setImageResource(R.drawable.icn_downloaded);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // State and listener are set only for positive favorite ids; an item with any other id
        // can't be a favorite, so a recycled holder's button is hidden rather than left with the
        // previous row's state and listener.
        if (item.getFavoriteId() > 0) {
            // Shows the stored state, so a recycled button does not keep the previous row's star.
            holder.favoriteButton.setFavorite(isFavorite(item.getKey(), String.valueOf(item.getFavoriteId())));
            holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MaterialFavoriteButton imgFavorite = (MaterialFavoriteButton) v;

                    // The pre-tap isFavorite() value is stored first, then the button is flipped to match
                    // the new state.
                    updateFavoriteList(item.getKey(), String.valueOf(item.getFavoriteId()), imgFavorite.isFavorite());
                    imgFavorite.setFavorite(!imgFavorite.isFavorite());
                }
            });
        } else {
            holder.favoriteButton.setVisibility(View.GONE);
        }

        // All three targets open the same preview.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPreview(item);
            }
        });
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPreview(item);
            }
        });
        holder.downloadToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPreview(item);
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public MaterialFavoriteButton favoriteButton;
        public ImageView thumbnail;
        public TextView nameText;
        public TextView ratingText;
        public ImageView downloadToggle;
        public ImageView deleteButton;

        public WallpaperViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.imageView);
            nameText = (TextView) view.findViewById(R.id.nameTextView);
            ratingText = (TextView) view.findViewById(R.id.ratingTextView);
            downloadToggle = (ImageView) view.findViewById(R.id.imgDownloadToggle);
            deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
            favoriteButton = (MaterialFavoriteButton) view.findViewById(R.id.btnFavorite);
        }
    }


}
