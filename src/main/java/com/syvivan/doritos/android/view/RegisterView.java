/*
 * Runs the profile registration screen, where the user picks a photo, enters a name and a gender,
 * sees their PIN and submits everything to the shared AppModel. onCreate lays a tutorial overlay
 * over the inflated layout, then initUI fills the form from the stored user and, on first open,
 * starts a three-step tutorial that handleClick advances. Photos go camera or gallery, then crop,
 * then prepareProfilePhoto, chained through onActivityResult by request code. Submitting calls
 * setUser and then callSaveInfo, and the outcome arrives as a broadcast that
 * mHandleMessageReceiver turns into navigation, an invitation reply, or a forced resave.
 */
package com.syvivan.doritos.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.controller.PublicSharedPreferences;
import com.syvivan.doritos.android.controller.SharedPreferenceController;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.vo.UserVO;
import com.syvivan.doritos.android.utils.BitmapUtil;
import com.syvivan.doritos.android.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on AppModel, ActivityController, AlertDialogController and SharedPreferenceController
 * singletons for state, navigation and dialogs, so it registers itself as AppModel's current
 * context during onCreate.
 */
public class RegisterView extends Activity {

    //region variables

    // <editor-fold defaultstate="collapsed" desc=" UI ">

    private ImageView profilePhoto;
    private EditText profileNameTxt;
    private ToggleButton maleButton;
    private ToggleButton femaleButton;
    private TextView pinTxt;
    private Button yardimButton;
    private Button gizlilikButton;
    private Button kullanimButton;
    private Button inviteBtn;
    private Typeface sohoTypeface;

    // </editor-fold>

    private String gender;
    /**
     * PIN carried by a SAVE_INFO_FORCE broadcast; the next SAVE_INFO_RESULT uses it to answer that
     * invitation.
     */
    private String forcePin;
    /**
     * Set by SAVE_INFO_FORCE and cleared by the following SAVE_INFO_RESULT, so that one result
     * answers the invitation instead of opening the invite screen.
     */
    private boolean isForce;
    /**
     * Kept as a field because the camera result is handled later in onActivityResult, which hands
     * this Uri to doCrop.
     */
    private Uri cameraPhotoUri;

    /**
     * Request codes that let onActivityResult tell the gallery, camera and crop results apart.
     */
    private static final int SELECT_PHOTO = 1000;
    private static final int SELECT_CAMERA = 1001;
    private static final int SELECT_CROP = 1002;

    // <editor-fold defaultstate="collapsed" desc=" TUTORIAL ">

    LinearLayout tContainer;
    RelativeLayout tBase;
    RelativeLayout.LayoutParams tBaseLp;
    LinearLayout.LayoutParams tContainerLp;
    LinearLayout shine1,shine2,shine3;
    LinearLayout.LayoutParams shine1Lp,shine2Lp,shine3Lp;
    LinearLayout topBlank,bottomBlank,blank;
    LinearLayout.LayoutParams topBlankLp,bottomBlankLp,blankLp;

    LinearLayout shine1Container;
    LinearLayout.LayoutParams shine1ContainerLp;

    LinearLayout shineLb,shineRb;
    LinearLayout.LayoutParams shineLbLp,shineRbLp;

    /**
     * Full-screen layer added to tBase after tContainer, so any popup in it draws above the dark
     * bands.
     */
    private RelativeLayout tutorialContainer;
    LinearLayout.LayoutParams tutorialContainerLp;

    private RelativeLayout popUp;
    RelativeLayout.LayoutParams popUpLp,popUpOkButtonLp,popUpImageViewLp;
    RelativeLayout popUpButtonContainer;
    RelativeLayout.LayoutParams popUpButtonContainerLp;

    ImageView popUpImageView;
    private ImageButton popUpOkButton;

    /**
     * One drawable shared by every band, so restoring a band to dark reuses this object.
     */
    ColorDrawable shineDrawable;

    /**
     * Tutorial step, from 0 to 2; after step 2 the next OK press closes the tutorial.
     */
    private int helperCount;

    LinearLayout.LayoutParams profileShineLp;

