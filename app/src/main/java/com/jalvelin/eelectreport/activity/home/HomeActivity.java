/*
 * Hosts the app's three main tabs (home, subject selection and personal) by keeping one fragment
 * per tab in an array and showing only the one that matches the bottom tab bar. onCreate builds or
 * restores the fragments and shows the home one. initView then wires the tab bar, honours an
 * optional starting tab from the intent and starts a one-shot location fix whose result is stored
 * on the App singleton. switchFragment is the single place that adds or shows fragments, and it
 * relies on currentFragment tracking what is visible. The activity also handles a double-back
 * exit, keyboard dismissal on touch and login checks.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.fragment.HomeFragment;
import com.jalvelin.eelectreport.fragment.MineFragment;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;
import com.jalvelin.eelectreport.widget.TabEntity;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    private long exitTime = 0;
    private CommonTabLayout tabLayout;
    private String[] titleArray;
    /**
     * Indexed by HOME_PAGE, SELECT_SUBJECT and MINE, which must match the tab order built in
     * initView, because a selected tab position is used directly as the index.
     */
    private Fragment[] fragments = new Fragment[3];
    /**
     * The fragment switchFragment treats as visible; it is hidden before the next one is shown, so
     * it is updated on every switch.
     */
    private Fragment currentFragment = new Fragment();
    public static final int HOME_PAGE = 0;
    public static final int SELECT_SUBJECT = 1;
    public static final int MINE = 2;
    private int[] unselectedIconIdArray = {
            R.drawable.ic_home_unselect,
            R.drawable.ic_subject_unselect,
            R.drawable.ic_mine_unselect
    };
    private int[] selectedIconIdArray = {
            R.drawable.ic_home_select,
            R.drawable.ic_subject_select,
            R.drawable.ic_mine_select
    };
    private ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
    public AMapLocationClient locationClient = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays content under a transparent status bar; on API 23 and later this visibility is
        // replaced further down by one that also requests the light status bar style.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_home);
        // Fragments are looked up by class name because switchFragment adds them with that tag, so
        // after recreation the existing instances are reused instead of duplicates being added on
        // top.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        fragments[HOME_PAGE] = restored != null ? restored : HomeFragment.Companion.newInstance();
        restored = getSupportFragmentManager().findFragmentByTag(EntranceChannelFragment.class.getName());
        fragments[SELECT_SUBJECT] = restored != null ? restored : EntranceChannelFragment.newInstance();
        restored = getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        fragments[MINE] = restored != null ? restored : MineFragment.newInstance();
        FragmentTransaction homeTransaction = switchFragment(fragments[HOME_PAGE]);
        // Restored fragments other than home may still be showing from before recreation, so they
        // are hidden in the same transaction that shows home.
        for (Fragment fragment : fragments) {
            if (fragment != fragments[HOME_PAGE] && fragment.isAdded()) {
                homeTransaction.hide(fragment);
            }
        }
        homeTransaction.commit();
        // The home tab starts visible, so the light status bar flag that onTabSelect uses for
        // HomeFragment is applied here too.
        if (Build.VERSION.SDK_INT > 22) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        initView();

    }

    private void initView() {
        tabLayout = findViewById(R.id.home_tab);
        titleArray = new String[]{
                getString(R.string.home_page),
                getString(R.string.volunteer),
                getString(R.string.mine)
        };
        // Each tab entry takes the title, selected icon and unselected icon at the same index, so
        // the three arrays must keep the same length and order.
        for (int i = 0; i < titleArray.length; i++) {
            tabEntityList.add(new TabEntity(titleArray[i], selectedIconIdArray[i], unselectedIconIdArray[i]));
        }
        tabLayout.setTabData(tabEntityList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Ignores positions outside the fragment array; after switching, the light status
                // bar flag is set only for HomeFragment and cleared for the other tabs.
                if (position < fragments.length && fragments[position] != null) {
                    switchFragment(fragments[position]).commit();
                    if (Build.VERSION.SDK_INT > 22) {
                        if (fragments[position] instanceof HomeFragment) {
                            View decorView = getWindow().getDecorView();
                            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                            decorView.setSystemUiVisibility(option);
                        } else {
                            View decorView = getWindow().getDecorView();
                            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                            decorView.setSystemUiVisibility(option);
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // An optional int extra "id" picks the starting tab, defaulting to HOME_PAGE, which
        // onCreate already shows; for example id 2 selects the mine tab and shows fragments[MINE].
        if (getIntent().getExtras() != null) {
            int position = getIntent().getIntExtra("id", 0);
            if (position != HOME_PAGE) {
                tabLayout.setCurrentTab(position);
                // An out-of-range id returns here, before initLocation, so in that case no
                // location request is started.
                if (position >= fragments.length || fragments[position] == null) {
                    return;
                }
                switchFragment(fragments[position]).commit();
                if (Build.VERSION.SDK_INT > 22) {
                    if (fragments[position] instanceof HomeFragment) {
                        View decorView = getWindow().getDecorView();
                        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        decorView.setSystemUiVisibility(option);
                    } else {
                        View decorView = getWindow().getDecorView();
                        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        decorView.setSystemUiVisibility(option);
                    }
                }
            }
        }
        initLocation();
    }

    /**
     * Builds but does not commit a transaction. A fragment not yet added is added to
     * home_container, tagged with its class name, while the current one is hidden. A fragment
     * already added is simply shown in place of the current one. Callers must commit the result,
     * and onCreate uses this to append more hide steps first.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.home_container, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish the activity. A press at 10000 ms shows the hint
        // and stores 10000; a press at 11500 ms finds a 1500 ms gap and finishes.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) // 如果两次按键时间间隔大于2秒，则不退出
            {
                Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();// 提示用户
                exitTime = System.currentTimeMillis();// 更新exitTime
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each touch down that reaches the activity, the soft keyboard is asked to hide when
        // some view holds focus and the type check passes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//获取焦点并判断当前的焦点是否是EditText
            View v = getCurrentFocus();
            if (v != null && (!(v instanceof EditText) || !(v instanceof AppCompatEditText))) {//关闭键盘
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Requests a single high-accuracy fix, preferring the latest result. Error code 0 means
     * success, and the location is stored on App for other screens. Any other code shows a toast
     * and logs the code and message under the "location" tag.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setOnceLocation(true);
        locationClientOption.setOnceLocationLatest(true);
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    App.getInstance().setLocation(aMapLocation);
                } else {
                    Toast.makeText(HomeActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                    Logger.t("location").e("ErrCode:" + aMapLocation.getErrorCode() + "\nErrInfo:" + aMapLocation.getErrorInfo());
                }
            }
        };
        locationClient.setLocationOption(locationClientOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * Whether the user is logged in is judged only by whether the private user info file exists.
     */
    public boolean isNeedLogin() {
        if (!FileUtil.isPrivateFileExists(FileConstant.FILE_USER_INFO)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the phone login screen without finishing this activity, so returning from it lands
     * back here.
     */
    public void goToLogin() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
    }
}
