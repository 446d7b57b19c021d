package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.MarketFragmentAdapter;
import com.dramevo.multiplayer.adapter.ToolsCategoryFragmentAdapter;
import com.dramevo.multiplayer.data.entity.ToolsTabType;
import com.dramevo.multiplayer.fragment.MapMarketFragment;
import com.dramevo.multiplayer.fragment.PluginMarketFragment;
import com.dramevo.multiplayer.fragment.SkinMarketFragment;
import com.dramevo.multiplayer.fragment.StudioFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.nehtener.minemultiplayer.R;

/**
 * A market of maps (extra "marketType" 10086) or skins (12580). With "typeCategory" (a studio or
 * a type) it shows that category's featured and top lists; without, the whole market: featured,
 * top, the plugins and the studios grouped by subject, each studio opening its own category.
 */
public class ToolsCategoryActivity extends AppCompatActivity implements FragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int marketType = getIntent().getIntExtra("marketType", ToolsTabType.mapMarket);
        String category = getIntent().getStringExtra("typeCategory");
        boolean skins = marketType == ToolsTabType.skinMarket;
        ((TextView) findViewById(R.id.tvTitle)).setText(category != null ? category
                : getString(skins ? R.string.skinMarket : R.string.mapMarket));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        if (category != null) {
            viewPager.setAdapter(new ToolsCategoryFragmentAdapter(getSupportFragmentManager(),
                    market(skins, "0", category), market(skins, "1", category)));
        } else {
            viewPager.setAdapter(new MarketFragmentAdapter(getSupportFragmentManager(),
                    market(skins, "0", null), market(skins, "1", null),
                    PluginMarketFragment.newInstance("0", null),
                    StudioFragment.newInstance(skins ? "skin" : "map", null)));
        }

        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ToolsCategoryActivity.this, MarketSearchActivity.class));
            }
        });
    }

    /**
     * Tab "0" lists by release (grouped by date), tab "1" by download count.
     */
    private static Fragment market(boolean skins, String tab, String category) {
        return skins ? SkinMarketFragment.newInstance(tab, category) : MapMarketFragment.newInstance(tab, category);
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
