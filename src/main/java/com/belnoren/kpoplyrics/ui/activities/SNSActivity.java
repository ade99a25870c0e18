/*
 * Fills a flexbox with one button per social link, each showing an icon and a service name. Each
 * link's URL is stored as its button's tag, so the single openLink handler serves every button and
 * opens the URL with an ACTION_VIEW intent.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belnoren.kpoplyrics.R;

import java.util.ArrayList;
import java.util.List;

import models.SnsLink;

@SuppressWarnings("ALL")


public class SNSActivity extends BaseActivity
{
    FlexboxLayout buttonHolder;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sns);

        buttonHolder = (FlexboxLayout)findViewById(R.id.button_holder);

        List<SnsLink> links = new ArrayList<>();
        links.add(new SnsLink(R.drawable.about_app_icon, "http://website.example/", "Website"));
        links.add(new SnsLink(R.drawable.ic_sns_fb, "https://www.facebook.com/example-page/", "Facebook"));
        links.add(new SnsLink(R.drawable.ic_sns_tw, "https://twitter.com/ExampleAccount", "Twitter"));
        links.add(new SnsLink(R.drawable.ic_sns_ig, "https://www.instagram.com/exampleaccount/", "Instagram"));
        links.add(new SnsLink(R.drawable.ic_sns_yt, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "Youtube"));

        for (SnsLink link : links)
        {
            // Inflated against buttonHolder so its layout params fit a flexbox child, but not
            // attached until addView below.
            LinearLayout button = (LinearLayout) getLayoutInflater().inflate(R.layout.view_sns_button, buttonHolder, false);
            ((TextView)button.findViewById(R.id.service)).setText(link.name);
            ((ImageView)button.findViewById(R.id.icon)).setImageResource(link.iconRes);
            // The tag must be a String, because openLink casts it back.
            button.setTag(link.url);
            button.setOnClickListener(this::openLink);

            buttonHolder.addView(button);
        }

    }
    private void openLink(View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse((String)v.getTag()));
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        startActivity(intent);
    }
}
