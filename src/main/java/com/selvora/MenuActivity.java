/*
 * Hosts the app's main screen: a fragment container under a header bar, with a slide-out
 * ResideMenu whose entries depend on the stored login flag. Menu item clicks arrive in onClick,
 * pass a shared click-timing guard and then go through changeFragment, which swaps the single
 * fragment in main_fragment and shows the header only for the home fragment. Login state, user
 * name, image, tour status and dossier PIN are all read from Preferences, so menu contents and the
 * Dossier item follow whatever those keys hold. Back presses, search-bar toggling and exit or
 * logout dialogs are also handled here.
 */
package com.selvora;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fragment.FragmentAboutUs;
import fragment.FragmentCurrencyConverter;
import fragment.FragmentDossier;
import fragment.FragmentDossierLock;
import fragment.FragmentGroupContact;
import fragment.FragmentHistoryBooking;
import fragment.FragmentHome;
import fragment.FragmentInboxListing;
import fragment.FragmentInvoiceListing;
import fragment.FragmentNotifications;
import fragment.FragmentPaymentHistory;
import fragment.FragmentProfile;
import fragment.FragmentSettings;
import fragment.FragmentTourHistory;
import fragment.FragmentWishlist;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import residemenu.ResideMenu;
import residemenu.ResideMenuItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Listens for clicks on its own menu items, since setUpMenu registers this activity as their
 * listener.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MenuActivity";
    ImageView imgHomeMenu;
    AutoCompleteTextView actSearch;
    ImageView imgSearch;
    /**
     * Created in setUpMenu; most methods here call it without a null check, so they rely on
     * onCreate having run first.
     */
    public ResideMenu resideMenu;
    /**
     * Header bar whose visibility changeFragment sets on every swap and hideHeaderBar sets on
     * request.
     */
    public RelativeLayout relHeaderMain;
    private LinearLayout llHeaderMain;
    private RelativeLayout rlSearchBar;
    /**
     * Points at this activity and is set in onCreate before any listener that uses it can fire.
     */
    private MenuActivity mContext;

    private ResideMenuItem itemHome;
    private ResideMenuItem itemProfile;
    private ResideMenuItem itemNotification;
    private ResideMenuItem itemtourhistory;
    private ResideMenuItem itempayhistory;
    private ResideMenuItem itemDossier;
    private ResideMenuItem itemInbox;
    private ResideMenuItem itemSettings;
    private ResideMenuItem itemGroupchat;
    private ResideMenuItem itemAbout;
    private ResideMenuItem itemInvoice;
    private ResideMenuItem itemCurrencyConvert;
    private ResideMenuItem itemLogout;
    private LinearLayout my_drawer_layout;
    /**
     * Replaced by a new instance each time CheckForDossier runs, so its show and hide calls always
     * act on the latest dialog.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    String userName = "";
    String userImage = "";

    /**
     * Elapsed-realtime stamp of the last accepted menu click, shared by every debounced item, so a
     * click on one item also blocks a different item for the next 1800 ms.
     */
    private long mLastClickTime = 0;

    /**
     * Builds the layout, wires the search controls and the menu, then picks the first fragment
     * from the SCREEN_FROM extra; setUpMenu must run before changeFragment because changeFragment
     * calls resideMenu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.nav_menu_main);
        mContext = this;
        // Built once here so dialogs have an instance even before CheckForDossier replaces it.
        customLoaderDialog = new CustomLoaderDialog(MenuActivity.this);
        relHeaderMain = (RelativeLayout) findViewById(R.id.relHeaderMain);
        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        rlSearchBar = (RelativeLayout) findViewById(R.id.rlSearchBar);
        actSearch = (AutoCompleteTextView) findViewById(R.id.actSearch);
        imgHomeMenu = (ImageView) findViewById(R.id.imgHomeMenu);
        llHeaderMain = (LinearLayout) findViewById(R.id.llHeaderMain);
        my_drawer_layout = (LinearLayout) findViewById(R.id.my_drawer_layout);

        // Pads the header top by the status bar height from the base class, keeping header content
        // clear of the status bar area after hideStatusBar.
        llHeaderMain.setPadding(0, getStatusBarHeight(), 0, 0);

        // Only ASCII input is accepted in the search field
        actSearch.setFilters(new InputFilter[]{new InputFilter() {
            // Runs on each edit; returning source keeps the typed text, returning an empty string
            // drops the whole inserted chunk.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                // The pattern needs every character to be ASCII: typing "abc" passes, while
                // pasting "café" fails and nothing of it is inserted, not even "caf".
                if (source.toString().matches("[\\x00-\\x7F]+")) {
                    return source;
                }
                return "";
            }
        }});
        // Consumes only the search action, just hiding the keyboard; no search is started here,
        // and other actions return false so default handling still runs.
        actSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Util.hideKeyboard(mContext, v);
                    return true;
                }
                return false;
            }
        });
        // Toggles the search bar: the visibility of actSearch decides whether it slides out to the
        // right or slides in and takes focus with the keyboard shown.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actSearch.requestFocus();
                // The text is cleared in both branches, so opening or closing the bar always
                // starts from an empty field.
                actSearch.setText("");
                if (actSearch.getVisibility() == View.VISIBLE) {
                    actSearch.clearFocus();
                    actSearch.startAnimation(outToRightAnimation());
                    rlSearchBar.startAnimation(outToRightAnimation());
                    actSearch.setVisibility(View.GONE);
                    rlSearchBar.setVisibility(View.GONE);
                    Util.hideKeyboard(mContext, v);
                    // Assumes the fragment in main_fragment is FragmentHome when the bar closes,
                    // then asks it to scroll up.
                    FragmentHome fragmentHome = (FragmentHome) getSupportFragmentManager().findFragmentById(R.id.main_fragment);
                    fragmentHome.setScrollUp();
                } else {
                    actSearch.startAnimation(inFromRightAnimation());
                    rlSearchBar.startAnimation(inFromRightAnimation());
                    actSearch.setVisibility(View.VISIBLE);
                    rlSearchBar.setVisibility(View.VISIBLE);
                    actSearch.requestFocus();
                    Util.showKeyboard(mContext);
                }
            }
        });
        setUpMenu();
        // A non-null bundle means the FragmentManager restores the previous fragment itself, so
        // placing one here again would stack a duplicate.
        if (savedInstanceState == null) {
            if (getIntent().getStringExtra("SCREEN_FROM") != null) {
                // Payment success and quote thank-you both open booking history at TAB_POSITION,
                // defaulting to 1 when the extra is absent; a SCREEN_FROM value matching none of
                // the three branches places no fragment at all.
                if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_PAYMENT_SUCCESS") || getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_ASK_QUOTE_THANK_YOU")) {
                    changeFragment(new FragmentHistoryBooking(this, getIntent().getIntExtra("TAB_POSITION", 1)), "FRAGMENT");
                } else if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_ASK_QUOTE")) {
                    changeFragment(new FragmentInboxListing(this), "FRAGMENT");
                } else if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_PACKAGE_COMPARISON")) {
                    changeFragment(new FragmentWishlist(this), "FRAGMENT");
                }
            } else {
                // Uses the FRAGMENT_HOME tag, which onBackPressed looks up to decide between
                // exiting and returning home.
                changeFragment(new FragmentHome(), "FRAGMENT_HOME");
            }
        }
    }

    /**
     * Creates the menu with the stored user name and image, builds its items and registers this
     * activity as their click listener; IsLogin is read several times and each read must agree,
     * otherwise a null item could be registered.
     */
    private void setUpMenu() {

        userName = Preferences.getHistry(mContext, Preferences.UserName);
        userImage = Preferences.getHistry(mContext, Preferences.ProfileImage);
        resideMenu = new ResideMenu(this, userName, userImage);
        resideMenu.setUse3D(true);
        resideMenu.setBackground(R.drawable.ic_menu_background);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        // Sets the scale value passed to the menu as 0.6.
        resideMenu.setScaleValue(0.6f);

        itemHome = new ResideMenuItem(this, R.drawable.ic_menu_home, "Home");
        // The Profile item and the user's own lists exist only when IsLogin is "1". Otherwise they stay null.
        if (Preferences.getHistry(MenuActivity.this, Preferences.IsLogin).equals("1")) {
            itemProfile = new ResideMenuItem(this, R.drawable.ic_menu_profile, "Profile");
            itemNotification = new ResideMenuItem(this, R.drawable.ic_menu_notification, "Notifications");
            itemtourhistory = new ResideMenuItem(this, R.drawable.ic_menu_tour_history, "Tour History");
            itempayhistory = new ResideMenuItem(this, R.drawable.ic_menu_payment_history, "Payment History");
            itemInbox = new ResideMenuItem(this, R.drawable.ic_menu_inbox, "Inbox");
            itemGroupchat = new ResideMenuItem(this, R.drawable.ic_menu_group_contact, "Group Contact");
            itemInvoice = new ResideMenuItem(this, R.drawable.ic_menu_invoice, "Invoices");
        }
        itemSettings = new ResideMenuItem(this, R.drawable.ic_menu_settings, "Settings");
        itemCurrencyConvert = new ResideMenuItem(this, R.drawable.ic_menu_currency, "Currency Converter");
        itemDossier = new ResideMenuItem(this, R.drawable.ic_menu_dossier, "Dossier");
        itemAbout = new ResideMenuItem(this, R.drawable.ic_menu_about, "About Us");
        // One item serves both roles: onClick checks IsLogin again to decide between opening login
        // and asking to log out.
        if (!Preferences.getHistry(MenuActivity.this, Preferences.IsLogin).equals("1")) {
            itemLogout = new ResideMenuItem(this, R.drawable.ic_menu_logout, "Login");
        } else {
            itemLogout = new ResideMenuItem(this, R.drawable.ic_menu_logout, "Logout");
        }

        itemHome.setOnClickListener(this);
        if (Preferences.getHistry(MenuActivity.this, Preferences.IsLogin).equals("1")) {
            itemProfile.setOnClickListener(this);
            itemNotification.setOnClickListener(this);
            itemtourhistory.setOnClickListener(this);
            itempayhistory.setOnClickListener(this);
            itemInbox.setOnClickListener(this);
            itemGroupchat.setOnClickListener(this);
            itemInvoice.setOnClickListener(this);
        }
        itemSettings.setOnClickListener(this);
        itemCurrencyConvert.setOnClickListener(this);
        itemDossier.setOnClickListener(this);
        itemAbout.setOnClickListener(this);
        itemLogout.setOnClickListener(this);
        // Items appear in the order added here, which places Invoices before Inbox and Currency
        // Converter before Settings, unlike the creation order above.
        resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_LEFT);
        if (Preferences.getHistry(MenuActivity.this, Preferences.IsLogin).equals("1")) {
            resideMenu.addMenuItem(itemProfile, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(itemNotification, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(itemtourhistory, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(itempayhistory, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(itemInvoice, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(itemInbox, ResideMenu.DIRECTION_LEFT);
            resideMenu.addMenuItem(itemGroupchat, ResideMenu.DIRECTION_LEFT);
        }
        resideMenu.addMenuItem(itemCurrencyConvert, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemSettings, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemDossier, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemAbout, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemLogout, ResideMenu.DIRECTION_LEFT);

        // The header menu icon is the only way to open the menu, because swiping is disabled in
        // both directions below.
        imgHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(MenuActivity.this, v);
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else
                    resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        // With both directions disabled, the menu still opens and closes through openMenu and
        // closeMenu calls.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    /**
     * Hides the keyboard using the header view; any exception is caught and printed so leaving the
     * screen cannot crash here.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            Util.hideKeyboard(MenuActivity.this, relHeaderMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Util.hideKeyboard(MenuActivity.this, relHeaderMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads name and image again so the menu header reflects values stored since onCreate, then
     * sets Dossier visibility from current preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "-------------onResume()-------------------");

        userName = Preferences.getHistry(mContext, Preferences.UserName);
        userImage = Preferences.getHistry(mContext, Preferences.ProfileImage);

        if (resideMenu != null) {
            resideMenu.updateUserName(userName);
            resideMenu.updateUserImage(userImage);
        }

        // Dossier is shown only when both Tour_Ongoing and IsLogin equal "1"; for example a
        // logged-out user with Tour_Ongoing "1" still gets GONE.
        if (Preferences.getHistry(mContext, Preferences.Tour_Ongoing).equals("1") && Preferences.getHistry(mContext, Preferences.IsLogin).equals("1")) {
            itemDossier.setVisibility(View.VISIBLE);
        } else {
            itemDossier.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the search views at once, without the slide animation used by the search icon.
     */
    public void hideSearchBar(View view) {
        Util.hideKeyboard(mContext, view);
        actSearch.setVisibility(View.GONE);
        rlSearchBar.setVisibility(View.GONE);
    }

    /**
     * true hides the header and false shows it; the next changeFragment call overrides this choice
     * again.
     */
    public void hideHeaderBar(boolean isHide) {
        if (isHide) {
            relHeaderMain.setVisibility(View.GONE);
        } else {
            relHeaderMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * changeFragment never adds to the back stack, so the count here only grows through
     * transactions made elsewhere.
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            // More than one back-stack entry: pop the top one.
            LogUtil.e(TAG, "-----if ---targetFragment--manager.getBackStackEntryCount():" + manager.getBackStackEntryCount());
            manager.popBackStack();
        } else {
            // Otherwise close the menu and either ask to exit or go back home.
            LogUtil.e(TAG, "-----else ---targetFragment--manager.getBackStackEntryCount():" + manager.getBackStackEntryCount());
            if (resideMenu != null) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
            }
            // Finds home by its tag; on a visible home screen Back asks to exit, on any other
            // fragment Back replaces it with a fresh FragmentHome.
            FragmentHome fragmentHome = (FragmentHome) manager.findFragmentByTag("FRAGMENT_HOME");

            if (fragmentHome != null && fragmentHome.isVisible()) {
                openDialogExit();
            } else {
                changeFragment(new FragmentHome(), "FRAGMENT_HOME");
            }
        }
    }

    /**
     * Not cancelable, so only the Yes or No text can close it; Yes finishes this activity.
     */
    public void openDialogExit() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
        TextView dialogInfo = (TextView) dialog.findViewById(R.id.dialog_info);

        txtNo.setText("No");
        txtYes.setText("Yes");

        dialogInfo.setText("Are you sure you want to exit?");

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MenuActivity.this.finish();
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same popup layout as the exit dialog, but Yes wipes stored preferences and restarts at the
     * login screen.
     */
    public void openDialogLogout() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
        TextView dialogInfo = (TextView) dialog.findViewById(R.id.dialog_info);

        txtNo.setText("No");
        txtYes.setText("Yes");

        dialogInfo.setText("Are you sure you want to Logout?");

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // IsFirst must be written after ClearAllPreference, because clearing first would
                // erase it again.
                Preferences.ClearAllPreference(MenuActivity.this);
                Preferences.setHistry(MenuActivity.this, Preferences.IsFirst, "1");
                Intent intent = new Intent(MenuActivity.this, ActivityLogin.class);
                // NEW_TASK with CLEAR_TASK removes the existing activities from the task, so Back
                // from login cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Every touch goes to resideMenu instead of super; while resideMenu is null the method returns
     * false and no view receives the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return resideMenu != null ? resideMenu.dispatchTouchEvent(ev) : false;
    }

    /**
     * Matches the clicked view by reference; items left null for a logged-out user can never match
     * because the clicked view is not null.
     */
    @Override
    public void onClick(View view) {
        if (view == itemHome) {
            // Example: an accepted click at 10000 ms makes a click at 11000 ms (1000 < 1800)
            // return early and leave the menu open, while a click at 11900 ms (1900) is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentHome(), "FRAGMENT_HOME");
        } else if (view == itemNotification) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentNotifications(MenuActivity.this), "FRAGMENT");
        } else if (view == itemProfile) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentProfile(), "FRAGMENT");
        } else if (view == itemtourhistory) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentTourHistory(MenuActivity.this), "FRAGMENT");
        } else if (view == itempayhistory) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentPaymentHistory(MenuActivity.this), "FRAGMENT");
        } else if (view == itemInvoice) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentInvoiceListing(MenuActivity.this), "FRAGMENT");
        } else if (view == itemCurrencyConvert) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentCurrencyConverter(MenuActivity.this), "FRAGMENT");
        } else if (view == itemSettings) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentSettings(MenuActivity.this), "FRAGMENT");
        } else if (view == itemInbox) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentInboxListing(MenuActivity.this), "FRAGMENT");
        } else if (view == itemDossier) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Re-checks Tour_Ongoing at click time instead of relying on the item being visible.
            if (Preferences.getHistry(mContext, Preferences.Tour_Ongoing).equals("1")) {

                // A stored non-empty DossierPin routes to the lock screen first; an empty one
                // opens the dossier directly.
                if (!Preferences.getHistry(mContext, Preferences.DossierPin).equals("")) {
                    changeFragment(new FragmentDossierLock(MenuActivity.this), "FRAGMENT");
                } else {
                    changeFragment(new FragmentDossier(MenuActivity.this), "FRAGMENT");
                }
            } else {
                openMessageDialog();
            }
        } else if (view == itemGroupchat) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentGroupContact(MenuActivity.this), "FRAGMENT");
        } else if (view == itemAbout) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            changeFragment(new FragmentAboutUs(MenuActivity.this), "FRAGMENT");
        } else if (view == itemLogout) {
            // Login and logout have no click debounce, unlike every other item.
            if (!Preferences.getHistry(MenuActivity.this, Preferences.IsLogin).equals("1")) {
                startActivity(new Intent(MenuActivity.this, ActivityLogin.class));
            } else {
                openDialogLogout();
            }
        }
        // Reached after every matched or unmatched click except debounced ones, which return
        // before closing.
        resideMenu.closeMenu();
    }

    /**
     * Replaces whatever fragment is in main_fragment under the given tag, with a fade; the header
     * bar is shown only for FragmentHome targets.
     */
    public void changeFragment(Fragment targetFragment, String tagName) {
        LogUtil.e(TAG, "--------targetFragment---changeFragment---------" + targetFragment);

        if (relHeaderMain != null) {
            if (targetFragment instanceof FragmentHome) {
                relHeaderMain.setVisibility(View.VISIBLE);
            } else {
                relHeaderMain.setVisibility(View.GONE);
            }
        }
        // Drops the menu's ignored-view list before the new fragment arrives.
        resideMenu.clearIgnoredViewList();
        // commit schedules the replacement to run later, and the transaction is not added to the
        // back stack.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment, targetFragment, tagName)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Returns the same menu instance held in the public field, which is null until setUpMenu runs.
     */
    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    /**
     * Slides from one parent width to the right into place over 500 ms, speeding up: with a 1080
     * px wide parent it starts 1080 px to the right.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Mirror of inFromRightAnimation, moving from place to one parent width right over 500 ms; the
     * caller sets GONE right after starting it.
     */
    private Animation outToRightAnimation() {
        Animation outToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outToRight.setDuration(500);
        outToRight.setInterpolator(new AccelerateInterpolator());
        return outToRight;
    }

    /**
     * Registered in setUpMenu; both callbacks do nothing.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {

        }

        @Override
        public void closeMenu() {

        }
    };

    /**
     * Sends the stored UserID to checkForTour and saves the first data entry's tour flags into
     * Preferences; without IsLogin "1" it goes to login and clears the task instead.
     */
    private void CheckForDossier() {
        customLoaderDialog = new CustomLoaderDialog(mContext);
        if (Preferences.getHistry(mContext, Preferences.IsLogin).equals("1")) {

            // ToStringConverter makes the call return the raw body as a String, which is then
            // parsed by hand with JSONObject.
            ApiInterface apiService =
                    new Retrofit.Builder()
                            .baseUrl("https://api.travel-service.example/App.svc/")
                            .client(getTimeOut())
                            .addConverterFactory(new ToStringConverter())
                            .build()
                            .create(ApiInterface.class);

            // The request body is a JSON object with the single key UserID.
            JSONObject object2 = null;
            try {
                object2 = new JSONObject();
                object2.put("UserID", Preferences.getHistry(mContext, Preferences.UserId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            retrofit2.Call<String> call = apiService.checkForTour(object2.toString());
            // The loader is shown before enqueue and hidden in both onResponse and onFailure.
            customLoaderDialog.show(false);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                    try {
                        LogUtil.d(TAG, "--------Response::" + response.body());
                        // Preferences are written only when the HTTP code and the body's own
                        // status field are both 200; other body statuses change nothing.
                        if (response.code() == 200) {
                            JSONObject jobj = new JSONObject(response.body());
                            if (jobj.getInt("status") == 200) {
                                JSONArray array = jobj.getJSONArray("data");

                                // Reads only index 0 of data; an empty array throws, which the
                                // catch below prints, leaving both preferences unchanged.
                                Preferences.setHistry(mContext, Preferences.Tour_Ongoing, array.getJSONObject(0).getString("Tour_Ongoing"));
                                Preferences.setHistry(mContext, Preferences.IsGroupContact, array.getJSONObject(0).getString("IsGroupPackage"));

                            }
                        } else {
                            // Any HTTP code other than 200 gets the same generic popup, whatever
                            // its body.
                            Util.openErrorPopUp(MenuActivity.this, "Internal server error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    customLoaderDialog.hide();
                }
            });
        } else {
            // Same restart-at-login flags and transition as the logout confirmation.
            Intent intent = new Intent(MenuActivity.this, ActivityLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
        }
    }

    /**
     * Single-button info dialog used when Dossier is tapped with no ongoing tour.
     */
    private void openMessageDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
        TextView dialogInfo = (TextView) dialog.findViewById(R.id.dialog_info);
        View view2 = dialog.findViewById(R.id.view2);

        // Hiding the No text and the view2 view leaves only the button relabeled Ok.
        txtNo.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        txtYes.setText("Ok");

        dialogInfo.setText("Oops! Sorry Currently we don't find any Ongoing Tour.");

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Attached even though txtNo is hidden, so it cannot be clicked while GONE.
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
