/*
 * Shows four task rows built from a server response and lets the user claim the reward for each
 * finished task. onActivityCreated first draws every row as unfinished with no click handlers,
 * then asks WebApi.getTasks to load, passing a TaskLoadCallback that holds this fragment. Whenever
 * taskData is non-null, refreshTasks draws rows one to four from the first four task entries and
 * attaches this fragment as their click listener. A click disables its button and hands the task's
 * 1-based index to claimReward, which sends it to WebApi with a TaskReceiveCallback only if the
 * task is achieved.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.TaskAdvertising;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.models.Tasks;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class TaskFragment extends Fragment implements View.OnClickListener{
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;


     Button signInButton;
     Button createServerButton;
     Button onlineHourButton;
     Button playGameButton;
     private Button huLuXiaButton;
     private RelativeLayout taskAdvertisingLayout;

     private TextView huLuXiaText;

     private TextView growthValueText1,growthValueText2,growthValueText3,growthValueText4,growthValueText5;
     private ImageView heartImage1,heartImage2,heartImage3,heartImage4,heartImage5;
     private ImageView receiveImage1,receiveImage2,receiveImage3,receiveImage4,receiveImage5;

     Context context;
     private InfoStore configManager;
     /**
      * Package-visible; refreshTasks and claimReward read it, and null means no response yet.
      */
     TaskDone taskData;
     private final String signInKey="sign_in_";
     private final String createServerKey="create_server_";
     private final String onlineHourKey="online_an_hour_";
     private final String playGameKey="play_game_";
     private final String huLuXiaKey="hu_lu_xia_";

     private TaskAdvertising advertising=new TaskAdvertising();

    private FragmentInteractionListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TaskFragment.
     */
    public static TaskFragment newInstance(String param1, String param2) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TaskFragment() {
        // Required empty public constructor
    }

    /**
     * Requires the task list to have at least four entries, in the order sign in, create server,
     * online hour, play game. The fifth row's views are never updated here, and the fifth button's
     * listener is cleared in both branches.
     */
    final void refreshTasks(){
        if(taskData != null){
            List<Tasks> tasks=taskData.getTasks().getTasks();

            updateTaskRow(heartImage1,receiveImage1,growthValueText1,signInButton,tasks.get(0).isGot(),tasks.get(0).isAchive());
            updateTaskRow(heartImage2,receiveImage2,growthValueText2,createServerButton,tasks.get(1).isGot(),tasks.get(1).isAchive());
            updateTaskRow(heartImage3,receiveImage3,growthValueText3,onlineHourButton,tasks.get(2).isGot(),tasks.get(2).isAchive());
            updateTaskRow(heartImage4,receiveImage4,growthValueText4,playGameButton,tasks.get(3).isGot(),tasks.get(3).isAchive());

            signInButton.setOnClickListener(this);
            createServerButton.setOnClickListener(this);
            onlineHourButton.setOnClickListener(this);
            playGameButton.setOnClickListener(this);
            huLuXiaButton.setOnClickListener(null);
        }else{
            updateTaskRow(heartImage1,receiveImage1,growthValueText1,signInButton,false,false);
            updateTaskRow(heartImage2,receiveImage2,growthValueText2,createServerButton,false,false);
            updateTaskRow(heartImage3,receiveImage3,growthValueText3,onlineHourButton,false,false);
            updateTaskRow(heartImage4,receiveImage4,growthValueText4,playGameButton,false,false);
            signInButton.setOnClickListener(null);
            createServerButton.setOnClickListener(null);
            onlineHourButton.setOnClickListener(null);
            playGameButton.setOnClickListener(null);
            huLuXiaButton.setOnClickListener(null);
        }

    }

    /**
     * taskIndex is 1-based, so 3 reads entry 2, the online-hour task. Only reached from onClick,
     * whose listeners are set only when taskData is non-null. An unfinished task shows a toast
     * instead of a request.
     */
    private void claimReward(final int taskIndex){
        if(taskData.getTasks().getTasks().get(taskIndex-1).isAchive()){
            WebApi.signInOrGainGrowth(context, taskIndex, new TaskReceiveCallback(this,taskIndex));
        }else{
            CommonUtil.showToastText(context,context.getString(R.string.taskDoNotFinish));
        }
    }

    /**
     * A claimed task hides its button and shows the check image, with heart and growth text
     * disabled. An unclaimed task shows the button, enabled only when the task is achieved.
     */
    private void updateTaskRow(ImageView heart, ImageView check, TextView growth, Button btn,
                               boolean isGot, boolean isAchive) {
        if (isGot) {
            heart.setEnabled(false);
            growth.setEnabled(false);
            btn.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
        } else {
            heart.setEnabled(true);
            growth.setEnabled(true);
            check.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            if (!isAchive) {
                btn.setEnabled(false);
            } else {
                btn.setEnabled(true);
            }
        }
    }



    /**
     * The result is handled by TaskLoadCallback, which holds a reference to this fragment.
     */
    private void loadTasks(){
        WebApi.getTasks(context, new TaskLoadCallback(this));
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context=getActivity();
        configManager=InfoStore.getInstance(context);

        // Draws the empty state before the request so the rows never show stale layout defaults
        // while loading.
        refreshTasks();
        loadTasks();
    }

    @Override
    public void onAttach(Activity activity) {
        // A host activity that does not implement the listener fails here with a
        // ClassCastException naming it.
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
        // Each button is disabled before its request is sent, so repeated taps cannot send the
        // same claim twice.
        switch (v.getId()){
            case R.id.btnSignIn:
                signInButton.setEnabled(false);
                claimReward(1);
                break;
            case R.id.btnCreateServer:
                createServerButton.setEnabled(false);
                claimReward(2);
                break;
            case R.id.btnOnlineAnHour:
                onlineHourButton.setEnabled(false);
                claimReward(3);
                break;
            case R.id.btnPlayGame:
                playGameButton.setEnabled(false);
                claimReward(4);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_task, container, false);

        signInButton =(Button) view.findViewById(R.id.btnSignIn);
        createServerButton =(Button)view.findViewById(R.id.btnCreateServer);
        onlineHourButton =(Button)view.findViewById(R.id.btnOnlineAnHour);
        playGameButton =(Button)view.findViewById(R.id.btnPlayGame);
        huLuXiaButton =(Button)view.findViewById(R.id.btnHuLuXia);
        taskAdvertisingLayout=(RelativeLayout)view.findViewById(R.id.rlTaskAdvertising);
        huLuXiaText=(TextView)view.findViewById(R.id.tvHuLuXia);

        growthValueText1=(TextView)view.findViewById(R.id.tvGrowthValueAdd);
        growthValueText2=(TextView)view.findViewById(R.id.tvGrowthValueAdd2);
        growthValueText3=(TextView)view.findViewById(R.id.tvGrowthValueAdd3);
        growthValueText4=(TextView)view.findViewById(R.id.tvGrowthValueAdd4);
        growthValueText5=(TextView)view.findViewById(R.id.tvGrowthValueAdd5);

        heartImage1=(ImageView)view.findViewById(R.id.ivHeart);
        heartImage2=(ImageView)view.findViewById(R.id.ivHeart2);
        heartImage3=(ImageView)view.findViewById(R.id.ivHeart3);
        heartImage4=(ImageView)view.findViewById(R.id.ivHeart4);
        heartImage5=(ImageView)view.findViewById(R.id.ivHeart5);

        receiveImage1=(ImageView)view.findViewById(R.id.ivReceivePre);
        receiveImage2=(ImageView)view.findViewById(R.id.ivReceivePre2);
        receiveImage3=(ImageView)view.findViewById(R.id.ivReceivePre3);
        receiveImage4=(ImageView)view.findViewById(R.id.ivReceivePre4);
        receiveImage5=(ImageView)view.findViewById(R.id.ivReceivePre5);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    }

}
