package im.tupu.tupu.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
 * (R.id.tv_title_left, a back arrow until the screen changes it) and a right button
 * (R.id.tv_title_right). A click on the bar itself reaches the listener set on the bar, which the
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
        int padding = dp(12);
        int textColor = getResources().getColor(R.color.dark_black);

        tv_title_left = createButton(R.id.tv_title_left, padding, textColor);
        Drawable back = new BackArrowDrawable(textColor, dp(10), dp(18));
        back.setBounds(0, 0, back.getIntrinsicWidth(), back.getIntrinsicHeight());
        tv_title_left.setCompoundDrawables(back, null, null, null);
        tv_title_left.setCompoundDrawablePadding(dp(4));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(tv_title_left, leftParams);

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
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_18));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Room kept on both sides so a long title stays centred and clear of the buttons.
        titleParams.leftMargin = dp(72);
        titleParams.rightMargin = dp(72);
        addView(tv_title, titleParams);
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
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The left button closes the given screen.
     */
    public void setActionBack(final Activity activity) {
        tv_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_title_left() {
        return tv_title_left;
    }

    public TextView getTv_title_right() {
        return tv_title_right;
    }

    /**
     * A "<" chevron drawn with a stroke, used as the left button's back arrow.
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int width;
        private final int height;

        BackArrowDrawable(int color, int width, int height) {
            this.width = width;
            this.height = height;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(Math.max(2, width / 5f));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float inset = paint.getStrokeWidth() / 2;
            path.reset();
            path.moveTo(b.right - inset, b.top + inset);
            path.lineTo(b.left + inset, b.exactCenterY());
            path.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
