/*
 * Minimal activity that only inflates the activity_mc layout in onCreate, with no other state or
 * behavior.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldano.module.zhefengle.app.R;

public class MCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc);
    }
}
