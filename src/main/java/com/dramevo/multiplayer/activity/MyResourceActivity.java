package com.dramevo.multiplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.dramevo.multiplayer.adapter.MyResourceFragmentAdapter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.ToolsTabType;
import com.dramevo.multiplayer.fragment.ToolsFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.FileUtils;
import com.dramevo.multiplayer.util.ZipExtractor;
import com.dramevo.multiplayer.view.PopupMenu;
import com.nehtener.minemultiplayer.R;

import java.io.File;

/**
 * The maps and skins on the device (two ToolsFragment pages). Its menu imports a world zip chosen
 * in FileChooserActivity, switches the page on show into delete mode, and opens the skin or map
 * market; a map taken from the market to create a room closes this screen too.
 */
public class MyResourceActivity extends AppCompatActivity implements FragmentInteractionListener, PopupMenu.OnItemClickListener {
    private static final int IMPORT_RESOURCE = 1;

    Context context;
    ToolsFragment resourceList;
    private ToolsFragment skinList;
    private ViewPager viewPager;
    private ResourceHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        handler = new ResourceHandler(this);

        resourceList = ToolsFragment.newInstance(ToolsTabType.MAP + "", null);
        skinList = ToolsFragment.newInstance(ToolsTabType.SKIN + "", null);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyResourceFragmentAdapter(getSupportFragmentManager(), resourceList, skinList));

        findViewById(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(MyResourceActivity.this);
                menu.setItemClickListener(MyResourceActivity.this);
                menu.showAt(R.id.ivMore);
            }
        });
    }

    @Override
    public void onClick(PopupMenu.MenuItem item, View itemView) {
        if (itemView == null) {
            return;
        }
        switch (itemView.getId()) {
            case R.id.tvImportResource:
                Intent chooser = new Intent(this, FileChooserActivity.class);
                chooser.setType("application/zip");
                startActivityForResult(chooser, IMPORT_RESOURCE);
                break;
            case R.id.tvDeleteResource:
                int page = viewPager.getCurrentItem();
                (page == ToolsTabType.MAP ? resourceList : skinList).getCallback().onStatusChanged(true, page);
                break;
            case R.id.tvSkinMarket:
            case R.id.tvMapMarket:
                Intent market = new Intent(this, ToolsCategoryActivity.class);
                market.putExtra("marketType", itemView.getId() == R.id.tvSkinMarket
                        ? ToolsTabType.skinMarket : ToolsTabType.mapMarket);
                startActivityForResult(market, IntConstant.GOTO_MARKET);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMPORT_RESOURCE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            importWorld(FileUtils.uriToFile(data.getData()));
        } else if (requestCode == IntConstant.GOTO_MARKET && resultCode == IntConstant.FINISH_MARKET) {
            finish();
        }
    }

    /**
     * Unzips off the main thread into the worlds folder; ResourceHandler gets 0 when a world
     * came out of it, else 1.
     */
    private void importWorld(final File zip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File worlds = new File(Environment.getExternalStorageDirectory(), ToolsTabType.mapPath);
                worlds.mkdirs();
                String levelDir = ZipExtractor.unzip(zip.getPath(), worlds.getPath() + File.separator);
                handler.sendEmptyMessage(levelDir.length() > 0 ? 0 : 1);
            }
        }).start();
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
