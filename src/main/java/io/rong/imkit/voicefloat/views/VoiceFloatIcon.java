/*
 * Shows a draggable push-to-talk button as two overlay windows: the inflated icon layout and a 100
 * dp background that plays a voice animation while pressed. Both windows use centered gravity, so
 * their x and y are offsets from the screen center, and dragging keeps them equal. Pressing the
 * logo starts a recording and the animation, moving drags both windows inside the screen, and
 * releasing stops the recording, hides the background and stores the position through PrefUtils.
 * The constructor adds both windows hidden; setHidden(false) shows the button and remove() takes
 * both windows away.
 */
package io.rong.imkit.voicefloat.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.minecraft.mcfloat.entity.Position;
import com.nehtener.minemultiplayer.R;

import io.rong.imkit.util.Record;
import io.rong.imkit.voicefloat.utils.PrefUtils;

public class VoiceFloatIcon {
    private float mDensity;
    AnimationDrawable anim;

    /**
     * Drag threshold in pixels; initVoice replaces the starting 14 with a value derived from the
     * screen density.
     */
    int iconSize = 14;
    String mChatRoomId;
    String mSendUserId;
    String mNickName;

    /**
     * Display size and its half, used to turn raw screen coordinates into center-relative window
     * offsets.
     */
    Point mdispSize;
    int midpointX;
    int midpointY;

    private TextView tvMsg;

    View mVoiceIcon;
    ImageView mFloatIconBg;

