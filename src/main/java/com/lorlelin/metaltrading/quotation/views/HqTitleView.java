/*
 * Title bar that inflates a layout holding a title text, a left button and a right button, and
 * configures them from title_view XML attributes. Only the two-argument constructor inflates and
 * configures the layout. The single-argument one leaves the child fields null, so the setters need
 * a view built from attributes. By default the left button finishes the hosting Activity;
 * setLeftOnClickListener replaces that behaviour.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

public class HqTitleView extends LinearLayout {
    private Context context;
    private TextView title_content;
    private RelativeLayout left_btn;
    private Button right_btn;

    public HqTitleView(Context context) {
        super(context);
        this.context = context;
    }

    @RequiresApi(api = 11)
    public HqTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Attributes are read by position in the title_view styleable: 0 is whether the left
        // button finishes the activity (default true), 1 and 2 are left and right visibility
        // (default false), 3 is the title colour (default black) and 4 is the title text.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.title_view);
        String titlt_string = array.getString(4);
        int title_color = array.getColor(3, context.getResources().getColor(R.color.black));
        boolean left_visibility = array.getBoolean(1, false);
        boolean right_visibility = array.getBoolean(2, false);
        final boolean left_finish = array.getBoolean(0, true);
        // Recycled once every value has been copied into locals, before the layout is inflated.
        array.recycle();
        inflate(context, R.layout.hqview_title, this);
        title_content = (TextView) findViewById(R.id.title_content);
        left_btn = (RelativeLayout) findViewById(R.id.left_btn);
        right_btn = (Button) findViewById(R.id.right_btn);
        // The colour is applied only together with a title text; a colour given without text is
        // ignored.
        if (titlt_string != null) {
            title_content.setText(titlt_string);
            title_content.setTextColor(title_color);
        }
        if (left_visibility) {
            left_btn.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            left_btn.setVisibility(INVISIBLE);
        }
        left_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (left_finish) {
                    // This cast requires the view's Context to be an Activity.
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        });
        if (right_visibility) {
            right_btn.setVisibility(VISIBLE);
        } else {
            right_btn.setVisibility(INVISIBLE);
        }
    }

    public void setTitleContent(String titlt_string) {
        if (titlt_string != null) {
            title_content.setText(titlt_string);
        }
    }

    /**
     * Replaces the finish-on-click listener set in initView.
     */
    public void setLeftOnClickListener(OnClickListener clickListener) {
        left_btn.setOnClickListener(clickListener);
    }
}
