/*
 * Shows a full-screen lock overlay that is unlocked either by tapping four screen regions in a
 * stored order or by typing a four-digit backup PIN on an on-screen keypad. onCreate adds an
 * inflated layout to the WindowManager as an overlay, loads the stored knock pattern, backup PIN
 * and background from the "setKnockPref" preferences, and wires the tap listeners. Region taps
 * feed addKnock, which builds a digit string and passes it to checkKnockPassword once it has four
 * characters. Keypad taps feed enterPinDigit and removeLastPinDigit, which move pinIndex through
 * the four boxes, and OK compares the result. On success both paths remove the overlay before
 * finish(), and key presses and pausing are intercepted so this screen stays in front.
 */
package com.welnofen.knocktounlock.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.utills.KnockAnimator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UnlockActivity extends Activity implements View.OnClickListener {


    /**
     * The knockImage views mark which regions have been tapped in the current attempt, and the
     * errorKnockImage views flash briefly after a failed or overlong attempt.
     */
    ImageView knockImage1, knockImage2, knockImage3, knockImage4;
    ImageView errorKnockImage1, errorKnockImage2, errorKnockImage3, errorKnockImage4;
    ImageView backupPinIcon,backStackIcon,backToKnockIcon;
    public ViewGroup rootView;
    TextView instructionText, timeText, dateText, secondaryInfoText,setInfoText;
    RelativeLayout knockUnlockLayout, contentScreenLayout;
    LinearLayout backupPinLayout, knock1Layout, knock2Layout, knock3Layout, knock4Layout;
    EditText pinBox1,pinBox2,pinBox3,pinBox4;
    TextView digit0Button,digit1Button,digit2Button,digit3Button,digit4Button,digit5Button,digit6Button,digit7Button,digit8Button,digit9Button,okButton,clearButton;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    /**
     * Holds one digit from 1 to 4 per region tap, in tap order. addKnock keeps it at four
     * characters or fewer, and it is reset after a mismatch, after an overlong attempt, and when
     * returning from the PIN layout.
     */
    String knockSequence = "";
    String backupPin;

    int backgroundResId;

    TextToSpeech textToSpeech;

    SharedPreferences preferences;


    SimpleDateFormat dateFormat, timeFormat;
    /**
     * knockPassword is compared as a plain string with knockSequence, so a stored pattern like
     * "1324" matches only taps on regions 1, 3, 2 and 4 in that order.
     */
    String dateString, knockPassword, timeString;

    /**
     * Set only when the fourth PIN digit is entered, as the four box texts joined in order.
     */
    String enteredPin="";

    /**
     * Counts the filled PIN boxes, from 0 to 4. It is also the index of the box that the next
     * digit goes into.
     */
    public int pinIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay fills the screen in both dimensions. FLAG_NOT_TOUCH_MODAL lets touches
        // outside this window reach the windows behind it, and TRANSLUCENT allows the layout to be
        // drawn with transparency.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL), PixelFormat.TRANSLUCENT);

        // From Android O the system alert type is no longer accepted for app overlays, so
        // TYPE_APPLICATION_OVERLAY replaces it. Without this, the addView below would fail on
        // those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The layout is inflated with no parent because it is attached straight to the window
        // manager, not set as the activity's content view. For that reason every view lookup below
        // goes through rootView.
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.content_unlock, null);


        getWindow().setAttributes(layoutParams);
        // The view must be added before updateViewLayout, which only works on an attached view.
        // The same rootView is later removed with removeView, either on unlock or in onDestroy.
        windowManager.addView(rootView, layoutParams);
        windowManager.updateViewLayout(rootView, layoutParams);

        // These flags go on the activity's own window, not the overlay, so the activity can appear
        // over the keyguard and dismiss it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        rootView.bringToFront();

        instructionText = rootView.findViewById(R.id.tvForInstuction);
        timeText = rootView.findViewById(R.id.tvTime);
        dateText = rootView.findViewById(R.id.tvDate);
        knockUnlockLayout = rootView.findViewById(R.id.rlForKnockUnlock);
        backupPinLayout = rootView.findViewById(R.id.llforBackupPin);
        contentScreenLayout = rootView.findViewById(R.id.content_screen_unlock);

        knock1Layout = rootView.findViewById(R.id.llknock1);
        knock2Layout = rootView.findViewById(R.id.llknock2);
        knock3Layout = rootView.findViewById(R.id.llknock3);
        knock4Layout = rootView.findViewById(R.id.llknock4);

        knockImage1 = rootView.findViewById(R.id.ivknock1);
        knockImage2 = rootView.findViewById(R.id.ivknock2);
        knockImage3 = rootView.findViewById(R.id.ivknock3);
        knockImage4 = rootView.findViewById(R.id.ivknock4);

        errorKnockImage1 = rootView.findViewById(R.id.iverrorknock1);
        errorKnockImage2 = rootView.findViewById(R.id.iverrorknock2);
        errorKnockImage3 = rootView.findViewById(R.id.iverrorknock3);
        errorKnockImage4 = rootView.findViewById(R.id.iverrorknock4);

        setInfoText= rootView.findViewById(R.id.tvSetInfoText);
        secondaryInfoText= rootView.findViewById(R.id.tvsetSecondaryInfoText);

        // Every setting is read from the one private "setKnockPref" file. The values read here
        // stay fixed while the screen is open, while isEnableSound and isEnableVibrate are read
        // again each time they are used.
        preferences = getSharedPreferences("setKnockPref", Context.MODE_PRIVATE);
        // Falls back to the image1 drawable when no background has been stored.
        backgroundResId = getSharedPreferences("setKnockPref", Context.MODE_PRIVATE).
                getInt("SetBackGround", R.drawable.image1);
        knockPassword = getSharedPreferences("setKnockPref", Context.MODE_PRIVATE).getString("KnockPassword", "");
        // When no backup PIN has been stored, "1234" is the PIN that OK accepts.
        backupPin = getSharedPreferences("setKnockPref", Context.MODE_PRIVATE).getString("SetBackupPin", "1234");
        contentScreenLayout.setBackgroundResource(backgroundResId);

        // Text-to-speech starts up asynchronously. Language, rate and pitch are set in the
        // callback, and only when the status is not ERROR.
        textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status!=TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                    textToSpeech.setSpeechRate(1.0f);
                    textToSpeech.setPitch(1.0f);
                }
            }
        });

        //This is for backup pin layout
        backupPinIcon = rootView.findViewById(R.id.ic_BackUpPinn);
        backToKnockIcon = rootView.findViewById(R.id.ic_BacktoKnock);
        backStackIcon = rootView.findViewById(R.id.ivbackstack);

        pinBox1 = rootView.findViewById(R.id.edtPin1);
        pinBox2 = rootView.findViewById(R.id.edtPin2);
        pinBox3 = rootView.findViewById(R.id.edtPin3);
        pinBox4 = rootView.findViewById(R.id.edtPin4);

        digit0Button= rootView.findViewById(R.id.tv0);
        digit1Button= rootView.findViewById(R.id.tv1);
        digit2Button= rootView.findViewById(R.id.tv2);
        digit3Button= rootView.findViewById(R.id.tv3);
        digit4Button= rootView.findViewById(R.id.tv4);
        digit5Button= rootView.findViewById(R.id.tv5);
        digit6Button= rootView.findViewById(R.id.tv6);
        digit7Button=rootView.findViewById(R.id.tv7);
        digit8Button= rootView.findViewById(R.id.tv8);
        digit9Button= rootView.findViewById(R.id.tv9);
        okButton=rootView.findViewById(R.id.tvOk);
        clearButton= rootView.findViewById(R.id.tvClear);


        // All keypad buttons and the backspace icon share this activity's onClick, which
        // dispatches on the view id.
        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backStackIcon.setOnClickListener(this);


        // Switching to the PIN layout keeps any partial knock sequence; only the return path below
        // clears it.
        backupPinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                knockUnlockLayout.setVisibility(View.GONE);
                backupPinLayout.setVisibility(View.VISIBLE);
            }
        });

        backToKnockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the sequence here means the next region tap starts a fresh pattern. The
                // wrong-pattern message and the tap marks are hidden too, but the PIN boxes keep
                // their contents.
                knockSequence="";
                backupPinLayout.setVisibility(View.GONE);
                knockUnlockLayout.setVisibility(View.VISIBLE);

                secondaryInfoText.setVisibility(View.GONE);
                hideKnockImages();
            }
        });
        // Date and time are formatted once, when the screen is created, and are not updated while
        // it is shown. The time format uses the device's default locale, while the date format is
        // fixed to US.
        dateFormat = new SimpleDateFormat("dd MMM,yyyy", Locale.US);
        timeFormat = new SimpleDateFormat("h:mm a");

        Calendar calendar = Calendar.getInstance();
        dateString = dateFormat.format(calendar.getTime());
        timeString = timeFormat.format(calendar.getTime());
        timeText.setText(timeString);
        dateText.setText(dateString);

        // Each of the four regions stands for the digit 1 to 4. A tap shows and animates that
        // region's mark and then appends the digit through addKnock.
        knock1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                knockImage1.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(knockImage1, UnlockActivity.this);
                addKnock(1);
            }
        });

        knock2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                knockImage2.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(knockImage2, UnlockActivity.this);
                addKnock(2);
            }
        });

        knock3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                knockImage3.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(knockImage3, UnlockActivity.this);
                addKnock(3);
            }
        });
        knock4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                knockImage4.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(knockImage4, UnlockActivity.this);
                addKnock(4);
            }
        });
    }

    /**
     * Example: taps on 1, 3, 2 and 4 build "1", "13", "132" and then "1324", and that fourth tap
     * triggers the check. A tap that arrives while the sequence is already four long is not
     * counted. Instead the sequence is cleared, a toast is shown, and the error marks flash.
     */
    public void addKnock(int pos) {
        if (knockSequence.length() < 4) {
            knockSequence += String.valueOf(pos);
            if (knockSequence.length() == 4) {
                checkKnockPassword(knockSequence);
            }
        } else {
            knockSequence = "";
            Toast.makeText(this, "Please Select only 4 Combination", Toast.LENGTH_SHORT).show();
            hideKnockImages();
            showErrorKnocks();
        }
    }


    /**
     * The parameter shadows the field, which is why the mismatch branch writes through this. On a
     * match it always vibrates for 100 ms, whatever the vibrate setting, and speaks only if
     * isEnableSound is set (default true). On a mismatch it resets the sequence, shows and shakes
     * the message, and flashes the error marks.
     */
    public void checkKnockPassword(String knockSequence)
    {
        if(knockPassword.equals(knockSequence))
        {
            Vibrator vibrate= (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrate.vibrate(100);
            boolean isEnableSound=getSharedPreferences("setKnockPref", Context.MODE_PRIVATE).getBoolean("isEnableSound", true);

            if(isEnableSound) {
                textToSpeech.speak("password accepted", TextToSpeech.QUEUE_FLUSH, null);
            }
            // The overlay is detached before finish() so that onDestroy sees it has no parent and
            // does not try to remove it a second time. removeView on a detached view throws.
            windowManager.removeView(rootView);
            finish();
        }else {
            this.knockSequence = "";
            secondaryInfoText.setVisibility(View.VISIBLE);
            shakeSecondaryInfoText();
            hideKnockImages();
            showErrorKnocks();
        }
    }


    public void hideKnockImages() {
        knockImage1.setVisibility(View.GONE);
        knockImage2.setVisibility(View.GONE);
        knockImage3.setVisibility(View.GONE);
        knockImage4.setVisibility(View.GONE);
    }



    public void shakeSecondaryInfoText()
    {
        // setFillAfter keeps the shaken view at the animation's final state. clearAnimation first
        // lets a repeated failure restart the shake from the beginning.
        Animation shake = AnimationUtils.loadAnimation(UnlockActivity.this, R.anim.shake);
        shake.setFillAfter(true);
        secondaryInfoText.clearAnimation();
        secondaryInfoText.startAnimation(shake);
    }


    @Override
    public void onClick(View view) {
        // Switching on R.id values as case labels relies on them being compile-time constants,
        // which holds for resource ids in an application module.
        switch (view.getId())
        {
            // Clear restores the instruction text and OK's plain look, and resets all four boxes,
            // the index and the assembled PIN.
            case R.id.tvClear:
                instructionText.setText("Enter Your Backup Pin");
                okButton.setTextColor(Color.WHITE);
                okButton.setBackgroundColor(Color.TRANSPARENT);
                pinBox1.setText("");
                pinBox2.setText("");
                pinBox3.setText("");
                pinBox4.setText("");
                pinIndex=0;
                enteredPin="";
                break;
            case R.id.tvOk:
                Vibrator vibrate= (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Example: with backupPin "1234", tapping 1, 2, 3 and 4 makes enterPinDigit build
                // enteredPin as "1234", so OK unlocks. Success follows the same sequence as a
                // correct knock: vibrate, optional speech, detach the overlay, then finish.
                if(enteredPin.equals(backupPin)) {
                    Toast.makeText(this, "Success!", Toast.LENGTH_SHORT).show();
                    vibrate.vibrate(100);
                    boolean isEnableSound = getSharedPreferences("setKnockPref", Context.MODE_PRIVATE).getBoolean("isEnableSound", true);
                    if (isEnableSound) {
                        textToSpeech.speak("password accepted", TextToSpeech.QUEUE_FLUSH, null);
                    }
                    windowManager.removeView(rootView);
                    finish();
                }else
                {
                    // On a wrong PIN the boxes and pinIndex are reset, so the next digit goes into
                    // the first box. OK returns to its plain look, and speech and a 100 ms
                    // vibration report the failure.
                    Toast.makeText(this, " Enter Correct Password", Toast.LENGTH_SHORT).show();
                    pinBox1.setText("");
                    pinBox2.setText("");
                    pinBox3.setText("");
                    pinBox4.setText("");
                    pinIndex=0;
                    okButton.setTextColor(Color.WHITE);
                    okButton.setBackgroundColor(Color.TRANSPARENT);
                    boolean isEnableSound = getSharedPreferences("setKnockPref", Context.MODE_PRIVATE).getBoolean("isEnableSound", true);
                    if (isEnableSound) {
                        textToSpeech.speak("Wrong password", TextToSpeech.QUEUE_FLUSH, null);
                    }

                    vibrate.vibrate(100);
                }
                break;
            case R.id.ivbackstack:
                removeLastPinDigit();
                break;
            case R.id.tv0:
                enterPinDigit(digit0Button);
                break;
            case R.id.tv1:
                enterPinDigit(digit1Button);
                break;
            case R.id.tv2:
                enterPinDigit(digit2Button);
                break;
            case R.id.tv3:
                enterPinDigit(digit3Button);
                break;
            case R.id.tv4:
                enterPinDigit(digit4Button);
                break;
            case R.id.tv5:
                enterPinDigit(digit5Button);
                break;
            case R.id.tv6:
                enterPinDigit(digit6Button);
                break;
            case R.id.tv7:
                enterPinDigit(digit7Button);
                break;
            case R.id.tv8:
                enterPinDigit(digit8Button);
                break;
            case R.id.tv9:
                enterPinDigit(digit9Button);
                break;
        }
    }
    /**
     * Clears the box at position pinIndex and steps the index back by one; with no digits entered
     * it does nothing. Only stepping back from four digits restores OK's plain look, undoing the
     * highlight that enterPinDigit applies on the fourth digit.
     */
    private void removeLastPinDigit()
    {
        switch (pinIndex)
        {
            case 4:
                pinBox4.setText("");
                pinIndex--;
                okButton.setTextColor(Color.WHITE);
                okButton.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 3:
                pinBox3.setText("");
                pinIndex--;
                break;
            case 2:
                pinBox2.setText("");
                pinIndex--;
                break;
            case 1:
                pinBox1.setText("");
                pinIndex--;
                break;
        }

    }
    /**
     * Copies the tapped button's label into the box at pinIndex and advances the index. Digits are
     * ignored once all four boxes are full. Example: with boxes "1", "2", "3" and pinIndex 3,
     * tapping "7" sets enteredPin to "1237", highlights OK, and sets pinIndex to 4.
     */
    private  void enterPinDigit(TextView digit)
    {
        switch (pinIndex)
        {
            case 0:
                pinBox1.setText(digit.getText().toString());
                pinIndex++;
                break;

            case 1:
                pinBox2.setText(digit.getText().toString());
                pinIndex++;
                break;
            case 2:
                pinBox3.setText(digit.getText().toString());
                pinIndex++;
                break;
            case 3:
                pinBox4.setText(digit.getText().toString());
                enteredPin=pinBox1.getText().toString()+pinBox2.getText().toString()+pinBox3.getText().toString()+pinBox4.getText().toString();
                okButton.setBackgroundResource(R.drawable.pinok_forunlock_button);
                pinIndex++;
                break;
        }

    }

    /**
     * Returning true for the listed keys consumes them, so their default handling does not run.
     * onKeyUp matches the same set, so neither the press nor the release reaches the default
     * handling. All other keys keep their normal behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // Whenever this activity is paused, its task is asked to come back to the front, so
        // leaving the lock screen returns to it.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(getTaskId(), 0);
    }
    @Override
    protected void onDestroy() {
        // An unlock has already removed the overlay; any other end of the screen removes it here.
        if (rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
        super.onDestroy();
        finish();
    }

    /**
     * Shows all four error marks and, if isEnableVibrate is set (default true), vibrates for 50
     * ms. The marks are hidden again when the timer ends 500 ms later. Because the 1000 ms tick
     * interval is longer than that, only onFinish does anything.
     */
    public void showErrorKnocks() {
        errorKnockImage1.setVisibility(View.VISIBLE);
        errorKnockImage2.setVisibility(View.VISIBLE);
        errorKnockImage3.setVisibility(View.VISIBLE);
        errorKnockImage4.setVisibility(View.VISIBLE);
        boolean isEnableVibrate = getSharedPreferences("setKnockPref", Context.MODE_PRIVATE).getBoolean("isEnableVibrate", true);
        if (isEnableVibrate) {
            Vibrator vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrate.vibrate(50);
        }
        new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                errorKnockImage1.setVisibility(View.GONE);
                errorKnockImage2.setVisibility(View.GONE);
                errorKnockImage3.setVisibility(View.GONE);
                errorKnockImage4.setVisibility(View.GONE);
            }
        }.start();
    }
}
