/*
 * Shows saved videos from a list of file paths, one row each with the underlined file name,
 * duration, thumbnail and share and delete buttons. Rows are inflated only when none is passed for
 * reuse, their views cached in a holder on the tag, and every getView rebinds text and listeners
 * for the current index. Deleting goes through DeleteDialogClickListener and
 * ConfirmDeleteListener, which remove the entry from paths and call notifyDataSetChanged.
 */
package ui.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;


import com.calsaro.videoEditor.R;

import imageloader.ImageLoader;

import state.AppState;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Shared with the delete listeners, which remove entries from this list; getCount follows its
     * size.
     */
    public ArrayList<String> paths = new ArrayList<String>();

    /**
     * One retriever serves every row; each bind replaces its data source.
     */
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Holds the last shared file's URI, overwritten on each share tap.
     */
    public Uri shareUri;
    public int screenWidth;

    public VideoListAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;

    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View vi, ViewGroup parent) {

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        VideoHolder holder ;

        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.listimage, parent, false);

            holder = new VideoHolder();
            // Only new rows get the full-screen width and 15-pixel padding; reused rows already
            // have them.
            vi.setLayoutParams(new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            vi.setPadding(15, 15, 15, 15);
            holder.icon = (ImageView) vi.findViewById(R.id.imgIcon);
            holder.deleteButton = (ImageView) vi.findViewById(R.id.btnDelete);
            holder.shareButton = (ImageView) vi.findViewById(R.id.btnShare);
            holder.title = (TextView) vi.findViewById(R.id.txtTitle);
            holder.duration = (TextView) vi.findViewById(R.id.txtDuration);


            vi.setTag(holder);
        } else {
            holder = (VideoHolder) vi.getTag();
        }

        // The title is the file's last path segment, underlined over its full length.
        SpannableString spanString = new SpannableString(new File(paths.get(index)).getName());
        spanString.setSpan(new UnderlineSpan(), 0, new File(paths.get(index)).getName().length(), 0);

        holder.title.setText(spanString);

       // Failures here, including a null duration that parseLong rejects, leave unknown in place
       // of the time.
       try {
        retriever.setDataSource(activity, Uri.parse(paths.get(index)));
        String durationStr = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION);
        long milliseconds = Long.parseLong(durationStr);
        holder.duration.setText(AppState.formatDuration(milliseconds));
        } catch (Exception e) {
            holder.duration.setText("unknown");
        }

        // Reattached on every bind so a reused row shares the path for its current index.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String shareFilePath = paths.get(index);
                // The authority packageName.provider must name a FileProvider that covers this
                // file, or getUriForFile throws.
                shareUri = FileProvider.getUriForFile(
                        activity,
                        activity.getPackageName() + ".provider",
                        new File(shareFilePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, "Video Editor" + " Create By : "
                        + "https://play.google.com/store/apps/details?id=com.example.clipstudio&hl=en");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                activity.startActivity(Intent.createChooser(share, "Share Video using"));
            }
        });

        // The delete flow reads paths at this index through the listener.
        holder.deleteButton.setOnClickListener(new DeleteDialogClickListener(this,index) );


        ImageLoader
                .with(activity)
                .load(paths.get(index))
                .applyOptions()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.icon);

        System.gc();
        return vi;
    }


    /**
     * Caches a row's looked-up views so reused rows skip findViewById.
     */
    public static class VideoHolder {
        public ImageView icon;
        public ImageView deleteButton;
        public ImageView shareButton;
        public TextView title;
        public TextView duration;
    }
}
