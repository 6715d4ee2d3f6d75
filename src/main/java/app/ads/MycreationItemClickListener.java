/*
 * Item listener for the creations list that maps a row position to an entry of
 * MediaScanner.imagePaths and opens it with a view intent.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.calsaro.videoEditor.Activity.MycreationActivity;

/**
 * A tap on an image row opens that image in an app that can view it.
 */
public class MycreationItemClickListener implements AdapterView.OnItemClickListener {

    public final MycreationActivity activity;

    public MycreationItemClickListener(MycreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes imagePaths directly, so the rows must follow the order of the last
        // scanImages.
        String path = MediaScanner.imagePaths.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "image/*");
        activity.startActivity(intent);
    }
}
