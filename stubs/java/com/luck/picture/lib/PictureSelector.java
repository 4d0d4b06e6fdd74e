/**
 * Stand-in for PictureSelector 2.x's PictureSelector (a gallery screen, not served). forResult
 * answers, as the real gallery does, through the caller's onActivityResult (posted to the main
 * thread): RESULT_OK with the pictures a test handed to handNextPick (once, at most maxSelectNum),
 * read back with obtainMultipleResult; with none handed, RESULT_CANCELED (the user backed out).
 * The stand-in compresses nothing: with compress(true) a picture's compress path is its path.
 * The previews open no screen.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    private static List<LocalMedia> nextPick;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Test hook: the pictures the user picks in the next gallery opened. */
    public static synchronized void handNextPick(List<LocalMedia> media) {
        nextPick = media;
    }

    private static synchronized List<LocalMedia> takeNextPick() {
        List<LocalMedia> media = nextPick;
        nextPick = null;
        return media;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    public void externalPicturePreview(int position, List<LocalMedia> media) {
    }

    public void externalPictureVideo(String path) {
    }

    public void externalPictureAudio(String path) {
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return media == null ? new ArrayList<LocalMedia>() : media;
    }

    void pick(final int requestCode, int maxSelectNum, boolean compress) {
        List<LocalMedia> picked = takeNextPick();
        Intent data = null;
        if (picked != null) {
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (LocalMedia m : picked) {
                if (result.size() == maxSelectNum) {
                    break;
                }
                if (compress && m.getCompressPath() == null) {
                    m.setCompressPath(m.getPath());
                }
                result.add(m);
            }
            data = new Intent().putExtra(EXTRA_RESULT_SELECTION, result);
        }
        final Intent result = data;
        final int resultCode = data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, result);
                return;
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
