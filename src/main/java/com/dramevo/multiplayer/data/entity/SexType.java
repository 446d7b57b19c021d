/*
 * Maps sex codes 0, 1 and 2 to localized labels (girl, boy, other) and to icon drawables.
 * NewInstance must run once with a Context before sexToString or getSexDate, because the label
 * array starts null.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nehtener.minemultiplayer.R;

public class SexType {

    private static String[] sexType;

    public static void NewInstance(Context context) {
        // The array is built only once, so later calls keep the labels from the first Context.
        if(sexType == null) {
            sexType = new String[3];
            sexType[0] = context.getString(R.string.sexGirl);//女
            sexType[1] = context.getString(R.string.sexBoy);//男
            sexType[2] = context.getString(R.string.sexOther);//其它
        }
    }

    public static String sexToString(int sex){
        // sex indexes the array directly, so it must be 0, 1 or 2.
        return sexType[sex];
    }

    public static int sexStringToInt(String sex){
        // Compares against fixed Chinese words, not the localized array. "男" gives 1, "女" gives 0
        // and any other text gives 2.
        if(sex.equals("男")){
            return 1;
        }else if(sex.equals("女")){
            return 0;
        }else{
            return 2;
        }
    }

    public static String[] getSexDate(){
        // Returns the shared array itself, so a caller's writes to it change the labels for
        // everyone.
        return sexType;
    }

    public static void setSexIcon(int sex, ImageView view, Context context){
        // Codes other than 0, 1 and 2 leave the view's current image unchanged.
        switch (sex){
            case 0:
                view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_girl));
                break;
            case 1:
                view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_boy));
                break;
            case 2:
                view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_other));
                break;
        }
    }
}
