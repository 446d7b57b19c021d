package com.dramevo.multiplayer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.fragment.MeInfoFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.nehtener.minemultiplayer.R;

/**
 * One's own profile (type 0): the account summary of MeInfoFragment, and the way to edit it.
 */
public class UserActivity extends AppCompatActivity implements FragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(StringConstant.INTENT_USER_TITLE));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, MeInfoFragment.newInstance(null, null)).commit();
        }
        findViewById(R.id.btnEditInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile form in mode 1; its uid is the account's user id.
                SpringboardLauncher.startSpringboardUpdate(UserActivity.this, getString(R.string.editInfo),
                        String.valueOf(AccountCenter.NewInstance().getUserId()), null, 1);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(String value) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
