/*
 * Runs a five-step unlock screen: each card after the first checks that the step before it is
 * done, loads an interstitial ad, and then opens a dialog whose button loads another ad before a
 * timed progress display marks that step done. The pendingStep field carries which card started
 * the flow, so the delayed completion in simulateDownload ticks the matching checkbox and flag.
 * Steps can only finish in order, and the continue button moves to MineINST only after all five
 * flags are true, again behind an ad. Each tap replaces the single interstitial listener
 * registered with IronSource, so whichever flow set it last decides what happens when an ad loads,
 * fails or closes.
 */
package com.obdafen.mc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.Objects;

public class MineDOWN extends AppCompatActivity {

    /**
     * Five cards stand for the ordered steps; rateCard only opens the store listing and takes no
     * part in the gating.
     */
    private CardView firstCard, secondCard, thirdCard, fourthCard, fifthCard, rateCard;

    /**
     * The checkboxes only display progress; gating reads the boolean flags below, and rateCheckBox
     * is never read by any check.
     */
    private CheckBox firstCheckBox, secondCheckBox, thirdCheckBox, fourthCheckBox, fifthCheckBox, rateCheckBox;

    /**
     * Each flag is set only inside simulateDownload's delayed callback. Flag n unlocks card n+1,
     * and all five unlock the continue button; they are not written to savedInstanceState, so a
     * recreated activity starts with every step undone.
     */
    private boolean firstDone = false;
    private boolean secondDone = false;
    private boolean thirdDone = false;
    private boolean fourthDone = false;
    private boolean fifthDone = false;

    /**
     * These dialog fields are reassigned on every showDownloadDialog call, and showControls and
     * simulateDownload act on whichever dialog was built last; calling either before any dialog
     * exists would throw a NullPointerException.
     */
    private Dialog downloadDialog;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView messageText;
    private Button actionButton;

