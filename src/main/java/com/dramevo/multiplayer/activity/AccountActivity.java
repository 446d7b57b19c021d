package com.dramevo.multiplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.fragment.LoginFragment;
import com.dramevo.multiplayer.fragment.RegisterFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.WebApi;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nehtener.minemultiplayer.R;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

/**
 * Log in or register: the app's own account (LoginFragment, RegisterFragment) or a Google,
 * Facebook or Twitter sign-in, whose id and token go to the server through loginThirdParty.
 */
public class AccountActivity extends AppCompatActivity implements FragmentInteractionListener, View.OnClickListener {
    /**
     * Request code for the Google sign-in screen. onActivityResult tells Google's result from the
     * Facebook and Twitter ones by this code.
     */
    private static final int GOOGLE_SIGN_IN = 9001;

    Context context;
    private GoogleApiClient googleApiClient;
    private CallbackManager callbackManager;
    TwitterAuthClient twitterAuthClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle;
        // connection failures go to ConnectionFailedListener.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new ConnectionFailedListener(this))
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                // Facebook passes no name here, so userName is null for an account made this way.
                loginThirdParty(token.getUserId(), null, token.getToken(), StringConstant.LOGIN_TYPE_FB);
            }

            // A cancelled Facebook sign-in shows nothing; only an error shows a toast.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                CommonUtil.showToastText(context, getString(R.string.other_login_fails));
            }
        });
        twitterAuthClient = new TwitterAuthClient();

        findViewById(R.id.btnGoogle).setOnClickListener(this);
        findViewById(R.id.btnFacebook).setOnClickListener(this);
        findViewById(R.id.btnTwitter).setOnClickListener(new TwitterLoginAction(this));

        // Only on a fresh start. After a re-creation the fragment manager brings back the shown
        // form itself, and adding one here would stack a second.
        if (savedInstanceState == null) {
            onFragmentInteraction(getIntent().getBooleanExtra("isRegister", false)
                    ? StringConstant.CLICK_REGISTER : StringConstant.CLICK_LOGIN);
        }
    }

    /**
     * Sends a third-party identity to the server; a new one is registered under userName as its
     * nickname.
     */
    public void loginThirdParty(String id, String userName, String accessToken, String platform) {
        WebApi.login(context, new LoginForm(id, accessToken), platform,
                new LoginResultCallback(this, System.currentTimeMillis(), platform, userName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoogle:
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), GOOGLE_SIGN_IN);
                break;
            case R.id.btnFacebook:
                // Only public_profile is asked for; the login needs nothing beyond the user id and
                // token.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook and Twitter clients first; each acts only on its own
        // request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A cancelled Google sign-in ends here too, so unlike Facebook it shows the failure
            // toast.
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                loginThirdParty(account.getId(), account.getDisplayName(), account.getIdToken(), StringConstant.LOGIN_TYPE_GOOGLE);
            } else {
                CommonUtil.showToastText(context, getString(R.string.other_login_fails));
            }
        } else if (resultCode == 12306) {
            // RegisterFragment's profile screen (request 1234) saved the new account: as after a
            // login, go home when nobody waits for a result.
            if (getIntent().getBooleanExtra("logout", false)) {
                startActivity(new Intent(context, HomeActivity.class));
            } else {
                setResult(100000, new Intent());
            }
            finish();
        }
    }

    /**
     * "login" and "register" switch the form; register stacks over login so back returns to it.
     */
    @Override
    public void onFragmentInteraction(String value) {
        Fragment fragment = StringConstant.CLICK_REGISTER.equals(value) ? new RegisterFragment() : new LoginFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.flAccount, fragment);
        // The first form has nothing under it, so it is not put on the back stack. Back then
        // leaves the activity instead of showing an empty frame.
        if (getSupportFragmentManager().findFragmentById(R.id.flAccount) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
