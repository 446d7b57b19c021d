/*
 * Builds the create-room form, where the user picks a player cap, game mode, map and join
 * permission from list dialogs. A confirm step then checks the game install and the form before a
 * room is created. onCreate takes an optional initial map name and onCreateView binds the views
 * and click handlers. onActivityCreated then loads the maps and fills the adapters and default
 * texts, so the views must exist before it runs. The choices live in package-visible fields that
 * helper listener classes can reach. Creating a room hands a CreateGameParam to a background task
 * and finishes the host activity, while a nested receiver follows a game-version download.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.MapItem;
import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.minecraft.mceditor.SeedLevelManager;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TitleAdapter;
import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.CreateGameTask;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AppHelper;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CreateRoomFragment extends Fragment {
    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    private FragmentInteractionListener listener;

    //房间名
    EditText roomNameEdit;
    //房间密码
    private EditText passwordEdit;

    //建房确定按钮
    private Button sureButton;

    //描述最大人数
    private final int maxPlayerIndex = 0;
    //游戏模式
    private final int roomModeIndex = 1;
    //描述地图
    private final int roomMapIndex = 2;
    //描述加入房间权限
    private final int joinPermissionIndex = 3;

    //选择模式的控件
    private LinearLayout maxPlayerLayout;
    private LinearLayout roomModeLayout;
    private LinearLayout roomMapLayout;
    private LinearLayout joinPermissionLayout;

    //显示各类型模式的值
    TextView maxPlayerText;
    /**
     * Summary texts for the current choices; confirm treats an empty mode or map text as not yet
     * chosen.
     */
    TextView roomModeText;
    TextView roomMapText;
    TextView joinPermissionText;

    /**
     * One adapter per option list, built in onActivityCreated; showSelectDialog chooses one by
     * select type.
     */
    private TitleAdapter maxPlayerAdapter;
    private TitleAdapter roomModeAdapter;
    private TitleAdapter mapAdapter;
    private TitleAdapter permissionAdapter;

    /**
     * Player caps as text, mode and permission names from GameType, and map names from MapManager
     * in its load order.
     */
    private List<String> maxPlayerList;
    private List<String> roomModeList;
    private List<String> mapNameList;
    private List<String> permissionList;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Map name given as the first newInstance argument; if it matches a loaded map, it overrides
     * the stored selection.
     */
    private String initialMapName;
    private String param1;
    private String param2;

    public CreateRoomFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateRoomFragment.
     */
    public static CreateRoomFragment newInstance(String param1, String param2) {
        CreateRoomFragment fragment = new CreateRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments go in a Bundle so they survive the fragment being recreated, and onCreate
        // reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View createRoomView = inflater.inflate(R.layout.fragment_create_room, container, false);
        initView(createRoomView);

        return createRoomView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentInteractionListener, or attaching fails
            // with a ClassCastException naming the activity.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
            initialMapName = param1;
        }
    }

    Context context;
    Dialog selectDialog;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Later methods, onDestroy and the helper listeners all use context, so they depend on
        // this having run.
        context = getActivity();
        maxPlayerList = new ArrayList<String>();
        roomModeList = GameType.TypeToList();
        // Maps are reloaded each time the form opens, and an empty result triggers a random map
        // and a second load; later code still copes with an empty list.
        MapManager.getInstance().loadAllMap();
        mapNameList = MapManager.getInstance().getAllMapName();
        if(mapNameList.size() == 0){//没有存档显示随机地图
            SeedLevelManager.randomMap();
            MapManager.getInstance().loadAllMap();
            mapNameList = MapManager.getInstance().getAllMapName();
        }
        permissionList = GameType.PermissionTypeToList();

        // Builds ten entries for caps 1 to 10: 1 to 6 are plain numbers and 7 to 10 use the
        // speedRequirementsHigh format, so position p holds cap p + 1.
        for(int i = 1; i < 11; i++){
            if(i < 7){
                maxPlayerList.add(i + "");
            }else {
                maxPlayerList.add(String.format(context.getString(R.string.speedRequirementsHigh), i + ""));
            }
        }

        // The stored code replaces the field default of 3, or becomes 0 if none was stored; it
        // keys the switch flag cleared in onDestroy.
        versionCode = InfoStore.getInstance(context).getLong("defaultVersionUrlCode", 0L);

        mapAdapter = new TitleAdapter(context, mapNameList, R.layout.list_spinner_item_layout);
        roomModeAdapter = new TitleAdapter(context, roomModeList, R.layout.list_spinner_item_layout);
        maxPlayerAdapter = new TitleAdapter(context, maxPlayerList, R.layout.list_spinner_item_layout);
        permissionAdapter = new TitleAdapter(context, permissionList, R.layout.list_spinner_item_layout);

        //初始化文本框的值
        maxPlayerText.setText(String.valueOf(maxPlayer));
        // Shows the defaults of 6 players and permission 0; the mode text stays empty, so confirm
        // asks for a mode until one is picked.
        joinPermissionText.setText(GameType.PermissionToString(permission));

        //初始化地图
        String localSelectMapName = InfoStore.getInstance(context).getString("selectMapName", null);
        // Restores last time's map by name and saves the match again under selectMapName; an
        // unmatched name leaves index 0.
        if(localSelectMapName != null) {
            if (mapNameList != null) {
                if(mapNameList.size() != 0) {
                    for (int i = 0; i < mapNameList.size(); i++) {
                        if (localSelectMapName.equals(mapNameList.get(i))) {
                            selectedMapIndex = i;
                            InfoStore.getInstance(context).putString("selectMapName", mapNameList.get(selectedMapIndex));
                            break;
                        }
                    }
                }
            }
        }
        // Checked after the stored name, so a match here overrides it and becomes the saved
        // choice.
        if(initialMapName != null) {
            if (mapNameList != null) {
                for (int i = 0; i < mapNameList.size(); i++) {
                    if (initialMapName.equals(mapNameList.get(i))) {
                        selectedMapIndex = i;
                        InfoStore.getInstance(context).putString("selectMapName", mapNameList.get(selectedMapIndex));
                        break;
                    }
                }
            }
        }
        // With no maps, the room name uses the whoRoom format with the nickname, and a null
        // nickname shows as the text null. Otherwise the map text and room name both take the
        // selected map's name with a fixed set of substrings removed.
        if(mapNameList == null || mapNameList.size() == 0){
            roomNameEdit.setText(String.format(context.getString(R.string.whoRoom), AccountCenter.NewInstance().getNickName() + ""));
        }else {
            roomMapText.setText(mapNameList.get(selectedMapIndex).replace("(多玩MC盒子授权发布)", "").replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
            roomNameEdit.setText(mapNameList.get(selectedMapIndex).replace("(多玩MC盒子授权发布)", "").replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
        }
    }

    public void onViewClick(View view) {
        // Maps each option row to its dialog type and the create button to confirm; other ids are
        // ignored.
        switch (view.getId()){
            //选择最大人数
            case R.id.llMaxPlayer:
                showSelectDialog(maxPlayerIndex);
                break;
            //选择房间模式
            case R.id.llRoomMode:
                showSelectDialog(roomModeIndex);
                break;
            //选择房间地图
            case R.id.llRoomMap:
                showSelectDialog(roomMapIndex);
                break;
            //选择加入房间的权限
            case R.id.llJoinPermission:
                showSelectDialog(joinPermissionIndex);
                break;
            case R.id.btnSure:
                //建房
                confirm();
                break;
        }
    }

    /**
     * 显示选择下拉框
     */
    private void showSelectDialog(final int selectType){
        // A new Dialog is built on every call and kept in selectDialog, so the cancel listener
        // always closes the latest one.
        View selectView = LayoutInflater.from(context).inflate(R.layout.dialog_create_room_layout, null);
        selectDialog = new Dialog(context, R.style.dialogStyle);
        selectDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        selectDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectDialog.setContentView(selectView);
        selectDialog.setCanceledOnTouchOutside(false);
        ListView selectList = (ListView) selectView.findViewById(R.id.lv);


        // As case labels, maxPlayerIndex and the other index fields must stay final with constant
        // values.
        switch (selectType){
            case maxPlayerIndex:
                selectList.setAdapter(maxPlayerAdapter);
                maxPlayerAdapter.notifyDataSetChanged();

                break;
            case roomModeIndex:
                selectList.setAdapter(roomModeAdapter);
                roomModeAdapter.notifyDataSetChanged();

                break;
            case roomMapIndex:
                selectList.setAdapter(mapAdapter);
                mapAdapter.notifyDataSetChanged();

                break;
            case joinPermissionIndex:
                selectList.setAdapter(permissionAdapter);
                permissionAdapter.notifyDataSetChanged();
                break;
        }
        // The select type is passed along so one item listener class serves all four lists.
        selectList.setOnItemClickListener(new CreateRoomItemClickListener(this, selectType));
        selectView.findViewById(R.id.btnCancel).setOnClickListener(new SelectDialogCancelClickListener(this));
        selectDialog.show();
    }

    private void showCreateConfirm(){
        // Reached only from confirm when the cap is above 6: Sure creates the room, and Cancel
        // only closes the prompt.
        CommonDialog promptDialog = new CommonDialog(context, R.layout.dialog_prompt_layout);
        View promptView = promptDialog.getContentView();
        ((TextView)promptView.findViewById(R.id.tvMsg)).setText(context.getText(R.string.createGameMsg));
        promptView.findViewById(R.id.btnCancel).setOnClickListener(new CreatePromptCancelClickListener(this, promptDialog));
        promptView.findViewById(R.id.btnSure).setOnClickListener(new CreatePromptSureClickListener(this, promptDialog));
        promptDialog.getDialog().show();
    }

    /**
     * 建房
     */
    final void createRoom(){
        // Saves the password typed for this room under roomPassword.
        InfoStore.getInstance(context).putString("roomPassword", passwordEdit.getText().toString());
        // selectedMapIndex is a position in getAllMapName, so this relies on getMapByPosition
        // using the same order.
        MapItem mapItem = MapManager.getInstance().getMapByPosition(selectedMapIndex);
        MapManager.getInstance().setSelectMap(mapItem);


        // Announces game creation to broadcast receivers before the request is built and sent.
        App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.create"));

        CreateGameParam params = new CreateGameParam();
        params.setRoomName(roomNameEdit.getText().toString());
        params.setGameVersion(GameVersionUtil.getVersionWithoutBuild(context));
        params.setGameType(gameType);
        params.setMaxGuest(maxPlayer);
        params.setMapSize((int) mapItem.getSize());
        params.setPassword("" + passwordEdit.getText().toString());
        params.setHostExp((int) AccountCenter.NewInstance().getGrowth());
        params.setHostLevel(AccountCenter.NewInstance().getLevel());
        params.setHostNickName(AccountCenter.NewInstance().getNickName());
        String picUrl = AccountCenter.NewInstance().getPicUrl();
        // An absent or empty avatar URL is sent as the literal text null, for both the host
        // picture and the room picture.
        params.setHostPicUrl(picUrl == null || picUrl.isEmpty() ? "null" : picUrl);
        params.setPicUrl(picUrl == null || picUrl.isEmpty() ? "null" : picUrl);
        // The ids of blocked users are sent with the request.
        params.setBls(BlacklistManage.getInstance(context).getUserIdList());
        // Permission 1 is only logged here, and the value itself is sent as novst just below.
        if(permission == 1){
            Logger.log("Enterlimit");
        }
        params.setNovst(permission);
        if(NewUserUtil.checkNewUser()){
            Logger.log("Newcreateroom");
        }
        // The request runs on the shared thread pool, so this method returns before it completes.
        new CreateGameTask(context, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // The host gets result code 12580 with an empty Intent and then finishes. The button is
        // disabled so a second tap cannot send another request while the activity closes.
        Intent data = new Intent();
        ((Activity)context).setResult(12580, data);
        getActivity().finish();
        sureButton.setEnabled(false);
    }

    /**
     * 房间模式
     */
    int gameType = GameType.types.length + 1;
    /**
     * 最大玩家数量
     */
    int maxPlayer = 6;

    /**
     * 选中地图的位置
     */
    int selectedMapIndex = 0;

    /**
     * 加入房间权限
     */
    int permission = 0;


    final void confirm(){
        // Only the first failing check is reported: in turn no stored game version with the game
        // package missing, a needed game fix, an empty room name, no mode, an empty map text, and
        // last a cap above 6, which needs the prompt.
        if(InfoStore.getInstance(context).getGameVersion() == 0
                && !CommonUtil.isPackageInstalled(context, McVersion.MC_APK_NAME)) {
            AppHelper.showVersionMismatch(context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
        }else if(McVersionManager.isMcFixNeeded()){
            CommonDialog.showFixMc(getActivity());
        }else if(roomNameEdit.getText().toString().length() == 0){
            CommonUtil.showToastText(context, context.getString(R.string.other_input_room_name));
        }else if(roomModeText.getText().length() == 0 || gameType > GameType.types.length){
            CommonUtil.showToastText(context, context.getString(R.string.selectRoomType));
        }else if(roomMapText.getText().toString().length() == 0) {
            CommonUtil.showToastText(context, context.getString(R.string.other_select_map));
        }else if(maxPlayer > 6){
            showCreateConfirm();
        }else {
            createRoom();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the flag GameVersionDownloadClickListener set under "switch" plus the version
        // code, and removes the receiver so it does not outlive the fragment.
        InfoStore.getInstance(context).putBoolean("switch" + versionCode, false);
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    /**
     * Download state shared with GameVersionDownloadClickListener, which sets versionFileName and
     * the receiver, and with DownloadReceiver, which updates these views.
     */
    Button downloadButton;
    ProgressBar progressBar;
    Dialog downloadDialog;
    DownloadReceiver downloadReceiver;
    long versionCode = 3L;
    String versionFileName;

    private void unregisterDownloadReceiver() {
        // The null check makes repeat calls harmless, and resetting the field lets a later tap
        // register a new receiver.
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    private void initView(View layout){
        sureButton = (Button)layout.findViewById(R.id.btnSure);

        roomNameEdit = (EditText) layout.findViewById(R.id.etRoomName);
        passwordEdit = (EditText)layout.findViewById(R.id.etRoomPassword);

        maxPlayerText = (TextView)layout.findViewById(R.id.tvMaxPlayer);
        roomModeText = (TextView)layout.findViewById(R.id.tvRoomMode);
        roomMapText = (TextView)layout.findViewById(R.id.tvRoomMap);
        joinPermissionText = (TextView)layout.findViewById(R.id.tvJoinPermission);

        maxPlayerLayout = (LinearLayout)layout.findViewById(R.id.llMaxPlayer);
        roomModeLayout = (LinearLayout)layout.findViewById(R.id.llRoomMode);
        roomMapLayout = (LinearLayout)layout.findViewById(R.id.llRoomMap);
        joinPermissionLayout = (LinearLayout)layout.findViewById(R.id.llJoinPermission);

        // One shared listener serves the four option rows, and the create button's own listener
        // calls confirm.
        CreateRoomClickListener click = new CreateRoomClickListener(this);

        maxPlayerLayout.setOnClickListener(click);
        roomModeLayout.setOnClickListener(click);
        roomMapLayout.setOnClickListener(click);
        joinPermissionLayout.setOnClickListener(click);
        sureButton.setOnClickListener(new CreateRoomSureClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 监听版本下载的进度和结果
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch checks getActivity, so updates are skipped once the fragment is
            // detached.
            if (action.equals("DownloadProgress") && CreateRoomFragment.this.getActivity() != null) {
                // The progress is read from an extra whose key is the position number as text, so
                // position 2 reads the int extra named 2, with 0 as the default.
                int progress = intent.getIntExtra("" + intent.getIntExtra("position", 0), 0);
                progressBar.setProgress(progress);
            }
            // On a copy failure the download button returns so the user can retry, and the
            // receiver is removed.
            if (action.equals("McVersionCopyFailed") && CreateRoomFragment.this.getActivity() != null) {
                CommonUtil.showToastText(CreateRoomFragment.this.context,
                        CreateRoomFragment.this.context.getString(R.string.download_failure));
                progressBar.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                unregisterDownloadReceiver();
            }
            if (action.equals("mcVCopyFinish") && CreateRoomFragment.this.getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                // On success the version code becomes the stored game version, which confirm
                // checks against 0, and the file's path under external storage is saved as
                // versionPath.
                InfoStore.getInstance(CreateRoomFragment.this.context).setGameVersion((int) versionCode);
                InfoStore.getInstance(CreateRoomFragment.this.context).putString("versionPath",
                        new File(Environment.getExternalStorageDirectory(),
                                "SandBoxOL/McVersion/" + versionFileName).getPath());
                // downloadDialog must already be assigned and showing when this event arrives.
                downloadDialog.dismiss();
                CommonUtil.showToastText(CreateRoomFragment.this.context,
                        CreateRoomFragment.this.context.getString(R.string.download_successful));
                unregisterDownloadReceiver();
            }
        }
    }
}
