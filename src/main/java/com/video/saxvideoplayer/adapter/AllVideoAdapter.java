/*
 * Lists the videos held in the app's hidden folders and lets the user play, unhide or permanently
 * delete them. Each view holder's constructor fills the adapter-wide preference store, database
 * helper and private folder that the click handlers read, so those fields are set once the first
 * row exists. A thumbnail tap lists the private folder and then the SD card folder into a playlist
 * and starts the player. The unhide button lists the same two folders into deleteArrayList and
 * opens a dialog. Its buttons either move the file back with ReversVideo or delete it with
 * deleteFromPhone, and on success both drop the row from paths and names.
 */
package com.video.saxvideoplayer.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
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
import com.video.saxvideoplayer.VideoModle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows hidden videos. paths holds the thumbnail sources and names the display names, matched
 * by index. getItemCount follows paths, so both lists must stay the same length and lose entries
 * together.
 */
public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.MyViewHolder> {

    public final ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Absolute paths of the private folder's files followed by the SD folder's, rebuilt on each
     * unhide tap. The dialog's unhide button and deleteFromPhone index it by row position, so its
     * order is taken to match paths.
     */
    public final ArrayList<String> deleteArrayList = new ArrayList<>();
    /**
     * Video entries sent to the player; the entry at the tapped position supplies the title extra.
     */
    public final ArrayList<VideoModle> playlist = new ArrayList<>();

    public final Activity context;
    public final ArrayList<String> names;
    public final ArrayList<String> paths;
    /**
     * The app's private Movies/Video folder, assigned by each view holder's constructor.
     */
    public File Video_Hide;
    public File[] listFile;

    public ProgressDialog progressDialog;
    public ProgressDialog progressDialog2;

    public AppSharedPrefrence appSharedPrefrence;
    /**
     * Assigned in the view holder constructor, as appSharedPrefrence is, so it is set before any
     * row can be clicked.
     */
    public SecretDatabaseHelper DB;
    /**
     * Scratch values written for each file listed during a thumbnail tap.
     */
    public String pth;
    public String name;
    /**
     * Row position of the last unhide tap; deleteFromPhone and ReversVideo use it to pick the file
     * and the row to remove.
     */
    public int postition2;

    public AllVideoAdapter(Activity context, ArrayList<String> paths, ArrayList<String> names) {
        this.context = context;
        this.paths = paths;
        this.names = names;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.secret_item_list, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Glide loads the thumbnail from the path string and shows the placeholder drawable while
        // it loads.
        Glide.with(context)
                .load(paths.get(position))
                .thumbnail(Glide.with(context).load(R.drawable.img_no_avatar))
                .into(holder.videoImage);
        holder.nameText.setText(names.get(position));

        // The lambda keeps the bind-time position, which indexes playlist for the title extra.
        holder.videoImage.setOnClickListener(view -> {
            try {
                // The player starts only when the database returns a non-null list.
                List<VideoModle> hiddenVideos = DB.getVideoList();

                if (hiddenVideos != null) {

                    try {
                        // String.valueOf turns a null folder into the path "null", which is not a
                        // directory, so the listing is skipped.
                        File result = new File(String.valueOf(Video_Hide));
                        if (result.isDirectory()) {
                            listFile = result.listFiles();
                            for (File file : listFile) {
                                pth = file.getAbsolutePath();
                                name = file.getName();
                                stringArrayList.add(pth);
                                stringArrayList.add(name);
                                VideoModle singleVideo = new VideoModle(pth, name);
                                playlist.add(singleVideo);

                            }

                            // new File throws NullPointerException on a null stored SD path; the
                            // inner catch then skips starting the player.
                            File sdFile = new File(appSharedPrefrence.getSdPath());
                            if (sdFile.isDirectory()) {
                                File[] list = sdFile.listFiles();

                                for (File aList : list) {
                                    pth = aList.getAbsolutePath();
                                    name = aList.getName();
                                    stringArrayList.add(pth);
                                    stringArrayList.add(hiddenVideos.get(position).getName());
                                    VideoModle singleVideo = new VideoModle(pth, name);
                                    playlist.add(singleVideo);

                                }
                            } else {
                                Log.i("SDhai3", "Not");
                            }
                        }

                        // Sets the shared flag to false before leaving; SecretVideoAdapter sets it
                        // to true on its own row taps.
                        AllVideoActivity.backKey = false;
                        Intent intent = new Intent(context, ExoPlayerActivity.class);
                        intent.putExtra("video_countre", position);
                        intent.putExtra("video_URL", pth);
                        intent.putExtra("video_title", playlist.get(position).getName());
                        intent.putExtra("arraylist_video", playlist);
                        // Starts the player, closes this screen, then requests an ad.
                        context.startActivity(intent);
                        context.finish();
                        StartAppAd.showAd(context);


                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.i("URL", "No...Else........");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        });


        // Collects the hidden files from both folders, then opens the unhide/delete dialog for
        // this row.
        holder.unhideButton.setOnClickListener(view -> {

            Log.i("AllVideoAdapter", String.valueOf(position));
            postition2 = position;

            try {

                File Video_Hide = new File(String.valueOf(this.Video_Hide));
                File SD_Card = new File(appSharedPrefrence.getSdPath());

                // Cleared first so the list holds only the current listing and row indexes start
                // at 0.
                deleteArrayList.clear();

                if (Video_Hide.isDirectory() || SD_Card.isDirectory()) {

                    listFile = Video_Hide.listFiles();
                    for (File file : listFile) {
                        deleteArrayList.add(file.getAbsolutePath());
                    }


                    // Private folder entries come first and SD entries follow, so a row index past
                    // the private folder's file count points into the SD folder.
                    if (SD_Card.isDirectory()) {

                        listFile = SD_Card.listFiles();
                        for (File file : listFile) {
                            deleteArrayList.add(file.getAbsolutePath());
                        }
                    }

                }

            } catch (NullPointerException e) {
                // Returns before the dialog, because a NullPointerException here leaves
                // deleteArrayList incomplete.
                e.printStackTrace();
                return;
            }

            try {
                // Only one such dialog at a time: one still on screen is closed before the field
                // is replaced.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // ProgressDialog.show with empty texts gives a modal window, whose content is then
                // swapped for the delete_dialog layout.
                progressDialog = ProgressDialog.show(context, "", "", true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.setContentView(R.layout.delete_dialog);
                Button deleteFinish = progressDialog.findViewById(R.id.DeleteFinish);
                Button deleteFromPhone = progressDialog.findViewById(R.id.deleteFromPhone);
                Button Hide = progressDialog.findViewById(R.id.Hide);
                TextView hideText = progressDialog.findViewById(R.id.hidetext);
                TextView UnHideText = progressDialog.findViewById(R.id.unhidetext);

                // Shows the delete option and hides the hide controls, since rows here are already
                // hidden.
                deleteFromPhone.setVisibility(View.VISIBLE);
                Hide.setVisibility(View.GONE);
                hideText.setVisibility(View.GONE);


                // DeleteFinish moves the file at this row's index back to its original folder.
                deleteFinish.setOnClickListener(view1 -> ReversVideo(deleteArrayList.get(position)));

                deleteFromPhone.setOnClickListener(view12 -> {

                    // Closes this dialog and asks for confirmation before any file is deleted.
                    progressDialog.dismiss();
                    confirmDelete();
                });


            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }


    /**
     * Second modal dialog: Yes deletes the file at postition2 and closes, and No only closes.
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

            Yes.setOnClickListener(v -> {
                deleteFromPhone();
                progressDialog2.dismiss();

            });
            No.setOnClickListener(v -> {
                progressDialog2.dismiss();

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the thumbnail, title and unhide button of one row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final ImageView videoImage;
        public final TextView nameText;
        public ImageView unhideButton;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Each new holder gives the adapter fresh helper instances and resolves the private
            // folder again. The click handlers read these adapter fields, not the holder's.
            setAppSharedPrefrence(AllVideoAdapter.this, new AppSharedPrefrence(getActivity(AllVideoAdapter.this)));
            setDB(AllVideoAdapter.this, new SecretDatabaseHelper(getActivity(AllVideoAdapter.this)));
            setVideoHide(AllVideoAdapter.this, getAlbumDir(AllVideoAdapter.this));

            videoImage = itemView.findViewById(R.id.videoTV);
            nameText = itemView.findViewById(R.id.nameTV);
            unhideButton = itemView.findViewById(R.id.unhide);

        }
    }

    /**
     * Deletes the file at postition2 in deleteArrayList, then removes its database record and its
     * row.
     */
    private void deleteFromPhone() {

        String path = deleteArrayList.get(postition2);
        File deleteFile = new File(path);

        // Does nothing when the file is gone, is a directory or cannot be written.
        if (deleteFile.exists() && deleteFile.isFile() && deleteFile.canWrite()) {

            if (deleteFile.delete()) {

                // Takes the part after the last slash as the database key. For /a/b/clip.mp4,
                // lastIndexOf gives 4, substring gives /clip.mp4, and substring(1) gives clip.mp4.
                int index = path.lastIndexOf("/");
                String Videoname = path.substring(index, path.length());
                String videoFileName1 = Videoname.substring(1);
                DB.deleteVideo(videoFileName1);
                // The scan broadcast lets the media index notice that the file is gone.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(deleteFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);


                // paths and names lose the same index together, so getItemCount stays in step with
                // both.
                paths.remove(postition2);
                names.remove(postition2);
                notifyItemRemoved(postition2);
                // A full rebind gives each row's clicks its new position.
                notifyDataSetChanged();

            }
        }
    }

    /**
     * Moves a hidden file back to the folder recorded for it, then drops its row and closes the
     * unhide dialog.
     */
    private void ReversVideo(String s) {

        File videoPath = new File(s); //get file path

        // Same name split as in deleteFromPhone; Videoname keeps its leading slash.
        int index = s.lastIndexOf("/");
        String Videoname = s.substring(index, s.length());
        String videoFileName1 = Videoname.substring(1); //get file name

        String dir = videoPath.getParent();// return the path of the parent Directory file

        File parentDirectoryFile = new File(dir);// get the value return by videoPath.getParent()
        // original folder stored for this video, under the name it is hidden under
        String dbName = DB.getVideoFolder(videoFileName1);

        // File(parent, "/name") joins the two into parent/name, which is the same path as s.
        File from = new File(parentDirectoryFile, Videoname); //file to move back
        // The video gets back the name it was hidden under, which is its own.
        File to = new File(dbName + "/", videoFileName1); //restored location

        // renameTo returns false instead of throwing when the move cannot be done. A file of the
        // same name in that folder is not replaced.
        boolean rename = !to.exists() && from.renameTo(to);

        if (rename) {
            DB.deleteVideo(videoFileName1);//Delete that video name from database
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan is for the restored path, so the file shows up in the media index again.
            Uri contentUri = Uri.fromFile(to);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);

            paths.remove(postition2);
            names.remove(postition2);
            notifyItemRemoved(postition2);
            notifyDataSetChanged();
            progressDialog.dismiss();
        } else {
            // The dialog stays open on failure, so the user can try again or cancel.
            Toast.makeText(context, "Please re-open app to unhide", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Static accessors used from the view holder constructor to reach the outer adapter's fields;
     * each setter returns its argument.
     */
    public static Activity getActivity(AllVideoAdapter allVideoAdapter) {
        return allVideoAdapter.context;
    }

    public static SecretDatabaseHelper setDB(AllVideoAdapter allVideoAdapter, SecretDatabaseHelper secretDatabaseHelper) {
        allVideoAdapter.DB = secretDatabaseHelper;
        return secretDatabaseHelper;
    }

    public static AppSharedPrefrence setAppSharedPrefrence(AllVideoAdapter allVideoAdapter, AppSharedPrefrence appSharedPrefrence) {
        allVideoAdapter.appSharedPrefrence = appSharedPrefrence;
        return appSharedPrefrence;

    }

    public static File setVideoHide(AllVideoAdapter allVideoAdapter, File videoHide) {
        allVideoAdapter.Video_Hide = videoHide;
        return videoHide;
    }

    public static File getAlbumDir(AllVideoAdapter allVideoAdapter) {
        return allVideoAdapter.getAlbumStorageDir();
    }

    /**
     * Creates the folder if needed. mkdirs returns false both when the folder already exists and
     * when creation fails, and the second log line is written either way. If getExternalFilesDir
     * returns null, File(null, "Video") is the relative path Video.
     */
    private File getAlbumStorageDir() {
        // Get the directory for the app's private movies directory.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");

        if (!file.mkdirs()) {
            Log.e("LOG_TAG", "Directory not created..");
        }
        Log.e("LOG_TAG", "Movie Directory created..");
        return file;
    }

}
