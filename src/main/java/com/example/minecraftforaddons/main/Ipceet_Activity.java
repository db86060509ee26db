/*
 * Intermediate screen shown when no purchase is registered: its button opens InApp_Activity, and
 * back closes the whole task.
 */
package com.example.minecraftforaddons.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.minecraftforaddons.R;

public class Ipceet_Activity extends AppCompatActivity {
    private LinearLayout start_inapp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipceet);
        start_inapp = findViewById(R.id.start_inapp);
        start_inapp.setOnClickListener(view -> {
            Intent intent = new Intent(Ipceet_Activity.this,InApp_Activity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity and those below it in the task, so back leaves the
        // app instead of returning to MainActivity.
        finishAffinity();
    }
}
