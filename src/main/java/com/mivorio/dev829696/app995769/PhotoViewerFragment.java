/*
 * Pager page that shows one asset photo with its title and caption. The arguments bundle holds the
 * path, the texts and the caption visibility, so a page the framework re-creates keeps them. The
 * ImageLoader is a plain field that only newInstance sets. onCreateView tags the image view with
 * its path and shows a cached photo at once, or leaves the load to an ImageLoadTask.
 * setCaptionVisible works both before and after the view exists.
 */
package com.mivorio.dev829696.app995769;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, with its title and caption below it.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Keys of the arguments bundle: newInstance writes them, and onCreateView and
     * setCaptionVisible read them.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private ImageLoader imageLoader;
    /**
     * Null until onCreateView runs; until then setCaptionVisible only records the choice.
     */
    private View captions;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // Not put in the arguments: a fragment that the framework restores from saved state has
        // this field null, which onCreateView covers.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.photoTitle)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photoCaption)).setText(args.getString(CAPTION));
        captions = view.findViewById(R.id.captionPanel);
        captions.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The activity's context menu offers to share the photo or set it as wallpaper.
        getActivity().registerForContextMenu(photo);
        if (imageLoader == null) {
            // A page that the framework restored with the activity has no loader handed in.
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        // The tag is set before loading so that the task, which checks it later, knows this view
        // still wants this path.
        photo.setTag(assetPath);
        BitmapDrawable cached = imageLoader.loadBitmap(assetPath, new ImageLoadTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // A cache hit queues no task, and clearing the tag marks the view as filled the same
            // way ImageLoadTask does.
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set. The choice is kept in
     * the arguments, so a page made again keeps it.
     */
    public void setCaptionVisible(final boolean visible, boolean animate) {
        // Stored first, so the choice is kept even when no view exists yet.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captions == null) {
            return;
        }
        // Cancelling a running fade stops its end action from hiding the panel after a newer call
        // has shown it.
        captions.animate().cancel();
        if (animate) {
            if (visible && captions.getVisibility() != View.VISIBLE) {
                // A hidden panel starts at alpha 0 so it fades in rather than appearing fully at
                // once; a panel that is already visible fades from its current alpha.
                captions.setAlpha(0f);
            }
            // Made visible before either fade so a fade-out can be seen; the end action then
            // applies GONE once alpha reaches 0.
            captions.setVisibility(View.VISIBLE);
            captions.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    captions.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Alpha is reset because a cancelled fade can leave it anywhere between 0 and 1.
            captions.setAlpha(1f);
            captions.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
