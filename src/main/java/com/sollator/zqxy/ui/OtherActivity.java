/*
 * Plain screen that only inflates the library's activity_other layout, extending AppCompatActivity
 * directly instead of BaseActivity.
 */
package com.sollator.zqxy.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sollator.mylibrary.R;

public class OtherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
    }
}
