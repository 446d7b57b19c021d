/*
 * Registers a new account through WebApi. The constructor cleans the nickname. register stores the
 * listener and sends a RegisterForm with that name, or with a random Steve name when the name
 * fails the pattern. RegisterResponseHandler resends through generateNicknameAndRegister when the
 * server says the name exists.
 */
package com.dramevo.multiplayer.advert;

import android.content.Context;

import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.regex.Pattern;

public class RegisterManager {

    public interface RegisterListener {
        void onSuccess();

        void onFailure();
    }

    private final String defaultNickname = "Steve";
    RegisterListener listener;

    // The calling screen: the web replies are handed to its UI thread.
    private final Context context;
    private String accountName;
    private String password;
    private String nickname = "";

    private RegisterForm registerForm;
    private int registerType = 2;
    private String email = "";
    private String verifyCode = "";
    private String date = CommonUtil.getCurrentDate();
    
	public RegisterManager(Context context, String accountName, String password, String nickname) {
	    this.context = context;
	    this.accountName = accountName;
	    this.password = password;
	    this.nickname = sanitizeNickname(nickname);
	}
	
    final void generateNicknameAndRegister() {
        // Example: random 0.5 gives 49999999 + 1000, so Steve50000999 or the cleaned name plus
        // 50000999; suffixes range from 1000 to 100000998.
        String nickname1 = "".equals(this.nickname) ? (defaultNickname + String.valueOf((int) (Math.random() * 99999999.0d) + 1000)) : (this.nickname + String.valueOf((int) (Math.random() * 99999999.0d) + 1000));
        this.registerForm = new RegisterForm(this.registerType, this.email, this.verifyCode, this.date, nickname1);
        sendRegisterRequest();
    }
	
    public static boolean isValidNickname(String nickname) {
        // Accepts only 3 to 20 ASCII letters or digits; underscores fail, so a name that had
        // spaces falls back to a Steve name.
        return Pattern.compile("([a-zA-Z0-9]{3,20})").matcher(nickname).matches();
    }

    private String sanitizeNickname(String nickname) {
		try {
	        // Null or empty becomes "", which the pattern rejects.
	        if (nickname == null || nickname.length() == 0) {
	            return "";
	        }
	        // Longer names are cut to 20 characters and trimmed; shorter ones keep their edge
	        // spaces, which then turn into underscores.
	        if(nickname.length() > 20){
				nickname = nickname.substring(0, 20);
				nickname = nickname.trim();
			}
	        return nickname.replace(" ", "_");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		
	    // Reached only if the steps above throw; the name is returned as it then stands.
	    return nickname;
	}
    
    private void registerWithDefaultNickname() {
        String nickname = defaultNickname + String.valueOf((int) (Math.random() * 99999999.0d) + 1000);
        registerForm = new RegisterForm(registerType, email, verifyCode, date, nickname);
        sendRegisterRequest();
    }
    
    private void sendRegisterRequest() {
        Context ctx = context;
        // The send time lets the handler report how long registration took.
        final long startTime = System.currentTimeMillis();
        WebApi.registerOrSaveProfile(
            ctx,
            3,
            accountName,
            password,
            registerForm,
            new RegisterResponseHandler(this, startTime, ctx)
        );
    }
    
    public void register(RegisterListener callback) {
		if (callback != null) {
			this.listener = callback;
		}
		if (!isValidNickname(nickname)) {
		    registerWithDefaultNickname();
		}else {
	        registerForm = new RegisterForm(registerType, email, verifyCode, date, nickname);
	        sendRegisterRequest();
		}	
	}


	
}
