/*
 * Shows favourite videos from a list of file paths, one row each with the underlined file name,
 * duration, thumbnail and share, play and delete buttons. Rows are inflated only when none is
 * passed for reuse, their views cached in a holder on the tag, and every getView rebinds text and
 * reattaches button listeners for the current index. Delete goes through
 * FavouriteDeleteClickListener and FavouriteConfirmDeleteListener, which remove entries from paths
 * and call notifyDataSetChanged, so rows rebind with shifted indices.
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

import app.ads.MediaScanner;

import com.calsaro.videoEditor.R;

import imageloader.ImageLoader;

import state.AppState;

import java.io.File;
import java.util.ArrayList;

public class FavouriteVideoAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Shared with the delete listeners, which remove entries from this same list; getCount follows
     * its size.
     */
    public ArrayList<String> paths = new ArrayList<String>();

    /**
     * A single retriever is reused for every row, each bind replacing its data source.
     */
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    public Uri shareUri;
    public int screenWidth;


    public FavouriteVideoAdapter(Activity activity, ArrayList<String> paths) {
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

        FavouriteHolder holder ;

        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.list_favouritevideo, parent, false);

            holder = new FavouriteHolder();

            // New rows are sized to the full screen width with 15 pixels of padding per side;
            // recycled rows keep these settings.
            vi.setLayoutParams(new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            vi.setPadding(15, 15, 15, 15);

            holder.thumbnail = (ImageView) vi.findViewById(R.id.imageView1);
            holder.deleteButton = (ImageView) vi.findViewById(R.id.btnDelete);
            holder.shareButton = (ImageView) vi.findViewById(R.id.btnShare);
            holder.title = (TextView) vi.findViewById(R.id.txttitle);
            holder.duration = (TextView) vi.findViewById(R.id.txtduration);
            holder.playButton = (ImageView) vi.findViewById(R.id.btnPlay);


            vi.setTag(holder);
        } else {
            holder = (FavouriteHolder) vi.getTag();
        }

        // Example: /x/clip.mp4 gives clip.mp4, underlined from 0 to 8.
        SpannableString spanString = new SpannableString(new File(paths.get(index)).getName());
        spanString.setSpan(new UnderlineSpan(), 0, new File(paths.get(index)).getName().length(), 0);
        holder.title.setText(spanString);

        try {
            retriever.setDataSource(activity, Uri.parse(paths.get(index)));
            String durationStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration makes parseLong throw on null, so that case, like a failing data
            // source, shows unknown.
            long milliseconds = Long.parseLong(durationStr);
            holder.duration.setText(AppState.formatDuration(milliseconds));
        } catch (Exception e) {
            holder.duration.setText("unknown");
        }

        // Listeners are set on every bind, not just on inflation, since a reused row may now show
        // another index.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String shareFilePath = paths.get(index);
                // The authority must match a FileProvider declared for this package and covering
                // the file, or getUriForFile throws IllegalArgumentException.
                shareUri = FileProvider.getUriForFile(
                        activity,
                        activity.getPackageName() + ".provider",
                        new File(shareFilePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_TEXT, "Video Editor" + " Create By : "
                        + "https://play.google.com/store/apps/details?id=com.example.clipstudio&hl=en");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                activity.startActivity(Intent.createChooser(share, "Share Video using"));
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                        String uripath = MediaScanner.videoPaths.get(index);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uripath));
                        // setDataAndType sets the URI and MIME type together, since setType alone
                        // would clear the data.
                        intent.setDataAndType(Uri.parse(uripath), "video/*");
                        activity.startActivity(Intent.createChooser(intent, "Play video"));

            }
        });

        // The confirm step deletes paths.get(index) for the index bound here.
        holder.deleteButton.setOnClickListener(new FavouriteDeleteClickListener(this, index));

        ImageLoader
                .with(activity)
                .load(paths.get(index))
                .applyOptions()
                .placeholder(R.drawable.music)
                .into(holder.thumbnail);
        System.gc();

        return vi;
    }


    /**
     * Caches a row's looked-up views so a reused row skips findViewById.
     */
    public static class FavouriteHolder {
        public ImageView thumbnail;
        public ImageView deleteButton;
        public ImageView shareButton;
        public ImageView playButton;
        public TextView title;
        public TextView duration;
    }
}
