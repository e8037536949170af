package residemenu;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvora.R;

/**
 * The side menu. It takes the activity's view out of the decor view and holds it above a
 * background and a list of items with the user's name and image; opening shrinks the activity's
 * view to the right so that the list shows on the left. There is one list, on the left side.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final ImageView imgBackground;
    private final View scrollMenu;
    private final LinearLayout layoutItems;
    private final ImageView imgUser;
    private final TextView txtUserName;
    private View viewActivity;
    private OnMenuListener menuListener;
    private boolean opened;
    private boolean use3D;
    private float scaleValue = 0.5f;

    public ResideMenu(Activity activity, String userName, String userImage) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.residemenu_main, this, true);
        imgBackground = (ImageView) findViewById(R.id.residemenu_background);
        scrollMenu = findViewById(R.id.residemenu_scroll);
        layoutItems = (LinearLayout) findViewById(R.id.residemenu_items);
        imgUser = (ImageView) findViewById(R.id.residemenu_user_image);
        txtUserName = (TextView) findViewById(R.id.residemenu_user_name);
        updateUserName(userName);
        updateUserImage(userImage);
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        viewActivity = decor.getChildAt(0);
        decor.removeViewAt(0);
        addView(viewActivity);
        decor.addView(this, 0);
    }

    public void updateUserName(String userName) {
        txtUserName.setText(userName);
    }

    public void updateUserImage(String userImage) {
        Glide.with(getContext()).load(userImage).placeholder(R.drawable.ic_menu_profile).into(imgUser);
    }

    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public void setBackground(int imageResource) {
        imgBackground.setImageResource(imageResource);
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        layoutItems.addView(menuItem);
    }

    // The menu opens only through openMenu; swipes never open it here.
    public void setSwipeDirectionDisable(int direction) {
    }

    // No view is ever excluded from swipes here, so there is nothing to clear.
    public void clearIgnoredViewList() {
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        opened = true;
        imgBackground.setVisibility(VISIBLE);
        scrollMenu.setVisibility(VISIBLE);
        viewActivity.setPivotX(getWidth() * 1.5f);
        viewActivity.setPivotY(getHeight() / 2f);
        viewActivity.animate().scaleX(scaleValue).scaleY(scaleValue).rotationY(use3D ? -10 : 0)
                .setDuration(250);
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public void closeMenu() {
        opened = false;
        viewActivity.animate().scaleX(1f).scaleY(1f).rotationY(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!opened) {
                    imgBackground.setVisibility(GONE);
                    scrollMenu.setVisibility(GONE);
                }
            }
        });
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    /**
     * While open, a touch on the shrunk activity view closes the menu.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (opened) {
            Rect rect = new Rect();
            viewActivity.getHitRect(rect);
            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    closeMenu();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
