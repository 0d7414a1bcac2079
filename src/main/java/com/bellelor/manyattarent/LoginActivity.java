/*
 * Collects a phone number and PIN, validates them when the button is tapped, stores both through
 * PrefUtils and then asks SyncModel to log in with the SCode.LOGIN code. SyncModel answers through
 * loginResponse, which opens MainActivity with the collection total only when the login succeeded.
 */
package com.bellelor.manyattarent;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellelor.manyattarent.net.ISyncModel;
import com.bellelor.manyattarent.net.SCode;
import com.bellelor.manyattarent.net.SyncModel;
import com.bellelor.manyattarent.utils.PrefUtils;

public class LoginActivity extends AppCompatActivity implements ISyncModel.LoginResponseListener{
    private EditText edPhone, edPin;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80AB28")));

        edPhone = findViewById(R.id.phone);
        edPin = findViewById(R.id.edPin);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edPhone.getText().toString();
                String pin = edPin.getText().toString();
                // Both fields are checked in separate if chains, so each field can show its own
                // error at the same time. Any failed check clears this flag.
                boolean doLogin = true;
                if (TextUtils.isEmpty(phone)){
                    edPhone.setError("Phone number required.");
                    doLogin = false;
                }
                else if(phone.length() < 10){
                    edPhone.setError("Phone number too short");
                    doLogin = false;
                }if (TextUtils.isEmpty(pin)){
                    edPin.setError("PIN required.");
                    doLogin = false;
                }else if(pin.length() < 2){
                    edPin.setError("PIN Too short");
                    doLogin = false;
                }
                if(doLogin){
                    // Both values are saved before the server answers, so they are kept even if
                    // the login then fails.
                    new PrefUtils(LoginActivity.this).setmsisdn(phone);
                    new PrefUtils(LoginActivity.this).setPIN(pin);
                    login(phone, pin);
                }
            }
        });
    }

    public void login(String phone, String pin)
    {
        // The listener must be set before login is called so that the reply reaches this activity.
        SyncModel sync= new SyncModel(this);
        sync.setLoginResponseListener(this);
        sync.login(phone, pin, SCode.LOGIN);

    }

    @Override
    public void loginResponse(boolean isLoggedIn,int totalCollection)
    {
        // A failed login leaves the user on this screen with no message.
        if(isLoggedIn){
            // MainActivity receives the total under the extra key "summed".
            startActivity(new Intent(this, MainActivity.class).putExtra("summed", totalCollection));
        }
    }
}
