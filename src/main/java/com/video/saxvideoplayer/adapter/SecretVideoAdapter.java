/*
 * Lists the device's visible videos and lets the user play one, hide it or delete it permanently.
 * A row tap copies every entry into allVideoesArrayList and starts the player at that position.
 * The unhide button stores the row in pos and deletePath and opens a dialog. Hide calls hideVideo,
 * which moves the file into the app's private folder and on failure tries HideSdCardVideo with the
 * SD card's Secret Video folder, while delete goes through confirmDelete to deleteFromPhone. A
 * successful move records the original folder and file name in the database, removes the file from
 * MediaStore and drops the row from videos. Each view holder's constructor sets up both target
 * folders, finding the SD card by parsing the output of the mount command.
 */
package com.video.saxvideoplayer.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.video.saxvideoplayer.AllVideoActivity;
import com.video.saxvideoplayer.AppSharedPrefrence;
import com.video.saxvideoplayer.ExoPlayerActivity;
import com.video.saxvideoplayer.R;
import com.video.saxvideoplayer.SecretDatabaseHelper;
import com.video.saxvideoplayer.Secretvideo_activity;
import com.video.saxvideoplayer.VideoModle;
import com.video.saxvideoplayer.model.AllVideoes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows are backed directly by videos, the caller's list, which this adapter shrinks in place as
 * files are hidden or deleted.
 */
public class SecretVideoAdapter extends RecyclerView.Adapter<SecretVideoAdapter.MyViewHolder> {

    public final Activity context;
    public final ArrayList<AllVideoes> videos;
    /**
     * Player list built from videos on row taps.
     */
    public final ArrayList<AllVideoes> allVideoesArrayList = new ArrayList<>();
    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;
    public String path;
    public String name;
    /**
     * Video_Hide is the private folder, parentDir the SD card root taken from the mount table, and
     * dirPath its Secret Video folder. parentDir and dirPath stay null when no mount is found.
     */
    public File Video_Hide;
    public File parentDir;
    /**
     * pos and deletePath hold the row whose dialog was opened last, and the dialog's actions read
     * them instead of the bind-time position.
     */
    public String deletePath;
    public int pos;
    public File dirPath;

