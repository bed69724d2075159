/*
 * Starts ad SDK initialization and then, after a fixed delay, moves on to MineCONT. onCreate wires
 * the start card and immediately performs a click, so startUp runs without any user input. The
 * handler field is shared between startUp, which posts the delayed navigation, and onDestroy,
 * which cancels it if the activity goes away first.
 */
package com.obdafen.mc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;

public class MineINIT2 extends AppCompatActivity {

    private CardView startCard;
    /**
     * Created when the activity is instantiated on the main thread, so its callbacks run on the
     * main looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_init2);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startCard = findViewById(R.id.dfj373836457235326);

        startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the card stops it from being tapped again, so init and the delayed
                // navigation are posted once per click.
                startCard.setVisibility(View.GONE);
                startUp();
            }
        });
        // Triggers startUp right away, so the card never waits for a tap.
        startCard.performClick();
    }

    private void startUp() {
        // Set before init so that the flag is already in place when the SDK starts.
        IronSource.setMetaData("is_child_directed", "true");
        // The app key comes from a string resource; the completion callback is empty, so nothing
        // waits for it.
        IronSource.init(this, getResources().getString(R.string.how_name_was_of_the_mob_mod), new InitializationListener() {
            @Override
            public void onInitializationComplete() {

            }
        });

        // Moves on after a fixed 5000 ms, whether or not initialization has completed; onDestroy cancels it.
        handler.postDelayed(() -> {
            Intent intent = new Intent(this, MineCONT.class);
            startActivity(intent);
            finish();
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so the delayed start of MineCONT cannot
        // fire after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
