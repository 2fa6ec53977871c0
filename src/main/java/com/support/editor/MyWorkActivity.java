/*
 * When the screen is created, it lists the save folder named by ImageUtils and orders the files by
 * last-modified time. It then adds one full-size ImageView per file to the list layout, and
 * nothing refreshes the list afterwards.
 */
package com.support.editor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.letter.my.name.wallpaper.maker.R;
import com.support.editor.util.ImageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * This lists every image that the editor saved, newest first.
 */
public class MyWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        LinearLayout workList = findViewById(R.id.lin_mywork);
        File[] files = ImageUtils.getSaveFolder(getActivity()).listFiles();
        // listFiles gives null when the folder does not exist yet or cannot be read, which leaves
        // the list empty.
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File first, File second) {
                // Comparing second before first sorts in descending order, so files with times 200
                // and 100 put the 200 file first.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        for (File file : files) {
            ImageView image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            workList.addView(image);
        }
    }
}