    Context mContext = null;
    private ImageView mLogoView = null;
    WindowManager mWindowManager = null;
    WindowManager.LayoutParams mVoiceParams = null;
    WindowManager.LayoutParams mIvBgParams = null;

    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener mEntryTouchListener = new OnTouchListener() {
        // Raw coordinates of the last ACTION_DOWN, the reference point for the drag threshold and
        // the release check.
        int dfX;
        int dfY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int mTouchStartX = (int) event.getRawX();
            int mTouchStartY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dfX = (int) event.getRawX();
                    dfY = (int) event.getRawY();
                    voiceStart();
                    break;

                case MotionEvent.ACTION_MOVE:
                    try {
                        // Raw position minus the screen midpoint gives the center-relative offset;
                        // on a 1080x1920 display a touch at (1000, 300) gives x 460 and y -660.
                        mVoiceParams.x = mTouchStartX - midpointX;
                        mVoiceParams.y = mTouchStartY - midpointY;
                        mIvBgParams.x = mVoiceParams.x;
                        mIvBgParams.y = mVoiceParams.y;

                        // Bottom-right: an axis is pulled back to half the screen minus half the
                        // background window when the offset leaves less than half the background's
                        // width or height before the edge. An offset of exactly 0 on either axis
                        // matches none of the four blocks and is not clamped.
                        if (mVoiceParams.x > 0 && mVoiceParams.y > 0) {
                            if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg
                                    .getWidth() / 2) {
                                mVoiceParams.x = midpointX - mIvBgParams.width / 2;
                                mIvBgParams.x = midpointX - mIvBgParams.width / 2;
                            }
                            if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg
                                    .getHeight() / 2) {
                                mVoiceParams.y = midpointY - mIvBgParams.height / 2;
                                mIvBgParams.y = midpointY - mIvBgParams.height / 2;
                            }
                        }
                        //左上角
                        if (mVoiceParams.x < 0 && mVoiceParams.y < 0) {
                            if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg.getWidth()) {
                                mVoiceParams.x = (-midpointX) + mIvBgParams.width / 2;
                                mIvBgParams.x = (-midpointX) + mIvBgParams.width / 2;
                            }
                            if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg.getHeight() / 2) {
                                mVoiceParams.y = (-midpointY) + mIvBgParams.height / 2;
                                mIvBgParams.y = (-midpointY) + mIvBgParams.height / 2;
                            }
                        }

                        //左下角
                        if (mVoiceParams.x < 0 && mVoiceParams.y > 0) {
                            if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg.getWidth()) {
                                mVoiceParams.x = (-midpointX) + mIvBgParams.width / 2;
                                mIvBgParams.x = (-midpointX) + mIvBgParams.width / 2;
                            }
                            if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg.getHeight() / 2) {
                                mVoiceParams.y = midpointY - mIvBgParams.height / 2;
                                mIvBgParams.y = midpointY - mIvBgParams.height / 2;
                            }
                        }

                        //右上角
                        if (mVoiceParams.x > 0 && mVoiceParams.y < 0) {
                            // Top-right, which the (1000, 300) touch hits: x 460 leaves 540 - 460
                            // = 80 px, less than the full 200 px background width at density 2, so
                            // x becomes 540 - 100 = 440. y -660 leaves 300 px, more than half the
                            // height, so it stays.
                            if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg.getWidth()) {
                                mVoiceParams.x = midpointX - mIvBgParams.width / 2;
                                mIvBgParams.x = midpointX - mIvBgParams.width / 2;
                            }
                            if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg.getHeight() / 2) {
                                mVoiceParams.y = (-midpointY) + mIvBgParams.height / 2;
                                mIvBgParams.y = (-midpointY) + mIvBgParams.height / 2;
                            }
                        }

                        //偏移量大于浮标一半,更新浮标位置
                        if (Math.abs(dfX - mTouchStartX) > iconSize || Math.abs(dfY - mTouchStartY) > iconSize) {
                            mWindowManager.updateViewLayout(mVoiceIcon, mVoiceParams);
                            mWindowManager.updateViewLayout(mFloatIconBg, mIvBgParams);
                        }
                    } catch (Exception e) {
                        Log.e("VoiceFloatIcon", e.toString());
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    // Cancel is handled like release, so recording also stops when the system
                    // takes the gesture away.
                    Record.init(mContext, mChatRoomId, mSendUserId, mNickName).stopRec();
                    // Stored in the icon file and read by initVoice, so the message text stays
                    // hidden the next time a button is built.
                    PrefUtils.NewInstance(mContext).putMsgShow(false);
                    if (anim != null) {
                        anim.stop();
                        anim = null;
                    }
                    mFloatIconBg.setVisibility(View.GONE);
                    saveIconLocation(mVoiceParams.x, mVoiceParams.y);
                    if ((Math.abs(dfX - mTouchStartX) > mVoiceParams.width / 2)
                            || (Math.abs(dfY - mTouchStartY) > mVoiceParams.height / 2)) {
                        saveIconLocation(mVoiceParams.x, mVoiceParams.y);
                    }
                    break;
                default:
                    break;
            }
            // Returning true for ACTION_DOWN is what makes the view receive the later move and up
            // events.
            return true;
        }
    };

    public VoiceFloatIcon(Context context, String chatRoomId, String sendUserId, String nickName) {
        this.mContext = context;
        this.mChatRoomId = chatRoomId;
        this.mSendUserId = sendUserId;
        mWindowManager = (android.view.WindowManager) mContext.getSystemService("window");
        mDensity = mContext.getResources().getDisplayMetrics().density;
        mNickName = nickName;

        mdispSize = new Point();
        mWindowManager.getDefaultDisplay().getSize(mdispSize);
        midpointX = mdispSize.x / 2;
        midpointY = mdispSize.y / 2;
        initVoice();
    }

    /**
     * Touches that reach the layout's root view are left unconsumed.
     */
    public OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Adds the background window first and then the icon window, so correctIconParams can update
     * both. Both windows use FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, so key input and touches
     * outside them go to the windows behind.
     */
    private void initVoice() {
        mVoiceIcon = LayoutInflater.from(mContext).inflate(R.layout.float_icon_layout, null);
        mLogoView = (ImageView) mVoiceIcon.findViewById(R.id.mFloatIcon);
        tvMsg = (TextView) mVoiceIcon.findViewById(R.id.tvMsg);

        if (PrefUtils.NewInstance(mContext).getMsgShow(true)) {
            tvMsg.setVisibility(View.VISIBLE);
        }else{
            tvMsg.setVisibility(View.GONE);
        }

        mFloatIconBg = new ImageView(mContext);
        mIvBgParams = new WindowManager.LayoutParams();
        //pixel
        mIvBgParams.format = PixelFormat.RGBA_8888;
        // A fixed 100 dp square, e.g. 200 px at density 2; its half is the margin used when
        // clamping.
        mIvBgParams.width = (int) (100 * mDensity);
        mIvBgParams.height = (int) (100 * mDensity);
        mIvBgParams.gravity = Gravity.CENTER;
        mIvBgParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager.addView(mFloatIconBg, mIvBgParams);
        mFloatIconBg.setBackgroundResource(R.drawable.float_icon_voice_animation);
        mFloatIconBg.setVisibility(View.GONE);

        mVoiceParams = new WindowManager.LayoutParams();
        mVoiceParams.format = PixelFormat.RGBA_8888;
        mVoiceParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mVoiceParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mVoiceParams.gravity = Gravity.CENTER;
        mVoiceParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager.addView(mVoiceIcon, mVoiceParams);

        // Half of 29 dp in whole pixels, e.g. (int)(29 * 2.0) / 2 = 29 at density 2.
        iconSize = (int) (29 * mDensity) / 2;
        correctIconParams();
        mVoiceIcon.setVisibility(View.GONE);

        mLogoView.setOnTouchListener(mEntryTouchListener);
        mVoiceIcon.setOnTouchListener(onTouchListener);
    }

    //动画
    final void voiceStart() {
        // The AnimationDrawable comes from the background set in initVoice. Stopping it first
        // makes start() run from the first frame again, since start() does nothing while it is
        // running.
        Record.init(mContext, mChatRoomId, mSendUserId, mNickName).startRec();
        tvMsg.setVisibility(View.GONE);
        mFloatIconBg.setVisibility(View.VISIBLE);
        anim = (AnimationDrawable) mFloatIconBg.getBackground();
        anim.stop();
        anim.start();
    }

    /**
     * A saved position is applied to both windows. Otherwise x is set to half the display width,
     * which is the right edge under centered gravity, and the icon is shifted left by half the
     * background's current width; y keeps its value.
     */
    public void correctIconParams() {
        Position position = PrefUtils.NewInstance(mContext).getFloatIconPosition();
        if (position != null) {
            mVoiceParams.x = (int) position.getX();
            mVoiceParams.y = (int) position.getY();
            mIvBgParams.x = (int) position.getX();
            mIvBgParams.y = (int) position.getY();
        } else {
            mVoiceParams.x = mdispSize.x / 2 - mFloatIconBg.getWidth() / 2;
            mIvBgParams.x = mdispSize.x / 2;
        }
        mWindowManager.updateViewLayout(mVoiceIcon, mVoiceParams);
        mWindowManager.updateViewLayout(mFloatIconBg, mIvBgParams);
    }

    public void saveIconLocation(float x, float y) {
        PrefUtils.NewInstance(mContext).setFloatIconPosition(x, y);
    }

    /** Takes both windows off the screen when the game ends. */
    public void remove() {
        // Hiding first stops any recording and animation still running from a press.
        setHidden(true);
        mWindowManager.removeView(mVoiceIcon);
        mWindowManager.removeView(mFloatIconBg);
    }

    /**
     * true hides the button and false shows it.
     */
    public void setHidden(boolean hide) {
        // When hiding, the recording is stopped only if anim is non-null; voiceStart sets it and a
        // release clears it.
        if (mLogoView != null) {
            if (!hide) {
                mVoiceIcon.setVisibility(View.VISIBLE);
            } else {
                mVoiceIcon.setVisibility(View.GONE);
                mFloatIconBg.setVisibility(View.GONE);
                if (anim != null) {
                    Record.init(mContext, mChatRoomId, mSendUserId, mNickName).stopRec();
                    anim.stop();
                }
            }
        }
    }

}
