package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlazo.honey.chain.R;

/**
 * Where a merchant application stands after sign-in (waiting for review, or not passed): the
 * caller's "title" and "hint"; the level flows pass none and get the layout's own words (submitted,
 * wait for review). The button closes the screen.
 */
public class LevelPostSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_post_success);
        if (getIntent().hasExtra("title")) {
            ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
            ((TextView) findViewById(R.id.tvHint)).setText(getIntent().getStringExtra("hint"));
        }
        findViewById(R.id.btnSubmit).setOnClickListener(v -> finish());
    }
}
