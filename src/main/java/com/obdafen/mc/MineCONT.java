/*
 * Full-screen activity whose continue card starts the activity class held in next and then
 * finishes this one. Android creates it through the public no-argument constructor, which sets
 * next to MinePHOT. A subclass picks its own next screen through the package-private constructor.
 */
package com.obdafen.mc;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

/**
 * Shows its layout; its continue card starts the next screen of the flow and leaves this one.
 * MinePHOT is the same screen with its own next screen.
 */
public class MineCONT extends AppCompatActivity {

    private final Class<?> next;

    public MineCONT() {
        this(MinePHOT.class);
    }

    MineCONT(Class<?> next) {
        this.next = next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cont);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        CardView continueCard = findViewById(R.id.dfj373836457235326);
        continueCard.setOnClickListener(view -> {
            startActivity(new Intent(this, next));
            // Finishing drops this screen, so Back from the next one does not return here.
            finish();
        });
    }
}
