/*
 * Lists VideoItem entries, filling each row with a thumbnail from the item's path, an underlined
 * title, the file size in KB or MB and a formatted duration.
 */
package ui.video;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsaro.videoEditor.R;

import imageloader.ImageLoader;

import model.VideoItem;

import state.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoInfoAdapter extends BaseAdapter {
    public Context context;
    public List<VideoItem> videos;

    public VideoInfoAdapter(Context context, ArrayList<VideoItem> videoList) {
        this.context = context;
        this.videos = videoList;
        // Fetched once and used by every getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the VideoItem itself, unlike the path-based adapters that return the position.
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row instead of reusing convertView; with a null root the
        // layout's own root params are dropped, so the next line sets a full-width, wrap-content
        // size.
        View vi = inflater.inflate(R.layout.activity_video_list2, null);

        vi.setLayoutParams(new AbsListView.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, AbsListView.LayoutParams.WRAP_CONTENT));

        ImageView thumb = (ImageView) vi.findViewById(R.id.ImageView);
        ImageLoader.with(context).load(videos.get(position).path).into(thumb);
        TextView title = (TextView) vi.findViewById(R.id.TextView);
        TextView size = (TextView) vi.findViewById(R.id.txtSize);
        TextView duration = (TextView) vi.findViewById(R.id.txtTime);
        SpannableString spanString = new SpannableString(videos.get(position).title);
        spanString.setSpan(new UnderlineSpan(), 0, videos.get(position).title.length(), 0);
        title.setText(spanString);
        // byteSize holds kilobytes; above 1024 it shows whole megabytes, e.g. 5,000,000 bytes
        // gives 4882, then 4MB, while exactly 1024 still shows 1024KB.
        int byteSize = (int) (new File(videos.get(position).path).length() / 1024);
        if (byteSize > 1024) {
            size.setText(byteSize / 1024 + "MB");
        } else {
            size.setText(byteSize + "KB");
        }

        try {
            duration.setText(AppState.formatDuration(Long.parseLong(videos.get(position).duration)));
        } catch (Exception e) {
            duration.setText("00:00");
        }
        return vi;
    }

}
