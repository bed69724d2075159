/*
 * Last screen of the flow: it shows its layout full screen, sets no listeners and starts no other
 * activity.
 */
package com.obdafen.mc;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/** The end of the flow, reached from MineDOWN's Continue once all five downloads are done. */
public class MineINST extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_inst);

        // Hides the status bar, as MineCONT does.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
