/*
 * Starts the app: it touches the local database, fires a request on a background thread whose
 * result goes to onResult on the main thread, then opens MainActivity and closes itself.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.belnoren.kpoplyrics.services.local.AppDatabase;

import background.BackgroundScheduler;
import handler.DefaultHandler;
import mainthread.MainScheduler;
import reactive.Observable;
import request.RequestBuilder;

/**
 * Entrypoint activity for the application
 **/
@SuppressWarnings("ALL")


public class EntrypointActivity extends BaseActivity
{

    private static void onResult(Boolean res){

    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Called for its effect; the returned instance is not kept.
        AppDatabase.getInstance(this);

        Observable.fromRequest(RequestBuilder.create()
                .url("service.example")
                .expectedStatus(403)
                .handler(new DefaultHandler())
                .build())
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(res -> EntrypointActivity.onResult(res));

        // Runs without waiting for the request; finish keeps this screen off the back stack.
        openMainScreen();
    }

    private void openMainScreen()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