    /**
     * Cleared when the "registerTutorial" preference reads "off", which stops the tutorial even if
     * the first-open flag is still set.
     */
    private boolean registerTutorialFlag=true;

    // </editor-fold>

    //endregion

    private View.OnClickListener handleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Buttons from the layout are matched by resource id; the tutorial OK button is
            // created in code and given the literal id 999.
            switch(v.getId()) {
                // The old popup must leave tutorialContainer before addTutorialPopUp adds popUp
                // again, because a view can have only one parent.
                case 999: // help Click
                    Log.v("click", "helperClick");
                    tutorialContainer.removeAllViews();
                    // On the third press the whole overlay is removed and both flags are stored,
                    // so initUI skips the tutorial from then on.
                    if(helperCount==2)
                    {
                        Log.v("click", "in register helper else");
                        tBase.removeAllViews();
                        SharedPreferenceController.getInstance().setRegisterFirstOpen(false);
                        PublicSharedPreferences.setDefaults("registerTutorial", "off", v.getContext());
                    }
                    else
                    {
                        helperCount++;
                        addTutorialPopUp(helperCount);
                    }

                    break;
                case R.id.profilePhoto:
                    startGalleryActivity();
                    break;
                case R.id.inviteBtn:
                    // Nothing is sent if checkInfo shows a toast; otherwise the progress dialog
                    // stays up until the receiver gets a result or a fault.
                    boolean isValid = checkInfo();
                    if (isValid) {
                        AlertDialogController.getInstance().showProgressDialog();
                        // The model user must hold the edited values before the save call starts.
                        setUser();
                        AppModel.getInstance().callSaveInfo(profileNameTxt.getText().toString(),gender);
                    }
                    break;
                case R.id.yardimButton:
                    ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_YARDIM);
                    break;
                case R.id.gizlilikButton:
                    ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_GIZLILIK);
                    break;
                case R.id.kullanimButton:
                    ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_KULLANIM);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnLongClickListener handleLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch(v.getId()) {
                case R.id.registerPinTxt:
                    showPinCopyDialog();
                    break;
                default:
                    break;
            }
            // Returning false leaves the long press unconsumed, so it is not marked as handled.
            return false;
        }
    };

    private View.OnClickListener handleToggleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any toggle other than the female one counts as male; setGender also updates both
            // buttons.
            if(v.getId() == R.id.registerFemaleToggleButton) {
                setGender("f");
            } else {
                setGender("m");
            }
        }
    };

    //region onCreate, onResume, onPause, onDestroy

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_view);

        /* TUTORIAL */

        tBase = new RelativeLayout(getApplicationContext());
        // The overlay root fills the window and is added on top of the inflated layout with
        // addContentView.
        tBaseLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

        // Screen size is stored globally in AppConstant because every tutorial size below is
        // computed from SCREEN_WIDTH.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        AppConstant.SCREEN_WIDTH = displaymetrics.widthPixels;
        AppConstant.SCREEN_HEIGHT = displaymetrics.heightPixels;

        tContainer = new LinearLayout(getApplicationContext());
        // With weights 310+150+190+220+360 = 1230, each band gets its share of the height, e.g.
        // 310/1230 for the top band.
        tContainer.setWeightSum(1230);
        tContainer.setOrientation(LinearLayout.VERTICAL);
        tContainerLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        tBase.addView(tContainer,tContainerLp);

        /* TUTORIAL */

        this.addContentView(tBase, tBaseLp);

        AppModel.getInstance().setCurrentContext(this);
        ActivityController.getInstance().setScreenBusy(false);
        // Save results come in as broadcasts, so the receiver must be registered before the user
        // can submit; only senders that hold DISPLAY_MESSAGE_PERMISSION can reach it.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), CommonUtilities.DISPLAY_MESSAGE_PERMISSION, null);

        // initUI runs last because the tutorial code needs tBase and tContainer and the screen
        // metrics set above.
        initUI();
    }

    /**
     * Builds the popup pieces once; addTutorialItems must already have run so that
     * tutorialContainer stacks above the dark bands.
     */
    private void addTutorialPopUpItems()
    {
        popUpOkButton = new ImageButton(getApplicationContext());
        popUpOkButton.setImageResource(getResources().getIdentifier("drawable/tutorial_tamam", null, getPackageName()));
        popUpOkButton.setBackgroundColor(Color.TRANSPARENT);
        // This literal id is how handleClick tells the OK button apart from the layout buttons.
        popUpOkButton.setId(999);
        popUpOkButton.setOnClickListener(handleClick);

        //popUp containers

        popUp = new RelativeLayout(getApplicationContext());
        tutorialContainer = new RelativeLayout(getApplicationContext());
        // Integer division comes first: with a width of 1080, 1080/54 = 20, so the popup is 20*55
        // = 1100 wide and 20*32 = 640 tall.
        popUpLp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/54*55,AppConstant.SCREEN_WIDTH/54*(32));
        tutorialContainerLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tutorialContainer.setBackgroundColor(Color.TRANSPARENT);
        tBase.addView(tutorialContainer, tutorialContainerLp);

        //popUp imageView

        popUpImageView = new ImageView(getApplicationContext());
        popUpImageViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //popUp buttonContainer

        popUpButtonContainer = new RelativeLayout(getApplicationContext());
        // Button strip 10 units high and raised 6 units from the popup bottom, i.e. 200 and 120
        // pixels at a width of 1080.
        popUpButtonContainerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConstant.SCREEN_WIDTH/54*(10));
        popUpButtonContainerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        popUpButtonContainerLp.bottomMargin = AppConstant.SCREEN_WIDTH/54*(6);
        popUpButtonContainer.setBackgroundColor(Color.TRANSPARENT);

        //okButton

        popUpOkButtonLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The OK button is centred inside the strip; these params are reused each time the button
        // is added again.
        popUpOkButtonLp.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Must run before addTutorialPopUp, which swaps the backgrounds of shine1, shine2 and shine3.
     */
    private void addTutorialItems() // second init
    {
        // dark translucent overlay behind the tutorial
        shineDrawable = new ColorDrawable(Color.BLACK);
        // An alpha of 191 out of 255 makes the black about 75% opaque.
        shineDrawable.setAlpha(191);

        //shine1

        shine1 = new LinearLayout(getApplicationContext());
        shine1.setOrientation(LinearLayout.HORIZONTAL);
        // A height of 0 with a weight lets the LinearLayout split the height by weight alone.
        shine1Lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        shine1Lp.weight = 310;
        shine1.setBackgroundDrawable(shineDrawable);
        tContainer.addView(shine1,shine1Lp);

        //shine2

        shine2 = new LinearLayout(getApplicationContext());
        shine2.setOrientation(LinearLayout.HORIZONTAL);
        shine2Lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        shine2Lp.weight = 150;
        shine2.setBackgroundDrawable(shineDrawable);
        tContainer.addView(shine2,shine2Lp);

        //blank

        blank = new LinearLayout(getApplicationContext());
        blank.setOrientation(LinearLayout.HORIZONTAL);
        blankLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        blankLp.weight = 190;
        blank.setBackgroundDrawable(shineDrawable);
        tContainer.addView(blank, blankLp);

        //shine3

        shine3 = new LinearLayout(getApplicationContext());
        shine3.setOrientation(LinearLayout.HORIZONTAL);
        shine3Lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        shine3Lp.weight = 220;
        shine3.setBackgroundDrawable(shineDrawable);
        tContainer.addView(shine3,shine3Lp);

        //bottomBlank

        bottomBlank = new LinearLayout(getApplicationContext());
        bottomBlank.setOrientation(LinearLayout.HORIZONTAL);
        bottomBlankLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        bottomBlankLp.weight = 360;
        bottomBlank.setBackgroundDrawable(shineDrawable);
        tContainer.addView(bottomBlank,bottomBlankLp);
    }

    @Override
    protected void onResume() {

        // Paired with stopUpdatesTimer in onPause, so model updates run only while the screen is
        // in the foreground.
        AppModel.getInstance().startUpdatesTimer();
        super.onResume();

    }

    /**
     * Needs the content view and the tutorial containers from onCreate, and it reads the current
     * user from AppModel.
     */
    private void initUI() // first init
    {

        //region tutorial

        try
        {
            // A missing preference lands in the empty catch, which leaves the tutorial enabled.
            if(PublicSharedPreferences.getDefaults("registerTutorial",this).equals("off"))
            {
                registerTutorialFlag = false;
            }
        }catch (NullPointerException e){}

        // The tutorial shows only when the first-open flag is set and the preference is not "off";
        // the call order builds the bands, then the popup pieces, then step 0.
        if(SharedPreferenceController.getInstance().getRegisterFirstOpen()&&registerTutorialFlag)
        {
            addTutorialItems();
            addTutorialPopUpItems();
            addTutorialPopUp(helperCount);
        }

        //endregion

        SharedPreferenceController.getInstance().clearButtons();

        UserVO user = AppModel.getInstance().getUser();

        profilePhoto = (ImageView) findViewById(R.id.profilePhoto);
        profilePhoto.setOnClickListener(handleClick);

        Bitmap profilePhotoBitmap;
        // A bitmap stored by prepareProfilePhoto is shown again here; otherwise the default
        // drawable is used.
        if (user.profilePhotoBitmap != null) {
            profilePhotoBitmap = user.profilePhotoBitmap;
        } else {
            profilePhotoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.register_profilephoto_default);
        }

        profilePhoto.setImageBitmap(profilePhotoBitmap);

        sohoTypeface = Typeface.createFromAsset(getAssets(), "fonts/SohoStd-ExtraBold GOK.otf");

        profileNameTxt = (EditText) findViewById(R.id.registerProfileNameTxt);
        profileNameTxt.setTypeface(sohoTypeface);
        String profileName = "İsmin veya rumuzun";
        // The literal text "null" and an empty nickname both fall back to the placeholder, which
        // checkInfo and getNickname treat as no name.
        if (user.nickname.compareTo("null") != 0) {
            profileName = user.nickname;
        } else {
            profileName = "İsmin veya rumuzun";
        }

        if (profileName.length() <= 0) {
            profileName = "İsmin veya rumuzun";
        }

        profileNameTxt.setText(profileName);

        femaleButton = (ToggleButton) findViewById(R.id.registerFemaleToggleButton);
        maleButton = (ToggleButton) findViewById(R.id.registerMaleToggleButton);
        femaleButton.setOnClickListener(handleToggleClick);
        maleButton.setOnClickListener(handleToggleClick);

        // The stored gender sets the toggles; any value other than "m" or "f" ends up as "f".
        setGender(user.gender);

        inviteBtn = (Button) findViewById(R.id.inviteBtn);
        inviteBtn.setOnClickListener(handleClick);
        pinTxt = (TextView) findViewById(R.id.registerPinTxt);
        pinTxt.setTypeface(sohoTypeface);
        // The PIN text is read here once and copied to the clipboard from the long-press dialog.
        pinTxt.setText(AppModel.getInstance().getUser().pin);
        pinTxt.setOnLongClickListener(handleLongClick);

        yardimButton = (Button) findViewById(R.id.yardimButton);
        gizlilikButton = (Button) findViewById(R.id.gizlilikButton);
        kullanimButton = (Button) findViewById(R.id.kullanimButton);

        yardimButton.setOnClickListener(handleClick);
        gizlilikButton.setOnClickListener(handleClick);
        kullanimButton.setOnClickListener(handleClick);

    }

    /**
     * Step 0 highlights the first band; each later step returns the previous band to the dark
     * drawable and highlights the next one, rebuilding popUp inside tutorialContainer.
     */
    private void addTutorialPopUp(int count)
    {
        if(count == 0)
        {
            // The highlight is a drawable looked up by name, replacing the dark band background
            // for this step.
            shine1.setBackgroundResource(getResources().getIdentifier("drawable/shine1", null, getPackageName()));

            // Top margin of 15 units, i.e. 20*15 = 300 pixels at a width of 1080.
            popUpLp.setMargins(AppConstant.SCREEN_WIDTH/54*(9),AppConstant.SCREEN_WIDTH/54*(15),AppConstant.SCREEN_WIDTH/54*(9),0);

            popUpImageView.setImageResource(getResources().getIdentifier("drawable/tutorial_popup1", null, getPackageName()));
            popUpImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            popUp.addView(popUpImageView,popUpImageViewLp);

            popUpButtonContainer.addView(popUpOkButton,popUpOkButtonLp);
            popUp.addView(popUpButtonContainer, popUpButtonContainerLp);

            Animation fadeInAnimation = AnimationUtils.loadAnimation(RegisterView.this, R.anim.popup_fadein);
            popUp.startAnimation(fadeInAnimation);

            tutorialContainer.addView(popUp,popUpLp);
        }
        else if (count == 1)
        {
            // The band lit in step 0 goes dark again before shine2 is lit.
            shine1.setBackgroundDrawable(shineDrawable);
            shine2.setBackgroundResource(getResources().getIdentifier("drawable/shine2", null, getPackageName()));

            // Both containers are emptied first, because the image view and OK button are added
            // again and a view can have only one parent.
            popUp.removeAllViews();

            popUpButtonContainer.removeAllViews();

            // New params replace the ones still held by the removed popup, so this step's margins
            // do not change the earlier layout.
            popUpLp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/54*55,AppConstant.SCREEN_WIDTH/54*(32));

            // Uses SCREEN_WIDTH/108 as a half unit: at 1080, 10*55 = 550 pixels from the top.
            popUpLp.setMargins(AppConstant.SCREEN_WIDTH/54*(9),AppConstant.SCREEN_WIDTH/108*(55),AppConstant.SCREEN_WIDTH/54*(9),0);

            popUpImageView.setImageResource(getResources().getIdentifier("drawable/tutorial_popup2", null, getPackageName()));
            popUpImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            popUp.addView(popUpImageView, popUpImageViewLp);

            popUpButtonContainer.addView(popUpOkButton,popUpOkButtonLp);
            popUp.addView(popUpButtonContainer, popUpButtonContainerLp);

            Animation fadeInAnimation = AnimationUtils.loadAnimation(RegisterView.this, R.anim.popup_fadein);
            popUp.startAnimation(fadeInAnimation);

            tutorialContainer.addView(popUp,popUpLp);
        }
        else
        {
            shine2.setBackgroundDrawable(shineDrawable);
            shine3.setBackgroundResource(getResources().getIdentifier("drawable/shine3", null, getPackageName()));

            popUp.removeAllViews();

            popUpButtonContainer.removeAllViews();

            // Last step: top margin of 23 units, i.e. 460 pixels at 1080, and a new local
            // ImageView carries the third image.
            popUpLp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/54*55,AppConstant.SCREEN_WIDTH/54*32);

            popUpLp.setMargins(AppConstant.SCREEN_WIDTH/54*9,AppConstant.SCREEN_WIDTH/54*23,AppConstant.SCREEN_WIDTH/54*9,0);

            ImageView popUpImageView = new ImageView(getApplicationContext());

            popUpImageView.setImageResource(getResources().getIdentifier("drawable/tutorial_popup3", null, getPackageName()));
            popUpImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            popUp.addView(popUpImageView, popUpImageViewLp);

            // Unlike the other steps, this changes the shared params object, lowering the button
            // strip's margin to 10*15 = 150 pixels at 1080.
            popUpButtonContainerLp.bottomMargin = AppConstant.SCREEN_WIDTH/108*15;
            popUpButtonContainer.addView(popUpOkButton,popUpOkButtonLp);
            popUp.addView(popUpButtonContainer, popUpButtonContainerLp);

            Animation fadeInAnimation = AnimationUtils.loadAnimation(RegisterView.this, R.anim.popup_fadein);
            popUp.startAnimation(fadeInAnimation);

            tutorialContainer.addView(popUp,popUpLp);
        }
    }
    //endregion

    //region gallery/camera

    private void startGalleryActivity() {
         // Item positions decide the action: index 0 starts the camera, any other index opens the
         // gallery picker.
         String[] items = new String[]{"Fotoğraf Çek", "Albümlerimden Seç"};
         ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_dialog_item, items);

         AlertDialog.Builder builder = new AlertDialog.Builder(this);

         builder.setTitle("Fotoğraf Ekle");

         builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

             public void onClick(DialogInterface dialog, int item) {

                 // If no camera app is found, the exception is only printed and the dialog still
                 // closes.
                 if (item == 0) {
                     try {
                         Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                         // The camera writes the photo here; its result carries no data Uri.
                         cameraPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                         cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
                         startActivityForResult(cameraIntent, SELECT_CAMERA);
                     } catch (ActivityNotFoundException e) {
                         e.printStackTrace();
                     }
                     dialog.dismiss();
                 } else {

                     try {
                         // The picker result returns its chosen Uri in the intent's data, which
                         // onActivityResult reads.
                         Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                         photoPickerIntent.setType("image/*");
                         startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                     } catch (ActivityNotFoundException e) {
                         e.printStackTrace();
                     }
                     dialog.dismiss();
                 }
             }
         });

         AlertDialog dialog = builder.create();

         dialog.show();
     }

    /**
     * Asks a crop activity for a square 256x256 JPEG written to FileUtil.getTempUri; if no crop
     * activity exists, nothing happens past the stack trace.
     */
    private void doCrop(Uri picUri) {
        try {

            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            // The cropped image is not read from the returned intent; the SELECT_CROP branch loads
            // it with BitmapUtil.getTempBitmap.
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getTempUri());
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(cropIntent, SELECT_CROP);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region bitmap
    private void prepareProfilePhoto(Bitmap selectedImage, int fixOrientation) {
        // The mask's own width and height set the size of the displayed photo.
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.register_profilephoto_mask);
        // This 256x256 copy is the one uploaded; fixOrientation is passed through to BitmapUtil
        // unchanged.
        Bitmap resizedBitmap = BitmapUtil.resizedBitmap(selectedImage, 256, 256, fixOrientation);
        //setting profile photo
        AlertDialogController.getInstance().showProgressDialog();

        // The upload starts right away, while the masked copy below is only for display.
        AppModel.getInstance().callSavePhoto(resizedBitmap);

        Bitmap maskedBitmap = BitmapUtil.applyMask(BitmapUtil.resizedBitmap(selectedImage, mask.getWidth(), mask.getHeight(), fixOrientation), mask);
        // Storing the masked bitmap in the model user lets initUI show it the next time this
        // screen is created.
        AppModel.getInstance().getUser().profilePhotoBitmap = maskedBitmap;
        profilePhoto.setImageBitmap(maskedBitmap);
        profilePhoto.invalidate();
    }
    //endregion

    //region profile

    private boolean checkInfo()
    {
        // The name is checked first, so at most one toast appears per attempt.
        boolean valid = false;
        // Only the exact placeholder is rejected; any other text, an empty field included, passes
        // as a name.
        int nameComparison = profileNameTxt.getText().toString().compareTo("İsmin veya rumuzun");
        if(nameComparison == 0) {
            Toast.makeText(this, "İsim girmelisin!", Toast.LENGTH_SHORT).show();
        } else if(gender == null) {
            Toast.makeText(this, "Cinsiyet seçmelisin!", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    //endregion

    //region pin

    private void showPinCopyDialog() {
        // A single option, so the only index handled is 0.
        String[] items = new String[]{"PIN'i Kopyala"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_dialog_item, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);

                    // Copies the PIN exactly as shown in pinTxt.
                    clipboard.setText(pinTxt.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }
    //endregion

    //region onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Results other than RESULT_OK, such as a cancel, are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO:
                    System.out.println("PHOTO RESULT");
                    // A gallery pick returns its Uri in the intent, unlike the camera.
                    Uri selectedPhotoUri = imageReturnedIntent.getData();
                    doCrop(selectedPhotoUri);
                    break;
                case SELECT_CAMERA:
                    System.out.println("CAMERA RESULT");
                    // The camera wrote into the MediaStore entry created in startGalleryActivity,
                    // so that saved Uri is cropped.
                    doCrop(cameraPhotoUri);
                    break;
                case SELECT_CROP:
                    System.out.println("CROP RESULT");
                    // A null bitmap ends the chain quietly; otherwise the crop goes through
                    // prepareProfilePhoto with an orientation argument of 0.
                    Bitmap photo = BitmapUtil.getTempBitmap();
                    //bitmap is cropped image
                    if (photo != null) {
                        prepareProfilePhoto(photo, 0);
                    }
                    break;

                default:
                    break;
            }

            // The superclass call is reached only when the result is RESULT_OK.
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }

    //endregion

    //region user
    private void setUser() {
        // Builds the model user from a JSON object: photo and PIN are kept from the stored user,
        // while gender and nickname come from this screen.
        UserVO user = AppModel.getInstance().getUser();
        try {
            JSONObject userData = new JSONObject();
            userData.put("profilephoto",user.profilephoto);
            userData.put("gender", gender);
            userData.put("nickname", getNickname());
            userData.put("pin", user.pin);
            // Both the invite button and the force path call this before callSaveInfo, so the
            // model matches what is sent.
            AppModel.getInstance().setUser(userData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the value and makes the chosen toggle unclickable, so tapping it again cannot uncheck
     * it and leave no gender selected.
     */
    private void setGender(String value) {
        gender = value;
        // Example: "m" checks the male toggle, locks it and unlocks the female toggle, so the next
        // tap can only switch to female.
        if(gender.compareTo("m") == 0) {
            femaleButton.setClickable(true);
            maleButton.setClickable(false);
            femaleButton.setChecked(false);
            maleButton.setChecked(true);

        } else if(gender.compareTo("f") == 0) {
            femaleButton.setClickable(false);
            maleButton.setClickable(true);
            femaleButton.setChecked(true);
            maleButton.setChecked(false);

        } else {
            // Any other value is replaced by "f" through a single recursive call.
            setGender("f");
        }
    }
    //endregion

    private String getNickname() {
        // Turns the placeholder into an empty string, so the placeholder is never saved as a
        // nickname.
        return profileNameTxt.getText().toString().compareTo("İsmin veya rumuzun") != 0 ? profileNameTxt.getText().toString() : "";
    }

    /**
     * Reads EXTRA_MESSAGE and reacts to three results; any other message is ignored.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
            if(newMessage.compareTo(AppConstant.SAVE_INFO_RESULT) == 0) {
                // After a forced save, the result answers the pending invitation with forcePin and
                // true instead of opening the invite screen, and the progress dialog is not hidden
                // in this branch.
                if (isForce) {
                    isForce = false;
                    AppModel.getInstance().callRespondToInvitation(forcePin,true);
                    System.out.println("daveti olumlu cevapla");
                } else {
                    // A normal save closes the progress dialog shown on submit and moves to the
                    // invite screen.
                    AlertDialogController.getInstance().hideProgressDialog();
                    ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_INVITE);
                }
            } else if(newMessage.compareTo(AppConstant.SAVE_INFO_FAULT) == 0) {
                AlertDialogController.getInstance().hideProgressDialog();
            } else if(newMessage.compareTo(AppConstant.SAVE_INFO_FORCE) == 0) {
                // The flag is set before the resave, so the SAVE_INFO_RESULT that follows takes
                // the invitation branch.
                isForce = true;
                forcePin = intent.getExtras().getString(CommonUtilities.EXTRA_PARAM);
                setUser();
                // Resaves using the screen's current name and gender, sending an empty nickname if
                // the field still holds the placeholder.
                AppModel.getInstance().callSaveInfo(getNickname(), gender);
            }
        }
    };

    //region pause, destroy

    @Override
    protected void onPause() {
        // Stops the timer started in onResume.
        AppModel.getInstance().stopUpdatesTimer();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Any exception while unregistering the receiver from onCreate is logged rather than
        // thrown, and super.onDestroy still runs.
        try {
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
        super.onDestroy();
    }
    //endregion

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.v("myTag","onWindowFocusChanged");
        // The cast requires the photo's parent in the layout to be a LinearLayout; the margins
        // read here are only logged.
        profileShineLp = (LinearLayout.LayoutParams)profilePhoto.getLayoutParams();
        Log.v("shine","x= " + profileShineLp.leftMargin + " y= " + profileShineLp.topMargin);
    }
}
