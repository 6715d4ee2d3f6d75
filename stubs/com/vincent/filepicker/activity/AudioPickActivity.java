/* Stand-in for the file picker library's audio picker (not served by any registry). */
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import picker.PickedAudio;

/**
 * Lists the device's audio files; the one tapped comes back as the list "ResultPickAudio" of
 * PickedAudio.
 */
public class AudioPickActivity extends Activity implements AdapterView.OnItemClickListener {

    public final ArrayList<String> paths = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(new File(cursor.getString(0)).getName());
            }
            cursor.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap ends the pick with just that one file in this stub, while the library's audio
        // picker lets the user tick several files, up to a set number, and confirm them.
        PickedAudio audio = new PickedAudio();
        audio.filePath = paths.get(position);
        ArrayList<PickedAudio> picked = new ArrayList<PickedAudio>();
        picked.add(audio);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickAudio", picked));
        finish();
    }
}
