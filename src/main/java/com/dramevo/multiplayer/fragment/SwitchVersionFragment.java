/*
 * Shows a swipe-to-refresh list of game versions, a row for the locally installed game, and the
 * progress of downloads reported by broadcasts. onCreate builds the shared list and adapter, and
 * onCreateView binds the views. onActivityCreated then starts a LoadMcVersion task with a false
 * flag, registers the receiver and wires the local "switch" action. Loaded lists come back through
 * postDate into setVersions, whose first call runs onRefresh to start a second load with a true
 * flag. The receiver records percentages per list position in downloadProgress for
 * onViewPairSelected to read, and canRefresh blocks reloads while a download reports progress.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.VersionAdapter;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.interfaces.ViewPairCallback;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchVersionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,ResultCallback<String>,DataPostCallback,ViewPairCallback<TextView,ProgressBar> {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;
    private ListView versionListView;
    /**
     * Owned by this fragment and handed to the adapter in onCreate, so it is only cleared and
     * refilled in place, never reassigned.
     */
    private List<McVersion> versions;
    VersionAdapter versionAdapter;

    private SwipeRefreshLayout refreshLayout;
    private TextView myVersionText;
    private TextView localVersionText;
    private TextView localVersionStateText;
    private LinearLayout localVersionLayout;

    private FragmentInteractionListener listener;

    private DownloadReceiver downloadReceiver;

    Context context;
    /**
     * Becomes true on the first setVersions call, so the automatic onRefresh happens once per
     * fragment instance.
     */
    private boolean loaded=false;
    /**
     * Cleared when a progress broadcast is recorded and set again on copy failure or finish;
     * onRefresh skips loading while it is false.
     */
    boolean canRefresh=true;

    /**
     * Maps a list position to the last nonzero percentage received for it.
     */
    private Map<Integer,Integer> downloadProgress=new HashMap<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SwitchVersionFragment.
     */
    public static SwitchVersionFragment newInstance(String param1, String param2) {
        SwitchVersionFragment fragment = new SwitchVersionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SwitchVersionFragment() {

    }

    /**
     * Needs context and the views to be set, so it is called from onActivityCreated and later
     * callbacks. A stored game version of 0 marks the installed game as the one in use: its label
     * is disabled and the top text shows that version. Any other value leaves the label enabled so
     * it can be clicked to switch.
     */
    final void refreshLocalVersion(){
        if(CommonUtil.isPackageInstalled(context, com.dramevo.minecraft.launcher.McVersion.MC_APK_NAME)){

            localVersionLayout.setVisibility(View.VISIBLE);

            localVersionText.setText(String.format(getString(R.string.localVersion), GameVersionUtil.getMcVersionString(context)));

            if(InfoStore.getInstance(context).getGameVersion() == 0) {
                localVersionStateText.setText(getString(R.string.useEd));
                myVersionText.setText(GameVersionUtil.getMcVersionString(context));
                localVersionStateText.setEnabled(false);
            }else{
                localVersionStateText.setText(getString(R.string.switchNow));
                localVersionStateText.setEnabled(true);
            }
        }else{
            localVersionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in onActivityCreated for three actions. Each branch redraws the list only while
     * the fragment has an activity.
     */
    private class DownloadReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("DownloadProgress")){
                // The percentage is stored under an extra whose key is the position as text, e.g.
                // position 3 reads the int extra "3".
                int position=intent.getIntExtra("position", 0);
                final int progress=intent.getIntExtra(position+"",0);

                // Records a value only if it is nonzero, the fragment is attached, and the value
                // is new or changed. For example, 40 then 40 again is ignored, and 45 updates the
                // map and redraws.
                if(progress!=0&&((downloadProgress.get(position)==null&&getActivity()!=null)
                        ||(downloadProgress.get(position)!=null&&downloadProgress.get(position)!=progress&&getActivity()!=null))){
                    downloadProgress.put(position, progress);
                    versionAdapter.notifyDataSetChanged();
                    // Disables refresh so a reload does not replace the list while positions still
                    // refer to a running download.
                    canRefresh=false;
                }

            }

            if(action.equals("McVersionCopyFailed")){
                if(getActivity()!=null) {
                    CommonUtil.showToastText(SwitchVersionFragment.this.context, getString(R.string.download_failure));
                    versionAdapter.notifyDataSetChanged();
                    canRefresh = true;
                }
            }

            // A finished copy marks the version at the given position as downloaded and stores it,
            // even if the fragment is detached.
            if(action.equals("mcVCopyFinish")){
                int position=intent.getIntExtra("position", 0);
                // Positions above 1000 carry an offset of 1001, e.g. 1003 becomes index 2.
                if(position>1000){
                    position=position-1001;
                }
                // An index past the current list cannot be resolved; refresh is allowed again and
                // nothing is stored.
                if(position>=versions.size()){
                    canRefresh=true;
                    return;
                }
                McVersion version=versions.get(position);
                version.setIsDownLoad(true);
                McVerManage.getInstance(SwitchVersionFragment.this.context).addMcVersion(version);
                canRefresh=true;
                if(getActivity()!=null) {
                    CommonUtil.showToastText(SwitchVersionFragment.this.context, getString(R.string.download_successful));
                    versionAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Called with a row's state text and progress bar. A recorded 45 shows "45%" and sets the bar
     * to 45. Without an entry, only the bar is reset to 0 and the text is left as the adapter set
     * it.
     */
    @Override
    public void onViewPairSelected(TextView versionState,ProgressBar progressBar ,int position){
        if(downloadProgress.get(position)!=null){
            versionState.setText(String.format("%s%%",downloadProgress.get(position)));
            progressBar.setProgress(downloadProgress.get(position));
        }else{
            progressBar.setProgress(0);
        }
    }

    /**
     * The local-row refresh that follows may overwrite this text again when stored game version 0
     * is in use.
     */
    @Override
    public void onResult(String myVersion){
        myVersionText.setText(myVersion);
        refreshLocalVersion();
    }

    /**
     * Stops the spinner and replaces the list contents in place. The loaded flag keeps the load
     * started by onRefresh, which also returns here, from starting another.
     */
    public void setVersions(List<McVersion> ver){
        refreshLayout.setRefreshing(false);
        versions.clear();
        versions.addAll(ver);
        versionAdapter.notifyDataSetChanged();
        if(!loaded){
            loaded=true;
            onRefresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Later callbacks, the receiver and the click listener all use this context.
        context=getActivity();
        myVersionText.setText(GameVersionUtil.getVersionWithoutBuild(context));
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        versionListView.setAdapter(versionAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Runs on the thread-pool executor; its result arrives through postDate.
        LoadMcVersion loadMcVersion= new LoadMcVersion(context,false,this);
        loadMcVersion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        refreshLocalVersion();

        // The null check keeps a recreated view from registering a second receiver; onDestroy and
        // onDetach null the field after unregistering.
        if(downloadReceiver==null){
            downloadReceiver=new DownloadReceiver();
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("DownloadProgress");
            intentFilter.addAction("McVersionCopyFailed");
            intentFilter.addAction("mcVCopyFinish");
            context.registerReceiver(downloadReceiver,intentFilter);
        }

        localVersionStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing 0 selects the installed game. The list is redrawn so rows reflect the
                // change.
                InfoStore.getInstance(context).setGameVersion(0);
                refreshLocalVersion();
                versionAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
        // Created here so setVersions can fill it before any view exists; the adapter gets this
        // fragment twice, as the callbacks it implements.
        versions=new ArrayList<>();

        versionAdapter=new VersionAdapter(getActivity(),versions,R.layout.list_switch_version_item,this,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_switch_version, container, false);

        versionListView= (ListView) view.findViewById(R.id.lv);
        refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
        myVersionText=(TextView)view.findViewById(R.id.tvMyVersion);
        localVersionLayout=(LinearLayout)view.findViewById(R.id.llLocalVersion);
        localVersionText=(TextView)view.findViewById(R.id.tvLocalVersion);
        localVersionStateText=(TextView)view.findViewById(R.id.tvLocalVersionState);

        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters through the activity and nulls the field, so the later onDetach skips a
        // second unregister.
        if(downloadReceiver!=null){
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver=null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if(downloadReceiver!=null){
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver=null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Loads only when the network type is nonzero and no download is reporting. Otherwise it
        // stops the spinner, which would keep spinning after a swipe.
        if(NetworkUtil.getNetworkType(context)!=0&&canRefresh){
            LoadMcVersion loadMcVersion= new LoadMcVersion(context,true,this);
            loadMcVersion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void postDate(Object obj) {
        // Unchecked cast; the loader started above is expected to post a List of McVersion.
        setVersions((List<McVersion>) obj);
    }
}
