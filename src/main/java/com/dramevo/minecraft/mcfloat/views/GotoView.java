/*
 * Tab with three saved location labels and three buttons, all handled by one GotoClickListener.
 * hostButton is shown only to the host. Each time the tab is shown, the labels are reloaded from
 * the stored locations.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.router.McController;
import com.nehtener.minemultiplayer.R;

public class GotoView extends FloatBaseView {

    public GotoView(Context context, View rootView) {
        super(context, rootView, R.id.goto_layout);
    }

    private Button hostButton;
    private TextView location1Text;
    private TextView location2Text;
    private TextView location3Text;
    private Button killButton;
    private Button backButton;

    @Override
    public void initViews(){
        // One listener serves all six views, so it must tell them apart by the view it receives.
        GotoClickListener listener = new GotoClickListener(this);
        this.hostButton = (Button)this.rootView.findViewById(R.id.btnSetDelivery);
        this.killButton = (Button)this.rootView.findViewById(R.id.btnKillMyself);
        this.backButton = (Button)this.rootView.findViewById(R.id.btnBackToRebirth);
        this.location1Text = (TextView)this.rootView.findViewById(R.id.txt_location_1);
        this.location2Text = (TextView)this.rootView.findViewById(R.id.txt_location_2);
        this.location3Text = (TextView)this.rootView.findViewById(R.id.txt_location_3);
        this.location1Text.setOnClickListener(listener);
        this.location2Text.setOnClickListener(listener);
        this.location3Text.setOnClickListener(listener);
        this.hostButton.setOnClickListener(listener);
        this.killButton.setOnClickListener(listener);
        this.backButton.setOnClickListener(listener);
        // Decided once here; the role is not checked again when the tab is shown.
        if(McController.NewInstance(this.context).isHost()) {
            this.hostButton.setVisibility(0);
        } else {
            this.hostButton.setVisibility(8);
        }

    }

    @Override
    public void show(){
        super.show();

        // Reloaded on every show so values stored since the last show appear; a slot with no
        // stored value keeps the text it already had.
        String location1 = WorldMapHelper.getPrefLocaiton("LOCATION_1");
        String location2 = WorldMapHelper.getPrefLocaiton("LOCATION_2");
        String location3 = WorldMapHelper.getPrefLocaiton("LOCATION_3");
        if(location1 != null) {
            this.location1Text.setText(location1);
        }

        if(location2 != null) {
            this.location2Text.setText(location2);
        }

        if(location3 != null) {
            this.location3Text.setText(location3);
        }

    }
}
