// Stand-in for PictureSelector (com.luck.picture.lib): working replacement with the members this
// app calls. create(activity).openGallery/openCamera(type) give the options builder, whose
// forResult(code) starts the system picker or camera. obtainMultipleResult(data) turns the result
// (the camera's output Uri, else getClipData, else getData, else the camera's thumbnail) into
// LocalMedia: a file: Uri keeps its path, any other Uri is copied into the app's cache dir so
// callers can read and upload a File. The externalPicture* previews show the file full screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The last request started; its options shape the next result. */
    private static PictureSelectionModel pending;
    private static Intent lastData;
    private static List<LocalMedia> lastResult;
    private static int copyCount;

    private final Activity activity;

    /** Called as a request starts, so a result is never mixed with an earlier one. */
    static synchronized void startRequest(PictureSelectionModel request) {
        pending = request;
        lastData = null;
        lastResult = null;
    }

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** Same Intent again (callers read a result twice) gives the same items, not new copies. */
    public static synchronized List<LocalMedia> obtainMultipleResult(Intent data) {
        if (lastResult != null && data == lastData) {
            return new ArrayList<>(lastResult);
        }
        PictureSelectionModel request = pending;
        Context context = request == null ? null : request.appContext;
        boolean video = request != null && request.mimeType == PictureConfig.TYPE_VIDEO;
        boolean compress = request != null && request.compress;

        List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        // The result is built from the state of the last request as well as from data: a camera
        // output Uri is returned even when data is null. The library instead reads back the list
        // it put into the result Intent and gives an empty list for null.
        if (request != null && request.camera && request.cameraOutput != null) {
            uris.add(request.cameraOutput);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
        }

        List<LocalMedia> result = new ArrayList<>();
        boolean multiple = request != null && !request.camera && request.selectionMode == PictureConfig.MULTIPLE;
        if (multiple) {
            result.addAll(request.selected);
        }
        for (Uri uri : uris) {
            result.add(toMedia(context, uri, video, compress));
        }
        if (thumbnail != null && context != null) {
            String path = saveThumbnail(context, thumbnail);
            if (path != null) {
                result.add(describe(path, "image/jpeg", compress));
            }
        }
        int max = multiple ? Math.max(1, request.maxSelectNum) : 1;
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        lastData = data;
        lastResult = new ArrayList<>(result);
        return result;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // Only the item at position is shown, in a full-screen dialog that a tap closes, while the
        // library opens its preview Activity with the whole list. An out-of-range position, a null
        // list or a null path shows nothing.
        if (medias == null || position < 0 || position >= medias.size() || medias.get(position).getPath() == null) {
            return;
        }
        String path = medias.get(position).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > 2048 || options.outHeight / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        ImageView image = new ImageView(activity);
        image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        showFullScreen(image);
    }

    public void externalPictureVideo(String path) {
        playInDialog(path);
    }

    public void externalPictureAudio(String path) {
        playInDialog(path);
    }

    private void playInDialog(String path) {
        // Both video and audio play in a bare VideoView inside a full-screen dialog; a tap closes
        // it and dismissing it stops playback. The library opens its own player screens with
        // controls instead.
        final VideoView player = new VideoView(activity);
        player.setVideoPath(path);
        player.start();
        showFullScreen(player).setOnDismissListener(d -> player.stopPlayback());
    }

    private Dialog showFullScreen(View content) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        content.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    private static LocalMedia toMedia(Context context, Uri uri, boolean video, boolean compress) {
        String type = null;
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (context != null) {
            type = context.getContentResolver().getType(uri);
            path = copyToCache(context, uri, type);
        }
        if (path == null) {
            path = uri.toString();
        }
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
        }
        if (type == null) {
            type = video ? "video/mp4" : "image/jpeg";
        }
        return describe(path, type, compress);
    }

    /** Reads size (and for video/audio the duration) from the file itself. */
    private static LocalMedia describe(String path, String type, boolean compress) {
        int mediaType = PictureMimeType.pictureToVideo(type);
        int width = 0;
        int height = 0;
        long duration = 0;
        if (mediaType == PictureConfig.TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = Math.max(0, options.outWidth);
            height = Math.max(0, options.outHeight);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                // Unreadable file: size and duration stay 0.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return new LocalMedia(path, compress ? path : null, type, mediaType, width, height, duration);
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static File newCacheFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        String suffix = extension == null ? "" : "." + extension;
        return new File(dir, "media_" + System.currentTimeMillis() + "_" + (copyCount++) + suffix);
    }

    private static String copyToCache(Context context, Uri uri, String type) {
        File target = newCacheFile(context, type == null ? null
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(type));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            target.delete();
            return null;
        }
    }

    private static String saveThumbnail(Context context, Bitmap bitmap) {
        File target = newCacheFile(context, "jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