    public SecretVideoAdapter(Activity context, ArrayList<AllVideoes> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_video_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Thumbnail from the row's uri string, with the placeholder drawable shown meanwhile.
        Glide.with(context)
                .load(videos.get(position).getUri())
                .thumbnail(Glide.with(context).load(R.drawable.img_no_avatar))
                .into(holder.videoImage);
        holder.nameText.setText(videos.get(position).getName());

        // Builds the player list from all rows in adapter order, so position indexes the tapped
        // video there.
        holder.itemView.setOnClickListener(v -> {

            for (int i = 0; i < videos.size(); i++) {

                String uri = videos.get(i).getUri();
                // Each uri is treated as a file path, and the name passed to the player is its
                // last segment.
                File file = new File(uri);
                path = file.getAbsolutePath();
                name = file.getName();
                AllVideoes singleVideo = new AllVideoes(path, name);
                allVideoesArrayList.add(singleVideo);
            }

            // Sets the shared flag to true; AllVideoAdapter sets it to false.
            AllVideoActivity.backKey = true;
            Intent intent = new Intent(context, ExoPlayerActivity.class);
            intent.putExtra("video_countre", position);
            intent.putExtra("video_URL", path);
            intent.putExtra("video_title", allVideoesArrayList.get(position).getName());
            intent.putExtra("arraylist_video", allVideoesArrayList);
            // Starts the player, closes this screen, then requests an ad.
            context.startActivity(intent);
            context.finish();
            StartAppAd.showAd(context);
        });

        holder.unhideButton.setOnClickListener(view -> {

            Log.d("SecretVideoAdapter", "onBindViewHolder: unhide " + position);
            // Adapter-wide, so a later tap on another row replaces these before the dialog's
            // buttons run.
            pos = position;
            deletePath = videos.get(position).getUri();

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                progressDialog = ProgressDialog.show(context, "", "", true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.setContentView(R.layout.delete_dialog);
                Button deleteFinish = progressDialog.findViewById(R.id.DeleteFinish);
                Button deleteFromPhone = progressDialog.findViewById(R.id.deleteFromPhone);
                Button Hide = progressDialog.findViewById(R.id.Hide);
                TextView hideText = progressDialog.findViewById(R.id.hidetext);
                TextView unhideText = progressDialog.findViewById(R.id.unhidetext);


                // Rows here are visible videos, so the dialog shows the hide controls and hides
                // the unhide ones.
                deleteFinish.setVisibility(View.GONE);
                unhideText.setVisibility(View.GONE);
                Hide.setVisibility(View.VISIBLE);
                hideText.setVisibility(View.VISIBLE);

                Hide.setOnClickListener(v -> hideVideo(deletePath));

                // The confirmation opens before this dialog closes; the two are held in separate
                // ProgressDialog fields.
                deleteFromPhone.setOnClickListener(view2 -> {
                    confirmDelete();
                    progressDialog.dismiss();

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Yes leaves closing the confirmation to deleteFromPhone, which dismisses progressDialog2 in
     * each of its branches.
     */
    private void confirmDelete() {
        try {

            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog2 = ProgressDialog.show(context, "", "", true);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.setCancelable(true);
            progressDialog2.setContentView(R.layout.confirm_dialog);
            Button Yes = progressDialog2.findViewById(R.id.Yes);
            Button No = progressDialog2.findViewById(R.id.No);

            Yes.setOnClickListener(v -> deleteFromPhone());
            No.setOnClickListener(v -> progressDialog2.dismiss());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each holder creation resolves the private folder and, when a mount is found, the SD folder,
     * saving that folder's path to preferences.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final ImageView videoImage;
        public final TextView nameText;
        public ImageView unhideButton;

        public MyViewHolder(View itemView) {
            super(itemView);

            setVideoHide(SecretVideoAdapter.this, getAlbumDir(SecretVideoAdapter.this));
            videoImage = itemView.findViewById(R.id.allVideoTV);
            nameText = itemView.findViewById(R.id.AllnameTV);
            unhideButton = itemView.findViewById(R.id.unhidevideo);


            // use the last path segment of the first external mount as the SD card folder
            List<String> list = listExternalMounts();
            if (list.size() > 0) {

                String[] subStr = null;
                int size = 0;

                // For example, a mount of /mnt/media_rw/XXXX splits into "", mnt, media_rw and
                // XXXX. size is 3, so parentDir becomes /storage/XXXX.
                subStr = list.get(0).split("/");

                if (subStr != null && subStr.length > 0) {
                    size = subStr.length - 1;
                }

                setParentDir(SecretVideoAdapter.this, new File("/storage/" + subStr[size]));
                // folder() reads parentDir, so it runs only after setParentDir.
                createSecretFolder(SecretVideoAdapter.this);
            }
        }
    }

    /**
     * Untyped List wrapper over getExternalMounts, used by the holder constructor.
     */
    public static List listExternalMounts() {
        return getExternalMounts();
    }

    public static File getAlbumDir(SecretVideoAdapter secretVideoAdapter) {
        return secretVideoAdapter.getAlbumStorageDir();

    }

    /**
     * Static setters let the inner holder assign the outer adapter's fields; each returns its
     * argument.
     */
    public static File setVideoHide(SecretVideoAdapter secretVideoAdapter, File videoHide) {
        secretVideoAdapter.Video_Hide = videoHide;
        return videoHide;
    }

    public static File setParentDir(SecretVideoAdapter secretVideoAdapter, File parentDir) {
        secretVideoAdapter.parentDir = parentDir;
        return parentDir;
    }

    public static void createSecretFolder(SecretVideoAdapter secretVideoAdapter) {
        secretVideoAdapter.folder();
    }

    /**
     * mkdirs returns false when the folder already exists as well as when creation fails, and the
     * success message is logged either way.
     */
    private File getAlbumStorageDir() {
        // Get the directory for the app's private movies directory.
        File file = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_MOVIES), "Video");

        if (!file.mkdirs()) {
            Log.e("LOG_TAG", "Directory not created..");
        }
        Log.e("LOG_TAG", "Movie Directory created..");
        return file;
    }

    /**
     * Moves the file at path into Video_Hide under its own name. On success it records and removes
     * the row; otherwise it falls back to the SD card folder.
     */
    private void hideVideo(String path) {

        try {

            File videoPath = new File(path); //get file path

            // name1 keeps its leading slash, and File(parent, name1) joins it back into the
            // original path, so from is the file at path.
            int index = path.lastIndexOf("/");
            String name1 = path.substring(index, path.length()); //get file name


            // The file is hidden under its own name, which ReversVideo restores it under.
            String videoName2 = videoPath.getName();//get file name
            String dir = videoPath.getParent();// return the path of the parent Directory file

            File parentDirectoryFile = new File(dir);// get the value return by videoPath.getParent()

            String parentPath = parentDirectoryFile.toString();

            File from = new File(parentDirectoryFile, name1); //file to hide
            File to = new File(Video_Hide, videoName2); //hidden location

            // Moving between storage volumes usually fails here, so a video on the SD card is
            // moved by HideSdCardVideo instead. A hidden file of the same name is not replaced.
            boolean rename = !to.exists() && from.renameTo(to);

            if (rename) {
                List<VideoModle> hiddenVideos = new ArrayList<>(); //list of hidden videos to save
                SecretDatabaseHelper DB = new SecretDatabaseHelper(context);
                // The database row pairs the original folder with the name the file is hidden under.
                hiddenVideos.add(new VideoModle(parentPath, videoName2));
                DB.saveVideo(hiddenVideos);//insert selected video into sqlite database
                // Removing the MediaStore row keeps the moved file out of listings that come from
                // the media index.
                deleteFileFromMediaStore(context.getContentResolver(), videoPath);//calling method to delete file from gallery

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan targets the old parent folder, not the moved file.
                Uri contentUri = Uri.fromFile(parentDirectoryFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

                // pos is the row from the last unhide tap. Removing it shifts later rows up by
                // one, which the full rebind then reflects.
                videos.remove(pos);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                progressDialog.dismiss();

            } else {
                // Any failed move falls through to the SD card attempt, not only a cross-volume
                // one, and that method also closes the dialog.
                HideSdCardVideo(path);
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes MediaStore rows whose DATA column equals the file's path. The canonical path is
     * tried first, and the absolute path is used instead if resolving fails. When no row matches
     * and the two forms differ, the absolute path is tried too, which covers a row stored under
     * the non-canonical form.
     */
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {

        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        // The external Files collection spans all media types, so the match is by path alone.
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Permanent delete of the row at pos. The path is re-read from videos, not taken from the
     * stored deletePath.
     */
    private void deleteFromPhone() {

        deletePath = videos.get(pos).getUri();

        Uri uri = Uri.fromFile(new File(deletePath));
        // The path is resolved through Secretvideo_activity.getPathFromUri before the checks
        // below.
        String filePath = Secretvideo_activity.getPathFromUri(context, uri);
        File deleteFile = new File(filePath);

        // A missing, non-file or read-only path only shows the toast, and the row stays.
        if (deleteFile.exists() && deleteFile.isFile() && deleteFile.canWrite()) {
            if (deleteFile.delete()) {
                progressDialog2.dismiss();

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(deleteFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

                videos.remove(pos);
                notifyItemRemoved(pos);
                // As after hiding, a full rebind gives each row's clicks its new position.
                notifyDataSetChanged();
            } else {
                Toast.makeText(context, "Can not delete this video", Toast.LENGTH_SHORT).show();
                progressDialog2.dismiss();
            }
        } else {
            progressDialog2.dismiss();
            Toast.makeText(context, "Can not delete this video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the mount points of writable volumes by running mount and filtering its output. If
     * the command fails, s stays empty, no line matches and the list is empty.
     */
    public static List<String> getExternalMounts() {
        final List<String> out = new ArrayList<>();
        String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
        String s = "";
        // read the output of the mount command
        try {
            // Error output is merged into the same stream, and the method waits for the process to
            // exit before reading.
            final Process process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true)
                    .start();
            process.waitFor();
            final InputStream is = process.getInputStream();
            final byte[] buffer = new byte[1024];
            int read;

            // Accumulates the output in reads of up to 1024 bytes.
            while ((read = is.read(buffer)) != -1) {
                s = s + new String(buffer, 0, read);
            }
            is.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // parse output
        final String[] lines = s.split("\n");
        for (String line : lines) {
            // Lines mentioning asec are dropped before the pattern test.
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                // The case-insensitive pattern needs vold, then one of the listed filesystem
                // types, then rw, in that order. In a line such as /dev/block/vold/public:179,1
                // /mnt/media_rw/XXXX vfat rw, the first token contains vold and is skipped, while
                // /mnt/media_rw/XXXX is kept.
                if (line.matches(reg)) {
                    String[] parts = line.split(" ");
                    for (String part : parts) {
                        if (part.startsWith("/"))
                            if (!part.toLowerCase(Locale.US).contains("vold"))
                                out.add(part);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Creates "Secret Video" under parentDir and stores it as the SD path that the secret list
     * reads. mkdir returns false when the folder already exists or its parent is missing, and that
     * case is only logged.
     */
    private void folder() {

        // parentDir is set by the holder constructor before folder() runs. The SD path is saved
        // before mkdir, so it is stored even when the folder already exists or cannot be made.
        dirPath = new File(parentDir + "/Secret Video");
        new AppSharedPrefrence(context).setSdPath(dirPath.getPath());

        try {
            if (dirPath.mkdir()) {
                Log.i("SDLook13", "true");
            } else {
                Log.i("SDLook4", "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same move as hideVideo, but into the SD card folder dirPath. If it fails, or there is no
     * such folder, it closes the dialog and shows a toast.
     */
    private void HideSdCardVideo(String path) {
        try {

            File videoPath = new File(path); //get file path

            int index = path.lastIndexOf("/");
            String name1 = path.substring(index, path.length()); //get file name


            String videoName2 = videoPath.getName();//get file name
            String dir = videoPath.getParent();// return the path of the parent Directory file

            File parentDirectoryFile = new File(dir);// get the value return by videoPath.getParent()

            String parentPath = parentDirectoryFile.toString();

            File from = new File(parentDirectoryFile, name1); //file to hide
            File to = new File(dirPath, videoName2); //hidden location on the SD card

            // With no SD card folder, to would be a path relative to the working directory.
            boolean rename = dirPath != null && !to.exists() && from.renameTo(to);

            // Records the same original-folder and file-name row as hideVideo.
            if (rename) {
                List<VideoModle> hiddenVideos = new ArrayList<>(); //list of hidden videos to save
                SecretDatabaseHelper DB = new SecretDatabaseHelper(context);
                hiddenVideos.add(new VideoModle(parentPath, videoName2));
                DB.saveVideo(hiddenVideos);//insert selected video into sqlite database
                deleteFileFromMediaStore(context.getContentResolver(), videoPath); //calling method to delete file from gallery

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(parentDirectoryFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

                videos.remove(pos);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                progressDialog.dismiss();

            } else {
                // A failed move leaves both the row and the file where they were.
                progressDialog.dismiss();
                Toast.makeText(context, "Unable to hide this video", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
