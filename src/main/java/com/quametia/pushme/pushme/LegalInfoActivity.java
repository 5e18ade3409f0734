/*
 * Shows the legal information screen. Four text views open web pages through ACTION_VIEW, and a
 * button calls d() on com.b.a.a_2.a(), shows a toast and restarts MainActivity. The theme is read
 * from the "Settings" preferences before the layout is inflated.
 */
package com.quametia.pushme.pushme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class LegalInfoActivity extends AppCompatActivity {

    TextView privacyPolicyView, materialDateTimePickerLicenseView,
            consentLicenseView, iconLicenseView;
    Button resetConsentButton;

    View.OnClickListener linkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String url;
            // One listener serves all four link views and picks the address by the clicked view's
            // id; an unknown id falls to the default branch.
            switch(view.getId()){
                case R.id.privacyPolicy:
                    url = "https://docs.example/privacy-policy";
                    break;
                case R.id.materialDateTimePickerLicense:
                    url = "https://github.com/wdullaer/MaterialDateTimePicker/blob/master/LICENSE";
                    break;
                case R.id.consentLicense:
                    url = "https://github.com/MFlisar/GDPRDialog/blob/master/LICENSE";
                    break;
                case R.id.iconLicense:
                    url = "https://www.iconfinder.com/icons/2180761/notification_pinterest_plane_send_icon";
                    break;
                default:
                    url = "www.google.com";
                    break;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    };

    View.OnClickListener resetConsentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            com.b.a.a_2.a().d();
            Toast.makeText(LegalInfoActivity.this, getString(R.string.dataConsentReset), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(LegalInfoActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK drops the current task's activities, so MainActivity starts
            // fresh and Back does not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light theme is off unless the setting was stored as true.
        boolean lightTheme = getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean(getString(R.string.lightTheme), false);
        if(lightTheme){
            setTheme(R.style.AppTheme_LightTheme);
        }

        // setTheme has to come before super.onCreate and setContentView, or the views are inflated
        // with the default theme.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_info);

        // These ids must exist in activity_legal_info; otherwise findViewById returns null and the
        // listener setup below fails.
        privacyPolicyView = (TextView)findViewById(R.id.privacyPolicy);
        materialDateTimePickerLicenseView = (TextView)findViewById(R.id.materialDateTimePickerLicense);
        consentLicenseView = (TextView)findViewById(R.id.consentLicense);
        iconLicenseView = (TextView)findViewById(R.id.iconLicense);
        resetConsentButton = (Button)findViewById(R.id.resetConsentButton);

        privacyPolicyView.setOnClickListener(linkClickListener);
        materialDateTimePickerLicenseView.setOnClickListener(linkClickListener);
        consentLicenseView.setOnClickListener(linkClickListener);
        iconLicenseView.setOnClickListener(linkClickListener);
        resetConsentButton.setOnClickListener(resetConsentClickListener);
    }
}
