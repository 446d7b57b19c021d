/*
 * Edits a user profile (nickname, introduction, sex, birthday and avatar) and submits it either as
 * a new registration or as an update, depending on the mode argument. onCreate reads the
 * arguments, onCreateView binds the views, and onActivityCreated sets the context before calling
 * applyMode, which fills the views and therefore needs both steps done first. Choosing an avatar
 * runs through request code 1 (gallery pick), then request code 2 (crop into a fixed temp file),
 * and then decoding, display and upload. The sex label, the birthday label and the birthday string
 * are static, so helper classes such as SexSureClickListener and the date picker can reach them.
 */
package com.dramevo.multiplayer.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.UpdateUserIconTask;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.ImageUtil;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.WheelView;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

import java.io.File;
import java.util.Arrays;

public class UpdateUserInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Fixed crop output location on external storage; startCrop deletes it before each crop, so
     * its existence afterwards shows that the crop wrote a result.
     */
    private static File tempIconFile;
    private static Uri tempIconUri;

    static {
        tempIconFile = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/Icon/temp.jpg");
        tempIconUri = Uri.fromFile(tempIconFile);
    }

    /**
     * These labels are static so that other classes can update them; onDestroyView clears them
     * only when they still belong to this fragment's view.
     */
    public static TextView sexTextView, birthdayTextView;
    /**
     * Initialized to today's date and reset by applyMode; it is passed to DateSelectFragment and
     * submitted in the form.
     */
    public static String birthday = CommonUtil.getCurrentDate();
    private String argument1;
    private String argument2;
    private String token;
    String picUrl;
    /**
     * Read from "param3"; applyMode handles 0, 1 and 3, and submitProfile treats 0 as registration
     * and any other value as an update.
     */
    int mode;
    private String secondArgument;
    int defaultSex;
    private final int permissionRequestCode = 123;
    private RoundImageView iconView;
    private EditText introduceInput, nickNameInput;
    private LinearLayout birthdayLayout, sexLayout;
    private FragmentInteractionListener interactionListener;

    Context context;
    Button sureButton;

    private String nickName = "";

    /**
     * Defaults to 2, the same value as defaultSex, so the wheel and the label start on the same
     * entry.
     */
    int sex = 2;

    public UpdateUserInfoFragment() {
        defaultSex = 2;
    }

    public static UpdateUserInfoFragment newInstance(String param1, String param2, int mode, String token) {
        UpdateUserInfoFragment fragment = new UpdateUserInfoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putInt("param3", mode);
        args.putString("param4", token);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Modes 0 and 3 reset sex to 2 and birthday to today, and show the age computed from that
     * date. Mode 1 fills every field from the AccountCenter cache. Any other mode leaves the views
     * as they were inflated.
     */
    private void applyMode() {
        AccountCenter cache = null;
        switch (mode) {
            case 0:
                sex = 2;
                birthday = CommonUtil.getCurrentDate();
                sexTextView.setText(SexType.sexToString(sex));
                birthdayTextView.setText(CommonUtil.getAgeFromString(context, birthday));
                break;
            case 1:
                cache = AccountCenter.NewInstance();
                sex = cache.getSex();

                sexTextView.setText(SexType.sexToString(sex));
                nickNameInput.setText(cache.getNickName());

                // A missing cached birthday falls back to today, so birthday is never null when it
                // is submitted or passed to the date picker.
                birthday = (cache.getBirthday() == null) ? (CommonUtil.getCurrentDate()) : (cache.getBirthday());
                // Keeping the cached URL means an update resends the existing avatar unless a new
                // one has been uploaded.
                picUrl = cache.getPicUrl();
                introduceInput.setText(cache.getDetails());

                birthdayTextView.setText(AccountCenter.NewInstance().getAgeString(context));
                ImageHelper.loadRoundHead(context, iconView, picUrl);
                break;
            case 3:
                sex = 2;
                birthday = CommonUtil.getCurrentDate();
                sexTextView.setText(SexType.sexToString(sex));
                birthdayTextView.setText(CommonUtil.getAgeFromString(context, birthday));
                break;
        }
    }

    /**
     * Deleting the old temp file first is what makes the existence check in onActivityResult
     * meaningful for this crop.
     */
    private void startCrop(Uri imageUri, int requestCode) {
        if (tempIconFile.exists()) {
            tempIconFile.delete();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("corp", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false, the 300x300 JPEG is written to tempIconUri instead of coming
        // back inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempIconUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, requestCode);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        // applyMode runs here because it needs both the context and the views bound in
        // onCreateView.
        applyMode();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap iconBitmap;
        // Request 1 is the gallery pick from pickImage; its URI is resolved by ImageUtil and
        // passed to the crop as request 2.
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    startCrop(ImageUtil.resolveImageUri(context, uri), 2);
                }
            }
        } else if (requestCode == 2) {

            // A missing file means the crop produced nothing, and a null decode means the file
            // could not be read; both cases show the same toast.
            if (tempIconFile.exists()) {
                iconBitmap = ImageUtil.decodeBitmap(context, tempIconUri);
                if (iconBitmap != null) {
                    iconView.setImageBitmap(iconBitmap);
                    // The upload reads ImageUtil.iconData and ImageUtil.iconKey and runs on the
                    // thread pool executor, so it does not wait behind other serial AsyncTasks;
                    // the Qiniu handler receives the result.
                    new UpdateUserIconTask(iconUploadCallback, ImageUtil.iconData, ImageUtil.iconKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonUtil.showToastText(context, context.getString(R.string.icon_select_fails));
                }

            } else {

                CommonUtil.showToastText(context, context.getString(R.string.icon_select_fails));
            }
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            interactionListener = (com.dramevo.multiplayer.interfaces.FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    public void onClick(View v) {
        String inputStr;
        switch (v.getId()) {
            case R.id.btnSure:
                String nameStr = nickNameInput.getText().toString();
                inputStr = introduceInput.getText().toString();

                // Same guard as the password screen: the button is disabled during the check,
                // re-enabled on an empty nickname, and left disabled once the profile has been
                // submitted.
                sureButton.setEnabled(false);
                if (nameStr.length() == 0) {
                    CommonUtil.showToastText(context, getString(R.string.inputNickName));
                    sureButton.setEnabled(true);
                    return;
                }
                submitProfile(inputStr, nameStr);

                break;
            case R.id.llGotoDateOfBirth:

                // The cast requires the host to be an AppCompatActivity; the picker opens on the
                // current static birthday.
                DateSelectFragment.newInstance(birthday, null).show(((AppCompatActivity) context).getSupportFragmentManager(), null);
                break;
            case R.id.llGotoSex:
                showSexDialog();
                break;
            case R.id.ivIcon:
                // select icon from gallery
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // Both permissions must be granted; otherwise they are requested, and since
                    // onRequestPermissionsResult only calls super, the gallery opens on a later
                    // tap once both are granted.
                    if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                    } else {
                        pickImage();
                    }
                } else {
                    pickImage();
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");
            mode = getArguments().getInt("param3");
            token = getArguments().getString("param4");

            // A null first argument becomes "", so nickName is never null when it is used in
            // submitProfile.
            nickName = argument1 == null ? "" : argument1;
            secondArgument = argument2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_user_info, container, false);
        sureButton = (Button) view.findViewById(R.id.btnSure);
        iconView = (RoundImageView) view.findViewById(R.id.ivIcon);
        sexTextView = (TextView) view.findViewById(R.id.tvSex);
        birthdayTextView = (TextView) view.findViewById(R.id.tvDateOfBirth);
        introduceInput = (EditText) view.findViewById(R.id.etIntroduce);
        nickNameInput = (EditText) view.findViewById(R.id.etNickName);
        birthdayLayout = (LinearLayout) view.findViewById(R.id.llGotoDateOfBirth);
        sexLayout = (LinearLayout) view.findViewById(R.id.llGotoSex);

        sureButton.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        iconView.setOnClickListener(this);

        return view;
    }

    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null) {
            // Another instance may have replaced the static labels, so a label is nulled only when
            // it is this view's own widget.
            if (sexTextView == view.findViewById(R.id.tvSex)) {
                sexTextView = null;
            }
            if (birthdayTextView == view.findViewById(R.id.tvDateOfBirth)) {
                birthdayTextView = null;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The parameter nickName is the typed name, while this.nickName is the first argument. Mode 0
     * builds the seven-field registration form with both names and secondArgument, and other modes
     * build the five-field form.
     */
    private void submitProfile(String details, String nickName) {
        RegisterForm form;
        if (mode == 0) {
            form = new RegisterForm(sex, this.nickName, picUrl, details, birthday, nickName, secondArgument);
        } else {
            form = new RegisterForm(sex, picUrl, details, birthday, nickName);
        }

        // The start time is handed to UpdateUserInfoCallback together with this fragment.
        long startTime = System.currentTimeMillis();

        WebApi.registerOrSaveProfile(context, mode, this.nickName, token, form, new UpdateUserInfoCallback(this, startTime));
    }

    private void pickImage() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // Request code 1 is the code that onActivityResult treats as a finished gallery pick.
        startActivityForResult(Intent.createChooser(i, getString(R.string.select_icon)), 1);
    }

    /**
     * Created together with the fragment, so the upload started in onActivityResult always has a
     * handler bound to this instance.
     */
    private com.qiniu.android.storage.UpCompletionHandler iconUploadCallback = new AvatarUploadCallback(this);

    Dialog sexDialog;

    /**
     * A new dialog is built on each call and replaces sexDialog, which both click listeners
     * dismiss.
     */
    private void showSexDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_select_sex, null);
        sexDialog = new Dialog(context, R.style.dialogStyle);
        sexDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置窗口背景
        sexDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sexDialog.setContentView(inflate);
        // Touches outside the dialog do not close it.
        sexDialog.setCanceledOnTouchOutside(false);

        WheelView dpSelectSex = (WheelView) inflate.findViewById(R.id.dpSelectSex);
        // The wheel starts on the currently committed sex, not on the last scrolled value.
        dpSelectSex.setSelection(sex);
        dpSelectSex.setItems(Arrays.asList(SexType.getSexDate()));
        dpSelectSex.setOnWheelViewListener(new WheelSelectListener(this));

        inflate.findViewById(R.id.tvQuit).setOnClickListener(new SexQuitClickListener(this));
        // Commits defaultSex, which the wheel listener updates; without a scroll it stays at 2.
        inflate.findViewById(R.id.btnSure).setOnClickListener(new SexSureClickListener(this));

        sexDialog.show();
    }
}
