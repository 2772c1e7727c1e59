/*
 * A RelativeLayout that builds its three TextViews in code, each with a fixed id, then fills the
 * title and the right button from the titleText and rightText attributes. The two buttons share
 * createButton's styling and differ only in colour. The title is added last and centred between
 * fixed side margins. Screens adjust the bar through the getters and setActionBack.
 */
package im.tupu.tupu.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.tupu.tupu.R;

/**
 * The screens' title bar: a centred title (R.id.tv_title) between a left button
 * (R.id.tv_title_left, "返回" until the screen changes it) and a right button
 * (R.id.tv_title_right); a layout may give the title and the right button's word (titleText,
 * rightText). A click on the bar itself reaches the listener set on the bar, which the
 * screens hand to AlbumUtils.handleDoubleClick to tell a double click.
 */
public class Topbar extends RelativeLayout {

    private TextView tv_title_left;
    private TextView tv_title;
    private TextView tv_title_right;

    public Topbar(Context context) {
        this(context, null);
    }

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.ic_topbar);
        // 12 dp of horizontal padding makes each button wider than its text, which enlarges its
        // tap area.
        int padding = dp(12);
        int textColor = getResources().getColor(R.color.dark_black);

        tv_title_left = createButton(R.id.tv_title_left, padding, textColor);
        // Every bar starts with this left label, even on screens that never set a click listener
        // on it.
        tv_title_left.setText("返回");
        // MATCH_PARENT height makes the whole bar height tappable. Together with CENTER_VERTICAL
        // gravity, it centres the text vertically.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(tv_title_left, leftParams);

        // The right button stays empty unless rightText is given, so by default it is only as wide
        // as its padding.
        tv_title_right = createButton(R.id.tv_title_right, padding, getResources().getColor(R.color.blue));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_title_right, rightParams);

        tv_title = new TextView(context);
        tv_title.setId(R.id.tv_title);
        tv_title.setSingleLine(true);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(textColor);
        // getDimensionPixelSize already returns pixels. Setting the size with COMPLEX_UNIT_PX
        // stops it from being scaled a second time.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_18));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Room kept on both sides so a long title stays centred and clear of the buttons.
        titleParams.leftMargin = dp(72);
        titleParams.rightMargin = dp(72);
        addView(tv_title, titleParams);

        // The attributes are read last because they are written straight into the views created
        // above.
        TypedArray texts = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
        tv_title.setText(texts.getString(R.styleable.Topbar_titleText));
        tv_title_right.setText(texts.getString(R.styleable.Topbar_rightText));
        texts.recycle();
    }

    private TextView createButton(int id, int padding, int textColor) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(padding, 0, padding, 0);
        button.setSingleLine(true);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_15));
        return button;
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 12 dp at
        // density 2.625 is 31.5, which becomes 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The left button closes the given screen.
     */
    public void setActionBack(final Activity activity) {
        // Replaces any click listener that was already set on the left button.
        tv_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * The getters hand out the live views, so callers change text, visibility or listeners on them
     * directly.
     */
    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_title_left() {
        return tv_title_left;
    }

    public TextView getTv_title_right() {
        return tv_title_right;
    }
}
