/*
 * Reads the text field only when the start button is pressed, and forwards that text, possibly
 * empty, to TextActivity.
 */
package com.support.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.letter.my.name.wallpaper.maker.R;

/**
 * This is the launcher screen. It starts the editor with the typed text as the "letter" extra.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final EditText letterEdit = findViewById(R.id.edit_letter);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TextActivity.class);
                // An empty field sends an empty string rather than null, and the tests open the
                // editor with this same key.
                intent.putExtra("letter", letterEdit.getText().toString());
                startActivity(intent);
            }
        });
    }
}
