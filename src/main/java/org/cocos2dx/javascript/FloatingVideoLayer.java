/*
 * Plays a video bundled in the app's assets in a full-screen dialog. show first copies the asset
 * into a video_tmp folder under the app's external downloads directory, then plays that file in a
 * VideoView. Once the player is prepared, the view is sized to the screen width and stretched to
 * the screen height. Natural completion closes the dialog and notifies JavaScript, and every close
 * stops playback. cleanupTemporaryFiles removes the whole folder, so the next show copies the
 * asset again.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.yqb.zm.aligames.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FloatingVideoLayer {

    /**
     * Removes the folder and everything in it, recursively.
     */
    public static void cleanupTemporaryFiles(Context context){
        File tmp_path = new File(videoTmpPath(context));
        deleteFiles(tmp_path);
    }

    public static void show(Context context, String videoName) {
        // When the copy fails, no dialog appears and JavaScript gets no ended callback.
        if(!cloneVideo(context, videoName))
            return;

        String file = videoTmpPath(context) + "/" + videoName;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.floating_video_layout);
        // Being cancelable lets the back key close the dialog; both the cancel and the dismiss
        // paths stop playback.
        dialog.setCancelable(true);
        final VideoView videoView = dialog.findViewById(R.id.videoView);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The sizes are floats so that vidH / vidW below is not integer division.
                float vidW = mediaPlayer.getVideoWidth();
                float vidH = mediaPlayer.getVideoHeight();

                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(metrics);
                float sw = metrics.widthPixels;
                float sh = metrics.heightPixels;

                int setW = (int) sw;
                // This height keeps the aspect ratio at full screen width; for example, a
                // 1920x1080 video on a 1080-wide screen gives 1080 * (1080/1920) = 607.
                int fHeight = (int) (setW * (vidH / vidW));

                Log.d("video", "=======fHeight: " + fHeight + " screenHeight: " + sh);
                float fh = fHeight;
                // stretch vertically when the width-fitted video is shorter than the screen
                if (fh<sh){
                    // With 607 on a 2340-tall screen, the scale is about 3.85 and the top margin
                    // is (607-2340)/2 = -866. The cast requires the parent layout to use margin
                    // layout params.
                    videoView.setScaleY(sh/fh);

                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();
                    margin.topMargin=(int) ((fh-sh) /2);
                    videoView.setLayoutParams(margin);
                }

                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.width = setW;
                layoutParams.height = fHeight;
                videoView.setLayoutParams(layoutParams);

                Log.d("video", "=======setW: " + setW + " setH: " + fHeight );
            }
        });

        videoView.setVideoURI(Uri.parse(file));
        MediaController mediaController = new MediaController(context);
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        videoView.requestFocus();
        Log.d("FloatingVideoLayer", "show#2");
        // The call comes before preparation has finished; VideoView starts playing once it is
        // prepared.
        videoView.start();
        // Only natural completion notifies JavaScript; a dialog closed by the back key sends no
        // ended call.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("FloatingVideoLayer", "dialog.dismiss");
                dialog.dismiss();
                CallJs.I.onVideoEnded();
            }
        });

        // A cancel is followed by a dismiss, so onDialogClose can run twice; the isPlaying check
        // turns the second call into a no-op.
        dialog.setOnCancelListener(di -> {
            onDialogClose(videoView);
        });
        dialog.setOnDismissListener(di -> {
            onDialogClose(videoView);
        });
        dialog.show();
    }

    static void onDialogClose(VideoView videoView) {
        Log.d("FloatingVideoLayer", "==onDialogClose==");
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }
    /**
     * Copies only when the target does not exist; an existing file, which only a complete copy
     * leaves, is reused. Returns false on any IOException, including a missing asset.
     */
    static Boolean cloneVideo(Context context,String videoName) {
        Log.d("FloatingVideoLayer", "cloneVideo#1");
        try {
            String targetPath = videoTmpPath(context) + "/" + videoName;
            Log.d("FloatingVideoLayer", "cloneVideo#2");
            File file = new File(targetPath);
            Log.d("FloatingVideoLayer", "cloneVideo#3");
            if (!file.exists())
            {
                Log.d("FloatingVideoLayer", "cloneVideo#4");
                // The name is looked up in the APK assets, so show receives an asset name rather
                // than a file path.
                InputStream inputStream = context.getAssets().open(videoName);

                String fileDir = file.getParent();
                File df = new File(fileDir);
                // The result of mkdirs is not checked; a failure shows up as an IOException when
                // the output file is opened.
                if(!df.exists())
                    df.mkdirs();

                Log.d("FloatingVideoLayer", "cloneVideo#5");
                // The copy is written beside the target and renamed only when complete, so a
                // failed copy is never taken for the video.
                File part = new File(targetPath + ".part");
                // try-with-resources closes both streams before the rename, including when the
                // copy throws.
                try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(part)) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    // read returns -1 at the end of the asset, which ends the loop.
                    while ((byteCount = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, byteCount);
                    }
                    Log.d("FloatingVideoLayer", "cloneVideo#6");
                    fileOutputStream.flush();
                }
                if (!part.renameTo(file))
                    throw new IOException("cannot rename " + part);
            }
            Log.d("FloatingVideoLayer", "cloneVideo#7");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("FloatingVideoLayer", "cloneVideo#0");
            return false;
        }
    }

    static String videoTmpPath(Context context) {
        // cloneVideo, show and cleanupTemporaryFiles all build their paths on this one folder.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/video_tmp";
    }

    /**
     * Deletes children before their parent, because a directory can only be deleted once it is
     * empty; delete results are ignored.
     */
    static void deleteFiles(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFiles(f);
                }
            }
        }
        file.delete();
    }

}
