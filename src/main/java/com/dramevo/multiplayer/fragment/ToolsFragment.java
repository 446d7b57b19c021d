/*
 * Lists local items of one type, chosen by the first argument, and offers a selection mode for
 * deleting them. Each LoadTools task runs on the thread-pool executor and returns through
 * onListResult, which refills the shared list in place. A load starts in onActivityCreated and
 * again on every onResume. onStatusChanged, reachable through getCallback, switches the adapter
 * into selection mode and shows the operation bar. There the user can check all, cancel, or
 * confirm. Confirming clears stored info, cache entries and files for each checked item, then
 * reloads the list.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dramevo.multiplayer.adapter.ToolsAdapter;
import com.dramevo.multiplayer.data.loader.LoadTools;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ListResultCallback;
import com.dramevo.multiplayer.interfaces.StatusCallback;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends Fragment implements View.OnClickListener,StatusCallback,ListResultCallback<LocalToolsItem> {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;

    private ListView listView;
    private LinearLayout operationLayout;
    private Button selectAllButton,cancelButton,sureButton;

    private InfoStore configManager;
    private Context context;
    private ToolsAdapter toolsAdapter;
    /**
     * Created in onCreate and shared with the adapter; only cleared and refilled, never replaced.
     */
    private List<LocalToolsItem> items;
    private FragmentInteractionListener listener;
    /**
     * Parsed from the first argument and stays 0 without arguments. It picks the LoadTools type
     * and the preference key prefix.
     */
    private int type=0;

    /**
     * Toggle state of the select-all button; the cancel action does not reset it.
     */
    boolean allSelected=false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ToolsFragment.
     */
    public static ToolsFragment newInstance(String param1, String param2) {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ToolsFragment() {
        // Required empty public constructor
    }

    private void selectAllItems(){
        for(LocalToolsItem item:items){
            item.setIsCheck(true);
        }
        toolsAdapter.notifyDataSetChanged();
    }

    private void deselectAllItems(){
        for(LocalToolsItem item:items){
            item.setIsCheck(false);
        }
        toolsAdapter.notifyDataSetChanged();
    }

    /**
     * Type 1 gives "skinInfo"; 0 and any other value give "mapInfo".
     */
    private String getInfoKey(){
        String result;
        switch (type){
            case 0:
                result="mapInfo";
                break;
            case 1:
                result="skinInfo";
                break;
            default:
                result="mapInfo";
                break;
        }
        return result;
    }

    /**
     * Lets other code switch this fragment into selection mode through the StatusCallback
     * interface.
     */
    public StatusCallback getCallback(){
        return this;
    }

    /**
     * Uses the argument rather than the field, so the list can be filled with another type while
     * deletions still use the field's type.
     */
    public void loadItems(int type){
        LoadTools loadTools= new LoadTools(context,type,this);
        loadTools.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onListResult(List<LocalToolsItem> result) {
        // A null result leaves the current items in place but still redraws.
        if(result!=null){
            items.clear();
            items.addAll(result);
        }
        toolsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStatusChanged(boolean lock, int type) {
        // The parameter shadows the field. Only 0 and 1 change the adapter mode, yet the operation
        // bar is shown for any value.
        switch (type){
            case 0:
                toolsAdapter.updateMode(lock,type);
                break;
            case 1:
                toolsAdapter.updateMode(lock,type);
                break;
        }

        operationLayout.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);

        toolsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context was already set in onCreate, so it is usable here.
        configManager=InfoStore.getInstance(context);
        listView.setAdapter(toolsAdapter);

        LoadTools loadTools= new LoadTools(context,type,this);
        loadTools.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Leaves selection mode, unchecks every item and hides the bar.
            case R.id.btnCancel:
                toolsAdapter.updateMode(false,type);
                deselectAllItems();
                sureButton.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                break;
            case R.id.btnSelectAll:
                if(allSelected){
                    deselectAllItems();
                    allSelected=false;
                    selectAllButton.setText(getString(R.string.selectAll));
                }else{
                    selectAllItems();
                    allSelected=true;
                    selectAllButton.setText(getString(R.string.selectAllNot));
                }
                break;
            case R.id.btnSure:
                // Read once before the loop. If a checked item's level name matches the stored
                // info name, that info is reset to zeros and empty strings.
                WebMapItem info=configManager.getWebMapItem(getInfoKey());
                int deleteCounts=0;

                // Fetched once; for each checked item only the first cache entry with the same
                // level name is removed.
                List<LocalToolsItem> cacheItems=CacheManager.getInstance(context).listLocalToolsByType(type);

                for(LocalToolsItem item:items){
                    if(item.getIsCheck()){
                        File file=new File(item.getPath());
                        String fileName=item.getLevelName();

                        if(fileName.equals(info.getName())){
                            configManager.saveInfoByName(getInfoKey(), 0, "", 0, "", "");
                        }

                        for(LocalToolsItem localToolsItem:cacheItems){
                            if(fileName.equals(localToolsItem.getLevelName())){
                                CacheManager.getInstance(context).deleteLocalTool(localToolsItem);
                                break;
                            }
                        }

                        // The key written is itself read from a string preference named by the
                        // info key plus the level name, and the value stored there is set to -1.
                        configManager.putLong(configManager.getStringPref(getInfoKey()+item.getLevelName()),-1);

                        if(CommonUtil.deleteRecursive(file)){
                            deleteCounts++;
                        }
                    }
                }

                // Reloads only if at least one file was deleted. If checked files all failed to
                // delete, the same "select files" toast is shown as when nothing is checked.
                if(deleteCounts!=0){
                    CommonUtil.showToastText(context,getString(R.string.other_delete_success));

                    LoadTools loadTools= new LoadTools(context,type,this);
                    loadTools.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    CommonUtil.showToastText(context,getString(R.string.select_files));
                }

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
            // A non-numeric first argument makes parseInt throw a NumberFormatException.
            type=Integer.parseInt(firstParam);
        }

        items=new ArrayList<>();
        // Taken here rather than in onActivityCreated because the adapter built on the next line
        // needs it.
        context=getActivity();
        toolsAdapter=new ToolsAdapter(context,items,type,false,R.layout.list_tools_item_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_tools, container, false);
        listView=(ListView) view.findViewById(R.id.lv);
        operationLayout=(LinearLayout)view.findViewById(R.id.llOperationType);
        selectAllButton=(Button)view.findViewById(R.id.btnSelectAll);
        cancelButton=(Button)view.findViewById(R.id.btnCancel);
        sureButton=(Button)view.findViewById(R.id.btnSure);

        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Both stay hidden until onStatusChanged enters selection mode.
        operationLayout.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the first display starts two loads, this one and the one
        // from onActivityCreated.
        LoadTools loadTools= new LoadTools(context,type,this);
        loadTools.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
