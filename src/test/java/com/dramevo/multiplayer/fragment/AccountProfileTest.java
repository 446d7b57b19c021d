/*
 * Runs the logged-in account screens against the server StandInServer starts: editing the profile
 * with an uploaded avatar and birthday, changing the password, linking a phone and an email,
 * resetting the password by SMS or mail, the "me" rows with logout, and the daily sign-in. Most
 * tests follow a screen's started intent into a new SpringboardActivity, whose "springboardType"
 * extra picks the screen. Each test drives its views by click and by the helpers of
 * AccountLoginTest. It then reads the outcome from toasts, dialogs, started intents or
 * AccountCenter. The account stored in AccountCenter is shared state that each test clears
 * afterwards.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.UserActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.webapi.HttpRequest;
import com.dramevo.standin.StandInServer;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static com.dramevo.multiplayer.activity.AccountLoginTest.await;
import static com.dramevo.multiplayer.activity.AccountLoginTest.loggedIn;
import static com.dramevo.multiplayer.activity.AccountLoginTest.toast;
import static com.dramevo.multiplayer.activity.AccountLoginTest.type;
import static com.dramevo.multiplayer.activity.AccountLoginTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One's own account after login: the profile with its avatar, the password, phone and email, and
 * the "me" rows, each on the screen SpringboardActivity opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, so every request the screens and the tests make
        // has a server to answer it.
        StandInServer.start();
    }

    @After
    public void signOut() {
        // The logged-in account is static, so without this reset a test's account would still be
        // signed in when the next test starts.
        AccountCenter.setObject(null);
    }

    private static SpringboardActivity springboard(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist on return; used to follow an intent another screen started.
        return Robolectric.buildActivity(SpringboardActivity.class, intent).setup().get();
    }

    private static SpringboardActivity springboard(int type) {
        // The rows test below maps the values: 3 about us, 5 daily tasks, 11 password change, 14
        // account settings.
        return springboard(new Intent(RuntimeEnvironment.getApplication(), SpringboardActivity.class).putExtra("springboardType", type));
    }

    private static String prompt() {
        // Precondition: a dialog with an R.id.tvMsg view has been shown; with no dialog or no such
        // view the lookup fails instead of returning text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void profileEditSavesTheNicknameAndTheUploadedAvatar() throws Exception {
        // loggedIn returns the server's user record; its nickName must be what the form shows
        // prefilled.
        JsonObject user = loggedIn();
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        me.findViewById(R.id.btnEditInfo).performClick();
        // getNextStartedActivity consumes the intent the edit button started, so later checks on
        // me see only newer starts.
        SpringboardActivity form = springboard(shadowOf(me).getNextStartedActivity());
        assertEquals(user.get("nickName").getAsString(), ((TextView) form.findViewById(R.id.etNickName)).getText().toString());

        // The gallery answers request 1 with a picture; the crop screen writes to the output its
        // intent names, then answers request 2.
        UpdateUserInfoFragment fragment = (UpdateUserInfoFragment) form.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("picked.png"))));
        // Picking a picture makes the fragment start the crop screen, whose intent names the file
        // the crop must be written to.
        Uri output = shadowOf(form).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(output.getPath());
        // The output's directory may not exist yet, and FileOutputStream does not create it.
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A real 8x8 PNG gives the upload actual bytes; their count is compared with the
            // served file at the end.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data, so the fragment has to read the file it named itself.
        fragment.onActivityResult(2, Activity.RESULT_OK, null);
        // The upload runs in the background; picUrl is set once the server has returned the
        // picture's address.
        await(() -> fragment.picUrl != null);

        // The birthday picker opens on the stored date (its months count from 0) and keeps it.
        UpdateUserInfoFragment.birthday = "2000-12-15";
        // The click shows the date dialog on the main looper, so the looper is idled before the
        // dialog is looked up.
        form.findViewById(R.id.llGotoDateOfBirth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the form fragment in R.id.frameLayout; the date dialog fragment is added
        // after it.
        DateSelectFragment date = (DateSelectFragment) form.getSupportFragmentManager().getFragments().get(1);
        DatePicker picker = (DatePicker) date.getDialog().findViewById(R.id.dpSelectDate);
        // Year and month are checked in one number: December is month 11, so 2000 * 100 + 11 =
        // 200011.
        assertEquals(2000 * 100 + 11, picker.getYear() * 100 + picker.getMonth());
        date.getDialog().findViewById(R.id.btnSure).performClick();
        assertEquals("2000-12-15", UpdateUserInfoFragment.birthday);

        // uid() gives a unique suffix, so the new nickname differs from the one the account was
        // created with.
        type(form, R.id.etNickName, "P" + uid());
        form.findViewById(R.id.btnSure).performClick();
        // The activity finishes only after the save has been answered.
        await(form::isFinishing);
        AccountCenter saved = AccountCenter.getObject();
        assertTrue(saved.getPicUrl().startsWith(UrlConstant.getUserPicUrl()));
        // A download of the saved address with the same length as the cropped file shows the whole
        // picture reached the server.
        assertEquals(cropped.length(), HttpRequest.get(saved.getPicUrl()).getContentLength());
    }

    @Test
    public void passwordChangeChecksTheFormThenTheOldPassword() throws Exception {
        JsonObject user = loggedIn();
        SpringboardActivity screen = springboard(11);
        Button sure = (Button) screen.findViewById(R.id.btnSure);
        // With every field empty the first check to fail is the old password's length.
        sure.performClick();
        assertEquals(screen.getString(R.string.other_input_password_short), toast());
        type(screen, R.id.etOldPassword, "secret0");
        // Five characters are refused as a new password; the seven of "secret2" below pass this
        // check.
        type(screen, R.id.etNewPassword, "short");
        sure.performClick();
        assertEquals(screen.getString(R.string.other_new_password_short), toast());
        type(screen, R.id.etNewPassword, "secret2");
        type(screen, R.id.etNewPasswordAgain, "secret3");
        sure.performClick();
        assertEquals(screen.getString(R.string.other_new_password_not_equal), toast());
        type(screen, R.id.etNewPasswordAgain, "secret2");
        sure.performClick();
        // The button stays disabled while the request runs; once it is enabled again the server
        // has refused "secret0" as the old password.
        await(sure::isEnabled);
        assertEquals(screen.getString(R.string.net_password_error), toast());

        // "secret1" is accepted as the old password, so the change goes through and the screen
        // closes.
        type(screen, R.id.etOldPassword, "secret1");
        sure.performClick();
        await(screen::isFinishing);
        Map<String, String> form = new HashMap<>();
        form.put("uid", user.get("uid").getAsString());
        form.put("password", "secret2");
        // Logging in directly with the new password confirms the server stored it, not only that
        // the screen closed.
        String login = HttpRequest.post(UrlConstant.resolve("http://api.gameservice.example:9800/api/v1/login?platform=app")).form(form).readBody();
        // The body is the assertion message, so a failed login shows the server's answer.
        assertTrue(login, login.contains("\"code\":0"));
    }

    @Test
    public void phoneLinkAsksForACodeAndChecksIt() throws Exception {
        loggedIn();
        // Type 14 is the account settings screen, whose phone row starts the phone link screen.
        SpringboardActivity settings = springboard(14);
        settings.findViewById(R.id.rlMobilePhone).performClick();
        SpringboardActivity phone = springboard(shadowOf(settings).getNextStartedActivity());
        Button getCode = (Button) phone.findViewById(R.id.btnGetCode);

        type(phone, R.id.etPhoneNumber, "1380000");
        getCode.performClick();
        // Seven digits fail the number check and give a toast, not a dialog.
        assertEquals(phone.getString(R.string.phoneNumIllegal), toast());
        type(phone, R.id.etPhoneNumber, "13800000001");
        getCode.performClick();
        // Once a code has been requested the button no longer shows the textGetCode label.
        await(() -> !getCode.getText().toString().equals(phone.getString(R.string.textGetCode)));

        type(phone, R.id.etInputCode, "12");
        phone.findViewById(R.id.btnSure).performClick();
        // A two-digit code is refused in a dialog, read through prompt rather than toast.
        assertEquals(phone.getString(R.string.other_code_error), prompt());
        type(phone, R.id.etInputCode, "0000");
        phone.findViewById(R.id.btnSure).performClick();
        await(() -> phone.findViewById(R.id.btnSure).isEnabled());
        // "0000" passes the form's check; the server refuses it, and the button is enabled again
        // once that answer arrives.
        assertEquals(phone.getString(R.string.codeErrorOrFailure), prompt());
    }

    @Test
    public void passwordResetBySmsNeedsALinkedPhoneAndTheRegionPickerSetsTheCode() {
        // No account is signed in here: the reset starts from the login screen.
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        login.findViewById(R.id.tvResetByPhone).performClick();
        SpringboardActivity phone = springboard(shadowOf(login).getNextStartedActivity());
        phone.findViewById(R.id.llLocation).performClick();
        // The region list is started for a result; its intent is kept to deliver the result back
        // below.
        Intent pick = shadowOf(phone).getNextStartedActivityForResult().intent;
        SpringboardActivity regions = springboard(pick);
        ListView list = (ListView) regions.findViewById(R.id.lv);
        // Clicks the fourth row (position 3), which the check below shows is the United States.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(10086, shadowOf(regions).getResultCode());
        // Robolectric does not return results between activities by itself, so the region list's
        // code and intent are handed to the phone screen here.
        shadowOf(phone).receiveResult(pick, 10086, shadowOf(regions).getResultIntent());
        assertEquals("United States", ((TextView) phone.findViewById(R.id.tvLocation)).getText().toString());

        type(phone, R.id.etPhoneNumber, "2025550123");
        phone.findViewById(R.id.btnGetCode).performClick();
        await(() -> phone.findViewById(R.id.btnGetCode).isEnabled());
        // A ten-digit number passes the number check under the chosen region, so the request
        // reaches the server.
        assertNotEquals(phone.getString(R.string.phoneNumIllegal), toast());
        // No account has linked this number, so the server's answer is the notSetPhone dialog.
        assertEquals(phone.getString(R.string.notSetPhone), prompt());

        type(phone, R.id.etPhoneNumber, "13800000002");
        phone.findViewById(R.id.btnGetCode).performClick();
        await(() -> phone.findViewById(R.id.btnGetCode).isEnabled());
        // This number is not linked to any account either; the phone test above only had a wrong
        // code refused.
        assertEquals(phone.getString(R.string.notSetPhone), prompt());
    }

    @Test
    public void emailLinkAndResetMailOpenTheSentScreen() throws Exception {
        loggedIn();
        SpringboardActivity settings = springboard(14);
        settings.findViewById(R.id.rlAssociateEmail).performClick();
        SpringboardActivity link = springboard(shadowOf(settings).getNextStartedActivity());
        type(link, R.id.etEmail, "not-an-email");
        link.findViewById(R.id.btnSure).performClick();
        // The toast is awaited rather than read at once, as the check may not show it at once.
        await(() -> link.getString(R.string.email_invalid).equals(toast()));
        // A uid-based address is unique to this run, so no earlier link can conflict.
        String email = uid() + "@example.org";
        type(link, R.id.etEmail, email);
        link.findViewById(R.id.btnSure).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(link).peekNextStartedActivity() != null);
        Intent sent = shadowOf(link).getNextStartedActivity();
        // Type 20 is the "sent" screen; it is given the address the mail went to.
        assertEquals(20, sent.getIntExtra("springboardType", -1));
        assertEquals(email, sent.getStringExtra("email"));

        // Type 19 with isResetPwd true opens the email form directly in its reset mode.
        SpringboardActivity reset = springboard(new Intent(RuntimeEnvironment.getApplication(), SpringboardActivity.class)
                .putExtra("springboardType", 19).putExtra("isResetPwd", true));
        type(reset, R.id.etEmail, email);
        reset.findViewById(R.id.btnSure).performClick();
        await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        SpringboardActivity done = springboard(shadowOf(reset).getNextStartedActivity());
        TextView message = (TextView) done.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.tvTitle);
        // resetPwdSuccessMsg is a format string whose argument is the address the reset mail went
        // to.
        assertEquals(String.format(done.getString(R.string.resetPwdSuccessMsg), email), message.getText().toString());
    }

    @Test
    public void meRowsOpenTheirScreensAndLogoutReturnsToLogin() throws Exception {
        loggedIn();
        // Type -1 only provides a host with R.id.frameLayout; MeFragment replaces its content
        // below.
        SpringboardActivity host = springboard(-1);
        // commitNow attaches the fragment at once, so its rows can be found and clicked on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, MeFragment.newInstance(null, null)).commitNow();
        // Each pair is a row's view id and the springboardType its click must start.
        int[][] rows = {{R.id.rlEveryDayTask, 5}, {R.id.rlAccountSetting, 14}, {R.id.rlAboutUs, 3}, {R.id.rlChangePassword, 11}};
        for (int[] row : rows) {
            host.findViewById(row[0]).performClick();
            // Each getNextStartedActivity consumes the intent, so every loop pass sees only the
            // intent its own click started.
            assertEquals(row[1], shadowOf(host).getNextStartedActivity().getIntExtra("springboardType", -1));
        }
        host.findViewById(R.id.rlUpdateInfo).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.rlLogout).performClick();
        // Logout is confirmed in a dialog first; nothing happens until its sure button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        Intent login = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told by the "logout" extra that it follows a logout.
        assertTrue(login.getBooleanExtra("logout", false));
        assertTrue(host.isFinishing());
        // Logout clears the account as well as closing the screen.
        assertTrue(!AccountCenter.isLogin());
    }

    @Test
    public void dailySignInClaimsItsGrowth() throws Exception {
        loggedIn();
        SpringboardActivity tasks = springboard(5);
        Button signIn = (Button) tasks.findViewById(R.id.btnSignIn);
        // The sign-in button is enabled once the task state has loaded.
        await(signIn::isEnabled);
        signIn.performClick();
        // R.id.ivReceivePre turns visible once the claim has succeeded.
        await(() -> tasks.findViewById(R.id.ivReceivePre).getVisibility() == View.VISIBLE);
        assertEquals(tasks.getString(R.string.receiveSuccessful), toast());
        // The claim is credited to the stored account's growth.
        assertTrue(AccountCenter.getObject().getGrowth() > 0);
    }
}
