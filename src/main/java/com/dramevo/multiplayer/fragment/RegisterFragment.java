/*
 * Collects an account, a password and its confirmation for registration, plus agreement to the
 * user protocol. Tapping Go checks locally that both account and password are at least 6
 * characters and that the two passwords match. It then asks WebApi.userExist, passing a
 * RegisterExistCallback that holds the fragment and the credentials. The protocol text is read
 * from an asset on a background thread into a dialog whose buttons set the agreement checkbox.
 * openSpringboard opens SpringboardActivity for a result with the uid and password.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RegisterFragment extends Fragment implements View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;
    private EditText confirmInput;
    CheckBox protocolCheck;
    private TextView protocolText;
    Button goButton;


    /**
     * Read from the "param1" and "param2" arguments when present.
     */
    private String initialAccount;
    private String initialPassword;

    /**
     * Assigned in onActivityCreated, so the toast, dialog and keyboard helpers need the activity
     * to be created first.
     */
    Context context;

    private FragmentInteractionListener listener;

    public RegisterFragment() {
        // Required empty public constructor
    }

    /**
     * Starts SpringboardActivity with springboardType 10, updateType 0 and the register label as
     * the nickname. Its result returns to this fragment with request code 1234.
     */
    final void openSpringboard(String uid,String password) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", 10);
        intent.putExtra("nickName", context.getString(R.string.register));
        intent.putExtra("uid", uid);
        intent.putExtra("password", password);
        intent.putExtra("updateType", 0);
        startActivityForResult(intent, 1234);
    }
    private void bindListeners() {
        // The listener is installed before the box is checked, so it sees that change; setChecked
        // fires only when the state actually changes.
        protocolCheck.setOnCheckedChangeListener(new RegisterCheckedChangeListener(this));
        protocolCheck.setChecked(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialAccount = getArguments().getString("param1");
            initialPassword = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView= inflater.inflate(R.layout.fragment_register, container, false);
        goButton=(Button)contentView.findViewById(R.id.btnGo);
        accountInput=(EditText)contentView.findViewById(R.id.etAccount);
        passwordInput=(EditText)contentView.findViewById(R.id. etPassword);
        confirmInput=(EditText)contentView.findViewById(R.id. etConfirmPassword);
        protocolCheck=(CheckBox)contentView.findViewById(R.id.cbProtocol);
        protocolText=(TextView)contentView.findViewById(R.id.tvProtocol);

        goButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context=getActivity();


        bindListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement the interface fails here with a
            // ClassCastException naming the activity.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnGo:
                hideKeyboard();

                // Disabled to block repeated taps. Each local validation failure enables it again,
                // while the server-check path leaves it disabled here.
                goButton.setEnabled(false);

                final String account=accountInput.getText().toString();
                final String password=passwordInput.getText().toString();
                String cp=confirmInput.getText().toString();
                // The checks run in order: account, then password, then confirmation. For example,
                // a 5-character account shows uid_short even if the passwords differ.
                if(account.length()<6)
                {
                    goButton.setEnabled(true);
                    CommonUtil.showToastText(context, getString(R.string.other_uid_short));
                }
                else if(password.length()<6)
                {
                    goButton.setEnabled(true);
                    CommonUtil.showToastText(context, getString(R.string.other_password_short));
                }
                else if(!cp.equals(password))
                {
                    goButton.setEnabled(true);
                    CommonUtil.showToastText(context, getString(R.string.other_password_not_equal));
                }
                else
                {
                    WebApi.userExist(context, account, new RegisterExistCallback(this,account, password));
                }
                break;
            case R.id.tvProtocol:
                showProtocolDialog();
                break;
        }
    }

    private void showProtocolDialog()
    {
        // The message view shows the inABatch text until the protocol task replaces it.
        final CommonDialog dialog=new CommonDialog(context, R.layout.dialog_title_prompt_scroll_layout);
        View view=dialog.getContentView();

        TextView tvMsg=(TextView)view.findViewById(R.id.tvMsg);
        TextView tvTitle=(TextView)view.findViewById(R.id.tvTitle);
        tvMsg.setText(getString(R.string.inABatch));
        tvTitle.setText(getString(R.string.dialog_user_agreement));

        // Runs on the thread pool rather than the default serial executor, so the read does not
        // wait behind other AsyncTasks.
        new ProtocolLoadTask(tvMsg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();

                // Declining the agreement unchecks the box and disables Go.
                protocolCheck.setChecked(false);
                goButton.setEnabled(false);
            }
        });

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();

                protocolCheck.setChecked(true);
            }
        });

        dialog.getDialog().show();
    }

    public void showKeyboard()
    {
        accountInput.requestFocus();
        InputMethodManager m=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the keyboard to open even without an explicit user request.
        m.showSoftInput(accountInput, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the account field.
        imm.hideSoftInputFromWindow(accountInput.getWindowToken() ,0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * doInBackground reads the asset on a worker thread through readProtocol, and onPostExecute
     * sets the text on the main thread. As an inner class it calls the fragment's getResources.
     */
    private class ProtocolLoadTask extends AsyncTask
    {
        private TextView textView;

        public ProtocolLoadTask(TextView textView)
        {
            this.textView=textView;
        }

        protected String readProtocol(Void... param)
        {
            // An IOException leaves the result empty, so the dialog text is cleared. Otherwise
            // each line ends with a newline.
            String result = "";
            try {
                InputStream is = getResources().getAssets().open("mc_pe_online_protocol.txt");
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader br = new BufferedReader(isr);

                String line;
                StringBuffer buffer = new StringBuffer();
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                br.close();
                isr.close();
                is.close();
                result = buffer.toString();
            } catch (IOException e) {
                Log.e("NexFragment", "读取数据失败。。。" + e.toString());
            }
            return result;
        }

        protected void showProtocol(String result)
        {
            textView.setText(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return readProtocol((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showProtocol((String)o);
        }
    }
}
