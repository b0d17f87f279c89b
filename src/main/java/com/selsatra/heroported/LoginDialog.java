/*
 * Shows a fixed-size login picker dialog built entirely in code, with every dimension passed
 * through scaleSize so the panel keeps its proportions across screens. The constructor computes
 * the shared scale factor. onCreate then builds, from top to bottom, a title bar, two mutually
 * exclusive login options and a confirm button. Each clickable view carries a string under
 * R.id.tag_type that onClick dispatches on. onClick either toggles the option buttons'
 * R.id.tag_select flags or reports to the LoginListener, and confirming also stores the chosen
 * type code in shared preferences.
 */
package com.selsatra.heroported;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dreamquest.diablo.R;

public class LoginDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Callbacks from onClick, each given this dialog so one listener can serve several instances.
     * onLoginTypeSelected receives 0 for the wx option, 1 for qq, and 2 when neither is flagged
     * selected.
     */
    public interface LoginListener {
        void onClose(LoginDialog dlg);
        void onLoginTypeSelected(LoginDialog dlg, int loginType);
    }

    private final static int colorText = Color.argb(255, 53, 61, 68);
    private final static int colorBackground = Color.argb(255, 242, 243, 247);
    private final static int colorTextGray = Color.argb(255, 144, 144, 144);
    private final static int colorDivider = Color.argb(255, 211, 211, 211);
    private final static int colorWhite = Color.argb(255, 253, 253, 254);
    /**
     * Kept as fields because onClick must repaint and retag both buttons together; they stay null
     * until onCreate runs.
     */
    private ImageButton qqButton;
    private ImageButton wxButton;

    /**
     * Layout multiplier set once by computeScale in the constructor and read by every scaleSize
     * call.
     */
    private float scale = 1.0f;

    // Scale relative to a 1920x1080 reference screen
    private void computeScale(){
        Context context = getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        float density = metrics.density;

        // Each ratio compares the screen with the reference size, e.g. 2340x1080 gives widthScale
        // 1.219 and heightScale 1.0.
        float widthScale = (float)width / 1920;
        float heightScale = (float)height / 1080;

        // The ternary chooses before any multiply. When the width ratio is larger, the height
        // ratio is used alone (1.0 in the example above). Otherwise the width ratio is multiplied
        // by 2.75/density, e.g. 1280x800 at density 2 gives 0.667 * 1.375 = 0.917.
        scale = widthScale > heightScale ? heightScale : widthScale * (2.75f / density);
    }

    /**
     * Multiplies a design size by scale, then treats the result as dp and converts it to pixels
     * with truncation; with scale 1.0 and density 2.75, 387 becomes 1064 px.
     */
    private int scaleSize(int size){
        float sz = size * scale;
        return dipToPixels(getContext(), sz);
    }

    private int dipToPixels(Context context, float dp) {
        // A null context falls back to system resources, so a conversion is still possible.
        Resources r = (context == null ? Resources.getSystem() : context.getResources());
        // This local density shadows the field scale; the field is applied in scaleSize and the
        // density here, so both factors end up in the result.
        float scale = r.getDisplayMetrics().density;
        return (int)(dp * scale);
    }

    public LoginDialog(Context parent, LoginListener l) {
        super(parent);
        // Must precede onCreate, since every size built there goes through scaleSize and reads
        // this field.
        computeScale();
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context ctx = getContext();

        LinearLayout parent = new LinearLayout(ctx);

        int w = scaleSize(387);
        int h = scaleSize(306);

        // The panel and, further down, the window share this w by h, so all three sections must
        // fit that fixed height.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, h);
        flp.gravity = Gravity.CENTER;

        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(flp);

        GradientDrawable dr = new GradientDrawable();
        dr.setColor(colorWhite);
        dr.setCornerRadius(scaleSize(5));
        parent.setBackgroundDrawable(dr);

        // The call order fixes the vertical order of the sections; buildConfirmButton comes last
        // because its container takes whatever height remains.
        buildTitleBar(parent);

        buildLoginTypes(parent);

        buildConfirmButton(parent);

        setContentView(parent);

        // The window is sized after setContentView so the dialog window matches the panel instead
        // of keeping its default size.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = w;
        lp.height = h;
        win.setAttributes(lp);
    }

    private void buildTitleBar(LinearLayout parent) {

        Context ctx = getContext();

        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int pad = scaleSize(5);
        relativeLayout.setPadding(pad, pad, pad, pad);

        ImageButton closeButton = new ImageButton(ctx);
        closeButton.setOnClickListener(this);
        // onClick dispatches on this tag_type string, so it must match the literal tested there.
        closeButton.setTag(R.id.tag_type, "close");
        closeButton.setBackgroundResource(R.drawable.close);
        pad = scaleSize(30);
        RelativeLayout.LayoutParams rlayoutParam = new RelativeLayout.LayoutParams(pad, pad);
        rlayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton.setLayoutParams(rlayoutParam);
        relativeLayout.addView(closeButton);

        TextView title = new TextView(ctx);
        title.setText("登录选择");
        title.setTextColor(colorText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(20));
        rlayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(rlayoutParam);
        relativeLayout.addView(title);

        parent.addView(relativeLayout);

        View view = new View(ctx);
        view.setBackgroundDrawable(new ColorDrawable(colorDivider));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scaleSize(1)));
        parent.addView(view);
    }

    private void buildLoginTypes(LinearLayout parent) {
        Context ctx = getContext();

        LinearLayout bgtypes = new LinearLayout(ctx);
        bgtypes.setOrientation(LinearLayout.VERTICAL);
        bgtypes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int pad = scaleSize(3);
        bgtypes.setPadding(0, pad, 0, pad);
        bgtypes.setOrientation(LinearLayout.VERTICAL);
        bgtypes.setBackgroundDrawable(new ColorDrawable(colorBackground));


        TextView text = new TextView(ctx);
        text.setText("登录方式");
        text.setTextColor(colorTextGray);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(10));
        LinearLayout.LayoutParams llayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llayoutParam.leftMargin = scaleSize(10);
        text.setLayoutParams(llayoutParam);
        llayoutParam.weight = 1;
        bgtypes.addView(text);

        // Created and tagged here but styled and wired in addLoginOption; the tag strings must
        // match those tested in onClick.
        qqButton = new ImageButton(ctx);
        wxButton = new ImageButton(ctx);

        qqButton.setTag(R.id.tag_type, "qqLogin");
        wxButton.setTag(R.id.tag_type, "wxLogin");

        // wx is added first and starts selected while qq starts unselected, so exactly one option
        // is flagged after onCreate; both rows get a divider beneath them.
        addLoginOption(bgtypes, wxButton, R.drawable.wxlogin_icon, "微信登录", true, true);
        addLoginOption(bgtypes, qqButton, R.drawable.qqlogin_icon, "QQ登陆", false,true);

        parent.addView(bgtypes);
    }

    /**
     * Appends one horizontal row made of an icon, a label and the given selection button, plus an
     * optional indented divider. The selected argument sets both the button drawable and its
     * R.id.tag_select Boolean, which onClick reads and keeps in step.
     */
    private void addLoginOption(LinearLayout parent,
                                ImageButton button, int imageid, String text, boolean selected, boolean gap) {
        Context ctx = getContext();

        // options
        LinearLayout ly = new LinearLayout(ctx);
        ly.setOrientation(LinearLayout.VERTICAL);
        ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int hpad = scaleSize(15);
        int vpad = scaleSize(3);
        ly.setPadding(hpad, vpad, hpad, vpad);
        // Overrides the VERTICAL set above, so the row lays out horizontally.
        ly.setOrientation(LinearLayout.HORIZONTAL);
        ly.setBackgroundDrawable(new ColorDrawable(colorBackground));

        ImageView image = new ImageView(ctx);
        image.setBackgroundResource(imageid);
        int sz = scaleSize(28);
        LinearLayout.LayoutParams clayoutParam = new LinearLayout.LayoutParams(sz, sz);
        clayoutParam.gravity = Gravity.CENTER_VERTICAL;
        image.setLayoutParams(clayoutParam);
        ly.addView(image);

        TextView label = new TextView(ctx);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(15));
        // Zero width with weight 1 makes the label take all the space left after the icon and
        // button, which pushes the button to the right edge. The weight is set after
        // setLayoutParams, on the same params object.
        LinearLayout.LayoutParams llayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        llayoutParam.gravity = Gravity.CENTER_VERTICAL;
        llayoutParam.leftMargin = scaleSize(10);
        label.setLayoutParams(llayoutParam);
        llayoutParam.weight = 1;
        ly.addView(label);

        button.setOnClickListener(this);
        if (selected) {
            button.setBackgroundResource(R.drawable.btn_select);
        } else {
            button.setBackgroundResource(R.drawable.btn_unselect);
        }
        // onClick unboxes this tag on confirm, so every option button must have it set.
        button.setTag(R.id.tag_select, selected);
        LinearLayout.LayoutParams alayoutParam = new LinearLayout.LayoutParams(scaleSize(40), scaleSize(40));
        alayoutParam.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(alayoutParam);
        ly.addView(button);

        parent.addView(ly);

        if  (gap) {
            View view = new View(ctx);
            view.setBackgroundDrawable(new ColorDrawable(colorDivider));
            LinearLayout.LayoutParams vparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scaleSize(1));
            // Indented by 50 scaled units, close to the 15 padding plus 28 icon plus 10 margin
            // that come before the label.
            vparam.leftMargin = scaleSize(50);
            view.setLayoutParams(vparam);
            parent.addView(view);
        }

    }

    private void buildConfirmButton(LinearLayout parent) {
        Context ctx = getContext();

        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        // MATCH_PARENT height fills the panel height left below the options, and the button is
        // centred inside that space.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int pad = scaleSize(5);
        relativeLayout.setPadding(pad, pad, pad, pad);

        Button confirmButton = new Button(ctx);
        confirmButton.setText("确认登录");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(22));
        confirmButton.setOnClickListener(this);
        confirmButton.setTag(R.id.tag_type, "login");

        int w = scaleSize(320);
        int h = scaleSize(45);
        RelativeLayout.LayoutParams rlayoutParam = new RelativeLayout.LayoutParams(w, h);
        rlayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        confirmButton.setLayoutParams(rlayoutParam);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.argb(255, 51, 153, 255));
        gd.setCornerRadius(scaleSize(5));
        confirmButton.setBackgroundDrawable(gd);
        confirmButton.setPadding(0, 0, 0, 0);

        relativeLayout.addView(confirmButton);

        parent.addView(relativeLayout);
    }

    @Override
    public void onClick(View v) {
        // Every view wired here sets tag_type; a null tag just ends the click.
        String type = (String) v.getTag(R.id.tag_type);
        if (type == null) {
            return;
        }

        // Selecting one option always deselects the other, keeping the drawable and the tag_select
        // flag in step for both buttons.
        if (type.equals("qqLogin")) {
            qqButton.setBackgroundResource(R.drawable.btn_select);
            wxButton.setBackgroundResource(R.drawable.btn_unselect);
            qqButton.setTag(R.id.tag_select, true);
            wxButton.setTag(R.id.tag_select, false);

        } else if (type.equals("wxLogin")) {
            wxButton.setBackgroundResource(R.drawable.btn_select);
            qqButton.setBackgroundResource(R.drawable.btn_unselect);
            wxButton.setTag(R.id.tag_select, true);
            qqButton.setTag(R.id.tag_select, false);

        } else if (type.equals("ykLogin")) {


        } else if (type.equals("close")) {
            // Only notifies the listener; this branch does not dismiss the dialog.
            if (listener != null) {
                listener.onClose(this);
            }

        } else if (type.equals("login")) {
            // Without a listener a confirm click does nothing, and nothing is saved.
            if (listener != null) {
                // wx is tested first, so it wins if both flags are true. Code 2 is reached only
                // when neither flag is true. The listener is told before the code is saved.
                if ((Boolean)wxButton.getTag(R.id.tag_select) == true) {
                    listener.onLoginTypeSelected(this, 0);
                    saveLoginType( getContext(), "loginType", 0);
                } else if ((Boolean)qqButton.getTag(R.id.tag_select) == true) {
                    listener.onLoginTypeSelected(this, 1);
                    saveLoginType( getContext(), "loginType", 1);
                } else {
                    listener.onLoginTypeSelected(this, 2);
                    saveLoginType( getContext(), "loginType", 2);
                }

            }
        }
    }

    /**
     * Stores the type under the given key in the private "HeroLegendLogin" preferences file;
     * commit writes synchronously, and its success result is ignored.
     */
    static private void saveLoginType(Context context, String name, int loginType) {
        SharedPreferences prefs = context.getSharedPreferences("HeroLegendLogin", Context.MODE_PRIVATE);
        prefs.edit().putInt(name, loginType).commit();
    }

    /**
     * Set only by the constructor and may be null, which is why every use checks it.
     */
    private LoginListener listener = null;
}
