/*
 * Feeds a list of app entries from three parallel lists: names sets the row count, titles gives
 * each row's text and imageUrls each row's logo. A row is inflated only when none is passed in for
 * reuse; its views are found once, kept in a holder on the row's tag and rebound on each getView
 * call.
 */
package ui.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsaro.videoEditor.R;

import imageloader.ImageLoader;

import java.util.ArrayList;

public class AppStoreAdapter extends BaseAdapter {

    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> titles = new ArrayList<String>();
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public Activity activity;

    public AppStoreAdapter(Activity activity, ArrayList<String> names, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.activity = activity;
        this.names = names;
        this.titles = titles;
        this.imageUrls = imageUrls;

    }

    @Override
    public int getCount() {
        // The count comes from names, so titles and imageUrls need at least as many entries or
        // getView throws IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not an entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View vi, ViewGroup parent) {

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        AppStoreHolder holder ;

        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
            holder = new AppStoreHolder();

            holder.logo = (ImageView) vi.findViewById(R.id.imglogo);
            holder.name = (TextView) vi.findViewById(R.id.txtname);

            vi.setTag(holder);
        } else {
            holder = (AppStoreHolder) vi.getTag();
        }

        holder.name.setText(titles.get(index));
        // The logo loads from the URL at the same index, with the launcher icon as placeholder.
        ImageLoader
                .with(activity)
                .load(imageUrls.get(index))
                .applyOptions()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.logo);
        System.gc();

        return vi;
    }

    /**
     * Caches a row's looked-up views so reused rows skip findViewById.
     */
    public static class AppStoreHolder {
        public ImageView logo;
        public TextView name;
    }
}