    /**
     * Set by a card tap before any ad loads, and read 2500 ms into simulateDownload; a value
     * outside 1–5, such as the initial 0, marks no step but still shows the completed text.
     */
    private int pendingStep = 0; // 1-5 for mod downloads

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_download);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // CardViews
        firstCard = findViewById(R.id.sdq43987654);
        secondCard = findViewById(R.id.jdh784tycwe);
        thirdCard = findViewById(R.id.dfgh35678);
        fourthCard = findViewById(R.id.fhw53468266);
        fifthCard = findViewById(R.id.dfgw3546756);
        rateCard = findViewById(R.id.dsg47221211);

        // CheckBoxes
        firstCheckBox = findViewById(R.id.er436436);
        secondCheckBox = findViewById(R.id.fdhru72);
        thirdCheckBox = findViewById(R.id.fwef);
        fourthCheckBox = findViewById(R.id.gfgw2g);
        fifthCheckBox = findViewById(R.id.sdg3355);
        rateCheckBox = findViewById(R.id.dsf43443);

        // Back Press
        findViewById(R.id.istenbyfindistener).setOnClickListener(view -> onBackPressed());

        // Continue Button
        findViewById(R.id.dfj373836457235326).setOnClickListener(view -> {
            // The rate step is not part of this check, so all five download steps are enough to
            // continue without rating.
            if (firstDone && secondDone && thirdDone && fourthDone && fifthDone) {
                // A failed load and a closed ad both lead to MineINST, so the user still moves on
                // when no ad is available.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        Intent intent = new Intent(MineDOWN.this, MineINST.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        Intent intent = new Intent(MineDOWN.this, MineINST.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }
                });
                // The listener is set first because the onAdReady callback from this load is what
                // shows the ad.
                IronSource.loadInterstitial();

            } else {
                // The same message is used for every blocked tap, including when only one earlier
                // step is missing.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.djfu23gf9), "Complete all downloads", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Ok", view1 -> {

                });
                snackbar.show();
            }
        });

        // Mod Download Cards
        firstCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first card opens the dialog directly, with no ad before it.
                pendingStep = 1;
                showDownloadDialog();
            }
        });

        secondCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping this card before step one is done shows the snackbar and
                // leaves pendingStep unchanged.
                if (firstDone) {
                    pendingStep = 2;
                    // The dialog opens only after the ad closes or fails to load; if the ad is
                    // ready, showInterstitial runs first and onAdClosed opens the dialog
                    // afterwards.
                    IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                        @Override
                        public void onAdReady(AdInfo adInfo) {
                            showInterstitial();
                        }

                        @Override
                        public void onAdLoadFailed(IronSourceError ironSourceError) {
                            showDownloadDialog();
                        }

                        @Override
                        public void onAdOpened(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowSucceeded(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClicked(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClosed(AdInfo adInfo) {
                            showDownloadDialog();
                        }
                    });
                    IronSource.loadInterstitial();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.djfu23gf9), "Complete all downloads", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("Ok", view1 -> {

                    });
                    snackbar.show();
                }
            }
        });

        thirdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the second card, one step further: it requires secondDone and
                // records step 3.
                if (secondDone) {
                    pendingStep = 3;
                    IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                        @Override
                        public void onAdReady(AdInfo adInfo) {
                            showInterstitial();
                        }

                        @Override
                        public void onAdLoadFailed(IronSourceError ironSourceError) {
                            showDownloadDialog();
                        }

                        @Override
                        public void onAdOpened(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowSucceeded(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClicked(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClosed(AdInfo adInfo) {
                            showDownloadDialog();
                        }
                    });
                    IronSource.loadInterstitial();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.djfu23gf9), "Complete all downloads", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("Ok", view1 -> {

                    });
                    snackbar.show();
                }
            }
        });

        fourthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires thirdDone and records step 4, with the same ad-then-dialog order.
                if (thirdDone) {
                    pendingStep = 4;
                    IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                        @Override
                        public void onAdReady(AdInfo adInfo) {
                            showInterstitial();
                        }

                        @Override
                        public void onAdLoadFailed(IronSourceError ironSourceError) {
                            showDownloadDialog();
                        }

                        @Override
                        public void onAdOpened(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowSucceeded(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClicked(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClosed(AdInfo adInfo) {
                            showDownloadDialog();
                        }
                    });
                    IronSource.loadInterstitial();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.djfu23gf9), "Complete all downloads", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("Ok", view1 -> {

                    });
                    snackbar.show();
                }

            }
        });

        fifthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Last gated step: it requires fourthDone, and completing it sets the final flag
                // the continue button waits for.
                if (fourthDone) {
                    pendingStep = 5;
                    IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                        @Override
                        public void onAdReady(AdInfo adInfo) {
                            showInterstitial();
                        }

                        @Override
                        public void onAdLoadFailed(IronSourceError ironSourceError) {
                            showDownloadDialog();
                        }

                        @Override
                        public void onAdOpened(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowSucceeded(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClicked(AdInfo adInfo) {

                        }

                        @Override
                        public void onAdClosed(AdInfo adInfo) {
                            showDownloadDialog();
                        }
                    });
                    IronSource.loadInterstitial();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.djfu23gf9), "Complete all downloads", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("Ok", view1 -> {

                    });
                    snackbar.show();
                }


            }
        });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens the store app; if no app handles it, startActivity
                    // throws, and the catch below retries with the web page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT
                    // with MULTIPLE_TASK opens it as a separate task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);

                    // Mark the rate step as done after a short delay
                    new Handler().postDelayed(() -> {
                        // Runs 1000 ms after the store opens, on the thread that created the
                        // Handler, and ticks the box whatever the user does in the store.
                        if (rateCheckBox != null) {
                            rateCheckBox.setChecked(true);
                        }
                    }, 1000);

                } catch (Exception e){
                    e.printStackTrace();
                    // This web fallback is not inside its own try, so a failure here propagates.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    /**
     * Puts the dialog back in its prompt state: text and button visible, progress bar hidden.
     */
    private void showControls() {
        titleText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Called from onAdReady, so each ad is shown as soon as its load finishes.
     */
    private void showInterstitial() {
        IronSource.showInterstitial();
    }

    /**
     * Builds a fresh Dialog on every call and overwrites the field and view references. Because it
     * is not cancelable, back presses and outside taps do not close it; only the Ok button set in
     * simulateDownload dismisses it.
     */
    private void showDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.setCancelable(false);
        downloadDialog.setContentView(R.layout.dialog_mine_download);

        titleText = downloadDialog.findViewById(R.id.sfdh6u56576);
        progressBar = downloadDialog.findViewById(R.id.ht6522);
        messageText = downloadDialog.findViewById(R.id.fh658752);
        actionButton = downloadDialog.findViewById(R.id.jh11111);

        titleText.setText("Download Mod");
        messageText.setText("Download the mod to continue");
        actionButton.setText("Download");

        // This listener is replaced by a dismiss-only listener once simulateDownload completes.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Another ad comes before the progress display; both a load failure and a closed
                // ad continue to simulateDownload.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        simulateDownload();
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        simulateDownload();
                    }
                });
                IronSource.loadInterstitial();
            }
        });

        // Resets visibility, since the layout is inflated fresh but the progress state must not
        // show yet.
        showControls();
        downloadDialog.show();

        // requireNonNull throws if the dialog has no window; the transparent background lets the
        // layout's own background show through the dialog.
        Objects.requireNonNull(downloadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 94.2% of the screen, truncated: for 1080 px, 1080 × 0.942 = 1017.36, so the
        // width becomes 1017 px; height wraps the content.
        downloadDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.942), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Switches the dialog to its progress view and, after 2500 ms, records the step held in
     * pendingStep and shows the completion state.
     */
    private void simulateDownload() {
        titleText.setText("Downloading...");
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        // The delayed block reads pendingStep when it runs, not when it is posted, so a card tap
        // in between changes which step gets marked.
        new Handler().postDelayed(() -> {
            switch (pendingStep) {
                case 1:
                    firstCheckBox.setChecked(true);
                    firstDone = true;
                    break;
                case 2:
                    secondCheckBox.setChecked(true);
                    secondDone = true;
                    break;
                case 3:
                    thirdCheckBox.setChecked(true);
                    thirdDone = true;
                    break;
                case 4:
                    fourthCheckBox.setChecked(true);
                    fourthDone = true;
                    break;
                case 5:
                    fifthCheckBox.setChecked(true);
                    fifthDone = true;
                    break;
            }

            // Shown for every pendingStep value, including ones the switch did not match.
            titleText.setText("Completed");
            progressBar.setVisibility(View.GONE);
            messageText.setText("The download has been completed");
            messageText.setVisibility(View.VISIBLE);
            actionButton.setText("Ok");
            actionButton.setVisibility(View.VISIBLE);

            // The button now only dismisses the dialog; the step was already recorded above.
            actionButton.setOnClickListener(view -> downloadDialog.dismiss());
        }, 2500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the ad SDK, paired with onPause below.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MinePHOT is started, so back always leads
        // there; the on-screen back view calls this same method.
        super.onBackPressed();
        Intent intent = new Intent(this, MinePHOT.class);
        startActivity(intent);
        finish();
    }
}
