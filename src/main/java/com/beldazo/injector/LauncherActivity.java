/*
 * Shows a splash layout for five seconds, then asks the application to show an app open ad and
 * opens MainActivity once that ad flow reports completion. If the application object is not a
 * MainApp, MainActivity opens as soon as the timer ends. The timer is cancelled in onDestroy.
 */
package com.beldazo.injector;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.socksinjector.alms.R;

public class LauncherActivity extends AppCompatActivity {
    private long remainingSeconds;
    private CountDownTimer countdown;

    private void startCountdown(long startSeconds) {
        countdown = new CountDownTimer(startSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so adding one rounds up to whole seconds: 4300 ms
                // left gives 4 + 1 = 5.
                remainingSeconds = (millisUntilFinished / 1000) + 1;
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                Application app = getApplication();
                // The instanceof check guards the cast below; without a MainApp there is no ad
                // flow to wait for.
                if (!(app instanceof MainApp)) {
                    openMainActivity();
                    return;
                }
                ((MainApp) app).showAppOpenAd(LauncherActivity.this, new MainApp.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        openMainActivity();
                    }
                });
            }
        }.start();
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        //START A 5 SEC COUNTDOWN, THEN SHOW AD AND OPEN MAIN ACTIVITY
        startCountdown(5);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending onFinish from starting MainActivity after this activity is gone;
        // countdown is always set by onCreate before this runs.
        countdown.cancel();
        super.onDestroy();
    }
}
