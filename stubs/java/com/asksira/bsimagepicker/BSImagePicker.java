// Stand-in for BSImagePicker (com.asksira.bsimagepicker.BSImagePicker), which no registry here serves: a
// bottom-sheet dialog that shows the newest image files of the device's public pictures folder
// (Environment.DIRECTORY_PICTURES of external storage, sub-folders included) in a grid and hands the file
// Uri of the one tapped, with the picker's tag, to OnSingleImageSelectedListener. The parent fragment or
// else the activity implements the listener and ImageLoaderDelegate (which draws each thumbnail). Only
// the calls the app makes; the camera tile of the library is left out (this host has no camera), and so is
// the gallery tile, which the app hides.
package com.asksira.bsimagepicker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Each onCreateView rescans the folder on the calling thread, sorts by last-modified time and
 * builds every tile view up front inside a ScrollView, so no tile is recycled; with no
 * ImageLoaderDelegate host the tiles stay blank, and a tap with no listener host still dismisses
 * the sheet.
 */
public class BSImagePicker extends BottomSheetDialogFragment {

    public interface OnSingleImageSelectedListener {
        void onSingleImageSelected(Uri uri, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(Uri imageUri, ImageView ivImage);
    }

    private static final String MAXIMUM_DISPLAYING_IMAGES = "maximumDisplayingImages";
    private static final String SPAN_COUNT = "spanCount";
    private static final String GRID_SPACING = "gridSpacing";
    private static final String PEEK_HEIGHT = "peekHeight";
    private static final String TAG = "tag";

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        Context context = requireContext();
        int spanCount = Math.max(1, arguments.getInt(SPAN_COUNT));
        int gridSpacing = arguments.getInt(GRID_SPACING);
        int halfSpacing = gridSpacing / 2;

        List<File> images = newestImages(arguments.getInt(MAXIMUM_DISPLAYING_IMAGES));
        if (images.isEmpty()) {
            TextView empty = new TextView(context);
            int padding = Utils.dp2px(16);
            empty.setPadding(padding, padding, padding, padding);
            empty.setText("Nu exista imagini");
            return empty;
        }

        ScrollView scroll = new ScrollView(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(spanCount);
        grid.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        scroll.addView(grid);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int tileSize = Math.max(1, (screenWidth - gridSpacing) / spanCount - gridSpacing);
        ImageLoaderDelegate loader = host(ImageLoaderDelegate.class);
        for (File image : images) {
            final Uri uri = Uri.fromFile(image);
            ImageView tile = new ImageView(context);
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.setContentDescription(image.getName());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = tileSize;
            params.height = tileSize;
            params.setMargins(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
            grid.addView(tile, params);
            if (loader != null) {
                loader.loadImage(uri, tile);
            }
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSingleImageSelectedListener listener = host(OnSingleImageSelectedListener.class);
                    if (listener != null) {
                        listener.onSingleImageSelected(uri, requireArguments().getString(TAG));
                    }
                    dismiss();
                }
            });
        }
        return scroll;
    }

    @Override
    public void onStart() {
        super.onStart();
        int peekHeight = requireArguments().getInt(PEEK_HEIGHT);
        if (peekHeight > 0 && getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setPeekHeight(peekHeight);
        }
    }

    /**
     * The parent fragment if it implements the type, else the activity if it does.
     */
    @Nullable
    private <T> T host(Class<T> type) {
        Fragment parent = getParentFragment();
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        return null;
    }

    private static List<File> newestImages(int maximum) {
        List<File> images = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        if (maximum > 0 && images.size() > maximum) {
            return new ArrayList<>(images.subList(0, maximum));
        }
        return images;
    }

    private static void collectImages(File folder, List<File> images) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, images);
            } else if (isImage(file)) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {

        private int maximumDisplayingImages = Integer.MAX_VALUE;
        private int spanCount = 3;
        private int gridSpacing = Utils.dp2px(2);
        private int peekHeight = Utils.dp2px(360);
        private String tag = "";

        /**
         * The authority names the FileProvider that the library's camera tile writes photos through; this
         * stand-in has no camera tile, so it is not kept.
         */
        public Builder(String providerAuthority) {
        }

        public Builder setMaximumDisplayingImages(int maximumDisplayingImages) {
            this.maximumDisplayingImages = maximumDisplayingImages;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setGridSpacing(int gridSpacing) {
            this.gridSpacing = gridSpacing;
            return this;
        }

        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        /**
         * This stand-in never shows a gallery tile.
         */
        public Builder hideGalleryTile() {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public BSImagePicker build() {
            Bundle arguments = new Bundle();
            arguments.putInt(MAXIMUM_DISPLAYING_IMAGES, maximumDisplayingImages);
            arguments.putInt(SPAN_COUNT, spanCount);
            arguments.putInt(GRID_SPACING, gridSpacing);
            arguments.putInt(PEEK_HEIGHT, peekHeight);
            arguments.putString(TAG, tag);
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(arguments);
            return picker;
        }
    }
}
